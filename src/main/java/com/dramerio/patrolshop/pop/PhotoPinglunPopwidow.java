/*
 * Popup for editing one check item's note and viewing its pictures. After construction,
 * setItemBean binds a PlanCheckItemInfoEntity.ItemsBean: it fills the text box, installs all
 * listeners and picks a mode from check_type. For "2" it shows a grid of server-fetched pictures
 * filtered by the slip toggle. For any other value it shows the item's own picture list, with an
 * add placeholder that opens PhotoSelectPopwidow. Confirming writes the note back into the bean
 * and calls the refresh callback, while picture removals edit the bean's list directly.
 */
package com.dramerio.patrolshop.pop;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.thridpart.activity.CommPicActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.AIPicCursorEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckItemInfoEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicGroupItemsBean;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.SlipButton;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.PatrolPlanConstantData;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.activity.AiPtPictureActivity;
import com.dramerio.patrolshop.activity.PatrolPlanDetailActivity;
import com.dramerio.patrolshop.adapter.PatrolPlanMubanDetailListAdapter;
import com.dramerio.patrolshop.adapter.PatrolPlanMubanImageAdapter;
import com.dramerio.patrolshop.adapter.ZnxdAdapter;
import com.dramerio.patrolshop.fragment.PatrolPlanDetailFragment;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.util.ArrayList;
import java.util.List;

public class PhotoPinglunPopwidow extends BasePopupWindow implements View.OnClickListener {

    EditText edittext;
    TextView tv_textnum, tv_sure,tv_lookmorepic,tv_count;
    ImageView img_back;
    PatrolPlanMubanImageAdapter imgdapter;
    GridView gridview,gridviewZnxd;
    LinearLayout lay_slip;
    SlipButton slip;
    private View mViewLoading;
    private RelativeLayout mLayoutLoading;

    /**
     * initPopup must run before initViews because the views are looked up inside the mViewContent
     * that it inflates.
     */
    public PhotoPinglunPopwidow(Context context) {
        super(context);
        this.mContext = context;
        initPopup();
        initViews();
    }

