/*
 * Plays one downloaded course video in a layout that can switch between portrait and full-screen
 * landscape. Callers open it through start(), which puts the course into the intent; onCreate
 * reads it back before initView, and render fills the text views, starts playback and wires the
 * media controller. Orientation is read from getRequestedOrientation rather than from the new
 * configuration. onConfigurationChanged passes it to the controller and toggles the full-screen
 * window flags, and onBackPressed turns landscape back to portrait before allowing a normal back.
 */
package com.dramerio.model.university.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.university.R;
import com.dramerio.model.university.model.SingleDownLoad;
import com.dramerio.model.university.view.ExpandableTextView;
import com.dramerio.model.university.view.MmediaController;
import com.dramerio.model.university.view.VideoView;

public class CoursePlayActivity extends BaseTitleBarActivity {
    public static final String COURSE = "course";
    private VideoView player;
    private TextView tvTitle, tvTeacher, btnTitle;
    private ExpandableTextView tvDesc;
    private SingleDownLoad mSingleDownLoad;
    private MmediaController mmediaController;

    /**
     * The course travels as a Serializable extra under COURSE, which onCreate reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, SingleDownLoad course) {
        Intent intent = new Intent(context, CoursePlayActivity.class);
        intent.putExtra(COURSE, course);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_course_play);
        setTitleBarViewGone();
        // Must run before initView, because render dereferences mSingleDownLoad for every field it
        // shows.
        mSingleDownLoad = (SingleDownLoad) getIntent().getSerializableExtra(COURSE);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        player = (VideoView) findViewById(R.id.paly_video);
        tvTitle = (TextView) findViewById(R.id.tv_title2);
        tvTeacher = (TextView) findViewById(R.id.tv_teacher);
        tvDesc = (ExpandableTextView) findViewById(R.id.tv_desc);
        btnTitle = (TextView) findViewById(R.id.btn_title);

        render();
    }

    private void render() {
        tvTeacher.setText(mSingleDownLoad.courseTeacher);
        tvTitle.setText(mSingleDownLoad.courseTitle);
        tvDesc.setText(mSingleDownLoad.courseIntro);
        btnTitle.setText(mSingleDownLoad.videoName);
        player.setVideoPath(mSingleDownLoad.videoPath);
        player.start();
        // Built after the player has its path and has started, so the controller is handed the
        // VideoView that is already playing, together with the title bar, player parent and
        // content views.
        mmediaController = new MmediaController(this).setTitleBar(findViewById(R.id.title)).setPlayerParent((RelativeLayout) findViewById(R.id.player_parent)).setPlayer(player).setContentView(findViewById(R.id.content)).build();
        mmediaController.getVoiceSwitch().setVisibility(View.GONE);
    }

    /**
     * 全屏适配
     */
    public void fullScreen(boolean enable) {
        // Both branches touch the same two flags: FLAG_FULLSCREEN through the window attributes
        // and FLAG_LAYOUT_NO_LIMITS through addFlags or clearFlags, so false undoes exactly what
        // true set.
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any requested orientation other than landscape, including unspecified, counts as
        // portrait; for example LANDSCAPE gives isPortrait false, the controller is switched to
        // landscape and fullScreen(true) is applied.
        boolean isPortrait = getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        mmediaController.switchOrientation(isPortrait);
        fullScreen(!isPortrait);
    }

    @Override
    public void onBackPressed() {
        // In landscape a back press only requests portrait; the activity closes only on a press
        // made while the requested orientation is not landscape.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

}
