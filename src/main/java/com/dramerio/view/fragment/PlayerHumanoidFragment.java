/*
 * Shows one human-shape alarm from the host's mHumanoidItem: its time, its image, and a content
 * area holding one of three child fragments chosen by how the alarm was dealt with. initData fills
 * in the time and requests the deal content. The reply arrives as a FigureDealEntity through
 * EventBus, which the fragment listens to only between onStart and onStop. onEventMainThread maps
 * the reply to a FragmentType, and changeActionFragment hides the current child and adds or shows
 * the chosen one. When the control child reports an offline disposal, the content is requested
 * again, so the panel follows the new state.
 */
package com.dramerio.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureDealEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.StorePlayerActivity;
import com.dramerio.view.view.popup.PicturePopupWindow;

/**
 * 人形检测
 *
 */
public class PlayerHumanoidFragment extends BaseFragment {

    /**
     * Host activity, cast in initUI; its mHumanoidItem supplies the alarm id, time and names used
     * here.
     */
    private StorePlayerActivity mActivity;

    private TextView mTxtAlarmTime;

    private ImageView mImgAlarm;

    private FrameLayout mFrameLayout;

    /**
     * Each child is created once and then shown or hidden, except that a new reply clears the
     * event and disposal children so they are rebuilt.
     */
    private HumanoidControlFragment mFragmentControl;
    private HumanoidEventFragment mFragmentEvent;
    private HumanoidDisposalFragment mFragmentDisposal;
    /**
     * The child currently shown, which the next switch hides.
     */
    private BaseFragment mFragmentBase;

    private FragmentType mActionFragmentType = FragmentType.PlayerHumanoid_Control;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_humanoid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mActivity = (StorePlayerActivity) act;
        mTxtAlarmTime = (TextView) v.findViewById(R.id.humanoid_txt_time);
        mImgAlarm = (ImageView) v.findViewById(R.id.humanoid_img);
        mFrameLayout = (FrameLayout) v.findViewById(R.id.flayout_humanoid);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replies that arrive after onStop are not delivered to this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initData();
        // The alarm time is appended to a localized prefix, so mHumanoidItem must be set before
        // this fragment's data is loaded.
        mTxtAlarmTime.setText(getResources().getString(R.string.humanoid_12) + mActivity.mHumanoidItem.alarm_time);

        requestDealContent();
    }

    /**
     * 请求处理内容
     */
    public void requestDealContent() {
        L.d("fanlin", "请求处理状态");
        NameValueUtils nameValueUtils = new NameValueUtils();
        // The request is keyed by the alarm id, and its answer arrives later as a FigureDealEntity
        // event, not as a return value.
        nameValueUtils.put("id", mActivity.mHumanoidItem.id);
        FigureManager.getInstance().alarm_deal_content(nameValueUtils);
    }

    public void onEventMainThread(FigureDealEntity entity) {
        // deal_way "0" leads to the disposal child and "1" to the event child, and null or any
        // other value falls through to the control child; for example, "1" builds a new
        // HumanoidEventFragment carrying this reply. entity.data itself must not be null.
        if (entity.data.deal_way != null) {
            if (entity.data.deal_way.equals(DealType.UnDeal)) {
                // 线下处理
                L.d("fanlin", "线下处理:" + entity.data.contents);
                // Clearing the cached child makes the switch build a new one whose arguments hold
                // this reply, not show an older one.
                mFragmentDisposal = null;
                mActionFragmentType = FragmentType.PlayerHumanoid_Disposal;
                changeActionFragment(R.id.flayout_humanoid, mActionFragmentType, entity);
                return;
            } else if (entity.data.deal_way.equals(DealType.Deal)) {
                // 创建事件
                L.d("fanlin", "创建事件:" + entity.data.contents);
                mFragmentEvent = null;
                mActionFragmentType = FragmentType.PlayerHumanoid_Event;
                changeActionFragment(R.id.flayout_humanoid, mActionFragmentType, entity);
                return;
            }
        }
        L.d("fanlin", "查不到处理结果，仍按未处理走逻辑");
        // 未处理
        mActionFragmentType = FragmentType.PlayerHumanoid_Control;
        changeActionFragment(R.id.flayout_humanoid, mActionFragmentType, null);
    }

    /**
     * String codes for deal_way, compared with equals.
     */
    private class DealType {
        public static final String UnDeal = "0";
        public static final String Deal = "1";
    }

    /**
     * VolleyEntity events are received here and ignored.
     */
    public void onEventMainThread(VolleyEntity entity) {
    }

    private void initData() {
        getArguments();
    }

    /**
     * contentId is the container the children are added to. The entity goes into a Bundle that
     * only newly created event and disposal children receive.
     */
    public void changeActionFragment(int contentId, FragmentType fragmentType, FigureDealEntity entity) {
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        // Hiding first leaves one child visible; choosing the same type again hides and shows it
        // in the same transaction.
        if (mFragmentBase != null) {
            ft.hide(mFragmentBase);
        }
        mActionFragmentType = fragmentType;
        Bundle bundle = new Bundle();
        bundle.putSerializable("value_FigureDealEntity", entity);
        switch (fragmentType) {
            case PlayerHumanoid_Control:
                if (mFragmentControl == null) {
                    mFragmentControl = new HumanoidControlFragment();
                    ft.add(contentId, mFragmentControl);
                } else {
                    ft.show(mFragmentControl);
                }
                mFragmentBase = mFragmentControl;
                // The listener is set again on each switch to control; onDisposal requests the
                // content again, and onEvent does nothing.
                mFragmentControl.setListener(new HumanoidControlFragment.DealListener() {
                    @Override
                    public void onDisposal() {
                        L.d("fanlin", "线下处理完成回调");
                        requestDealContent();
                    }

                    @Override
                    public void onEvent() {
                    }
                });
                break;
            case PlayerHumanoid_Event:
                if (mFragmentEvent == null) {
                    mFragmentEvent = new HumanoidEventFragment();
                    mFragmentEvent.setArguments(bundle);
                    ft.add(contentId, mFragmentEvent);
                } else {
                    ft.show(mFragmentEvent);
                }
                mFragmentBase = mFragmentEvent;
                break;
            case PlayerHumanoid_Disposal:
                if (mFragmentDisposal == null) {
                    mFragmentDisposal = new HumanoidDisposalFragment();
                    mFragmentDisposal.setArguments(bundle);
                    ft.add(contentId, mFragmentDisposal);
                } else {
                    ft.show(mFragmentDisposal);
                }
                mFragmentBase = mFragmentDisposal;
                break;
            default:

                break;
        }

        // commit() schedules the transaction, so the change appears after this method returns, not
        // during it.
        ft.commit();
    }

    public void drawAlarmImg(final Bitmap bitmap) {
        // The image becomes tappable only once a bitmap has been drawn, and each call replaces the
        // tap handler.
        mImgAlarm.setImageBitmap(bitmap);
        mImgAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String form = mActivity.mHumanoidItem.store_name + "/" + mActivity.mHumanoidItem.alias;
                // Every character that is not a letter, digit or underscore becomes "_"; for
                // example "Shop A/Cam 1" becomes "Shop_A_Cam_1".
                form = form.replaceAll("\\W", "_");
                new PicturePopupWindow(mActivity, bitmap, form).show();
            }
        });
    }
}
