/*
 * Shows one inspection picture and, if it is not yet handled, lets the user mark it qualified,
 * unqualified, no-event or ignored and submit that choice. onCreate starts a store widget check
 * and a plan detail request, and initData shows either the read-only result or the decision
 * buttons. The decision buttons and onActivityResult share the isZero and isQualified flags and
 * the selected content and responsible person lists, which feed the score field and the submit.
 * With exactly one plan item, requestData picks it and confirm is clicked in code. Each successful
 * submit posts a refresh event and closes the screen.
 */
package com.dramerio.model.inspect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.bean.RefreshInspectPicBean;
import com.dramerio.model.inspect.utils.InspectComm;
import com.dramerio.model.inspect.utils.InspectMgrUtils;
import com.dramerio.model.inspect.utils.ItemUtils;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectContentEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtRenwuDetailEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtdjPicListEntity;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.CheckStoreWidgetEntity;
import com.dramerio.model.thridpart.module.bean.CStorePlayer;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStorePlayer;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.thridpart.view.CommonChoiceDialog;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ErrorUtils;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;
import java.util.List;

public class InspectPtdjPicDetailActivity extends BaseTitleBarActivity {

    /**
     * Intent keys. The picture bean is read as a Serializable under EXTRA_DATA. The string under
     * EXTRA_ptdjtype is kept in type and passed back in the refresh event.
     */
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_ptdjtype = "ptdjtype";
    /**
     * Passed unchanged into each RefreshInspectPicBean posted after a successful submit.
     */
    private String type;
    private boolean back = false;
    InspectPtdjPicListEntity.ItemsBean picDetail;
    /**
     * Mode flags set by the decision buttons: isZero for the no-event path, isQualified for the
     * qualified path, and both false for unqualified. onActivityResult and requestQualified read
     * them to fill the score field and to choose handle_status.
     */
    private boolean isZero;
    private boolean isQualified;
    /**
     * Same values as the handle_status literals sent in requestQualified and requestIgnore.
     */
    public static final String HE_GE = "1";
    public static final String BU_HE_GE = "2";
    public static final String IGNORE = "3";
    /**
     * First item of the store widget check. It stays null until checkWidget succeeds, and every
     * decision path stops with an error until then. Its is_widget_expired must be "0" for the
     * decision panels to open.
     */
    private CheckStoreWidgetEntity.ItemsBean mEntity;
    /**
     * Set when the widget check fails, and shown by the decision buttons while mEntity is still
     * null.
     */
    VolleyEntity checkWidgetError;
    /**
     * Held so setEditTextRange can remove the previous range watcher before adding the next one.
     */
    private TextWatcher rangeWatcher;


    private CacheImageView detailImg;
    private TextView picdetail_addr;
    private TextView picdetail_dafen;
    private TextView picdetail_content;
    private TextView picdetail_dealtime;
    private TextView picdetail_people;
    private TextView picdetail_description;
    private TextView picdetail_status;
    private Button buttonSure;
    private Button picdetail_buhege;
    private Button picdetail_hege;
    private Button picdetail_0;
    private LinearLayout picdetail_info;
    private LinearLayout layout_buhege_and_hege; // 第一次到待处理页面的时候 不合格 或者 合格
    private LinearLayout lay_item_dafen;
    private LinearLayout lay_item_dianjianmiaoshu;
    private LinearLayout lay_item_dianjianneirong;
    /**
     * Cached per-user preference stored under the user ID plus "_confirm_dialog". True means the
     * no-event choice still asks for confirmation.
     */
    private boolean showConfirmDialog = true;
    /**
     * 不合格的 布局
     */
    LinearLayout layout_buhege_button;
    ScrollView layout_buhege_scrollview;
    LinearLayout lay_buhege_pingfen;
    /**
     * 不合格的 布局 选择巡店内容
     */
    TextView tv_task_content;
    /**
     * 不合格的 布局 选择责任人
     */
    TextView tv_task_zpr;
    /**
     * Description field; its trimmed text goes into every submit as description.
     */
    EditText edt_task_info;
    TextView tv_minus;
    /**
     * Score field. It is disabled and prefilled for qualified and no-event, and editable and
     * range-limited for unqualified items that carry a numeric score.
     */
    EditText edt_task_num;

    /**
     * 不合格的数据
     */
    ArrayList<InspectContentEntity.InspectContentSecend> contentList = new ArrayList<>();
    /**
     * 责任人
     */
    ArrayList<TreeBean> userZprList = new ArrayList<>();

    /**
     * 巡检计划内容
     */
    ArrayList<InspectPtRenwuDetailEntity.ItemsBeanX> template;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        picDetail = (InspectPtdjPicListEntity.ItemsBean) getIntent().getSerializableExtra(EXTRA_DATA);
        type = getIntent().getStringExtra(EXTRA_ptdjtype);

