/*
 * Shows a half-screen bottom popup that collects a priority, assignees and an optional note for
 * one picture item, then creates a patrol event through PatrolshopManager.eventAdd. The
 * constructor inflates the layout, binds the views and wires the listeners. Assignees come from
 * the host: tapping the assignee field calls the listener's onChoose, and the host must pass the
 * picks back through updateZpr, which fills the ID string and enables commit. Commit first checks
 * a user permission, then builds the picture list from the item's atlas (at most six pictures) or
 * from its single picture. On success the new event id is written onto the item, the popup closes
 * and the listener is told.
 */
package com.dramerio.patrolshop.pop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.EventAddEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanPicPageEntity;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.popup.CommEditPopWindow;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.bean.TreeBean;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.bean.PicInfo;

import java.util.ArrayList;

public class CreateEventWindow extends BasePopupWindow implements View.OnClickListener {
    private ProgressBar pb_viewstub_common_loading;// 加载中
    /**
     * Priority sent with the request, set to "1" to "4" by the radio group; defaults to "2", the
     * value the zc_rb button maps to.
     */
    private String mPriority = "2";// 优先级 1~4
    /**
     * Current assignees, replaced on each updateZpr call and passed back to onChoose.
     */
    private ArrayList<TreeBean> mZprs = new ArrayList<>();//指派任务人员
    private ArrayList<TreeBean> userlist = new ArrayList<>();
    private RadioGroup yxj_rg;
    private ImageView close_iv;
    private RadioButton jj_rb, zc_rb, yb_rb;
    private RadioButton bjj_rb;
    private TextView zpr_tv, bz_tv, btn_com_cancel, btn_com_commit;
    /**
     * Item the event is created for: it supplies the store, model, picture and image data for the
     * request, and it receives the new event_id on success.
     */
    private PlatrolPlanPicPageEntity.PicPageItem mItemsBean;// 详情界面item信息

    /**
     * Order matters: initView reads mViewContent inflated in initPopup, and registListener needs
     * the views bound in initView.
     */
    public CreateEventWindow(Context context, PlatrolPlanPicPageEntity.PicPageItem itemsBean) {
        super(context);
        mItemsBean = itemsBean;
        initPopup();
        initView();
        initData();
        registListener();
    }

