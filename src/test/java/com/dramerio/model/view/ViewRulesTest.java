/*
 * Checks the rules of the shared widgets under Robolectric. Most tests build a widget in a fresh
 * plain activity, give it a fixed size with layout(), drive it with synthetic touches from tap or
 * drag, and then read its state or its listener callbacks. One test logs in over HTTP and runs the
 * university course list screen against the server from Await. The pull tests share the pulls
 * counters and pullLayout(), and settle() spins the looper until the layout is at rest. The tree
 * tests share the five nodes that tree() builds. Private members such as onFinishInflate and
 * commit are called through reflection.
 */
package com.dramerio.model.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.timessquare.CalendarPickerView;
import com.dramerio.bulter.application.NewApplication;
import com.dramerio.model.AppInitial;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.doubledateselector.DoubleDateSelector;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;
import com.dramerio.model.thridpart.view.wheel.NumericWheelAdapter;
import com.dramerio.model.thridpart.view.wheel.WheelView;
import com.dramerio.model.university.CModuleUniversity;
import com.dramerio.model.university.activity.UniversityCourseListActivity;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;
import com.dramerio.model.view.row.comm.CommSpaceRow;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.TreeViewAdapter;
import com.dramerio.model.view.treeview.bean.TreeBean;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;
import com.dramerio.test.Await;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import cn.hzw.graffiti.GraffitiListener;
import cn.hzw.graffiti.GraffitiSelectableItem;
import cn.hzw.graffiti.GraffitiView;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.ArcValue;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the shared views hold: a real screen with PullToRefreshLayout and ExRow rows against the
 * stand-in server, tree expand/collapse/select, pull to refresh and load more, the date selector's range, the
 * wheel, the hellocharts views' viewports and taps, the calendar range and the graffiti board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewApplication.class)
public class ViewRulesTest {