        // Read once here. The no-event button reads it again, so a choice made earlier in the same
        // session takes effect.
        showConfirmDialog = (boolean) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), AppMgrUtils.getInstance().getUserID() + "_confirm_dialog", true);
        setContentView(R.layout.inspectptdjpicdetial);
        // Both requests start before initViews. Their callbacks touch only fields and the loading
        // stub, not the views bound there.
        checkWidget();
        requestInspectDetail();
        initViews();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView blackTitle, TextView greenTitle, TextView actionTv) {
        super.onChangedTitleBarStyle(blackTitle, greenTitle, actionTv);
        blackTitle.setText(R.string.inspect_picDetail);
        // The ignore action is offered only for pictures not yet handled. Tapping it reaches
        // onTitleBarClickRight and submits handle_status 3.
        if (!picDetail.isChuli()) {
            actionTv.setVisibility(View.VISIBLE);
            actionTv.setText(R.string.picdetail_ignore);
            actionTv.setTextColor(getResources().getColor(R.color.textcolor333333));
            actionTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        }
    }

    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        requestIgnore();
    }


    /**
     * Binds views and hides both the result panel and the decision buttons. initData then shows
     * whichever one fits the picture's state.
     */
    private void initViews() {
        detailImg = (CacheImageView) findViewById(R.id.detailImg);
        picdetail_buhege = (Button) findViewById(R.id.picdetail_buhege);
        picdetail_hege = (Button) findViewById(R.id.picdetail_hege);

        picdetail_0 = (Button) findViewById(R.id.picdetail_0);
        buttonSure = (Button) findViewById(R.id.buttonSure);
        picdetail_status = (TextView) findViewById(R.id.picdetail_status);
        picdetail_content = (TextView) findViewById(R.id.picdetail_content);
        picdetail_description = (TextView) findViewById(R.id.picdetail_description);
        picdetail_dealtime = (TextView) findViewById(R.id.picdetail_dealtime);
        picdetail_people = (TextView) findViewById(R.id.picdetail_people);
        picdetail_dafen = (TextView) findViewById(R.id.picdetail_dafen);
        picdetail_info = (LinearLayout) findViewById(R.id.picdetail_info);
        layout_buhege_and_hege = (LinearLayout) findViewById(R.id.layout_buhege_and_hege);
        lay_item_dafen = (LinearLayout) findViewById(R.id.lay_item_dafen);
        lay_item_dianjianmiaoshu = (LinearLayout) findViewById(R.id.lay_item_dianjianmiaoshu);
        lay_item_dianjianneirong = (LinearLayout) findViewById(R.id.lay_item_dianjianneirong);


        layout_buhege_button = (LinearLayout) findViewById(R.id.layout_buhege_button);
        layout_buhege_scrollview = findViewById(R.id.layout_buhege_scrollview);
        lay_buhege_pingfen = (LinearLayout) findViewById(R.id.lay_buhege_pingfen);
        tv_task_content = findViewById(R.id.tv_task_content);
        tv_task_zpr = findViewById(R.id.tv_task_zpr);
        edt_task_info = findViewById(R.id.edt_task_info);
        tv_minus = findViewById(R.id.tv_minus);
        edt_task_num = findViewById(R.id.edt_task_num);

        picdetail_addr = findViewById(R.id.picdetail_addr);

        // Only font-size handling: the description uses smaller text while empty.
        setTextChangedListener(edt_task_info);

        picdetail_info.setVisibility(View.GONE);
        layout_buhege_and_hege.setVisibility(View.GONE);

    }

    private void initData() {
        if (picDetail == null) return;

        detailImg.setImageUrl(picDetail.pic_url);
        picdetail_addr.setText(InspectComm.getTextStr(picDetail.store_name + "/" + picDetail.alias));
        // Unhandled picture: show the decision buttons and look up the store, so that its first
        // listed user becomes the default responsible person.
        if (!picDetail.isChuli()) {
            picdetail_info.setVisibility(View.GONE);
            layout_buhege_and_hege.setVisibility(View.VISIBLE);
            // On success only the first store is used, and only when it has both a user ID and a
            // name. Otherwise the responsible list stays empty, and the confirm button refuses to
            // submit until one is picked.
            CStoreManager.getInstance().queryStoreList(picDetail.store_id, new IStoreListCallback<List<IStoreList>>() {
                @Override
                public void onStoreListSuccess(List<IStoreList> iStoreLists) {

                    if (iStoreLists != null && iStoreLists.size() > 0) {
                        IStoreList storeList = iStoreLists.get(0);
                        if (!TextUtils.isEmpty(storeList.getUserID()) && !TextUtils.isEmpty(storeList.getUserName())) {
                            userZprList.add(new TreeBean(storeList.getUserID(), storeList.getUserName()));
                            tv_task_zpr.setText(getString(R.string.inspect_task88) + ":" + storeList.getUserName());
                        }
                    }

                }

                @Override
                public void onStoreListFailed(VolleyEntity volleyEntity) {

                }
            });
        } else {
            picdetail_info.setVisibility(View.VISIBLE);
            layout_buhege_and_hege.setVisibility(View.GONE);
            // Handled picture. Ignored ones hide the description, content and score rows, leaving
            // status, handle time and handler.
            if (picDetail.isIgnore()) {
                lay_item_dianjianmiaoshu.setVisibility(View.GONE);
                lay_item_dianjianneirong.setVisibility(View.GONE);
                lay_item_dafen.setVisibility(View.GONE);
                picdetail_status.setText(getString(R.string.picdetail_status_ignore));
            } else if (picDetail.isHege()) {
                lay_item_dianjianmiaoshu.setVisibility(View.VISIBLE);
                lay_item_dianjianneirong.setVisibility(View.VISIBLE);
                lay_item_dafen.setVisibility(View.VISIBLE);
                picdetail_content.setText(InspectComm.getTextStr(picDetail.item_name));
                // value_type selects the score text. "1" shows a label only. "2" prefixes both
                // score and total with a minus sign, e.g. score 3 of 10 shows as -3 and -10. Any
                // other value shows them as they are.
                if ("1".equals(picDetail.value_type)) {
                    picdetail_dafen.setText(getString(R.string.picdetail_qualified));
                } else if ("2".equals(picDetail.value_type)) {
                    picdetail_dafen.setText(getString(R.string.inspect_task56, "-" + picDetail.score, "-" + picDetail.total_score));
                } else {
                    picdetail_dafen.setText(getString(R.string.inspect_task56, picDetail.score, picDetail.total_score));
                }
                picdetail_status.setText(getString(R.string.picdetail_qualified));
            } else {
                lay_item_dianjianmiaoshu.setVisibility(View.VISIBLE);
                lay_item_dianjianneirong.setVisibility(View.VISIBLE);
                lay_item_dafen.setVisibility(View.VISIBLE);
                // Same value_type rules as the qualified branch, with the unqualified label for
                // type "1".
                if ("1".equals(picDetail.value_type)) {
                    picdetail_dafen.setText(getString(R.string.picdetail_disqualification));
                } else if ("2".equals(picDetail.value_type)) {
                    picdetail_dafen.setText(getString(R.string.inspect_task56, "-" + picDetail.score, "-" + picDetail.total_score));
                } else {
                    picdetail_dafen.setText(getString(R.string.inspect_task56, picDetail.score, picDetail.total_score));
                }
                picdetail_content.setText(InspectComm.getTextStr(picDetail.item_name));
                picdetail_status.setText(getString(R.string.picdetail_disqualification));
            }
            picdetail_description.setText(InspectComm.getTextStr(picDetail.remark));
            picdetail_dealtime.setText(InspectComm.getTextStr(picDetail.handle_time));
            picdetail_people.setText(InspectComm.getTextStr(picDetail.real_name));
        }
    }

    public void showToast(String msg) {
        Toast.makeText(InspectPtdjPicDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Click handler for the screen's buttons, dispatching on the view ID. The three decision paths
     * share a pattern: they need a store ID, clear any earlier content selection, and stop with
     * the stored widget error if the widget check has produced no item.
     */
    public void pciDetailClick(View v) {
        back = false;
        int v_id = v.getId();
        if (v_id == R.id.picdetail_buhege) {
// 不合格
            if (picDetail == null || TextUtil.isEmpty(picDetail.store_id)) return;
            tv_task_content.setText("");
            contentList.clear();
            // mEntity is null both while the widget check is in flight and after it failed. In the
            // first case checkWidgetError is still null.
            if (mEntity == null) {
                ErrorUtils.showEventError(InspectPtdjPicDetailActivity.this, checkWidgetError);
                return;
            }
            // Unqualified: open the content picker and leave the score empty and editable. The
            // score row stays hidden until content is picked.
            if (mEntity != null && "0".equals(mEntity.is_widget_expired)) {
// 不合格需要选巡店内容
                layout_buhege_button.setVisibility(View.VISIBLE);
                layout_buhege_scrollview.setVisibility(View.VISIBLE);
                // 不合格的时候有可能需要填写评分，所以内容需要清空
                // 当前巡店项目不是无该事件或者合格的时候需要清空
                edt_task_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                edt_task_num.setEnabled(true);
                edt_task_num.setText("");
                isZero = false;
                isQualified = false;
                tv_minus.setVisibility(View.INVISIBLE);
                lay_buhege_pingfen.setVisibility(View.GONE);
            } else {
                Toast.makeText(InspectPtdjPicDetailActivity.this, getString(R.string.comm_no_store_widget), Toast.LENGTH_SHORT).show();
            }
        } else if (v_id == R.id.picdetail_hege) {
// 合格
            if (picDetail == null || TextUtil.isEmpty(picDetail.store_id)) return;
            tv_task_content.setText("");
            contentList.clear();
            if (mEntity == null) {
                ErrorUtils.showEventError(InspectPtdjPicDetailActivity.this, checkWidgetError);
                return;
            }
            // Qualified: the score is fixed. It is a label for value_type "1" and the picture's
            // total_score otherwise.
            if (mEntity != null && "0".equals(mEntity.is_widget_expired)) {
                layout_buhege_button.setVisibility(View.VISIBLE);
                edt_task_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                edt_task_num.setEnabled(false);
                isZero = false;
                isQualified = true;
                if ("1".equals(picDetail.value_type)){
                    edt_task_num.setText(getString(R.string.inspect_task65));
                } else {
                    edt_task_num.setText(picDetail.total_score);
                }
                lay_buhege_pingfen.setVisibility(View.GONE);
                tv_minus.setVisibility(View.INVISIBLE);
                // With exactly one plan item there is nothing to choose. The panels stay hidden,
                // and requestData selects that item and submits.
                if (template != null && template.size() == 1) {
                    layout_buhege_scrollview.setVisibility(View.GONE);
                    layout_buhege_button.setVisibility(View.GONE);
                    requestData();
                } else {
                    layout_buhege_scrollview.setVisibility(View.VISIBLE);
                    layout_buhege_button.setVisibility(View.VISIBLE);
                }

            } else {
                Toast.makeText(InspectPtdjPicDetailActivity.this, getString(R.string.comm_no_store_widget), Toast.LENGTH_SHORT).show();
            }
        } else if (v_id == R.id.picdetail_0) {
// 无该事件弹出框确认下
            showConfirmDialog = (boolean) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), AppMgrUtils.getInstance().getUserID() + "_confirm_dialog", true);
            if (showConfirmDialog){
                CommonChoiceDialog dialog = new CommonChoiceDialog(InspectPtdjPicDetailActivity.this);
                // When the callback flag is true, the prompt is turned off for this user;
                // zeroClick runs either way.
                dialog.setChoiceCallback(isChoide -> {
                    if (isChoide)
                        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), AppMgrUtils.getInstance().getUserID() + "_confirm_dialog", false);
                    zeroClick();
                });
                dialog.show();
                dialog.setCheckBtnShow(View.VISIBLE);
                dialog.setBackKeyToDismiss(false);
                dialog.setCanceledOnTouchOutside(false);
            } else
                zeroClick();
        } else if (v_id == R.id.buttonCancel) {
            layout_buhege_button.setVisibility(View.GONE);
            layout_buhege_scrollview.setVisibility(View.GONE);
        } else if (v_id == R.id.buttonSure) {
            // An empty content list only shows a toast here and does not stop the checks below.
            // requestQualified itself returns without sending anything when the list is empty.
            if (contentList == null || contentList.size() == 0) {
                showToast(getString(R.string.inspect_task24));
            }
            // A responsible person and a non-empty score are then required before submitting in
            // the mode set by the last decision button.
            if (userZprList == null || userZprList.isEmpty()) {
                showToast(getString(R.string.inspect_task89));
            } else {
                if (edt_task_num.getText().toString().isEmpty()) {
                    showToast(getString(R.string.inspect_task67));
                } else {
                    requestQualified(isQualified);
                }
            }
        } else if (v_id == R.id.tv_task_content) {
// 选择巡店内容
            if (template == null || template.size() <= 0) {
                showToast(getString(R.string.inspect_task63));
                return;
            }
            Intent intent = new Intent(InspectPtdjPicDetailActivity.this, SelectInspectContentPtdjSingleActivity.class);
            intent.putExtra("EXTRA_LIST", contentList);
            ItemUtils.getInstance().setItems(template);
            startActivityForResult(intent, TYPE_SELECT_INSPECT_CONTENT);
        } else if (v_id == R.id.tv_task_zpr) {
// 选择责任人
            Intent intent = new Intent(InspectPtdjPicDetailActivity.this, CommChooseAssignorActivity.class);
            intent.putExtra("EXTRA_LIST", userZprList);
            intent.putExtra("EXTRA_STORE_ID", picDetail.store_id);
            startActivityForResult(intent, TYPE_SELECT_INSPECT_ZPR);
        } else if (v_id == R.id.picdetail_real) {
            // picdetail_real opens live video, and picdetail_back opens playback.
            startPlayer(true);
        } else if (v_id == R.id.picdetail_back) {
            startPlayer(false);
        }
    }

    /**
     * 请求门店组件
     */
    private void checkWidget() {
        // Asks whether the picture's store has the widget with this fixed ID. On success only the
        // first returned item is kept. An empty response leaves mEntity null without setting
        // checkWidgetError.
        if (picDetail == null || TextUtil.isEmpty(picDetail.store_id)) return;

        NameValueUtils nvUtils = new NameValueUtils();
        nvUtils.put("store_ids", picDetail.store_id);
        nvUtils.put("widget_id", "1000067");

        StoreManager.getInstance().check_store_widget(nvUtils, new BaseIF<CheckStoreWidgetEntity>() {
            @Override
            public void onSuccess(CheckStoreWidgetEntity response) {
                if (response != null && response.data != null && response.data.items != null && response.data.items.size() > 0) {
                    mEntity = response.data.items.get(0);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                checkWidgetError = volleyEntity;
            }
        });
    }


    /**
     * No-event path, run after the optional confirmation. It applies the same guards as the other
     * decision buttons, then sets a fixed zero score (a label for value_type "1") and isZero, and
     * uses the same single-item shortcut through requestData. The submit later sends handle_status
     * 2 with without_event 1.
     */
    private void zeroClick() {
        if (picDetail == null || TextUtil.isEmpty(picDetail.store_id)) return;
        tv_task_content.setText("");
        contentList.clear();
        if (mEntity == null) {
            ErrorUtils.showEventError(InspectPtdjPicDetailActivity.this, checkWidgetError);
            return;
        }
        if (mEntity != null && "0".equals(mEntity.is_widget_expired)) {
            edt_task_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            edt_task_num.setEnabled(false);
            isZero = true;
            isQualified = false;
            if ("1".equals(picDetail.value_type)){
                edt_task_num.setText(getString(R.string.inspect_task64));
            } else {
                edt_task_num.setText("0");
            }
            lay_buhege_pingfen.setVisibility(View.GONE);
            tv_minus.setVisibility(View.INVISIBLE);
            if (template != null && template.size() == 1) {
                layout_buhege_scrollview.setVisibility(View.GONE);
                layout_buhege_button.setVisibility(View.GONE);
                requestData();
            } else {
                layout_buhege_scrollview.setVisibility(View.VISIBLE);
                layout_buhege_button.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(InspectPtdjPicDetailActivity.this, getString(R.string.comm_no_store_widget), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the plan's item list into template. The ItemUtils items are emptied first so the
     * content picker cannot see items left from an earlier screen. template stays null unless the
     * response code is "0" with data; in that case the content button shows a toast and the
     * decision buttons keep the manual picker open.
     */
    private void requestInspectDetail() {
        showViewStubLoading();
        ItemUtils.getInstance().setItems(new ArrayList<>());
        NameValueUtils nvUtils = new NameValueUtils();
        nvUtils.put("plan_id", picDetail.plan_id);
        nvUtils.put("type", "0");

        InspectManager.getInstance().requestInspectPtRenwuDetail(nvUtils, new BaseIF<InspectPtRenwuDetailEntity>() {
            @Override
            public void onSuccess(InspectPtRenwuDetailEntity response) {
                hideViewStubLoading();
                if (response != null && "0".equals(response.getCode())) {
                    if (response.data != null) {
                        InspectPtRenwuDetailEntity.DataBean data = response.data;
                        template = data.items;
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
            }
        });
    }

    /**
     * Request codes for the content and assignee pickers. requestData also passes
     * TYPE_SELECT_INSPECT_CONTENT when it calls onActivityResult directly.
     */
    public static final int TYPE_SELECT_INSPECT_CONTENT = 0X1;
    public static final int TYPE_SELECT_INSPECT_ZPR = 0X2;

    /**
     * Handles both pickers and also the direct call from requestData. A content result replaces
     * contentList. Its first item's value_type, combined with the current mode flags, sets up the
     * score field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == TYPE_SELECT_INSPECT_CONTENT) {
                // The minus sign is hidden first and shown again only for value_type "2".
                contentList.clear();
                tv_minus.setVisibility(View.INVISIBLE);
                ArrayList<InspectContentEntity.InspectContentSecend> list = (ArrayList<InspectContentEntity.InspectContentSecend>) intent.getSerializableExtra("EXTRA_LIST");
                if (list != null && !list.isEmpty()) {
                    this.contentList.addAll(list);
                    lay_buhege_pingfen.setVisibility(View.VISIBLE);
                    InspectContentEntity.InspectContentSecend secend = list.get(0);
                    edt_task_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                    // No-event: fixed zero score. For example, value_type "2" shows the minus sign
                    // with "0".
                    if (isZero) {
                        edt_task_num.setEnabled(false);
                        edt_task_num.setFocusable(false);
                        edt_task_num.setFocusableInTouchMode(false);
                        if ("1".equals(secend.value_type)){
                            edt_task_num.setText(getString(R.string.inspect_task64));
                        }else if ("2".equals(secend.value_type)){
                            tv_minus.setVisibility(View.VISIBLE);
                            edt_task_num.setText("0");
                        }else {
                            edt_task_num.setText("0");
                        }
                        // The single-item case submits at once by clicking confirm, which still
                        // runs its checks for a responsible person and a score.
                        if (template != null && template.size() == 1) {
                            buttonSure.performClick();
                        }
                    } else {
                        // Qualified: type "1" shows a label, "2" shows a minus sign with "0", and
                        // any other type shows the item's own score.
                        if (isQualified) {
                            edt_task_num.setEnabled(false);
                            edt_task_num.setFocusable(false);
                            edt_task_num.setFocusableInTouchMode(false);
                            if ("1".equals(secend.value_type)){
                                edt_task_num.setText(getString(R.string.inspect_task65));
                            } else if ("2".equals(secend.value_type)){
                                tv_minus.setVisibility(View.VISIBLE);
                                edt_task_num.setText("0");
                            } else {
                                edt_task_num.setText(secend.score);
                            }
                            if (template != null && template.size() == 1) {
                                buttonSure.performClick();
                            }
                        } else {
                            // Unqualified: a type "1" item takes only a fixed label, while other
                            // types need a typed deduction.
                            if ("1".equals (secend.value_type)){
                                edt_task_num.setEnabled(false);
                                edt_task_num.setFocusable(false);
                                edt_task_num.setFocusableInTouchMode(false);
                                edt_task_num.setText(getString(R.string.inspect_task64));
                            } else {
// 不合格 需要填写扣分
                                edt_task_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                                edt_task_num.setEnabled(true);
                                edt_task_num.setFocusableInTouchMode(true);
                                edt_task_num.setFocusable(true);
                                edt_task_num.requestFocus();
                                edt_task_num.setText("");
                                // The item score must parse as an int to set the range. For
                                // example, score "10" with type "2" allows 0.01 to 10 and shows a
                                // minus sign. If parsing throws, setEditTextRange is not reached
                                // and the field is emptied, so a range watcher from an earlier
                                // selection, if any, stays attached.
                                try {
                                    if ("2".equals(secend.value_type)){
                                        tv_minus.setVisibility(View.VISIBLE);
                                        edt_task_num.setHint(getString(R.string.inspect_task66,"-" + secend.score));
                                        setEditTextRange(edt_task_num, 0.01f, Integer.parseInt(secend.score));
                                    } else {
                                        edt_task_num.setHint(getString(R.string.inspect_task66, secend.score));
                                        setEditTextRange(edt_task_num, 0.00f, Integer.parseInt(secend.score));
                                    }
                                } catch (Exception e) {
                                    edt_task_num.setText("");
                                }
                            }

                        }
                    }

                } else {
                    // An empty or missing result hides the score row and leaves contentList empty.
                    lay_buhege_pingfen.setVisibility(View.GONE);
                }
                tv_task_content.setText(getContentString());
                tv_task_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            } else if (requestCode == TYPE_SELECT_INSPECT_ZPR) {
                // The returned list replaces the default responsible person. A null extra makes
                // the label empty.
                userZprList = (ArrayList<TreeBean>) intent.getSerializableExtra("EXTRA_LIST");
                tv_task_zpr.setText(getUserListString());
            }
        }
    }

    /**
     * Joins the titles with commas and drops the trailing comma, e.g. A and B give "A,B". An empty
     * or null list gives an empty string.
     */
    private String getUserListString() {
        StringBuilder builder = new StringBuilder();
        if (userZprList != null && !userZprList.isEmpty()) {
            for (TreeBean bean : this.userZprList) {
                builder.append(bean.itemtitle + ",");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Same joining on item IDs; the result is sent as user_ids.
     */
    private String getUserIdListString() {
        StringBuilder builder = new StringBuilder();
        if (userZprList != null && !userZprList.isEmpty()) {
            for (TreeBean bean : this.userZprList) {
                builder.append(bean.itemId + ",");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * 限制输入小数点后两位
     *
     * @param editText
     * @param minValue 输入的最小范围
     * @param maxValue 输入的最大范围
     */
    public void setEditTextRange(EditText editText, float minValue, int maxValue) {
        // Each call removes the previous range watcher before adding a new one, so only the latest
        // range applies to the field.
        if (rangeWatcher != null) {
            editText.removeTextChangedListener(rangeWatcher);
        }
        editText.addTextChangedListener(rangeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips disabled fields, so the prefilled qualified and no-event values pass
                // untouched. Also skips empty text.
                if (!editText.isEnabled() || s.toString().isEmpty()) {
                    return;
                }
                if (s.toString().contains(".")) {
                    // Keeps at most two decimals. "3.456" has three digits after the point, so it
                    // is cut to "3.45". Each setText here re-enters this watcher with the new
                    // text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone point becomes "0." with the cursor placed after it.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero not followed by a point is reduced to "0", e.g. "05" becomes "0".
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (s.toString().charAt(1) != '.') {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
                // In the leading-zero case s is not reassigned, so the value parsed is the
                // original text, e.g. "05" parses to 5.
                float a = Float.parseFloat(s.toString());

                // Out-of-range values are clamped to the bound. For example, with max 10, typing
                // "12" gives "10"; with min 0.01, "0.00" gives "0.01", while "0", "0." and "0.0"
                // are left so that a smaller value can still be typed.
                if (a < minValue && !s.toString().trim().matches("0(\\.0?)?")) {
                    editText.setText(String.valueOf(minValue));
                } else if (a > maxValue) {
                    editText.setText(String.valueOf(maxValue));
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Smaller font while empty, when the hint shows; 14 dip once text is present.
                if (s.toString().trim().isEmpty()) {
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                } else {
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                }
            }
        });
    }

    /**
     * Adds only the empty/non-empty font-size switch, with no range or format checks.
     */
    public void setTextChangedListener(EditText edittext) {
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().isEmpty()) {
                    edittext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                } else {
                    edittext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                }
            }
        });
    }


    /**
     * Comma-joined titles of the selected content, shown in the content label.
     */
    private String getContentString() {
        StringBuilder builder = new StringBuilder();
        if (contentList != null && !contentList.isEmpty()) {
            for (InspectContentEntity.InspectContentSecend bean : this.contentList) {
                builder.append(bean.title + ",");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Builds a player request from the picture's channel, store and device IDs, and starts it
     * through the player factory from InspectMgrUtils. The back time is the converted
     * screenshot_time divided by 1000. It is set whenever screenshot_time is non-empty, also for
     * live video, and left unset otherwise.
     */
    private void startPlayer(boolean isRealtime) {
        IStorePlayer iPlayer = new CStorePlayer();
        if (picDetail == null) return;
        iPlayer.setChannelID(picDetail.channel_id + "");
        iPlayer.setStoreID(picDetail.store_id + "");
        iPlayer.setDeviceAutoID(picDetail.device_auto_id + "");
        iPlayer.setRealtime(isRealtime);
        iPlayer.setStoreName(picDetail.store_name);
        if (!TextUtils.isEmpty(picDetail.screenshot_time))
            iPlayer.setBackTime(DateUtils.getInstance().convertoDate(picDetail.screenshot_time) / 1000);
        InspectMgrUtils.getInstance().getIPlayerFactory().startPlayer(InspectPtdjPicDetailActivity.this, iPlayer);
    }

    /**
     * Submits the decision. The parameter carries the isQualified field. handle_status is 1 for
     * qualified and 2 otherwise, and without_event 1 is added in the no-event case. score is sent
     * only when the first selected item's value_type is not "1", because that type fills the field
     * with a label. On success the list is told to refresh and the screen closes. On failure a
     * message is shown and the screen stays open.
     */
    private void requestQualified(boolean isQualified) {
        back = true;
        // Nothing is sent without a selected item, because the item parameter is built from
        // contentList.
        if (contentList == null || contentList.isEmpty()) return;

        showViewStubLoading();
        if (isQualified) {
// 状态：1表示合格，2表示不合格，3表示忽略
            NameValueUtils nv = new NameValueUtils();
            nv.put("handle_status", "1");
            nv.put("user_ids", getUserIdListString());
            nv.put("id", picDetail.id);
            nv.put("item", getPlanContent());
            nv.put("description", edt_task_info.getText().toString().trim());
            if (!"1".equals(contentList.get(0).value_type)){
                nv.put("score", edt_task_num.getText().toString().trim());
            }

            InspectManager.getInstance().requestInspectPicHander(nv, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity response) {
                    hideViewStubLoading();
                    showToast(getString(R.string.inspect_picDetail_suc));
                    EventBus.getDefault().post(new RefreshInspectPicBean(true, type));
                    finish();
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    hideViewStubLoading();
                    showFailedError(volleyEntity);
                }
            });
        } else {
// 状态：1表示合格，2表示不合格，3表示忽略
            NameValueUtils nv = new NameValueUtils();
            nv.put("handle_status", "2");
            nv.put("user_ids", getUserIdListString());
            nv.put("id", picDetail.id);
            nv.put("item", getPlanContent());
            if (isZero)
                nv.put("without_event", 1);
            if (!"1".equals(contentList.get(0).value_type)){
                nv.put("score", edt_task_num.getText().toString().trim());
            }
            nv.put("description", edt_task_info.getText().toString().trim());

            InspectManager.getInstance().requestInspectPicHander(nv, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity response) {
                    hideViewStubLoading();
                    showToast(getString(R.string.inspect_picDetail_suc));
                    EventBus.getDefault().post(new RefreshInspectPicBean(true, type));
                    finish();
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    hideViewStubLoading();
                    showFailedError(volleyEntity);
                }
            });
        }
    }

    /**
     * Submits handle_status 3 from the title action and needs no selection. item is an empty
     * string when nothing was picked, and user_ids holds the default responsible person if the
     * store lookup found one. No score is sent.
     */
    private void requestIgnore() {
        showViewStubLoading();
// 状态：1表示合格，2表示不合格，3表示忽略
        NameValueUtils nv = new NameValueUtils();
        nv.put("handle_status", "3");
        nv.put("user_ids", getUserIdListString());
        nv.put("id", picDetail.id);
        nv.put("item", getPlanContent());
        nv.put("description", edt_task_info.getText().toString().trim());
        InspectManager.getInstance().requestInspectPicHander(nv, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                hideViewStubLoading();
                showToast(getString(R.string.inspect_picDetail_suc));
                EventBus.getDefault().post(new RefreshInspectPicBean(true, type));
                finish();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                showFailedError(volleyEntity);
            }
        });
    }


    /**
     * Prefers the server's message and falls back to the generic failure text when there is none.
     */
    private void showFailedError(VolleyEntity volleyEntity) {
        if (volleyEntity != null && !TextUtils.isEmpty(volleyEntity.getMsg())) {
            showToast(volleyEntity.getMsg());
        } else {
            showToast(getString(R.string.inspect_picDetail_fail));
        }
    }

    /**
     * Builds the item parameter as a JSON object from the first selected item only, with every
     * value quoted as a string. For example, items_id 12, title Floor, score 5, serious_type 1 and
     * value_type 3 give
     * {"items_id":"12","title":"Floor","score":"5","serious_type":"1","value_type":"3"}. With no
     * selection it returns an empty string.
     */
    private String getPlanContent() {
        StringBuilder builder = new StringBuilder();
        if (contentList != null && contentList.size() > 0) {
            InspectContentEntity.InspectContentSecend secend = contentList.get(0);
            builder.append("{");
            builder.append("\"items_id\":").append("\"" + secend.items_id + "\"").append(",");
            builder.append("\"title\":").append("\"" + secend.title + "\"").append(",");
            builder.append("\"score\":").append("\"" + secend.score + "\"").append(",");
            builder.append("\"serious_type\":").append("\"" + secend.serious_type + "\"").append(",");
            builder.append("\"value_type\":").append("\"" + secend.value_type + "\"");
            builder.append("}");
        }
        return builder.toString();
    }

    /**
     * Runs when the plan has exactly one item. It fetches the full template tree and walks
     * templates, categories and items in order until isExit matches an item of the plan. That item
     * is fed to onActivityResult as if it had been picked, which fills the score and clicks
     * confirm. If nothing matches or the request fails, only the loading stub is hidden, and the
     * panels the caller hid stay hidden.
     */
    private void requestData() {
        showViewStubLoading();
        InspectManager.getInstance().requestInspectPlanTemplate(new BaseIF<InspectContentEntity>() {
            @Override
            public void onSuccess(InspectContentEntity response) {
                if (response != null && response.data != null && response.data.size() > 0) {
                    for (InspectContentEntity.InspectData data : response.data) {
                        ArrayList<InspectContentEntity.InspectContentFirst> content = data.content;
                        if (content != null && content.size() > 0) {
                            for (InspectContentEntity.InspectContentFirst first : content) {
                                ArrayList<InspectContentEntity.InspectContentSecend> items = first.items;
                                if (items != null && items.size() > 0) {
                                    for (InspectContentEntity.InspectContentSecend secend : items) {
                                        if (isExit(data.templates_id, first.categories_id, secend.items_id)) {
                                            ArrayList<InspectContentEntity.InspectContentSecend> list = new ArrayList<>();
                                            list.add(secend);

                                            Intent intent = new Intent();
                                            intent.putExtra("EXTRA_LIST", list);
                                            onActivityResult(TYPE_SELECT_INSPECT_CONTENT, RESULT_OK, intent);
                                            hideViewStubLoading();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
            }
        });
    }


    /**
     * True when some plan item has the same template, category and item IDs. It scans template
     * linearly, so template must be non-null when this is called.
     */
    private boolean isExit(String template_id, String category_id, String item_id) {
        for (InspectPtRenwuDetailEntity.ItemsBeanX bean : template) {
            if (bean.template_id.equals(template_id) && bean.category_id.equals(category_id) && bean.item_id.equals(item_id)) {
                return true;
            }
        }
        return false;
    }


}
