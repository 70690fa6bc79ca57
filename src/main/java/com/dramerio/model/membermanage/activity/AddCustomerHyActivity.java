/*
 * Shows a form, prefilled from a customer bean passed in the launching intent under
 * "customerbean", for turning that customer into a member, and sends it through
 * CMemberManageManager.requestModifyMemberInfo. onCreate reads the bean, then initViews binds the
 * views and calls setDetail to fill them. The title bar's right button runs onTitleBarClickRight,
 * which validates the input, builds a MemberBean and sends it. The birthday and age pickers share
 * the year, month and day fields and mSelectAgeBean, and each picker's result rewrites both labels
 * so birthday and age stay consistent. On a success code the activity posts an update event on the
 * EventBus, finishes and reports a log entry.
 */
package com.dramerio.model.membermanage.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrWindow;
import com.dramerio.model.thridpart.popup.SelectTimeYMDPopWindow;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.EditTextUtils;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.util.reportLog.UploadReportLogUtils;

import java.util.Calendar;

public class AddCustomerHyActivity extends BaseTitleBarActivity implements View.OnClickListener {

    EditText et_name, et_huiyuankahao, et_phone;
    TextView tv_sex_boy, tv_sex_girl, tv_birthday, tv_age, tv_shengfen;
    RelativeLayout rel_birthday, rel_age, rel_huiyuankahao;
    ImageView img_detail;

    /**
     * Null until setDetail finds an age or a picker returns one; while null, the submitted
     * MemberBean gets no age.
     */
    SelectCommBaseWindow.SelectItemBean mSelectAgeBean;
    SelectTimeYMDPopWindow mSelectTimeYMDPopWindow;

