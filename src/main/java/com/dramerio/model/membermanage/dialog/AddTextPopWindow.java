/*
 * A full-screen popup for adding a text note to a member. showPopupWindow takes the member's id
 * and existing notes, shows the popup, and then fills the field with a posted task. A TextWatcher
 * keeps a "length/100" counter of the trimmed text up to date. Confirm rejects empty text, shows
 * the host activity's loading view and posts user_id and info through
 * CustomerManager.addMemberInfo. Any success response closes the popup and passes the note, update
 * time and updater name to CallBacklistener.success. Cancel and the outer area close it and call
 * fail(), while a failed request leaves it open.
 */
package com.dramerio.model.membermanage.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.AddYingxiaoEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class AddTextPopWindow extends PopupWindow implements View.OnClickListener {

    protected Context mContext;

    protected View mViewContent;
    TextView tv_sure;
    TextView tv_cancel;
    EditText edt_text;
    LinearLayout lay_pop;
    RelativeLayout rel_out;
    TextView lay_line;
    TextView tv_editnum;
    FacereturnGetEntity.FacereturnCutomerBean customerBean;
    /**
     * The alpha byte is zero, so the background drawable made from this value is fully
     * transparent.
     */
    public final int color_tran = 0xffffff;

    /**
     * initPop inflates mViewContent, which initView and registListener both need, so the three
     * calls must stay in this order.
     */
    public AddTextPopWindow(Context context) {
        super();
        mContext = context;
        initPop();
        initView();
        registListener();
    }

    private void initView() {
        lay_pop = (LinearLayout) mViewContent.findViewById(R.id.lay_pop);
        rel_out = (RelativeLayout) mViewContent.findViewById(R.id.rel_out);
        // Giving the inner panel a listener makes it clickable, so taps inside it are consumed by
        // onClick instead of falling through to rel_out and dismissing the popup.
        lay_pop.setOnClickListener(this);
        tv_cancel = (TextView) mViewContent.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) mViewContent.findViewById(R.id.tv_sure);
        edt_text = (EditText) mViewContent.findViewById(R.id.edt_text);
        lay_line = (TextView) mViewContent.findViewById(R.id.lay_line);
        tv_editnum = (TextView) mViewContent.findViewById(R.id.tv_editnum);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        rel_out.setOnClickListener(this);
    }

    private void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_customer_add_text_pop, null);
        setContentView(mViewContent);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        setBackgroundDrawable(new ColorDrawable(color_tran));
        // The popup always wants the keyboard, and the resize mode keeps the field and counter
        // above it.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every dismissal passes through here, including the one after a successful save, so the
        // keyboard opened in showPopupWindow is always closed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_text.getWindowToken(), 0);
            }
        });
    }

    private void registListener() {
        edt_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The counter uses trimmed length, so for example "  hi " shows "2/100"; it also fires
            // when showPopupWindow's posted setText loads the existing note.
            @Override
            public void afterTextChanged(Editable s) {
                int length = edt_text.getText().toString().trim().length();
                tv_editnum.setText(length + "/100");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismissAsCancelled();
        } else if (id == R.id.tv_sure) {
            // This local trimmed text is what gets sent; it is read again from the field when
            // success is reported.
            final String note = edt_text.getText().toString().trim();
            if (TextUtils.isEmpty(note)) {
                Toast.makeText(mContext, R.string.gkfx_ketj376, Toast.LENGTH_SHORT).show();
                return;
            }
            // Precondition: the context must be a BaseViewStubActivity, or this cast throws when
            // the user confirms.
            final BaseViewStubActivity activity = (BaseViewStubActivity) mContext;
            activity.showViewStubLoading();
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("user_id", userid);
            nameValueUtils.put("info", note);
            CustomerManager.getInstance().addMemberInfo(nameValueUtils, new BaseIF<AddYingxiaoEntity>() {
                @Override
                public void onSuccess(AddYingxiaoEntity addYingxiaoEntity) {
                    activity.hideViewStubLoading();
                    Toast.makeText(mContext, R.string.repeatcustomer479, Toast.LENGTH_SHORT).show();
                    dismiss();
                    if (mcallBackListener != null) {
                        String updatetime = "";
                        String updateuser = "";
                        // Each field falls back to "" on its own when the entity, its data or that
                        // value is missing or empty, so the listener never receives null.
                        if (addYingxiaoEntity != null && addYingxiaoEntity.data != null && !TextUtils.isEmpty(addYingxiaoEntity.data.update_time)) {
                            updatetime = addYingxiaoEntity.data.update_time;
                        }
                        if (addYingxiaoEntity != null && addYingxiaoEntity.data != null && !TextUtils.isEmpty(addYingxiaoEntity.data.update_username)) {
                            updateuser = addYingxiaoEntity.data.update_username;
                        }
                        mcallBackListener.success(edt_text.getText().toString().trim(), updatetime, updateuser);
                    }
                }
                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    activity.hideViewStubLoading();
                    Toast.makeText(mContext, R.string.repeatcustomer480, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (id == R.id.rel_out) {
            dismissAsCancelled();
        }
    }

    /**
     * Used by both the cancel button and the outer area, so backing out always reports fail();
     * request failures do not.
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

    public interface CallBacklistener {
        /**
         * note is the trimmed text that was saved; updatetime and updateuser come from the
         * response, or are "" when it lacks them.
         */
        void success(String note, String updatetime, String updateuser);

        void fail();
    }

    /**
     * These keep their last values when showPopupWindow gets a null bean, so a reused popup would
     * reuse the previous member's id and note.
     */
    String userid = "";
    String note = "";
    final int MAXNUM = 100;

    public void showPopupWindow(View parent, MemberBean memberBean) {
        if (memberBean != null) {
            userid = memberBean.id;
            // Null or empty notes become "", so the posted setText and the counter never see null.
            note = (TextUtils.isEmpty(memberBean.member_notes)? "":memberBean.member_notes);
        }
        if (!isShowing()) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
        // Focus goes to the text field before the keyboard is toggled, so the keyboard attaches to
        // it.
        edt_text.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The text is set in a task queued on the field's handler, so it runs after this
        // show-and-focus pass; the counter is then set directly to the trimmed length.
        edt_text.post(new Runnable() {
            @Override
            public void run() {
                edt_text.setText(note);
                tv_editnum.setText(note.trim().length() + "/100");
            }
        });
    }
}