    /**
     * Needs mContext to be an Activity, because it is cast to one to read the display metrics.
     */
    private void initPopup() {
        mViewContent = View.inflate(mContext,
                R.layout.pop_create_event_layout, null);
        // 获取全屏的高和宽
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full width by half the height, so a 1080x1920 display gives a 1080x960 popup.
        int mPopHeight = dm.heightPixels / 2; // 设置高
        makePopupWindow(dm.widthPixels, mPopHeight, false);
        // 关闭时恢复背景透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the background alpha however the popup is dismissed, not only through
                // hidePopupWindow.
                backgroundAlpaha(mContext, 1.0f);
            }
        });
    }

    /**
     * Optional host callback; every use checks it for null first.
     */
    private IChoosePersonListener listener;

    private void initView() {
        close_iv = mViewContent.findViewById(R.id.close_iv);
        yxj_rg = mViewContent.findViewById(R.id.yxj_rg);
        jj_rb = mViewContent.findViewById(R.id.jj_rb);
        zc_rb = mViewContent.findViewById(R.id.zc_rb);
        yb_rb = mViewContent.findViewById(R.id.yb_rb);
        bjj_rb = mViewContent.findViewById(R.id.bjj_rb);
        zpr_tv = mViewContent.findViewById(R.id.zpr_tv);
        bz_tv = mViewContent.findViewById(R.id.bz_tv);
        btn_com_cancel = mViewContent.findViewById(R.id.btn_com_cancel);
        btn_com_commit = mViewContent.findViewById(R.id.btn_com_commit);
        // Commit stays disabled until updateZpr puts a non-blank assignee name in zpr_tv.
        btn_com_commit.setEnabled(false);
        pb_viewstub_common_loading = mViewContent.findViewById(R.id.pb_viewstub_common_loading);
    }

    private void registListener() {
        close_iv.setOnClickListener(this);
        yxj_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids that match none of the four buttons leave the previous priority in place.
                if (checkedId == R.id.jj_rb) {
                    mPriority = "1";
                } else if (checkedId == R.id.zc_rb) {
                    mPriority = "2";
                } else if (checkedId == R.id.yb_rb) {
                    mPriority = "3";
                } else if (checkedId == R.id.bjj_rb) {
                    mPriority = "4";
                }
            }
        });
        zpr_tv.setOnClickListener(this);
        bz_tv.setOnClickListener(this);
        btn_com_cancel.setOnClickListener(this);
        btn_com_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Close and cancel only hide the popup; nothing is submitted.
        if (R.id.close_iv == v.getId() || R.id.btn_com_cancel == v.getId()) {
            hidePopupWindow();
        } else if (R.id.btn_com_commit == v.getId()) {
            // 创建任务
            CPermissionManager.getInstance().checkUserFunction("10001005", new IPermissionCallback<Boolean>() {
                @Override
                public void onPermissionResult(Boolean aBoolean) {
                    // Creation goes ahead only when the permission check reports true; otherwise a
                    // toast is shown and no request is sent.
                    if (!aBoolean) {
                        Toast.makeText(mContext, R.string.patrolshop_str88, Toast.LENGTH_SHORT).show();return;
                    }
                    requestCreateEventV3_1();
                }
            });


        } else if (R.id.zpr_tv == v.getId()) {
            //选择指派人
            if (listener != null) {
                // mChooseZprIDS is set only by updateZpr, so the commit path relies on the host
                // calling it after this choice.
                listener.onChoose(mZprs, mItemsBean.store_id);
            }
        } else if (R.id.bz_tv == v.getId()) {//添加备注
            // The note editor is prefilled with the current note and limited to 100 characters; a
            // confirmed note is written into bz_tv, which is read at submission.
            final CommEditPopWindow pop = new CommEditPopWindow(mContext);
            pop.setMcallBackListener(new CommEditPopWindow.CallBacklistener() {
                @Override
                public void success(String msg) {
                    bz_tv.setText(msg);
                }

                @Override
                public void fail() {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard after a failed edit, as the dismiss listener below
                    // also does.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
            pop.setEditLength(100);
            pop.showPopupWindow(v, bz_tv.getText().toString());
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
        }
    }

    /**
     * 创建巡店任务 V3.1
     */
    private void requestCreateEventV3_1() {
        // Without a store id this returns silently: no toast and no spinner.
        if (mItemsBean == null || TextUtils.isEmpty(mItemsBean.store_id)) {
            return;
        }
        // With no assignees a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(mChooseZprIDS)) {
            Toast.makeText(mContext, mContext.getString(R.string.comm_select_assignor3), Toast.LENGTH_SHORT).show();
            return;
        }
        // The spinner is hidden again in both the success and the failure callback.
        pb_viewstub_common_loading.setVisibility(View.VISIBLE);

        ArrayList<PicInfo> picList = new ArrayList<>(); // 创建任务 上报的取证图片集合
        // The atlas is used only when has_atlas is "1" and the list is non-empty; otherwise the
        // item's own single picture is sent.
        if ("1".equals(mItemsBean.has_atlas) && mItemsBean.atlas != null && !mItemsBean.atlas.isEmpty()) {
            for (PlatrolPlanPicPageEntity.AtlasBean atlasBeans : mItemsBean.atlas) {
                PicInfo picInfo = new PicInfo();
                if (atlasBeans.device_channel != null && !TextUtils.isEmpty(atlasBeans.device_channel)) {
                    // Splits "device-channel" on "-", e.g. "12-3" gives device_auto_id "12" and
                    // channel_id "3"; a value with no "-" leaves both unset, and parts after the
                    // second are ignored.
                    String[] parm_arr = atlasBeans.device_channel.split("-");
                    if (parm_arr.length > 1) {
                        picInfo.device_auto_id = parm_arr[0];
                        picInfo.channel_id = parm_arr[1];
                    }
                }
                picInfo.pic_id = "";
                picInfo.url = atlasBeans.url;
                try {
                    // create_time is in seconds, so appending "000" turns it into milliseconds,
                    // e.g. "5" becomes 5000. A non-numeric or null value throws inside the try,
                    // leaving screenshot_time unset, but the picture is still added.
                    picInfo.screenshot_time = DateUtils.getInstance().createDateToYMDHMS(Long.parseLong(atlasBeans.create_time + "000"));// 时间戳是秒,转为毫秒
                } catch (Exception e) {
                    e.printStackTrace();
                }
                picList.add(picInfo);
                // Stops after six pictures, even if the atlas holds more.
                if (picList.size() >= 6) {
                    break;
                }
            }
        } else {
            PicInfo picInfo = new PicInfo();
            picInfo.pic_id = "";
            picInfo.url = mItemsBean.url;
            if (mItemsBean.device_channel != null && !TextUtils.isEmpty(mItemsBean.device_channel)) {
                String[] parm_arr = mItemsBean.device_channel.split("-");
                if (parm_arr.length > 1) {
                    picInfo.device_auto_id = parm_arr[0];
                    picInfo.channel_id = parm_arr[1];
                }
            }
            try {
                picInfo.screenshot_time = DateUtils.getInstance().createDateToYMDHMS(Long.parseLong(mItemsBean.create_time + "000"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            picList.add(picInfo);
        }
        Gson gson = new Gson();


        NameValueUtils init = new NameValueUtils();
        init.put("store_id", mItemsBean.store_id);
        init.put("property_ids", mItemsBean.model_id);
        // The picture list is sent as one JSON array string.
        init.put("pic_info", gson.toJson(picList));
        init.put("priority", mPriority);
        // event_type, score and template_id are fixed values sent with every request.
        init.put("event_type", "13");
        init.put("ai_pic_id", mItemsBean.pic_id);

        // Comma-joined assignee IDs built in updateZpr.
        init.put("user_ids", mChooseZprIDS);
        init.put("score", "{\"type\":1}");
        // A description is sent only when a note was entered.
        if (!TextUtils.isEmpty(bz_tv.getText())) {
            init.put("event_description", bz_tv.getText().toString());
        }
        init.put("template_id", "0");
        PatrolshopManager.getInstance().eventAdd(init, new BaseIF<EventAddEntity>() {

            @Override
            public void onSuccess(EventAddEntity response) {
                pb_viewstub_common_loading.setVisibility(View.GONE);
                // A success response with no data or no event id counts as a failure, and the
                // popup stays open.
                if (response.data == null || TextUtils.isEmpty(response.data.event_id)) {
                    Toast.makeText(mContext, mContext.getString(R.string.comm_thirdpart_create_fail), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.comm_thirdpart_create_success), Toast.LENGTH_SHORT).show();
                    // Writes the id back onto the shared item, so the caller holding it sees the
                    // new event.
                    mItemsBean.event_id=response.data.event_id;
                    hidePopupWindow();
                    if (listener != null) {
                        listener.onCreateSuccess(response.data.event_id);
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure the popup and its inputs stay as they were, so the user can commit
                // again.
                Toast.makeText(mContext, mContext.getString(R.string.comm_thirdpart_create_fail), Toast.LENGTH_SHORT).show();
                pb_viewstub_common_loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Comma-separated assignee IDs; null until updateZpr receives a non-empty list.
     */
    private String mChooseZprIDS;

    /**
     * 指派人员回调接口
     */
    public interface IChoosePersonListener {
        /**
         * Asks the host to pick assignees for the store, starting from the current selection.
         */
        void onChoose(ArrayList<TreeBean> mZprs, String store_id);

        /**
         * Called with the new event id after a successful creation, once the popup has been
         * hidden.
         */
        void onCreateSuccess(String event_id);
    }

    public void showContent(Context context, int str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPopupWindow() {
        // Dims the background to 0.4 and anchors the popup at bottom center, only if it is not
        // already showing.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            backgroundAlpaha(mContext, 0.4f);
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        // Restores full alpha before dismissing; the dismiss listener does the same.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            backgroundAlpaha(mContext, 1f);
            mPopupWindow.dismiss();
        }
    }

    /**
     * Clears the old selection first, then returns early on a null or empty list. IDs and names
     * are each joined with a leading comma that replaceFirst then drops, e.g. ids 7 and 9 give
     * ",7,9" and then "7,9".
     */
    public void updateZpr(ArrayList<TreeBean> userlist) {
        mZprs.clear();
        if (userlist == null || userlist.isEmpty()) {
            return;
        }
        mZprs.addAll(userlist);
        StringBuilder mUserIDS = new StringBuilder();
        StringBuilder mUserNames = new StringBuilder();
        for (TreeBean item : mZprs) {
            mUserIDS.append(",");
            mUserIDS.append(item.itemId);

            mUserNames.append(",");
            mUserNames.append(item.itemtitle);
        }
        mChooseZprIDS = mUserIDS.toString().replaceFirst(",", "");
        zpr_tv.setText(mUserNames.toString().replaceFirst(",", ""));
        updateCommitStatus();
    }


    /**
     * Only ever enables the button; nothing in this class disables it again after the first valid
     * selection.
     */
    private void updateCommitStatus() {
        if (!TextUtils.isEmpty(zpr_tv.getText().toString().trim())) {
            btn_com_commit.setEnabled(true);
        }
    }

    private void initData() {
    }

    /**
     * Must be called before the assignee field is tapped; until then taps on it do nothing and no
     * success notification is sent.
     */
    public void setChoosePersonListener(IChoosePersonListener listener) {
        this.listener = listener;
    }
}
