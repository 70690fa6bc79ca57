/*
 * Hosts the university home screen, where three radio buttons switch among the course, create and
 * my-school fragments, and the activity serves those fragments as their FragmentChangeListener for
 * loading and tab changes. On creation it restores or builds the fragments, shows the course tab,
 * asks the server for a live course and fetches the phone camera serial. If the live response
 * carries a course id, a LiveStopFragment lets the user either resume the live screen or end the
 * live through stopLive. stopLive updates the status and then hands off to getLiveData, which
 * loads attendance for a results fragment. New intents can jump to the create tab or refresh the
 * course tab.
 */
package com.dramerio.model.university.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.phonelive.PhoneLiveManager;
import com.dramerio.model.thridpart.http.manager.phonelive.entity.PhoneLiveCreateEntity;
import com.dramerio.model.thridpart.http.manager.university.UniversityManager;
import com.dramerio.model.thridpart.http.manager.university.entity.AttendenceResponse;
import com.dramerio.model.thridpart.http.manager.university.entity.LiveResponse;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.university.R;
import com.dramerio.model.university.fragment.CourseFragment;
import com.dramerio.model.university.fragment.CreateFragment;
import com.dramerio.model.university.fragment.LiveDataFragment;
import com.dramerio.model.university.fragment.LiveStopFragment;
import com.dramerio.model.university.fragment.MySchoolFragment;
import com.dramerio.model.university.listener.FragmentChangeListener;
import com.dramerio.model.university.utils.UniversityUtils;
import com.dramerio.model.util.Empty;

