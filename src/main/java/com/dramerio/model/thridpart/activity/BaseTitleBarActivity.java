/*
 * Adds to the view-stub base activity a title bar that is inflated from a ViewStub when
 * addTitleBarView runs, and exposes its text views to subclasses. A tap on the left view sets the
 * stored result code and finishes the activity. Taps on the right, second-right and center views
 * go to empty hooks that subclasses override. Styling passes through a chain of
 * onChangedTitleBarStyle overloads that hide the small title and both right views by default, so a
 * subclass that wants them must show them in its override. finish hides the soft keyboard before
 * closing.
 */
package com.dramerio.model.thridpart.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.listener.NoDoubleClickListener;

public abstract class BaseTitleBarActivity extends BaseViewStubActivity {
    protected TextView mTvCenter, mTvSmall;
    protected TextView mTvLeft;
    protected TextView mTvRight;
    protected TextView mTvRight2;
    protected TextView mTvSpaceLine;
    protected View titleBarView;
    protected RelativeLayout mTitleLayout;
    /**
     * Passed to setResult when the left view is tapped. Subclasses change it to report a different
     * result to the caller.
     */
    protected int mResultCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    protected void setContentView(int layoutResID, int viewstubLayoutResID, int replaceBack) {
        super.setContentView(layoutResID, viewstubLayoutResID, replaceBack);

    }

    //显示titlebar
    public void setTitleBarViewVisible() {
        if (null != titleBarView)
            titleBarView.setVisibility(View.VISIBLE);
    }

    public void setTitleBarViewGone() {
        if (null != titleBarView)
            titleBarView.setVisibility(View.GONE);
    }


    /**
     * True hides the view and false shows it; the same holds for setTvRight2Visible.
     */
    public void setTvRight1Visible(boolean value) {
        mTvRight.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    public void setTvRight2Visible(boolean value) {
        mTvRight2.setVisibility(value ? View.GONE : View.VISIBLE);
    }
    /**
     * Requires addTitleBarView to have run, since titleBarView is null until then.
     */
    public void setTitleBarBackgroudColor(int bgc){
        titleBarView.setBackgroundColor(bgc);
    }
    //初始化titlebar
    protected void addTitleBarView() {
        // The parent's version runs first, then the title bar stub is inflated. A ViewStub cannot
        // be inflated twice, so this must run only once per activity.
        super.addTitleBarView();
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_common_titlebar);
        titleBarView = viewStub.inflate();
        mTvCenter = (TextView) titleBarView.findViewById(R.id.tv_viewstub_titlebar_title);
        mTvLeft = (TextView) titleBarView.findViewById(R.id.tv_viewstub_titlebar_left);
        mTvRight = (TextView) titleBarView.findViewById(R.id.tv_viewstub_titlebar_right1);
        mTvRight2 = (TextView) titleBarView.findViewById(R.id.tv_viewstub_titlebar_right2);
        mTvSmall = (TextView) titleBarView.findViewById(R.id.tv_viewstub_titlebar_title_small);
        mTitleLayout = (RelativeLayout) titleBarView.findViewById(R.id.rel_viewstub_titlebar_layout);
        mTvSpaceLine = (TextView) titleBarView.findViewById(R.id.tv_title_line);
        // Runs after every view is found and before the listeners are set, so overrides can
        // restyle any of them.
        onChangedTitleBarStyle(mTvCenter, mTvSmall, mTvLeft, mTvRight, mTvRight2);

        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBarClickLeft(v);
            }
        });
        // Right, second-right and center taps go through NoDoubleClickListener, while the left tap
        // uses a plain listener.
        mTvRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onTitleBarClickRight(v);
            }
        });
        mTvRight2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onTitleBarClickRight2(v);
            }
        });
        mTvCenter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onTitleBarClickCenter(v);
            }
        });
    }

    public void showOrHideSpaceLine(boolean isShow) {
        if (null != mTvSpaceLine) {
            mTvSpaceLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * setResult comes before finish so that the caller receives mResultCode.
     */
    public void onTitleBarClickLeft(View v) {
        setResult(mResultCode);
        onLeftBackClick();
        finish();
    }

    public void onTitleBarClickCenter(View v) {
    }

    public void onTitleBarClickRight(View v) {
    }

    public void onTitleBarClickRight2(View v) {
    }


    /**
     * 方便后续扩展，对TitleBar做修改的拓展
     *
     * @param tvCenter
     * @param tvLeft
     * @param tvRight
     */
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
    }

    /**
     * Hides the small title and the first right view, then calls the three-argument hook that
     * subclasses override to restyle the bar.
     */
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvSmall, TextView tvLeft, TextView tvRight) {
        tvRight.setVisibility(View.GONE);
        tvSmall.setVisibility(View.GONE);
        onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
    }

    /**
     * addTitleBarView calls this overload. It hides the second right view and delegates down the
     * chain, so a subclass that overrides only the three-argument form starts with all three
     * optional views hidden.
     */
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvSmall, TextView tvLeft, TextView tvRight, TextView tvRight2) {
        tvRight2.setVisibility(View.GONE);
        onChangedTitleBarStyle(tvCenter, tvSmall, tvLeft, tvRight);
    }

    public void onMeasureWidthToRight(int rightSize) {
        // Assumes the right view's parent is a RelativeLayout. The width is in pixels.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvRight.getLayoutParams();
        lp.width = rightSize;
        mTvRight.setLayoutParams(lp);
    }


    public void setRightText(String str) {
        mTvRight.setText(str);
    }

    @Override
    public void finish() {
        // peekDecorView returns null when the window has no decor yet, and in that case there is
        // no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.finish();
    }

    public TextView getmTvRight() {
        return mTvRight;
    }

    public RelativeLayout getmTitleLayout() {
        return mTitleLayout;
    }
}