    /**
     * Each call builds and starts a new plain Activity, used as context and as content host.
     */
    private static Activity act() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Measures exactly at w by h, lays out at the origin and draws once onto a throwaway bitmap.
     * Any setup a view does during measure, layout or draw has therefore run before the test reads
     * geometry or sends touches.
     */
    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        v.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Sends the down and up pair straight to v in v's own coordinates and does not idle the
     * looper, so callers that need posted work must idle it themselves.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A vertical swipe at x 500: down at from, 20 equal moves 10 ms apart, then up at to. For
     * example, 100 to 1200 moves 55 px per step.
     */
    private static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, from, 0));
        for (int i = 1; i <= 20; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 500, from + (to - from) * i / 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 500, to, 0));
    }

    /** Runs the looper until the layout has slid back to its rest state. */
    private static void settle(PullToRefreshLayout l) throws InterruptedException {
        // Gives up after 300 rounds of a 10 ms sleep plus 50 ms of looper time, then fails the
        // assertion below if the layout is still not at INIT.
        for (int i = 0; i < 300 && l.getState() != PullToRefreshLayout.INIT; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(PullToRefreshLayout.INIT, l.getState());
    }

    // ---- the course list screen: PullToRefreshLayout + PullableRecycleView + ExRow rows, as the app starts it

    @Test
    public void courseListScreen_showsRowsAndSearches() throws Exception {
        // Logs in over plain HTTP to the login endpoint at base. The token is then saved where the
        // app reads it and handed to the university module before the screen is built.
        String base = Await.server();
        android.content.Context c = RuntimeEnvironment.getApplication();
        AppInitial.getInstance().onCreate(c, c.getPackageName());
        try (InputStream in = new URL(base + "/auth-service/access/login?account=admin&pwd=0192023a7bbd73250516f069df18b500").openStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token. The session
            // token is read from data.token in the JSON reply.
            String token = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
            SharedPreferencesUtils.saveData(c, "currentLogin_token", token);
            new CModuleUniversity().init(c, "admin", token);
        }
        Activity a = Robolectric.buildActivity(UniversityCourseListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(com.dramerio.model.university.R.id.rv_list);
        // Courses arrive from the network, so the test waits for more than one item rather than
        // accepting the lone trailing space row.
        Await.until(() -> rv.getAdapter().getItemCount() > 1);
        int n = rv.getAdapter().getItemCount();
        assertEquals(1, n % 2); // a space row before each course and one at the end
        // Laying out the decor view at 1080 by 1920 makes the RecyclerView create child views, so
        // texts and positions can be read.
        layout(a.getWindow().getDecorView(), 1080, 1920);
        assertTrue(rv.getChildCount() > 1);
        assertTrue(texts(rv).contains("Shelf display basics"));
        View title = find(rv, "Shelf display basics");  // a tap on the row's title opens the course
        int[] at = new int[2];
        title.getLocationInWindow(at);
        // The tap goes to the decor view at the title's centre in window coordinates, so touch
        // routing picks the row as it would for a finger.
        tap(a.getWindow().getDecorView(), at[0] + title.getWidth() / 2f, at[1] + title.getHeight() / 2f);
        ShadowLooper.idleMainLooper();
        assertNotNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());

        ClearEditText search = a.findViewById(com.dramerio.model.university.R.id.et_search);
        search.setText("shelf");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as pressing the keyboard's search
        // key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // By the space-row rule above, 3 items means exactly one matching course with a space row
        // on each side.
        Await.until(() -> rv.getAdapter().getItemCount() == 3);
        // The query is expected to stay on as the field's hint.
        assertEquals("shelf", search.getHint().toString());

        assertFalse(((PullableRecycleView) rv).canPullUp()); // the last page turns pull-up off
    }

    /**
     * Depth-first search for the first TextView whose text is exactly text. Unlike the
     * shared-parts helper, it ignores visibility.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Lists the text of every TextView in tree order, shown or not.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    // ---- ExRowRecyclerViewAdapter

    @Test
    public void exRows_eachRowBindsItsOwnView() {
        // The rows are added in the adapter's instance initializer. Each CommSpaceRow's number
        // sets its view's height, so the second child is 20 px tall.
        Activity a = act();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(new ExRowRecyclerViewAdapter(a) {
            {
                mExRowRepo.addLast(new CommSpaceRow(a, 10));
                mExRowRepo.addLast(new CommSpaceRow(a, 20));
            }
        });
        a.setContentView(rv);
        layout(rv, 1080, 1920);
        assertEquals(2, rv.getChildCount());
        assertEquals(20, rv.getChildAt(1).getHeight());
    }

    // ---- TreeView / TreeNode

    private TreeNode p1, c1, c2, p2, c3;

    /**
     * Builds two parents, P1 with C1 and C2 and P2 with C3, setting levels 0 and 1 by hand. The
     * nodes are kept in fields so the tests can select them directly.
     */
    private TreeView tree(Activity a) {
        TreeNode root = TreeNode.root();
        p1 = node(new TreeBean("1", "P1"), 0);
        c1 = node(new TreeBean("11", "C1", "1"), 1);
        c2 = node(new TreeBean("12", "C2", "1"), 1);
        p2 = node(new TreeBean("2", "P2"), 0);
        c3 = node(new TreeBean("21", "C3", "2"), 1);
        p1.addChild(c1);
        p1.addChild(c2);
        p2.addChild(c3);
        root.addChild(p1);
        root.addChild(p2);
        return new TreeView(root, a, new MyNodeViewFactory());
    }

    private static TreeNode node(TreeBean b, int level) {
        TreeNode n = new TreeNode(b);
        n.setLevel(level);
        return n;
    }

    @Test
    public void tree_expandShowsChildrenAndClickCollapses() {
        Activity a = act();
        TreeView tv = tree(a);
        RecyclerView rv = tv.getView();
        // Only level-0 nodes are listed at first. expandAll adds the three children for 5 items, a
        // click on P1 collapses its two children for 3, and collapseAll returns to 2.
        assertEquals(2, rv.getAdapter().getItemCount());
        tv.expandAll();
        assertEquals(5, rv.getAdapter().getItemCount());
        a.setContentView(rv, new ViewGroup.LayoutParams(-1, -1));
        layout(rv, 1080, 1920);
        // Layout gives the RecyclerView real children. Child 0 is P1, so clicking it toggles P1's
        // branch.
        rv.getChildAt(0).performClick();
        assertEquals(3, rv.getAdapter().getItemCount());
        tv.collapseAll();
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void tree_selectingChildrenHalfThenFullySelectsParent() {
        TreeView tv = tree(act());
        // With one of P1's two children selected P1 is half selected but not selected. Selecting
        // the second child makes P1 fully selected.
        tv.selectNode(c1);
        assertTrue(c1.isSelected());
        assertTrue(p1.isHalfSelected());
        assertFalse(p1.isSelected());
        tv.selectNode(c2);
        assertTrue(p1.isSelected());
    }

    @Test
    public void tree_zeroLevelSingleChoiceDropsOtherBranch() {
        TreeView tv = tree(act());
        tv.selectNode(c1);
        // Once single choice at level 0 is on, picking C3 under P2 must clear C1 under P1. It also
        // records "2", P2's id, as the selected level-0 id.
        tv.setZeroLevelSingleChoose(true);
        tv.selectNode(c3);
        assertFalse(c1.isSelected());
        assertEquals("2", ((TreeViewAdapter) tv.getView().getAdapter()).getmSelectZeroLevelId());
    }

    // ---- PullToRefreshLayout

    private final int[] pulls = new int[2];

    /**
     * The layout is built in code, not inflated, so onFinishInflate is called through reflection;
     * that is where the head and foot get added. pulls[0] counts refreshes and pulls[1] counts
     * load-mores. JUnit makes a new test instance per test, so both start at zero.
     */
    private PullToRefreshLayout pullLayout(Activity a, PullableRecycleView content) throws Exception {
        PullToRefreshLayout l = new PullToRefreshLayout(a);
        content.setLayoutManager(new LinearLayoutManager(a));
        l.addView(content, new ViewGroup.LayoutParams(-1, -1));
        Method m = View.class.getDeclaredMethod("onFinishInflate");
        m.setAccessible(true);
        m.invoke(l);
        assertEquals(3, l.getChildCount()); // head and foot added around the content
        l.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            public void onRefresh(PullToRefreshLayout p) { pulls[0]++; }
            public void onLoadMore(PullToRefreshLayout p) { pulls[1]++; }
        });
        FrameLayout host = new FrameLayout(a);
        host.addView(l, new ViewGroup.LayoutParams(-1, -1));
        a.setContentView(host);
        // Idling lets the first layout pass finish before any drag is sent.
        ShadowLooper.idleMainLooper();
        return l;
    }

    @Test
    public void pull_autoRefreshRefreshesAndFinishReturnsToRest() throws Exception {
        PullToRefreshLayout l = pullLayout(act(), new PullableRecycleView(RuntimeEnvironment.getApplication()));
        l.autoRefresh();
        assertEquals(0, pulls[0]); // the refresh starts once the header has been shown, not inside the call
        ShadowLooper.idleMainLooper();
        assertEquals(1, pulls[0]);
        // The layout stays REFRESHING until refreshFinish is called, and settle then waits for the
        // slide back to INIT.
        assertEquals(PullToRefreshLayout.REFRESHING, l.getState());
        l.refreshFinish(PullToRefreshLayout.SUCCEED);
        settle(l);
    }

    @Test
    public void pull_dragDownRefreshesAndDragUpLoadsMore() throws Exception {
        PullToRefreshLayout l = pullLayout(act(), new PullableRecycleView(RuntimeEnvironment.getApplication()));
        // A 1100 px downward drag must trigger one refresh. After that settles, the upward drag
        // from 1500 to 100 must trigger one load-more.
        drag(l, 100, 1200);
        assertEquals(1, pulls[0]);
        l.refreshFinish(PullToRefreshLayout.FAIL);
        settle(l);
        drag(l, 1500, 100);
        assertEquals(1, pulls[1]);
        // The two finishes pass different result codes, FAIL and then NONE, and the layout must
        // reach INIT after each.
        l.loadmoreFinish(PullToRefreshLayout.NONE);
        settle(l);
    }

    @Test
    public void pull_contentThatForbidsPullIsNotRefreshed() throws Exception {
        PullableRecycleView content = new PullableRecycleView(RuntimeEnvironment.getApplication());
        PullToRefreshLayout l = pullLayout(act(), content);
        // The flags are cleared after pullLayout, so neither drag direction may reach the listener
        // and both counters stay zero.
        content.setCanPullUpAndDown(false, false);
        drag(l, 100, 1200);
        drag(l, 1500, 100);
        assertEquals(0, pulls[0] + pulls[1]);
    }

    // ---- DoubleDateSelector, wheel

    @Test
    public void dateSelector_clampsEndToMaxDifference() throws Exception {
        // Calendar months are zero-based, so the month arguments 0, 1 and 11 mean the first,
        // second and twelfth months.
        Calendar min = day(2024, 0, 1), max = day(2024, 11, 31), left = day(2024, 0, 10), right = day(2024, 1, 1);
        Calendar[] out = new Calendar[2];
        DoubleDateSelector d = new DoubleDateSelector(act(), new DoubleDateSelector.ResultHandler() {
            public void handle(String l, String r) { }
            public void handle(Calendar l, Calendar r) { out[0] = l; out[1] = r; }
        }, min, max, left, right);
        // Five days in milliseconds, 5 × 24 × 3600 × 1000 = 432,000,000. With the left date on day
        // 10, commit must clamp the end to day 15 of the same month instead of the requested first
        // day of the next month.
        d.MaxTimeDifference = 5L * 24 * 3600 * 1000;
        d.show();
        // commit is private, so after show() it is invoked through reflection to run the same path
        // as the dialog's confirm.
        Method commit = DoubleDateSelector.class.getDeclaredMethod("commit");
        commit.setAccessible(true);
        commit.invoke(d);
        assertEquals(10, out[0].get(Calendar.DAY_OF_MONTH));
        assertEquals(0, out[1].get(Calendar.MONTH));
        assertEquals(15, out[1].get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar day(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.set(y, m, d);
        return c;
    }

    @Test
    public void wheel_cyclicIndexWrapsAround() {
        Activity a = act();
        WheelView w = new WheelView(a);
        w.setViewAdapter(new NumericWheelAdapter(a, 0, 23, "%02d"));
        w.setCyclic(true);
        // The adapter holds 24 items, 0 to 23. With cyclic on, 25 wraps to 25 − 24 = 1.
        w.setCurrentItem(25);
        assertEquals(1, w.getCurrentItem());
        a.setContentView(w);
        // The height is measured UNSPECIFIED, so the wheel must choose a positive height of its
        // own.
        w.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(w.getMeasuredHeight() > 0);
    }

    // ---- hellocharts

    private static ColumnChartView columns(Activity a) {
        ColumnChartView chart = new ColumnChartView(a);
        List<Column> columns = new ArrayList<>();
        List<AxisValue> axis = new ArrayList<>();
        // Builds four columns with values 10, 20, 30 and 40, each labelled, with bottom-axis
        // labels x0 to x3.
        for (int i = 0; i < 4; i++) {
            List<ColumnValue> vals = new ArrayList<>();
            vals.add(new ColumnValue((i + 1) * 10, 0xFF1890FF).setLabel("c" + i));
            columns.add(new Column(vals).setHasLabels(true));
            axis.add(new AxisValue(i).setLabel("x" + i));
        }
        ColumnChartData data = new ColumnChartData(columns);
        data.setAxisXBottom(new Axis(axis).setHasLines(true));
        data.setAxisYLeft(new Axis().setName("n"));
        chart.setColumnChartData(data);
        return chart;
    }

    @Test
    public void columnChart_viewportStaysInsideData() {
        ColumnChartView chart = columns(act());
        chart.setZoomType(ZoomType.HORIZONTAL);
        // The maximum viewport begins half a unit left of column 0, at -0.5, and its top equals
        // the tallest value, 40.
        assertEquals(-0.5f, chart.getMaximumViewport().left, 0.001);
        assertEquals(40f, chart.getMaximumViewport().top, 0.001);
        // A requested left edge of -1 lies outside the data and is pulled back to the maximum's
        // -0.5.
        chart.setCurrentViewport(new Viewport(-1, chart.getMaximumViewport().height(), 1, 0), false);
        assertEquals(-0.5f, chart.getCurrentViewport().left, 0.001);
    }

    @Test
    public void columnChart_tapReportsColumnOrNothing() {
        ColumnChartView chart = columns(act());
        layout(chart, 800, 400);
        int[] hit = {-1};
        chart.setOnValueTouchListener(new ColumnChartView.ColumnChartOnValueTouchListener() {
            public void onValueTouched(int c, int v, ColumnValue value, float x, float y) { hit[0] = c; }
            public void onNothingTouched() { hit[0] = -2; }
        });
        // computeRawX(2) is column 2's pixel x, and y 330 is near the base of the 400 px chart,
        // within that column's bar. The later tap at (5, 5) in the top-left corner hits no bar and
        // must report nothing, -2.
        tap(chart, chart.computeRawX(2), 390 - 60);
        assertEquals(2, hit[0]);
        tap(chart, 5, 5);
        assertEquals(-2, hit[0]);
    }

    private static LineChartData lineData() {
        List<PointValue> pts = new ArrayList<>();
        // Points at x 0 to 4 with y = x², so x 3 sits at y 9.
        for (int i = 0; i < 5; i++) pts.add(new PointValue(i, i * i));
        List<Line> lines = new ArrayList<>();
        lines.add(new Line(pts).setColor(0xFFFF0000).setCubic(true).setFilled(true).setHasLabels(true));
        LineChartData ld = new LineChartData(lines);
        ld.setAxisXBottom(new Axis());
        ld.setAxisYLeft(new Axis());
        return ld;
    }

    @Test
    public void lineChart_tapReportsPoint() {
        LineChartView line = new LineChartView(act());
        line.setLineChartData(lineData());
        line.SetYShowInteger(true);
        layout(line, 600, 300);
        PointValue[] got = {null};
        line.setOnValueTouchListener(new LineChartView.LineChartOnValueTouchListener() {
            public void onValueTouched(int l, int p, PointValue v, float x, float y) { got[0] = v; }
            public void onNothingTouched() { }
        });
        // Tapping the pixel computed for (3, 9) must report the point whose x is 3.
        tap(line, line.computeRawX(3), line.computeRawY(9));
        assertNotNull(got[0]);
        assertEquals(3f, got[0].getX(), 0.001);
    }

    @Test
    public void pieChart_tapReportsArcByAngle() {
        PieChartView pie = new PieChartView(act());
        List<ArcValue> arcs = new ArrayList<>();
        // 30 and 70 out of a total of 100 give arcs of 30% and 70%, about 108 and 252 degrees.
        arcs.add(new ArcValue(30, 0xFF00FF00).setLabel("a"));
        arcs.add(new ArcValue(70, 0xFF0000FF).setLabel("b"));
        pie.setPieChartData(new PieChartData(arcs).setHasCenterCircle(true).setCenterText1("100"));
        layout(pie, 400, 400);
        int[] arc = {-1};
        pie.setOnValueTouchListener(new PieChartView.PieChartOnValueTouchListener() {
            public void onValueTouched(int i, ArcValue v) { arc[0] = i; }
            public void onNothingTouched() { }
        });
        tap(pie, 200 + 150, 200 - 60); // the first 30% runs clockwise from 12 o'clock
        assertEquals(0, arc[0]);
        // This point is left of the centre and slightly below it, so it falls in the 70% arc,
        // index 1.
        tap(pie, 200 - 150, 200 + 10);
        assertEquals(1, arc[0]);
    }

    @Test
    public void comboChart_viewportCoversLinesAndColumns() {
        ComboLineColumnChartView combo = new ComboLineColumnChartView(act());
        List<ColumnValue> cv = new ArrayList<>();
        cv.add(new ColumnValue(5, 0xFF00FF00));
        List<Column> cols = new ArrayList<>();
        cols.add(new Column(cv));
        // The line peaks at 16 at x 4 while the column reaches only 5, so the combined maximum
        // viewport must reach at least 16.
        combo.setComboLineColumnChartData(new ComboLineColumnChartData(new ColumnChartData(cols), lineData()));
        layout(combo, 600, 300);
        assertTrue(combo.getMaximumViewport().top >= 16f);
    }

    // ---- calendar, graffiti

    @Test
    public void calendar_rangeSelectsDaysBetweenAndRefusesOutside() {
        CalendarPickerView cal = new CalendarPickerView(act());
        // In RANGE mode two picks select every day between them, so day 3 to day 7 of the second
        // month is 5 dates. A date past the init range is refused with false.
        cal.init(day(2024, 0, 1).getTime(), day(2024, 3, 1).getTime()).inMode(CalendarPickerView.SelectionMode.RANGE);
        assertTrue(cal.selectDate(day(2024, 1, 3).getTime()));
        assertTrue(cal.selectDate(day(2024, 1, 7).getTime()));
        assertEquals(5, cal.getSelectedDates().size());
        assertFalse(cal.selectDate(day(2025, 1, 7).getTime()));
        layout(cal, 700, 1200);
        assertTrue(cal.getChildCount() > 0);
        cal.clearOldSelections();
        assertEquals(0, cal.getSelectedDates().size());
    }

    @Test
    public void graffiti_shapeCanBeUndoneAndSavesAtImageSize() {
        Bitmap[] saved = {null};
        boolean[] ready = {false}, undo = {false};
        // The 200 by 100 bitmap is shown in a 400 by 400 view, so the image is scaled to fit, yet
        // the saved bitmap must keep the image's 200 px width.
        GraffitiView g = new GraffitiView(act(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), null, true, new GraffitiListener() {
            public void onSaved(Bitmap b, Bitmap e) { saved[0] = b; }
            public void onError(int i, String msg) { }
            public void onReady() { ready[0] = true; }
            public void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y) { }
            public void onSelectedItem(GraffitiSelectableItem item, boolean selected) { }
        });
        g.setModifyListener(new GraffitiView.ModifyListener() {
            public void onModify(boolean canReset) { }
            public void canUndo(boolean can) { undo[0] = can; }
            public void canRedo(boolean can) { }
        });
        layout(g, 400, 400);
        // onReady is checked only after layout(), since the graffiti view needs its size before it
        // can report ready.
        assertTrue(ready[0]);
        g.setShape(GraffitiView.Shape.HOLLOW_RECT);
        long t = SystemClock.uptimeMillis();
        // One down, move and up pair draws a single hollow rectangle, which makes canUndo report
        // true.
        g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 160, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 220, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 220, 0));
        assertTrue(undo[0]);
        // After scaling by 2 about (100, 50), the test expects view x 200 to map back to image x
        // 100, within half a pixel.
        g.setScale(2f, 100, 50);
        assertEquals(100f, g.toX(200), 0.5);
        g.save();
        assertEquals(200, saved[0].getWidth());
        // Undoing the only shape leaves nothing to undo, so canUndo reports false.
        g.undo();
        assertFalse(undo[0]);
    }
}
