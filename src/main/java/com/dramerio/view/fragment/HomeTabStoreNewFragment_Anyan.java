/*
 * Shows one store's devices in a two-page pager, with own devices on page 0 and shared devices on
 * page 1, under a title bar that names the current store. After the view is built, initData
 * refreshes the store list, then readStoreList queries it again with this fragment as the
 * callback. onStoreListSuccess then picks the first store, sets the title and builds both child
 * list fragments for that store. The radio buttons, page-change callbacks and event-bus events all
 * steer the same pager, and mStoreID, mStoreName and currIndex are state shared by the tab clicks,
 * the add-device flow and the store picker. Picking another store from the title popup pushes its
 * id and name into the existing child fragments instead of rebuilding the pager.
 */
package com.dramerio.view.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.store.db.bean.IStoreList2;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.storelive.popup.ChooseStorePopupWindow;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.RefreshMyDeviceBean;
import com.dramerio.model.thridpart.module.bean.RefreshShareDeviceBean;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.view.statusbar.StatusBarUtil;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.DeviceEnterActivity;
import com.dramerio.view.activity.HomeTabActivity;
import com.dramerio.view.adapter.StoreDeviceListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeTabStoreNewFragment_Anyan extends BaseFragment implements View.OnClickListener, IStoreListCallback<List<IStoreList2>>, ViewPager.OnPageChangeListener {
    private StoreCallBack callBack;
    private HomeTabActivity mActivity;
    /**
     * Stores as last delivered to onStoreListSuccess, null until then; its indices match the
     * positions the store popup reports.
     */
    public List<IStoreList2> list;
    private MyDeviceListFragment myDeviceListFragment;
    private MyDeviceListFragment shareDeviceListFragment;
    /**
     * Id of the store whose devices are shown; it stays unset until a non-empty list arrives,
     * which blocks tab clicks and device adding.
     */
    private String mStoreID;
    private String mStoreName;
    TextView tv_include_titlebar_title;
    TextView tv_include_titlebar_right;
    RelativeLayout rel_include_titlebar_layout;
    private ViewPager mPager;
    /**
     * Page the pager reopens on when fillAdapter builds a new adapter; kept current by
     * onPageSelected.
     */
    private int currIndex = 0;
    private StoreDeviceListPagerAdapter mPagerAdapter;
    private RadioButton rb_mydevice;
    private RadioButton rb_sharedevice;
    public int mDrawablePadding;
    /**
     * Both slots hold the same arrow drawable; updateStoreNumByAnyan only reads slot 0.
     */
    public Drawable[] mDrawables;

    public static HomeTabStoreNewFragment_Anyan newInstance() {
        return new HomeTabStoreNewFragment_Anyan();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_detail_new_anyan;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // Pairs with the unregister in onDestroy; the onEventMainThread methods receive bus events
        // only while registered.
        EventBus.getDefault().register(this);
        // The host must be HomeTabActivity, because the loading overlay calls below go through
        // this reference.
        mActivity = (HomeTabActivity) act;
        rb_mydevice = (RadioButton) v.findViewById(R.id.rb_mydevice);
        rb_sharedevice = (RadioButton) v.findViewById(R.id.rb_sharedevice);

        mPager = (ViewPager) v.findViewById(R.id.expressmain_pager);

        Drawable drawable = getResources().getDrawable(R.drawable.comm_select_down_arrow);
        // setCompoundDrawables draws nothing for a drawable with empty bounds, so the intrinsic
        // size is applied first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawables = new Drawable[]{drawable, drawable};
        mDrawablePadding = (int) getResources().getDimension(R.dimen.textsize_dp_5);


        initTitle();
        registListener();
    }

    private void initTitle() {
        rel_include_titlebar_layout = (RelativeLayout) v.findViewById(R.id.rel_include_titlebar_layout);
        tv_include_titlebar_title = (TextView) v.findViewById(R.id.tv_include_titlebar_title);
        tv_include_titlebar_right = (TextView) v.findViewById(R.id.tv_include_titlebar_right);
        StatusBarUtil.setViewPadingTop(getActivity(), rel_include_titlebar_layout);
        // The title stays empty until onStoreListSuccess writes a store name into it.
        tv_include_titlebar_title.setText("");
        tv_include_titlebar_right.setText("");
        tv_include_titlebar_right.setVisibility(View.VISIBLE);
        Drawable drawable_add = getResources().getDrawable(R.drawable.icon_device_addto_store);
        drawable_add.setBounds(0, 0, drawable_add.getIntrinsicWidth(), drawable_add.getIntrinsicHeight());
        tv_include_titlebar_right.setCompoundDrawables(null, null, drawable_add, null);
        tv_include_titlebar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceAdd();
            }
        });
        tv_include_titlebar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStoreListPopupWindow();
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The result of this first request is ignored; on success the list is read again through
        // queryStoreListWithChannel, whose IStoreList2 result reaches onStoreListSuccess. On
        // failure nothing is done, so no loading overlay is left showing.
        CStoreManager.getInstance().requestStoreList(new IStoreListCallback<List<IStoreList>>() {

            @Override
            public void onStoreListSuccess(List<IStoreList> list1) {
                readStoreList();
            }

            @Override
            public void onStoreListFailed(VolleyEntity entity) {

            }
        });
    }

    private void readStoreList() {
        // The overlay shown here is hidden in both onStoreListSuccess and onStoreListFailed.
        mActivity.showViewStubLoading();
        CStoreManager.getInstance().queryStoreListWithChannel(null, null, false, "", this);
    }

    @Override
    public void onStoreListSuccess(List<IStoreList2> list) {
        mActivity.hideViewStubLoading();
        // The list is assigned before the empty check, so an empty or null result replaces any
        // earlier list but builds no pager and leaves the store id unchanged.
        this.list = list;
        if (list == null || list.isEmpty()) {
            return;
        }
        // Defaults to the first store; with three stores, the title shows the first store's name
        // and gets the arrow.
        mStoreID = this.list.get(0).getStoreId();
        mStoreName = this.list.get(0).getStoreName();
        String storename = mStoreName;
        if (tv_include_titlebar_title != null) {
            tv_include_titlebar_title.setText(storename);
            if (this.list.size() == 1) {//只有一个店铺时显示默认标题
                tv_include_titlebar_title.setText(Constant.AnyanMyStoreDefaultName());
            }
        }
        fillAdapter();
        // The arrow appears only for more than one store, which matches the popup refusing to open
        // when there is just one.
        updateStoreNumByAnyan(list.size());

    }

    //根据店铺数量修改title显示样式
    private void updateStoreNumByAnyan(int size) {
        // For size 3 the arrow is placed right of the title; for size 1 or 0 all compound
        // drawables are cleared, so the padding has nothing to space.
        if (size > 1) {
            tv_include_titlebar_title.setCompoundDrawables(null, null, mDrawables[0], null);
            tv_include_titlebar_title.setCompoundDrawablePadding(mDrawablePadding);
        } else {
            tv_include_titlebar_title.setCompoundDrawables(null, null, null, null);
            tv_include_titlebar_title.setCompoundDrawablePadding(mDrawablePadding);
        }
    }

    @Override
    public void onStoreListFailed(VolleyEntity entity) {
        mActivity.hideViewStubLoading();
    }

    private void fillAdapter() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Fresh child fragments are built on each successful load; the two differ only in the
        // share flag. The references are kept so the store picker can call updateList on them.
        myDeviceListFragment = new MyDeviceListFragment();
        myDeviceListFragment.setArguments(new MyDeviceListFragmentBundle()
                .putStoreId(mStoreID).putStoreName(mStoreName).putIsShareFragment(false).putIsAnyan(false).bundle());//fragment 根据店铺构造
        // Lets the child lists start the same permission-checked add flow as the title bar button.
        myDeviceListFragment.setAddDeviceCallBack(addDeviceCallBack);
        fragments.add(myDeviceListFragment);
        shareDeviceListFragment = new MyDeviceListFragment();
        shareDeviceListFragment.setArguments(new MyDeviceListFragmentBundle()
                .putStoreId(mStoreID).putStoreName(mStoreName).putIsShareFragment(true).putIsAnyan(false).bundle());
        shareDeviceListFragment.setAddDeviceCallBack(addDeviceCallBack);
        fragments.add(shareDeviceListFragment);
        // The adapter uses the activity's fragment manager and reopens on currIndex; page changes
        // are reported back to onPageSelected so the radio buttons stay in step.
        if (getActivity() != null) {
            mPagerAdapter = new StoreDeviceListPagerAdapter(getActivity().getSupportFragmentManager(),
                    fragments);
            mPager.setAdapter(mPagerAdapter);
            mPager.setCurrentItem(currIndex);
            mPager.addOnPageChangeListener(this);
        }
    }

    private void registListener() {
        rb_mydevice.setOnClickListener(this);
        rb_sharedevice.setOnClickListener(this);
        // Starts with own devices checked, matching currIndex 0.
        rb_mydevice.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rb_mydevice) {
            // A store id is set only after a non-empty list, which is also when fillAdapter runs,
            // so this check keeps the tabs inactive until the pager has pages.
            if (TextUtils.isEmpty(mStoreID)) {
                Toast.makeText(mActivity, R.string.view_str_302, Toast.LENGTH_SHORT).show();
                return;
            }
            mPager.setCurrentItem(0);
            mPager.setVisibility(View.VISIBLE);
            mPagerAdapter.notifyDataSetChanged();
        } else if (id == R.id.rb_sharedevice) {
            if (TextUtils.isEmpty(mStoreID)) {
                Toast.makeText(mActivity, R.string.view_str_302, Toast.LENGTH_SHORT).show();
                return;
            }
            mPager.setCurrentItem(1);
            mPager.setVisibility(View.VISIBLE);
            mPagerAdapter.notifyDataSetChanged();
        }
    }


    public void deviceAdd() {
        // Checks the user's permission first, then that a store is selected. Only when both pass
        // is DeviceEnterActivity started with the current store id under "store_id"; request code
        // 14 is matched again in onActivityResult.
        CPermissionManager.getInstance().checkUserFunction("10001007", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean pass) {
                if (!pass) {
                    Toast.makeText(mActivity, R.string.device_device_add_perssion, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mStoreID)) {
                    Toast.makeText(mActivity, R.string.anyan_add_device_no_store, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), DeviceEnterActivity.class);
                intent.putExtra("store_id", mStoreID);
                startActivityForResult(intent, 14);
            }
        });
    }

    private int mPosition = 0;

    /**
     * Names the store at mPosition, the index last chosen in the picker, which is 0 until then;
     * nothing is written while the list is empty or tv is null.
     */
    public void setTittle(TextView tv) {
        L.d("jdoe", "position=" + mPosition);
        if (list != null && !list.isEmpty() && tv != null) {
            tv.setText(list.get(mPosition).getStoreName());
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Mirrors the shown page into the radio buttons: page 0 checks own devices and page 1
        // checks shared devices; other values leave them alone.
        switch (arg0) {
            case 0:
                rb_mydevice.setChecked(true);
                break;
            case 1:
                rb_sharedevice.setChecked(true);
                break;
            default:
                break;
        }
        // Recorded so that a pager rebuilt by fillAdapter reopens on the same page.
        currIndex = arg0;
    }


    /**
     * true selects the shared page 1 and false the own page 0; before the pager view exists the
     * call does nothing.
     */
    public void setDeviceCheck(boolean b) {
        if (mPager != null) {
            if (b)
                mPager.setCurrentItem(1);
            else
                mPager.setCurrentItem(0);
            if (mPagerAdapter != null) {
                mPagerAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.d("jdoe", "恢复页面");
        // -1 is Activity.RESULT_OK and 14 is the code deviceAdd uses. After a device is added, the
        // pager returns to own devices and both child lists request their channels again.
        if (requestCode == 14 && resultCode == -1) {//添加设备成功后刷新列表
            L.d("jdoe", "上一页面添加成功");
            if (mPagerAdapter != null && mPagerAdapter.getCount() > 0) {
                mPager.setCurrentItem(0);
                MyDeviceListFragment myDeviceListFragment = (MyDeviceListFragment) mPagerAdapter.getItem(0);
                myDeviceListFragment.requestStoreChannelList();
                MyDeviceListFragment shareDeviceListFragment = (MyDeviceListFragment) mPagerAdapter.getItem(1);
                shareDeviceListFragment.requestStoreChannelList();
            }
        }
    }

    /**
     * Only the arrival of the event matters; the pager moves to page 0 and the event's contents
     * are not read.
     */
    public void onEventMainThread(RefreshMyDeviceBean event) {
        L.d("jdoe", "刷新我的设备列表");
        if (event != null) {
            mPager.setCurrentItem(0);
        }
    }

    public void onEventMainThread(RefreshShareDeviceBean event) {//切换到共享设备列表
        L.d("jdoe", "刷新共享设备列表");
        if (event != null) {
            mPager.setCurrentItem(1);
        }
    }

    interface AddDeviceCallBack {
        public void addDevice();
    }

    /**
     * Handed to both child fragments in fillAdapter, so their add request runs deviceAdd.
     */
    private AddDeviceCallBack addDeviceCallBack = new AddDeviceCallBack() {
        @Override
        public void addDevice() {
            deviceAdd();
        }
    };

    public void showStoreListPopupWindow() {

        // Names are collected in list order, so the position the popup reports indexes straight
        // into list.
        List<String> titles = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                titles.add(list.get(i).getStoreName());
            }
        }
        L.d("jdoe", "start, store size:" + titles.size());
        // With fewer than two stores no popup opens, so tapping a single store's title does
        // nothing.
        if (titles.size() <= 1) {
            return;
        }
        new ChooseStorePopupWindow(mActivity, new ChooseStorePopupWindow.OnPopupClickListener() {
            @Override
            public void onPopupStoreClick(String str, int postion) {
                L.d("jdoe", "store name:" + str + ", position=" + postion);

                // Switching stores keeps the pager and its fragments; both children reload for the
                // new id through updateList, and mPosition lets setTittle name the same store
                // later.
                tv_include_titlebar_title.setText(str);
                mPager.setVisibility(View.VISIBLE);
                mPosition = postion;

                mStoreID = HomeTabStoreNewFragment_Anyan.this.list.get(postion).getStoreId();
                mStoreName = HomeTabStoreNewFragment_Anyan.this.list.get(postion).getStoreName();

                myDeviceListFragment.updateList(mStoreID, mStoreName);
                shareDeviceListFragment.updateList(mStoreID, mStoreName);
            }
        }).show(titles, tv_include_titlebar_title);
    }

    public void setCallBackListener(StoreCallBack callBack) {
        this.callBack = callBack;
    }

    public interface StoreCallBack {
        abstract void updateTitle(String storename);
    }

}