    private void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_input_and_takephoto, null);
        makePopupWindow(ScreenUtils.getScreenWidth(mContext),
                LinearLayout.LayoutParams.MATCH_PARENT, false, false);
    }

    private void initViews() {
        edittext = mViewContent.findViewById(R.id.edittext);
        tv_textnum = mViewContent.findViewById(R.id.tv_textnum);
        tv_sure = mViewContent.findViewById(R.id.tv_sure);
        img_back= mViewContent.findViewById(R.id.img_back);
        gridview= mViewContent.findViewById(R.id.gridview);
        gridviewZnxd= mViewContent.findViewById(R.id.gridview2);
        tv_lookmorepic=mViewContent.findViewById(R.id.tv_lookmorepic);
        tv_count=mViewContent.findViewById(R.id.tv_count);
        lay_slip=mViewContent.findViewById(R.id.lay_slip);
        slip=mViewContent.findViewById(R.id.slip);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void showPopupWindow() {
        // Shown pinned to the top and horizontally centred, and only if not already showing, so
        // repeated calls do not stack.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void setTextNum(){
        //统计文字字数
        int count = edittext.getText().toString().trim().length();
        tv_textnum.setText(count+"/200");
    }

    /**
     * Must be called after the constructor and before the user interacts.
     * mPatrolPlanDetailActivity and its mExtraData are read without a null check on the check_type
     * "2" path and in the look-more click.
     */
    public void setItemBean(final PlanCheckItemInfoEntity.ItemsBean mDetailBean, final String plan_item_id, final PatrolPlanDetailActivity mPatrolPlanDetailActivity, final PatrolPlanMubanDetailListAdapter.CallBackListener listener, final PatrolPlanDetailFragment.CallBackAdapterNotifyListener mRefreshAdapter){
        if(!TextUtils.isEmpty(mDetailBean.note)){
            edittext.setText(mDetailBean.note);
        }else {
            edittext.setText("");
        }

        setTextNum();
        //展示图片
        imgdapter = new PatrolPlanMubanImageAdapter(mContext,mDetailBean.check_type);
        gridview.setAdapter(imgdapter);
        // This is the bean's own pic list, not a copy, so removals below change mDetailBean.pic
        // immediately and are kept even if the user then leaves with back.
        final ArrayList imgs= mDetailBean.pic;
        imgdapter.upAdapter(imgs);

        if("2".equals(mDetailBean.check_type)){
            int pass=PatrolShopUtls.getIntStr(mDetailBean.pass);
            int unpass=PatrolShopUtls.getIntStr(mDetailBean.unpass);
            // For example, pass "3" and unpass "2" give 5, which is formatted into the
            // patrolshop_str75 text.
            int count=pass+unpass;
            tv_count.setText(String.format(mContext.getString(R.string.patrolshop_str75),count));
            lay_slip.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
            gridviewZnxd.setVisibility(View.VISIBLE);
            //智能巡店图片
            requestZnxdPic(mPatrolPlanDetailActivity.mExtraData.storeid,plan_item_id,mDetailBean.items_id,mDetailBean.model_id,slip.isChecked());
        }else {
            lay_slip.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);
            gridviewZnxd.setVisibility(View.GONE);
        }

        //输入框字数监控
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setTextNum();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text is stored, so a note of only spaces is saved as an empty string.
                String remark=edittext.getText().toString().trim();
                mDetailBean.note=remark;
                //点击确认，更改数据源
                hidePopupWindow();
                mRefreshAdapter.refresh();
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消，数据源不变，adapter不刷新
                hidePopupWindow();
            }
        });
        //点击更多智能巡店记录
        tv_lookmorepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(mContext, AiPtPictureActivity.class);
                intent.putExtra("extra_storeid",mPatrolPlanDetailActivity.mExtraData.storeid);
                intent.putExtra("extra_plan_items_id",plan_item_id);
                intent.putExtra("extra_items_id",mDetailBean.items_id);
                intent.putExtra("extra_model_id",mDetailBean.model_id);
                // Passes the slip state so the picture activity can apply the same filter as this
                // grid.
                intent.putExtra("extra_isbuhege",slip.isChecked());
                mContext.startActivity(intent);
            }
        });
        //图片删除与点击回调
        imgdapter.setCallBackListener(new PatrolPlanMubanImageAdapter.GridViewCallBackListener() {
            @Override
            public void remove(int position) {
                if("2".equals(mDetailBean.check_type)){
                    // Pictures in check_type "2" come from the server and cannot be removed here.
                    return;
                }else {
                    PlanCheckItemInfoEntity.PatrolPlanImageBean bean = (PlanCheckItemInfoEntity.PatrolPlanImageBean) imgs.get(position);
                    // The trailing add placeholder is not a real picture and cannot be removed.
                    if (position == imgs.size() - 1 && bean.addButtonFlag) {
                        return;
                    }
                    // A list of 3 real pictures has no placeholder, so one is appended before
                    // removal to reopen the add slot. For example, [a,b,c] with index 1 removed
                    // becomes [a,b,c,+] and then [a,c,+]. Appending at the end leaves the index
                    // being removed unchanged.
                    if (imgs.size() == 3 && !((PlanCheckItemInfoEntity.PatrolPlanImageBean) imgs.get(imgs.size() - 1)).addButtonFlag) {
                        imgs.add(new PlanCheckItemInfoEntity.PatrolPlanImageBean(true));
                    }
                    if (mPatrolPlanDetailActivity != null && mPatrolPlanDetailActivity.mExtraData != null) {
                        // Records the deleted pic_id under the current plan, template and store so
                        // the deletion can be handled outside this popup.
                        PatrolPlanConstantData.addZDJTDeletePics(mPatrolPlanDetailActivity.mExtraData.planid, mPatrolPlanDetailActivity.mExtraData.templates_id,
                                mPatrolPlanDetailActivity.mExtraData.storeid, bean.pic_id);
                    }
                    imgs.remove(position);
                    imgdapter.notifyDataSetChanged();
                    //监听图片数量变化
                    mRefreshAdapter.refresh();
                }
            }
            @Override
            public void clickItem(int position,String imgsUrl) {
                if("2".equals(mDetailBean.check_type)){
                    Intent intent = new Intent(mContext, CommPicActivity.class);
                    intent.putExtra("extra_pic_url", imgsUrl);
                    mContext.startActivity(intent);
                }else {
                    PlanCheckItemInfoEntity.PatrolPlanImageBean bean = (PlanCheckItemInfoEntity.PatrolPlanImageBean) imgs.get(position);
                    if (position == imgs.size() - 1 && bean.addButtonFlag) {
                        //代表选择的是占位符，弹出选择图片框
                        PhotoSelectPopwidow popwidow = new PhotoSelectPopwidow(mContext);
                        popwidow.showPopupWindow();
                        // Closes the keyboard so it does not cover the bottom-anchored selection
                        // popup.
                        KeyBoardUtils.closeKeybord(edittext, mContext);
                        // The listener is set after showing, which still works because
                        // PhotoSelectPopwidow reads it only when a button is tapped.
                        popwidow.setCallBackListener(new PhotoSelectPopwidow.CallBackListener() {
                            @Override
                            public void takephoto() {
                                //拍照
                                if (listener != null) {
                                    listener.takephoto(mDetailBean);
                                }
                            }

                            @Override
                            public void tuku() {
                                //图库
                                if (listener != null) {
                                    listener.tuku(mDetailBean);
                                }
                            }
                        });
                        return;
                    } else if (position < imgs.size() - 1 || (position == imgs.size() - 1 && !bean.addButtonFlag)) {
                        //代表选择的不是占位符,是查看图片
                        Intent intent = new Intent(mContext, CommPicActivity.class);
                        intent.putExtra("extra_pic_url", imgsUrl);
                        mContext.startActivity(intent);
                        return;
                    }
                }
            }
        });
        slip.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {

                // Each toggle sends a new first-page request, and its result replaces the grid
                // adapter.
                requestZnxdPic(mPatrolPlanDetailActivity.mExtraData.storeid,plan_item_id,mDetailBean.items_id,mDetailBean.model_id,slip.isChecked());
            }
        });
    }

    /**
     * Optional filters are sent only when present. store_ids and model_ids are skipped when empty,
     * and handle_status "0" is sent only when isnohege is true. count 12 with an empty cursor asks
     * for the first batch of up to 12 pictures.
     */
    private void requestZnxdPic(String storeid,String plan_item_id,String items_id,String model_id,boolean isnohege) {
        NameValueUtils nameValues = new NameValueUtils();
        if (!TextUtils.isEmpty(storeid)) {
            nameValues.put("store_ids", storeid);
        }
        if (!TextUtils.isEmpty(model_id)) {
            nameValues.put("model_ids", model_id);
        }
        if (isnohege) {
            nameValues.put("handle_status", "0");
        }
        nameValues.put("plan_items_id", plan_item_id);
        nameValues.put("items_id", items_id);
        nameValues.put("count",12);
        nameValues.put("cursor", "");

        showViewStubLoading();
        PatrolshopManager.getInstance().youxunPicCursor(nameValues, new BaseIF<AIPicCursorEntity>() {
            @Override
            public void onSuccess(AIPicCursorEntity response) {
                // Drops responses that arrive after the popup has closed, once the loading view is
                // hidden.
                hideViewStubLoading();
                if(mPopupWindow == null || !mPopupWindow.isShowing()){
                    return;
                }
                if (response != null && response.data != null && response.data.items != null) {
                    List<YouxunPicGroupItemsBean> items = response.data.items;
                    // A new adapter is set on every response, so a toggle fully replaces the
                    // previous grid contents.
                    ZnxdAdapter zxnaAdapteradapter = new ZnxdAdapter(mContext);
                    gridviewZnxd.setAdapter(zxnaAdapteradapter);
                    zxnaAdapteradapter.updateList(items);
                    // A full batch suggests more pictures may exist. For example, 12 items show
                    // the look-more link, while 7 items hide it. If the response has no items
                    // list, the link keeps its previous state.
                    if (items != null && items.size() >= 12) {
                        tv_lookmorepic.setVisibility(View.VISIBLE);
                    }else{
                        tv_lookmorepic.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
            }
        });

    }
    //刷新弹框中的图片列表
    public void notifyImageList(){
        if(imgdapter!=null){
            imgdapter.notifyDataSetChanged();
        }
    }

    public void showViewStubLoading() {
        // A ViewStub can be inflated only once, so the inflated view is cached and later calls
        // just make it visible again.
        if (mViewLoading == null) {
            ViewStub viewStub = mViewContent.findViewById(R.id.layout_loading);
            mViewLoading = viewStub.inflate();
            mLayoutLoading = mViewLoading.findViewById(R.id.rl_viewstub_common_loading);
            // Setting even a null click listener makes the overlay clickable, so taps on it are
            // swallowed while loading instead of reaching the controls underneath.
            mLayoutLoading.setOnClickListener(null);
        }
        mViewLoading.setVisibility(View.VISIBLE);
        mLayoutLoading.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
    }

    public void hideViewStubLoading() {
        if (mViewLoading != null) {
            mViewLoading.setVisibility(View.GONE);
        }
    }
}
