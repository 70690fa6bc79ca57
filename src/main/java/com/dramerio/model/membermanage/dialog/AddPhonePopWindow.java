/*
 * A full-screen popup where the user types a mobile number and saves it to a member.
 * showPopupWindow stores the member id, shows the popup and focuses the input field. The confirm
 * button checks the number, shows the host activity's loading view and sends a modify-member
 * request through CMemberManageManager. Only a reply code of "0" closes the popup and reports the
 * trimmed number through CallBacklistener.success. Cancel and the outer area close it and report
 * fail(), while server or network errors leave it open so the number can be corrected.
 */
package com.dramerio.model.membermanage.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class AddPhonePopWindow extends PopupWindow implements View.OnClickListener {

    protected Context mContext;

    protected View mViewContent;
    TextView tv_sure;
    TextView tv_cancel;
    EditText edt_phone;
    LinearLayout lay_pop;
    RelativeLayout rel_out;
    TextView lay_line;
    FacereturnGetEntity.FacereturnCutomerBean customerBean;
    /**
     * The alpha byte of this ARGB value is zero, so the ColorDrawable built from it in initPop is
     * fully transparent.
     */
    public final int color_tran = 0xffffff;

    /**
     * initPop must run before initView, because initView looks up every child view inside the
     * mViewContent that initPop inflates.
     */
    public AddPhonePopWindow(Context context) {
        super();
        mContext = context;
        initPop();
        initView();
        registListener();
    }

    private void initView() {
        lay_pop = (LinearLayout) mViewContent.findViewById(R.id.lay_pop);
        rel_out = (RelativeLayout) mViewContent.findViewById(R.id.rel_out);
        // A click listener makes the inner panel clickable, so taps inside it are consumed here
        // (onClick has no branch for this id) instead of reaching rel_out, which would dismiss the
        // popup.
        lay_pop.setOnClickListener(this);
        tv_cancel = (TextView) mViewContent.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) mViewContent.findViewById(R.id.tv_sure);
        edt_phone = (EditText) mViewContent.findViewById(R.id.edt_phone);
        lay_line = (TextView) mViewContent.findViewById(R.id.lay_line);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        rel_out.setOnClickListener(this);
        // The size span covers the whole hint, so the hint keeps its own size whatever text size
        // the layout gives the EditText.
        SpannableString ss = new SpannableString(mContext.getString(R.string.repeatcustomer253));//定义hint
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edt_phone.setHint(ss);
    }

    private void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_customer_add_phone_pop, null);
        setContentView(mViewContent);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable is needed so the EditText can receive key input and the soft keyboard while
        // the popup is shown.
        setFocusable(true);
        setOutsideTouchable(true);

        setBackgroundDrawable(new ColorDrawable(color_tran));
        // The popup always asks for the keyboard, and the resize mode shrinks the window so the
        // input and buttons stay above it.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every dismissal, including the one after a successful save, passes through here, so the
        // keyboard opened in showPopupWindow is always hidden again.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_phone.getWindowToken(), 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismissAsCancelled();
        } else if (id == R.id.tv_sure) {
            MemberBean memberBean = new MemberBean();
            // userid is whatever the last showPopupWindow call stored, so a reused popup always
            // sends the most recently shown member.
            memberBean.id = userid;
            memberBean.mobile = edt_phone.getText().toString().trim();
            // The empty check runs first, so a blank entry gets its own message and never reaches
            // the cellphone format check or the network.
            if (TextUtils.isEmpty(memberBean.mobile)) {
                Toast.makeText(mContext, R.string.info_module_name_membermanage74, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!StringUtils.isCellphone(memberBean.mobile)) {
                Toast.makeText(mContext, R.string.info_module_name_membermanage98, Toast.LENGTH_SHORT).show();
                return;
            }
            // Precondition: the popup must be created with a BaseViewStubActivity context, or this
            // cast throws ClassCastException when the user confirms.
            final BaseViewStubActivity activity = (BaseViewStubActivity) mContext;
            activity.showViewStubLoading();
            CMemberManageManager.getInstance().requestModifyMemberInfo(memberBean, new MemberCallBackListener<BaseEntity>() {
                @Override
                public void onRequestSuccess(BaseEntity pResult) {
                    activity.hideViewStubLoading();
                    // Only code "0" counts as saved; the popup is dismissed before the listener
                    // hears success.
                    if (null != pResult && "0".equals(pResult.getCode())) {
                        Toast.makeText(mContext, R.string.repeatcustomer479, Toast.LENGTH_SHORT).show();
                        dismiss();
                        if (mcallBackListener != null) {
                            mcallBackListener.success(edt_phone.getText().toString().trim());
                        }
                    } else if (null != pResult && "706009".equals(pResult.getCode())) {
                        Toast.makeText(mContext, R.string.info_module_name_membermanage99, Toast.LENGTH_SHORT).show();
                    } else if (null != pResult && "706010".equals(pResult.getCode())) {
                        Toast.makeText(mContext, R.string.info_module_name_membermanage100, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, R.string.repeatcustomer480, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onRequestFailed(VolleyEntity volleyEntity) {
                    activity.hideViewStubLoading();
                    Toast.makeText(mContext, R.string.repeatcustomer480, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (id == R.id.rel_out) {
            dismissAsCancelled();
        }
    }

    /**
     * Shared by the cancel button and the outer area, so both close the popup and call fail();
     * request errors never reach this path.
     */
    private void dismissAsCancelled() {
        dismiss();
        if (null != mcallBackListener) {
            mcallBackListener.fail();
        }
    }

    public void setMcallBackListener(CallBacklistener callBackListener) {
        this.mcallBackListener = callBackListener;
    }

    private CallBacklistener mcallBackListener;

    /**
     * success receives the trimmed number that was saved, and fail is called only when the user
     * backs out.
     */
    public interface CallBacklistener {
        void success(String mobile);

        void fail();
    }

    String userid;

    /**
     * When called on a popup that is already showing, this only updates userid and refocuses the
     * input; it does not show the popup again.
     */
    public void showPopupWindow(View parent, String userid) {
        this.userid = userid;
        if (!isShowing()) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
        // Focus is requested before the keyboard is toggled, so the keyboard attaches to the phone
        // field.
        edt_phone.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void registListener() {

    }
}