    /**
     * Starting position for the birthday picker, 1990-01-01 by default; both pickers overwrite
     * these values.
     */
    int year=1990,month=1,day=1;
    SelectCommStrWindow mSelectAgePopWindow;
    FacereturnGetEntity.FacereturnCutomerBean customerBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initViews, because setDetail reads this bean to fill the form.
        customerBean = (FacereturnGetEntity.FacereturnCutomerBean) getIntent().getSerializableExtra("customerbean");
        setContentView(R.layout.activity_add_customer_hy);
        initViews();
    }

    private void initViews() {
        et_name = (EditText) findViewById(R.id.et_name);
        tv_sex_boy = (TextView) findViewById(R.id.tv_sex_boy);
        tv_sex_girl = (TextView) findViewById(R.id.tv_sex_girl);
        img_detail=(ImageView)findViewById(R.id.img_detail);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_shengfen = (TextView) findViewById(R.id.tv_shengfen);
        et_huiyuankahao = (EditText) findViewById(R.id.et_huiyuankahao);
        et_phone = (EditText) findViewById(R.id.et_phone);
        rel_birthday = (RelativeLayout) findViewById(R.id.rel_birthday);
        rel_age = (RelativeLayout) findViewById(R.id.rel_age);
        rel_huiyuankahao = (RelativeLayout) findViewById(R.id.rel_huiyuankahao);
        // Only the name and card fields get the EditTextUtils input filter; the phone field does
        // not.
        EditTextUtils.setEditTextInhibitInputSpeChat(et_name);
        EditTextUtils.setEditTextInhibitInputSpeChat(et_huiyuankahao);
        tv_sex_boy.setOnClickListener(this);
        tv_sex_girl.setOnClickListener(this);
        rel_birthday.setOnClickListener(this);
        rel_age.setOnClickListener(this);
        setDetail();
    }

    private void setDetail() {
        // Loads the arrival image when a URL is present; otherwise it shows the AppMgrUtils cache
        // picture, which is also passed as the loading and error image in the URL case.
        if (customerBean!=null&&!TextUtils.isEmpty(customerBean.arrive_imgurl)){
            ImageLoaderUtils.loadImageViewLoading(getApplicationContext(),customerBean.arrive_imgurl,img_detail, AppMgrUtils.getInstance().getCachePicture(),AppMgrUtils.getInstance().getCachePicture());
        } else {
            ImageLoaderUtils.loadImageViewRes(getApplicationContext(), AppMgrUtils.getInstance().getCachePicture(), img_detail);
        }
        // Girl is the default; boy is selected only when sex is exactly "1", so an empty value or
        // any other value keeps girl.
        setBoySelect(false);
        setGirlSelect(true);
        if (!TextUtils.isEmpty(customerBean.sex)&&"1".equals(customerBean.sex)){
            setBoySelect(true);
            setGirlSelect(false);
        }

        if (!TextUtils.isEmpty(customerBean.realname)){
            et_name.setText(customerBean.realname);
        }
        // Only the label is set here; year, month and day keep their defaults, so the birthday
        // picker still opens at those values.
        if (!TextUtils.isEmpty(customerBean.birthday)){
            tv_birthday.setText(StringUtils.getBirthDay(customerBean.birthday));
        }
        if (!TextUtils.isEmpty(customerBean.age)){
            // The age string is parsed so the popup can start at that index; for example "25"
            // gives index 25 and extra param "25", while the label shows the raw string plus the
            // age suffix.
            int strToInt = StringUtils.strToInt(customerBean.age);
            mSelectAgeBean = new SelectCommBaseWindow.SelectItemBean();
            mSelectAgeBean.index=strToInt;
            mSelectAgeBean.setExtraParam(""+strToInt);
            tv_age.setText(customerBean.age+getString(com.dramerio.library.model.thridpart.R.string.comm_select_age));
        }
        if (!TextUtils.isEmpty(customerBean.mobile)){
            et_phone.setText(customerBean.mobile);
        }
        if (!TextUtils.isEmpty(customerBean.vipcard)){
            et_huiyuankahao.setText(customerBean.vipcard);
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mLeftView, TextView mMidView, TextView mRightView) {
        super.onChangedTitleBarStyle(mLeftView, mMidView, mRightView);
        // The right-hand title view is made visible because it serves as the submit button handled
        // in onTitleBarClickRight.
        mMidView.setText(R.string.repeatcustomer236);
        mRightView.setText(R.string.repeatcustomer230);
        mRightView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        String name = et_name.getText().toString().trim();
        String huiyuanhao = et_huiyuankahao.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String birthday = tv_birthday.getText().toString().trim();
        // Checks run in this order: name, card number, phone present, phone format. The first
        // failure shows its message and returns before any request is made.
        if (TextUtils.isEmpty(name)) {
            showContent(this, getString(R.string.info_module_name_membermanage70));
            return;
        }
        if (TextUtils.isEmpty(huiyuanhao)) {
            showContent(this, getString(R.string.repeatcustomer282));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showContent(this, getString(R.string.info_module_name_membermanage74));
            return;
        }
        if (!StringUtils.isCellphone(phone)) {
            showContent(this, getString(R.string.info_module_name_membermanage98));
            return;
        }
        final MemberBean memberBean = new MemberBean();

        memberBean.id=customerBean.user_id;
        memberBean.realname = name;
        // The sex buttons are kept mutually exclusive, so girl selected gives "0" and anything
        // else gives "1".
        memberBean.sex = tv_sex_girl.isSelected()?"0":"1";
        if (mSelectAgeBean != null) {
            memberBean.age = mSelectAgeBean.getExtraParam();
        }

        // isvip and is_authed are always sent as "1", whatever the customer's current state.
        memberBean.isvip = "1";
        memberBean.vipcard = huiyuanhao;
        memberBean.mobile = phone;
        // The birthday label text is sent exactly as shown; it is empty when neither the customer
        // bean nor a picker supplied one.
        memberBean.birthday = birthday;
        // The customer's store_id is sent only when getUser_isvip2 is empty; otherwise an empty
        // string is sent.
        memberBean.arrive_store_id = TextUtils.isEmpty(customerBean.getUser_isvip2())?customerBean.store_id:"";
        memberBean.imgurl=customerBean.arrive_imgurl;
        memberBean.is_authed="1";
        // Every callback branch below hides this loading view, whatever the response.
        showViewStubLoading();
        CMemberManageManager.getInstance().requestModifyMemberInfo(memberBean, new MemberCallBackListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity data) {
                hideViewStubLoading();
                // Only code "0" counts as success; the event and finish happen only in this
                // branch.
                if (data != null && "0".equals(data.getCode())) {
                    Toast.makeText(AddCustomerHyActivity.this, R.string.info_module_name_membermanage66, Toast.LENGTH_SHORT).show();
                    // The event bean carries two refresh flags and an updated customer bean, so
                    // listeners can refresh their lists without refetching.
                    MemberBean memberEB = new MemberBean();
                    memberEB.isRefreshDdjlListView = true;
                    memberEB.isRefreshXflrToHy = true;
                    // Copies only the fields that are non-empty in the submitted bean, leaving the
                    // rest at their defaults in the new customer bean.
                    FacereturnGetEntity.FacereturnCutomerBean moreitems = new FacereturnGetEntity.FacereturnCutomerBean();
                    if (!TextUtils.isEmpty(memberBean.realname)) {
                        moreitems.realname = memberBean.realname;
                    }
                    if (!TextUtils.isEmpty(memberBean.sex)) {
                        moreitems.setUser_sex(memberBean.sex);
                    }
                    if (!TextUtils.isEmpty(memberBean.age)) {
                        moreitems.setUser_age(memberBean.age);
                    }
                    if (!TextUtils.isEmpty(memberBean.isvip)) {
                        moreitems.setUser_isvip(memberBean.isvip);
                    }
                    if (!TextUtils.isEmpty(memberBean.vipcard)) {
                        moreitems.vipcard = memberBean.vipcard;
                    }
                    if (!TextUtils.isEmpty(memberBean.mobile)) {
                        moreitems.mobile = memberBean.mobile;
                    }
                    if (!TextUtils.isEmpty(memberBean.birthday)) {
                        moreitems.birthday = memberBean.birthday;
                    }

                    if (!TextUtils.isEmpty(memberBean.id)) {
                        moreitems.user_id = memberBean.id;
                    }

                    // Whatever the check above did, user_id ends up as the original customer's
                    // user_id.
                    moreitems.user_id=customerBean.user_id;
                    memberEB.mFacereturnCutomerBean = moreitems;
                    // The event is posted before finish, so subscribers get it while this screen
                    // is closing; the report log call follows finish.
                    EventBus.getDefault().post(memberEB);
                    finish();
                    //活体成为会员
                    UploadReportLogUtils.getInstance().reportLog("1011", "1004");
                } else if (data != null && "706009".equals(data.getCode())) {
                    // Codes "706009" and "706010" each have their own message. In these cases and
                    // the generic one, the activity stays open so the user can correct the input
                    // and retry.
                    Toast.makeText(AddCustomerHyActivity.this, R.string.info_module_name_membermanage99, Toast.LENGTH_SHORT).show();
                } else if (data != null && "706010".equals(data.getCode())) {
                    Toast.makeText(AddCustomerHyActivity.this, R.string.info_module_name_membermanage100, Toast.LENGTH_SHORT).show();
                } else {
                    // A null response or any other code falls back to the generic failure message.
                    Toast.makeText(AddCustomerHyActivity.this, R.string.info_module_name_membermanage67, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                hideViewStubLoading();
                // Network or request failures show the same generic message as an unknown code.
                Toast.makeText(AddCustomerHyActivity.this, R.string.info_module_name_membermanage67, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both sex handlers set one button and clear the other, which keeps the submit-time check
        // on tv_sex_girl valid.
        if (id == R.id.tv_sex_boy) {
            setBoySelect(true);
            setGirlSelect(false);
        } else if (id == R.id.tv_sex_girl) {
            setBoySelect(false);
            setGirlSelect(true);
        } else if (id == R.id.rel_birthday) {
            // The picker is created once and reused; its callback is attached again on every
            // click.
            if (mSelectTimeYMDPopWindow == null) {
                mSelectTimeYMDPopWindow = new SelectTimeYMDPopWindow(this);
            }
            mSelectTimeYMDPopWindow.addCallback(new SelectTimeYMDPopWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectTimeYMDPopWindow mSelectTimePopWindow, SelectTimeYMDPopWindow.SelectTimeBean mSelectYearBean, SelectTimeYMDPopWindow.SelectTimeBean mSelectMonthBean, SelectTimeYMDPopWindow.SelectTimeBean mSelectDayBean) {

                    // Age is derived from the year alone: picking a year 30 years before the
                    // current one gives index 30, extra param "30" and label "30" plus the suffix,
                    // regardless of month and day.
                    year=mSelectYearBean.time;
                    month=mSelectMonthBean.time;
                    day=mSelectDayBean.time;
                    tv_birthday.setText(year + "-" + (StringUtils.autoGenericCode(month, 2)) + "-" + (StringUtils.autoGenericCode(day, 2)));

                    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    mSelectAgeBean = new SelectCommBaseWindow.SelectItemBean(currentYear - year, String.valueOf(currentYear - year), (currentYear - year) + getString(R.string.comm_select_age));
                    tv_age.setText(mSelectAgeBean.showStr);
                }
            });
            // Opens at the last picked or derived date, or at 1990-01-01 if none has been picked.
            mSelectTimeYMDPopWindow.showPopupWindow(year, month, day);
            // Hides the soft keyboard so it does not cover the popup.
            KeyBoardUtils.hideSoftInput(this);
        } else if (id == R.id.rel_age) {
            if (mSelectAgePopWindow == null) {
                mSelectAgePopWindow = new SelectCommStrWindow(this, 5);
            }
            mSelectAgePopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow mSelectCommPopWindow, SelectCommBaseWindow.SelectItemBean mSelectAgeBean) {
                    AddCustomerHyActivity.this.mSelectAgeBean = mSelectAgeBean;
                    tv_age.setText(AddCustomerHyActivity.this.mSelectAgeBean.showStr);

                    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    // Works in reverse from the age: age 30 sets year to the current year minus 30
                    // and resets month and day to 1, so the birthday label shows January 1 of that
                    // year.
                    year=currentYear-mSelectAgeBean.index;
                    month=1;
                    day=1;
                    tv_birthday.setText(year + "-" + (StringUtils.autoGenericCode(month, 2)) + "-" + (StringUtils.autoGenericCode(day, 2)));
                }
            });
            // Passes the current age selection, which may be null when no age is known yet.
            mSelectAgePopWindow.showPopupWindow(mSelectAgeBean);
            KeyBoardUtils.hideSoftInput(this);
        }
    }

    /**
     * setCompoundDrawables draws using the drawable's own bounds, so setBounds is required or the
     * icon would not show; the boy icon is 12 by 12 dp.
     */
    private void setBoySelect(boolean select) {
        tv_sex_boy.setSelected(select);
        if (select) {
            Drawable drawableBoy = ContextCompat.getDrawable(this, R.drawable.icon_man_select);
            drawableBoy.setBounds(0, 0, DPUtils.dip2px(this, 12), DPUtils.dip2px(this, 12));
            tv_sex_boy.setCompoundDrawables(drawableBoy, null, null, null);
        } else {
            Drawable drawableBoy = ContextCompat.getDrawable(this, R.drawable.icon_man_unselect);
            drawableBoy.setBounds(0, 0, DPUtils.dip2px(this, 12), DPUtils.dip2px(this, 12));
            tv_sex_boy.setCompoundDrawables(drawableBoy, null, null, null);
        }
    }

    /**
     * Same pattern as setBoySelect, but the girl icon is sized 9 dp wide by 12 dp high.
     */
    private void setGirlSelect(boolean select) {
        tv_sex_girl.setSelected(select);
        if (select) {
            Drawable drawableGirl = ContextCompat.getDrawable(this, R.drawable.icon_woman_select);
            drawableGirl.setBounds(0, 0, DPUtils.dip2px(this, 9), DPUtils.dip2px(this, 12));
            tv_sex_girl.setCompoundDrawables(drawableGirl, null, null, null);
        } else {
            Drawable drawableGirl = ContextCompat.getDrawable(this, R.drawable.icon_woman_unselect);
            drawableGirl.setBounds(0, 0, DPUtils.dip2px(this, 9), DPUtils.dip2px(this, 12));
            tv_sex_girl.setCompoundDrawables(drawableGirl, null, null, null);
        }
    }
}
