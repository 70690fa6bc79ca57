/*
 * Shows a popup anchored to the bottom of the screen with two wheels holding the same range of
 * numbers with a unit label, for picking a lower and an upper bound, and reports a valid pair
 * through a callback. The type passed to the constructor picks the range and the unit: 0 to 99 for
 * TYPE_PUSH_INFO_AGE, and 0 to 180 for the other two types. fillAdapter sets the shared unit
 * before setWheelEnd reads it, and choosing a start rebuilds the end wheel back at position 0.
 * Confirming requires the start position to be strictly below the end position.
 */
package com.dramerio.model.thridpart.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.utils.ScreenUtils;

import java.util.ArrayList;

public class SelectTwoColumnStrWindow extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;
    private WheelView mWheelTimeStart, mWheelTimeEnd;
    private TextView mTvOutSide;
    private TextView tv_popup_wheel_cacel,tv_popup_wheel_sure;
    private OnPopupWheelCallback mCallback;
    /**
     * Beans behind the start and end wheels; each bean's index is both its list position and its
     * wheel position, so wheel callbacks look them up directly with get.
     */
    private ArrayList<SelectCommBaseWindow.SelectItemBean> mListStartItemBean = new ArrayList<>();
    private ArrayList<SelectCommBaseWindow.SelectItemBean> mListEndItemBean = new ArrayList<>();
    private SelectCommBaseWindow.SelectItemBean mSelectStartItemBean;
    private SelectCommBaseWindow.SelectItemBean mSelectEndItemBean;

    /**
     * Selects the range, unit label and error toast; items are built only for the three constants
     * below.
     */
    private int currentType = TYPE_PUSH_INFO_AGE;
    public static final int TYPE_PUSH_INFO_AGE = 1;
    public static final int TYPE_PUSH_DDXW_SCDDJJ = 2;//首次订单距今
    public static final int TYPE_PUSH_DDXW_LJDD = 3;
    /**
     * Unit suffix shared by both wheels; fillAdapter writes it and setWheelEnd reads it, so
     * fillAdapter must run first.
     */
    String danwei = "";
    public interface OnPopupWheelCallback{
        public void onPopupWheelResult(SelectTwoColumnStrWindow window, SelectCommBaseWindow.SelectItemBean start,SelectCommBaseWindow.SelectItemBean end);
    }

    public SelectTwoColumnStrWindow(Context context,int type){
        super(context);
        mContext = context;
        // Must be set before fillAdapter, which branches on it.
        currentType = type;
        initPopup();
        initViews();
        fillAdapter();
        registListener();
    }

    private void initPopup(){
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.layout_select_two_column_comm_str, null);
        int width= ScreenUtils.getScreenWidth(mContext);
        int height=ScreenUtils.getScreenHeight(mContext) - getStatusBarHeight();
        makePopupWindow(width, height,false,false);
    }

    private void initViews(){
        mWheelTimeStart = (WheelView) mViewContent.findViewById(R.id.wv_popup_start);
        mWheelTimeEnd = (WheelView) mViewContent.findViewById(R.id.wv_popup_end);
        mTvOutSide = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_outside);
        tv_popup_wheel_cacel = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_cacel);
        tv_popup_wheel_sure = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_sure);
    }




    private void fillAdapter(){
        mListStartItemBean.clear();
        ArrayList<String> mListYearStr = new ArrayList<>();

        // The age type gives 100 labels, 0 to 99 with the unit appended; the other two types give
        // 181 labels, 0 to 180.
        if(currentType == TYPE_PUSH_INFO_AGE) {
            danwei = mContext.getString(R.string.comm_message_info_11);
            for(int i = 0;i<= 99;i++){
                mListYearStr.add(i + danwei);
            };
        }else if(currentType == TYPE_PUSH_DDXW_SCDDJJ){
            danwei = mContext.getString(R.string.comm_message_info_9);
            for(int i = 0;i<= 180;i++){
                mListYearStr.add(i + danwei);
            };
        }else if(currentType == TYPE_PUSH_DDXW_LJDD){
            danwei = mContext.getString(R.string.comm_message_info_10);
            for(int i = 0;i<= 180;i++){
                mListYearStr.add(i + danwei);
            };
        }


        for(int i = 0;i < mListYearStr.size();i++) {
            // The second argument is the plain number as text and the third is the labelled
            // string, both taken from the same position i.
            mListStartItemBean.add(new SelectCommBaseWindow.SelectItemBean(i,i + "",mListYearStr.get(i)));
        }
        // During construction no start is selected yet, so the first branch runs; the else branch
        // keeps an earlier start position if the list is filled again.
        if (mSelectStartItemBean == null) {
            mWheelTimeStart.setItems(mListYearStr, 0);
            mSelectStartItemBean = mListStartItemBean.get(0);
        }else{
            mWheelTimeStart.setItems(mListYearStr, mSelectStartItemBean.index);
        }

        // Must follow the danwei assignment above, because setWheelEnd builds its labels from it.
        setWheelEnd();
        mWheelTimeStart.setTextColor(ContextCompat.getColor(mContext,R.color.ulu20_999999),ContextCompat.getColor(mContext,R.color.yellowFF860D));
        mWheelTimeStart.setTextSize(16);
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setRatio(1.0F);//线比文字宽或窄
        dividerConfig.setColor(ContextCompat.getColor(mContext, R.color.ulu20_eeeeee));//线颜色
        dividerConfig.setThick(ConvertUtils.toPx(mContext, 1));//线粗细
        mWheelTimeStart.setDividerConfig(dividerConfig);
        // Cycling is disabled only for lists under 50 items; every range here has at least 100, so
        // this passes false and the wheel cycles.
        mWheelTimeStart.setCycleDisable( mListStartItemBean.size() < 50);
    }

    /**
     * Rebuilds the end list with the same range as the start list and always resets the end
     * selection to position 0.
     */
    private void setWheelEnd(){

        mListEndItemBean.clear();
        ArrayList<String> mListDayStr = new ArrayList<>();
        if(currentType == TYPE_PUSH_INFO_AGE) {
            for(int i = 0;i<= 99;i++){
                mListDayStr.add(i + danwei);
            };
        }else if(currentType == TYPE_PUSH_DDXW_SCDDJJ){
            for(int i = 0;i<= 180;i++){
                mListDayStr.add(i + danwei);
            };
        }else if(currentType == TYPE_PUSH_DDXW_LJDD){
            for(int i = 0;i<= 180;i++){
                mListDayStr.add(i + danwei);
            };
        }
        for(int i = 0;i < mListDayStr.size();i++) {
            mListEndItemBean.add(new SelectCommBaseWindow.SelectItemBean(i,i + "",mListDayStr.get(i)));
        }
        mWheelTimeEnd.setItems(mListDayStr, 0);
        mSelectEndItemBean = mListEndItemBean.get(0);

        mWheelTimeEnd.setTextColor(ContextCompat.getColor(mContext,R.color.ulu20_999999),ContextCompat.getColor(mContext,R.color.yellowFF860D));
        mWheelTimeEnd.setTextSize(16);
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setRatio(1.0F);//线比文字宽或窄
        dividerConfig.setColor(ContextCompat.getColor(mContext, R.color.ulu20_eeeeee));//线颜色
        dividerConfig.setThick(ConvertUtils.toPx(mContext, 1));//线粗细
        mWheelTimeEnd.setDividerConfig(dividerConfig);
        mWheelTimeEnd.setCycleDisable( mListEndItemBean.size() < 50);
    }

    private void registListener(){

        mWheelTimeStart.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                mSelectStartItemBean = mListStartItemBean.get(index);
                // Picking a start rebuilds the end wheel, so any earlier end choice is lost and
                // has to be picked again.
                setWheelEnd();
            }
        });


        mWheelTimeEnd.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                mSelectEndItemBean = mListEndItemBean.get(index);
            }
        });

        mTvOutSide.setOnClickListener(this);
        tv_popup_wheel_cacel.setOnClickListener(this);
        tv_popup_wheel_sure.setOnClickListener(this);
    }

    public void addCallback(OnPopupWheelCallback cb){
        mCallback = cb;
    }

    @Override
    public void showPopupWindow() {
        // Unlike the overload, this shows the wheels as they are without re-applying stored
        // selections.
        if(mPopupWindow != null && !mPopupWindow.isShowing()){
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void showPopupWindow(SelectCommBaseWindow.SelectItemBean mSelectStartItemBean1,SelectCommBaseWindow.SelectItemBean mSelectEndItemBean1){
        if(mPopupWindow != null && !mPopupWindow.isShowing()){
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // A null argument keeps the current selection for that wheel; a passed bean replaces
            // the stored one and its index drives the wheel, so it should come from the same
            // range.
            if(mSelectStartItemBean1 != null) {
                mSelectStartItemBean = mSelectStartItemBean1;
                mWheelTimeStart.setSelectedIndex(mSelectStartItemBean.index);
            }
            if(mSelectEndItemBean1 != null) {
                mSelectEndItemBean = mSelectEndItemBean1;
                mWheelTimeEnd.setSelectedIndex(mSelectEndItemBean.index);
            }
        }
    }

    @Override
    public void hidePopupWindow() {
        if(mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_popup_wheel_cacel) {
            hidePopupWindow();
        } else if (id == R.id.tv_popup_wheel_sure) {
            // With no callback registered, confirming does nothing and the popup stays open.
            if(mCallback != null){
                // The check is strict, so equal positions are refused. For example, start 18 with
                // end 30 is reported and the popup closes, but 30 with 30 or 30 with 18 shows the
                // type's toast and leaves the popup open. Because the end wheel resets to 0 after
                // every start change, confirming right after picking a start fails until the end
                // wheel is moved.
                if(mSelectStartItemBean != null && mSelectEndItemBean != null && mSelectStartItemBean.index < mSelectEndItemBean.index) {
                    mCallback.onPopupWheelResult(this, mSelectStartItemBean, mSelectEndItemBean);
                    hidePopupWindow();
                }else{
                    if(currentType == TYPE_PUSH_INFO_AGE) {
                        Toast.makeText(mContext, R.string.comm_message_info_12, Toast.LENGTH_SHORT).show();
                    }else  if(currentType == TYPE_PUSH_DDXW_SCDDJJ) {
                        Toast.makeText(mContext, R.string.comm_message_info_13, Toast.LENGTH_SHORT).show();
                    }else  if(currentType == TYPE_PUSH_DDXW_LJDD) {
                        Toast.makeText(mContext, R.string.comm_message_info_14, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        } else if (id == R.id.tv_popup_wheel_outside) {
            hidePopupWindow();
        }
    }
}
