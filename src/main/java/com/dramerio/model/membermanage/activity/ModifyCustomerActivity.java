/*
 * Edits an existing member's profile: the member passed in the launching intent fills the form,
 * the user changes sex, birthday, age, identity and contact fields, and the right title-bar button
 * checks the input and sends a modify request through CMemberManageManager. Birthday and age are
 * kept in step through the shared year, month and day fields: picking a birthday recomputes the
 * age, and picking an age resets the birthday to January 1 of the matching year. On a success code
 * the activity posts an empty MemberBean on the EventBus and finishes.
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
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrListViewWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrWindow;
import com.dramerio.model.thridpart.popup.SelectTimeYMDPopWindow;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.EditTextUtils;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.Calendar;

public class ModifyCustomerActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Member from the launching intent; only its id is copied into the request, and the form
     * supplies every other sent field. When null, setDetail leaves the form empty.
     */
    MemberBean mMemberBean;
    ImageView img_detail;
    EditText et_name, et_phone, et_huiyuankahao;
    TextView tv_sex_boy, tv_sex_girl, tv_age, tv_shengfen, tv_birthday;
    RelativeLayout rel_birthday, rel_age, rel_shengfen, rel_huiyuankahao;
    SelectCommStrWindow mSelectAgePopWindow;
    /**
     * Current age selection; its index is the age in years and its extra param is the age string
     * sent on save. It stays null until a stored age exists or the user picks one.
     */
    SelectCommBaseWindow.SelectItemBean mSelectAgeBean;
    SelectCommStrListViewWindow mSelectShenfenPopWindow;
    /**
     * Current identity selection; index 0 sends isvip "0", any other index sends "1", and index 1
     * makes name, card number and phone mandatory. While it is null, saving is blocked.
     */
    SelectCommBaseWindow.SelectItemBean mSelectShenfenBean;
    SelectTimeYMDPopWindow mSelectTimeYMDPopWindow;
    /**
     * Start position of the birthday picker, changed only by picker results; the age picker
     * overwrites them with January 1 of the derived year. They are not read from the stored
     * birthday.
     */
    int year = 1990, month = 1, day = 1;

    String arriveImageurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be read before initViews, because initViews ends in setDetail, which
        // uses them.
        mMemberBean = (MemberBean) getIntent().getSerializableExtra("key_current_customer");
        arriveImageurl = getIntent().getStringExtra("key_current_returnimage_url");
        setContentView(R.layout.activity_customer_modify);
        initViews();
    }

    private void initViews() {
        et_name = (EditText) findViewById(R.id.et_name);
        tv_sex_boy = (TextView) findViewById(R.id.tv_sex_boy);
        tv_sex_girl = (TextView) findViewById(R.id.tv_sex_girl);
        img_detail = (ImageView) findViewById(R.id.img_detail);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_shengfen = (TextView) findViewById(R.id.tv_shengfen);
        et_huiyuankahao = (EditText) findViewById(R.id.et_huiyuankahao);
        et_phone = (EditText) findViewById(R.id.et_phone);

        rel_birthday = (RelativeLayout) findViewById(R.id.rel_birthday);
        rel_age = (RelativeLayout) findViewById(R.id.rel_age);
        rel_shengfen = (RelativeLayout) findViewById(R.id.rel_shengfen);
        rel_huiyuankahao = (RelativeLayout) findViewById(R.id.rel_huiyuankahao);
        // Name and card number are filtered for special characters as they are typed; the phone is
        // checked only at save time, by StringUtils.isCellphone.
        EditTextUtils.setEditTextInhibitInputSpeChat(et_name);
        EditTextUtils.setEditTextInhibitInputSpeChat(et_huiyuankahao);
        tv_sex_boy.setOnClickListener(this);
        tv_sex_girl.setOnClickListener(this);
        rel_birthday.setOnClickListener(this);
        rel_age.setOnClickListener(this);
        rel_shengfen.setOnClickListener(this);
        // setDetail runs last because it writes into every view bound above.
        setDetail();
    }

    private void setDetail() {
        if (mMemberBean == null)
            return;
        // A non-empty URL is loaded with the cached picture as both the loading and the error
        // image; otherwise that cached picture is shown directly.
        if (mMemberBean != null && !TextUtils.isEmpty(arriveImageurl))
            ImageLoaderUtils.loadImageViewLoading(getApplicationContext(), arriveImageurl, img_detail, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
        else
            ImageLoaderUtils.loadImageViewRes(getApplicationContext(), AppMgrUtils.getInstance().getCachePicture(), img_detail);

        // Female is the default: any sex value other than "1", including empty, leaves the female
        // option selected.
        setBoySelect(false);
        setGirlSelect(true);
        if (!TextUtils.isEmpty(mMemberBean.sex) && "1".equals(mMemberBean.sex)) {
            setBoySelect(true);
            setGirlSelect(false);
        }
        if (!TextUtils.isEmpty(mMemberBean.realname)) {
            et_name.setText(mMemberBean.realname);
        }
        if (!TextUtils.isEmpty(mMemberBean.birthday)) {
            // an all-zero date means no birthday was stored
            if(mMemberBean.birthday.startsWith("0000-00-00")){
                tv_birthday.setText("");
            }else {
                // Other values are reformatted by StringUtils.getBirthDay for display, and this
                // displayed text is what gets sent back on save.
                tv_birthday.setText(StringUtils.getBirthDay(mMemberBean.birthday));
            }
        }
        if (!TextUtils.isEmpty(mMemberBean.age)) {
            // The stored age string becomes both the selector index and its extra param, e.g. "35"
            // gives index 35 and param "35". The item is then handed to the age picker as its
            // current selection, and the same string is sent back unchanged if the age is not
            // edited.
            int index = StringUtils.strToInt(mMemberBean.age);
            mSelectAgeBean = new SelectCommBaseWindow.SelectItemBean();
            mSelectAgeBean.index = index;
            mSelectAgeBean.setExtraParam(index + "");
            tv_age.setText(mMemberBean.age + getString(com.dramerio.library.model.thridpart.R.string.comm_select_age));
        }

        // Only isvip "0" or "1" produces an identity selection; any other value leaves
        // mSelectShenfenBean null, so saving is refused until the user picks one.
        if ("0".equals(mMemberBean.isvip)) {
            mSelectShenfenBean = new SelectCommBaseWindow.SelectItemBean();
            mSelectShenfenBean.index = 0;
            mSelectShenfenBean.setExtraParam(getString(com.dramerio.library.model.thridpart.R.string.comm_select_shenfen1));
            tv_shengfen.setText(com.dramerio.library.model.thridpart.R.string.comm_select_shenfen1);
        } else if ("1".equals(mMemberBean.isvip)) {
            mSelectShenfenBean = new SelectCommBaseWindow.SelectItemBean();
            mSelectShenfenBean.index = 1;
            mSelectShenfenBean.setExtraParam(getString(com.dramerio.library.model.thridpart.R.string.comm_select_shenfen2));
            tv_shengfen.setText(com.dramerio.library.model.thridpart.R.string.comm_select_shenfen2);
        }
        if (!TextUtils.isEmpty(mMemberBean.mobile)) {
            et_phone.setText(mMemberBean.mobile);
        }
        if (!TextUtils.isEmpty(mMemberBean.vipcard)) {
            et_huiyuankahao.setText(mMemberBean.vipcard);
        }
        // The card-number row is shown only for isvip "1", matching the identity picker callback,
        // which hides it for index 0.
        if ("1".equals(mMemberBean.isvip)) {
            rel_huiyuankahao.setVisibility(View.VISIBLE);
        } else {
            rel_huiyuankahao.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_titlebar_center, TextView tv_titlebar_left, TextView tv_titlebar_right) {
        super.onChangedTitleBarStyle(tv_titlebar_center, tv_titlebar_left, tv_titlebar_right);
        tv_titlebar_center.setText(R.string.repeatcustomer111
        );
        // The right title-bar button is the save action handled by onTitleBarClickRight.
        tv_titlebar_right.setText(R.string.repeatcustomer230);
        tv_titlebar_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        String name = et_name.getText().toString().trim();
        String kahao = et_huiyuankahao.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String birthday = tv_birthday.getText().toString().trim();
        // Checks run in order and stop at the first failure, showing its message. An identity must
        // be chosen; for index 1, a name, card number and phone are also required; then any
        // non-empty phone must pass the format check.
        if (mSelectShenfenBean == null) {
            showContent(this, getString(R.string.repeatcustomer284));
            return;
        }
        if (mSelectShenfenBean != null && mSelectShenfenBean.index == 1 && TextUtils.isEmpty(name)) {
            showContent(this, getString(R.string.info_module_name_membermanage70));
            return;
        }
        if (mSelectShenfenBean != null && mSelectShenfenBean.index == 1 && TextUtils.isEmpty(kahao)) {
            showContent(this, getString(R.string.repeatcustomer282));
            return;
        }
        if (mSelectShenfenBean != null && mSelectShenfenBean.index == 1 && TextUtils.isEmpty(phone)) {
            showContent(this, getString(R.string.info_module_name_membermanage74));
            return;
        }
        if (!TextUtils.isEmpty(phone) && !StringUtils.isCellphone(phone)) {
            showContent(this, getString(R.string.info_module_name_membermanage98));
            return;
        }
        // A fresh bean is sent, so only the id from the intent and the fields set below come from
        // this screen.
        MemberBean memberBean = new MemberBean();
        if (mMemberBean != null)
            memberBean.id = mMemberBean.id;
        memberBean.realname = name;
        // Sex follows the female view's selected state: "0" when it is selected, "1" otherwise.
        memberBean.sex = tv_sex_girl.isSelected() ? "0" : "1";
        if (mSelectAgeBean != null)
            memberBean.age = mSelectAgeBean.getExtraParam();
        if (mSelectShenfenBean != null) {
            memberBean.isvip = mSelectShenfenBean.index != 0 ? "1" : "0";
            // The card number is sent only for identity index 1 with a non-empty entry. For index
            // 0 the field stays unset, even if the hidden box still holds text.
            if (!TextUtil.isEmpty(kahao) && mSelectShenfenBean.index == 1)
                memberBean.vipcard = kahao;
        }
        memberBean.mobile = phone;
        // The birthday is the displayed text, so it may be empty, as for a stored all-zero date,
        // or in the format produced by getBirthDay or by the picker.
        memberBean.birthday = birthday;
        // Both callbacks hide this loading overlay before showing any toast.
        showViewStubLoading();
        CMemberManageManager.getInstance().requestModifyMemberInfo(memberBean, new MemberCallBackListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity basicEntity) {
                hideViewStubLoading();
                // Code "0" is success: the posted empty MemberBean notifies EventBus subscribers
                // of the change before this screen closes. Codes 706009 and 706010 get their own
                // messages and keep the form open; any other code, or a null entity, gets the
                // generic failure message.
                if (basicEntity != null && "0".equals(basicEntity.getCode())) {
                    Toast.makeText(ModifyCustomerActivity.this, R.string.info_module_name_membermanage66, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new MemberBean());
                    finish();
                } else if (basicEntity != null && "706009".equals(basicEntity.getCode())) {
                    Toast.makeText(ModifyCustomerActivity.this, R.string.info_module_name_membermanage99, Toast.LENGTH_SHORT).show();
                } else if (basicEntity != null && "706010".equals(basicEntity.getCode())) {
                    Toast.makeText(ModifyCustomerActivity.this, R.string.info_module_name_membermanage100, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ModifyCustomerActivity.this, R.string.info_module_name_membermanage67, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                hideViewStubLoading();
                Toast.makeText(ModifyCustomerActivity.this, R.string.info_module_name_membermanage67, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The two sex options act as a radio pair: each click selects one and clears the other.
        if (id == R.id.tv_sex_boy) {
            setBoySelect(true);
            setGirlSelect(false);
        } else if (id == R.id.tv_sex_girl) {
            setBoySelect(false);
            setGirlSelect(true);
        } else if (id == R.id.rel_birthday) {
            // Each picker is created on first use and reused afterwards.
            if (mSelectTimeYMDPopWindow == null)
                mSelectTimeYMDPopWindow = new SelectTimeYMDPopWindow(this);
            mSelectTimeYMDPopWindow.addCallback(new SelectTimeYMDPopWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectTimeYMDPopWindow window, SelectTimeYMDPopWindow.SelectTimeBean y, SelectTimeYMDPopWindow.SelectTimeBean m, SelectTimeYMDPopWindow.SelectTimeBean d) {
                    year = y.time;
                    month = m.time;
                    day = d.time;
                    // Month and day each pass through StringUtils.autoGenericCode with width 2
                    // before being joined with dashes into the birthday text.
                    tv_birthday.setText(year + "-" + StringUtils.autoGenericCode(month, 2) + "-" + StringUtils.autoGenericCode(day, 2));
                    int curryear = Calendar.getInstance().get(Calendar.YEAR);
                    // Age is the current calendar year minus the birth year, ignoring month and
                    // day, so a birthday late in the year counts the same as one in January. The
                    // new age item replaces any earlier age choice and updates the age label.
                    mSelectAgeBean = new SelectCommBaseWindow.SelectItemBean(curryear - year, String.valueOf(curryear - year), (curryear - year) + getString(R.string.comm_select_age));
                    tv_age.setText(mSelectAgeBean.showStr);
                }
            });
            // The picker opens at the last chosen year, month and day, or at the field defaults
            // before any choice.
            mSelectTimeYMDPopWindow.showPopupWindow(year, month, day);
            // The soft keyboard opened by the text fields is hidden while the popup shows.
            KeyBoardUtils.hideSoftInput(this);
        } else if (id == R.id.rel_age) {
            if (mSelectAgePopWindow == null)
                mSelectAgePopWindow = new SelectCommStrWindow(this, 5);
            mSelectAgePopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow window, SelectCommBaseWindow.SelectItemBean data) {
                    mSelectAgeBean = data;
                    tv_age.setText(mSelectAgeBean.showStr);
                    int curryear = Calendar.getInstance().get(Calendar.YEAR);
                    // The chosen index is taken as the age in years, so the birthday becomes
                    // January 1 of the current year minus that index; e.g. index 30 gives a year
                    // 30 below the current one.
                    year = curryear - mSelectAgeBean.index;
                    month = 1;
                    day = 1;
                    tv_birthday.setText(year + "-" + StringUtils.autoGenericCode(month, 2) + "-" + StringUtils.autoGenericCode(day, 2));
                }
            });
            // The current age item, which may come from setDetail, is passed as the starting
            // selection.
            mSelectAgePopWindow.showPopupWindow(mSelectAgeBean);
            KeyBoardUtils.hideSoftInput(this);
        } else if (id == R.id.rel_shengfen) {
            if (mSelectShenfenPopWindow == null)
                mSelectShenfenPopWindow = new SelectCommStrListViewWindow(this, 6);
            mSelectShenfenPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow window, SelectCommBaseWindow.SelectItemBean data) {
                    mSelectShenfenBean = data;
                    tv_shengfen.setText(mSelectShenfenBean.showStr);
                    // Index 0 hides the card-number row and any other index shows it, matching the
                    // save rule that requires a card number for index 1.
                    rel_huiyuankahao.setVisibility(mSelectShenfenBean.index == 0 ? View.GONE : View.VISIBLE);
                }
            });
            mSelectShenfenPopWindow.showPopupWindow(mSelectShenfenBean);
            KeyBoardUtils.hideSoftInput(this);
        }
    }

    /**
     * The selected state drives the sex sent on save, and the icon is swapped to match.
     * setCompoundDrawables needs the drawable's bounds already set, hence the explicit 12 by 12 dp
     * size.
     */
    private void setBoySelect(boolean isBoy) {
        tv_sex_boy.setSelected(isBoy);
        if (isBoy) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_man_select);
            drawable.setBounds(0, 0, DPUtils.dip2px(this, 12), DPUtils.dip2px(this, 12));
            tv_sex_boy.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_man_unselect);
            drawable.setBounds(0, 0, DPUtils.dip2px(this, 12), DPUtils.dip2px(this, 12));
            tv_sex_boy.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Works like setBoySelect but with a 9 by 12 dp icon; onTitleBarClickRight reads this view's
     * selected state to decide the sex.
     */
    private void setGirlSelect(boolean isGirl) {
        tv_sex_girl.setSelected(isGirl);
        if (isGirl) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_woman_select);
            drawable.setBounds(0, 0, DPUtils.dip2px(this, 9), DPUtils.dip2px(this, 12));
            tv_sex_girl.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_woman_unselect);
            drawable.setBounds(0, 0, DPUtils.dip2px(this, 9), DPUtils.dip2px(this, 12));
            tv_sex_girl.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