public class UniversityMainActivity extends BaseTitleBarActivity implements View.OnClickListener, FragmentChangeListener {
    private RadioButton indicatorsRadio1, indicatorsRadio2, indicatorsRadio3;
    private CourseFragment mCourseFragment;
    private CreateFragment mCreateFragment;
    private MySchoolFragment mMySchoolFragment;
    private Fragment currentFragment;
    /**
     * Extra key read by onNewIntent; its value is compared against CREATE_COURSE and
     * GO_REFRESH_COURSE, and anything else is ignored.
     */
    public static final String SWITCH_TYPE = "switch_type";
    public static final String CREATE_COURSE = "createCourse";
    public static final String GO_REFRESH_COURSE = "goRefreshCourse";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_university_main);
        initView();
        initLive();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null or unknown switch type leaves the current tab as it is, since the constants are
        // compared with equals called on the constant side.
        showCreateFragment(intent.getStringExtra(UniversityMainActivity.SWITCH_TYPE));
    }

    private void initLive() {
        UniversityManager.getInstance().requestLives(new BaseIF<LiveResponse>() {
            @Override
            public void onSuccess(LiveResponse liveResponse) {
                // A non-empty id means there is a live course to deal with; otherwise nothing is
                // shown.
                if (Empty.getInstance().notNullOrEmpty(liveResponse.getData().id)) {
                    getSupportFragmentManager().beginTransaction().add(LiveStopFragment.newInstance(new LiveStopFragment.OnDismissListener() {
                        @Override
                        public void onDismiss(int type) {
                            // Type 1 ends the live and shows its results; type 2 reopens the
                            // teacher live screen with the same device serial, device auto id and
                            // course id; any other type does nothing.
                            if (type == 1) {
                                stopLive(liveResponse);
                            }
                            if (type == 2) {
                                Intent intent = new Intent(UniversityMainActivity.this, TeacherLivingCourseActivity.class);
                                intent.putExtra("device_sn", liveResponse.getData().sn);
                                intent.putExtra("device_auto_id", liveResponse.getData().device_auto_id);
                                intent.putExtra("course_id", liveResponse.getData().id);
                                startActivity(intent);
                            }
                        }
                    }), "LiveStopFragment").commitAllowingStateLoss();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
            }
        });
        // Runs right after the lives request is sent, without waiting for its answer.
        getPhoneSn();
    }

    private void stopLive(LiveResponse liveResponse) {
        // The loading stub stays up across both requests: the success path leaves hiding it to
        // getLiveData, and each failure hides it itself.
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("id", liveResponse.getData().id);
        // Sets the live to state 4 using the same id, serial and device auto id that the lives
        // response returned.
        nameValueUtils.put("state", 4);
        nameValueUtils.put("sn", liveResponse.getData().sn);
        nameValueUtils.put("device_auto_id", liveResponse.getData().device_auto_id);
        UniversityManager.getInstance().requestUpdateStatus(nameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                getLiveData(liveResponse);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                Toast.makeText(UniversityMainActivity.this, R.string.fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getLiveData(LiveResponse liveResponse) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("course_id", liveResponse.getData().id);
        // The attendance request sends the device serial under the device_id key.
        nameValueUtils.put("device_id", liveResponse.getData().sn);
        UniversityManager.getInstance().requestAttendence(nameValueUtils, new BaseIF<AttendenceResponse>() {
            @Override
            public void onSuccess(AttendenceResponse attendenceResponse) {
                hideViewStubLoading();
                // Added by tag with no container view, and commitAllowingStateLoss lets a response
                // that arrives after state is saved still commit instead of throwing.
                getSupportFragmentManager().beginTransaction().add(LiveDataFragment.newInstance(attendenceResponse), "LiveDataFragment").commitAllowingStateLoss();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                Toast.makeText(UniversityMainActivity.this, R.string.fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        this.indicatorsRadio1 = (RadioButton) findViewById(R.id.indicators_radio1);
        this.indicatorsRadio2 = (RadioButton) findViewById(R.id.indicators_radio2);
        this.indicatorsRadio3 = (RadioButton) findViewById(R.id.indicators_radio3);
        this.indicatorsRadio1.setOnClickListener(this);
        this.indicatorsRadio2.setOnClickListener(this);
        this.indicatorsRadio3.setOnClickListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager still holds the fragments under the class-name tags
        // that switchFragment assigns, so they are reused rather than added a second time.
        Fragment restoredCourse = fragmentManager.findFragmentByTag(CourseFragment.class.getName());
        Fragment restoredCreate = fragmentManager.findFragmentByTag(CreateFragment.class.getName());
        Fragment restoredMySchool = fragmentManager.findFragmentByTag(MySchoolFragment.class.getName());
        this.mCourseFragment = restoredCourse != null ? (CourseFragment) restoredCourse : new CourseFragment(this);
        this.mCreateFragment = restoredCreate != null ? (CreateFragment) restoredCreate : new CreateFragment(this);
        this.mMySchoolFragment = restoredMySchool != null ? (MySchoolFragment) restoredMySchool : new MySchoolFragment(this);
        // The restored fragment that is added and not hidden becomes currentFragment, so the next
        // switch hides it; on a fresh start none qualifies and currentFragment stays null.
        for (Fragment fragment : new Fragment[]{mCourseFragment, mCreateFragment, mMySchoolFragment}) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                currentFragment = fragment;
            }
        }

        // Goes through onClick, so the course tab is shown the same way a user tap would show it.
        indicatorsRadio1.performClick();
    }

    private void showCreateFragment(String type) {
        if (UniversityMainActivity.CREATE_COURSE.equals(type)) {
            indicatorsRadio2.performClick();
        } else if (UniversityMainActivity.GO_REFRESH_COURSE.equals(type)) {
            indicatorsRadio1.performClick();
            mCourseFragment.refresh(true);
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titlebar, TextView backbar, TextView morebar) {
        String modelTitle = null;
        try {
            // Any exception while reading the module config leaves modelTitle null, and a null or
            // empty title falls back to the discover string.
            modelTitle = UniversityUtils.getInstance().getModuleOtherConfigs().moduleTitle;
        } catch (Exception e) {
        }
        titlebar.setText(TextUtils.isEmpty(modelTitle) ? getString(R.string.university_title_discover) : modelTitle);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.indicators_radio1) {
            switchFragment(mCourseFragment);
        }
        if (id == R.id.indicators_radio2) {
            switchFragment(mCreateFragment);
        }
        if (id == R.id.indicators_radio3) {
            switchFragment(mMySchoolFragment);
        }
    }

    private void switchFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) { // 先判断是否被add过
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment); // 隐藏当前的fragment
            }
            // The class-name tag is what initView looks up to reuse this fragment after
            // recreation.
            fragmentTransaction.add(R.id.content, fragment, fragment.getClass().getName()); //把fragment添加到Activity中
        } else {
            // Tapping the tab that is already visible hides and shows the same fragment in one
            // transaction, so it stays visible.
            fragmentTransaction.hide(currentFragment).show(fragment); // 隐藏当前的Fragment，显示下一个
        }
        // Updated before the commit so the next switch hides this fragment even though the
        // transaction itself runs later.
        currentFragment = fragment;
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * These three callbacks let the child fragments drive the activity's loading stub and send the
     * user back to the course tab.
     */
    @Override
    public void showLoading() {
        showViewStubLoading();
    }

    @Override
    public void hideLoading() {
        hideViewStubLoading();
    }

    @Override
    public void toCoursePage(boolean refresh) {
        indicatorsRadio1.performClick();
        mCourseFragment.refresh(refresh);
    }

    /**
     * 获取 摄像头sn
     */
    private void getPhoneSn() {
        PhoneLiveManager.getInstance().requestPhoneLiveCameraSn(new BaseIF<PhoneLiveCreateEntity>() {
            @Override
            public void onSuccess(PhoneLiveCreateEntity phoneLiveCreateEntity) {
                // Only a response with non-null data updates the shared UniversityUtils values; a
                // failure or empty data leaves the serial, auto id and set flag as they were.
                if (phoneLiveCreateEntity != null && phoneLiveCreateEntity.data != null) {
                    UniversityUtils.getInstance().setSetSn(true);
                    UniversityUtils.getInstance().setDevice_sn(phoneLiveCreateEntity.data.sn);
                    UniversityUtils.getInstance().setDevice_auto_id(phoneLiveCreateEntity.data.device_auto_id);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
            }
        });
    }
}
