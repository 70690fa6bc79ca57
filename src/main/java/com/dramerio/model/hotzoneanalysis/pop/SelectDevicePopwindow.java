/*
 * A full-width drop-down that lists devices and reports the one the user taps. The constructor
 * inflates the content, binds the list to its adapter and then attaches the item listener, in that
 * order, because each step needs the views made by the one before it. showPopupWindow refills the
 * shared device list, shows the window below an anchor view and marks the current choice. Tapping
 * a row hands that row's bean to the registered CallBackListener and closes the window.
 */
package com.dramerio.model.hotzoneanalysis.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dramerio.model.hotzoneanalysis.R;
import com.dramerio.model.hotzoneanalysis.adapter.HotDeviceAdapter;
import com.dramerio.model.hotzoneanalysis.http.entity.HotDeviceListEntity;

import java.util.ArrayList;

public class SelectDevicePopwindow extends PopupWindow implements View.OnClickListener {

    /**
     * With no alpha byte this ARGB value is fully transparent, so the background drawable shows
     * nothing.
     */
    public final int color_tran = 0xFFFFFF;
    protected Context mContext;
    protected View mViewContent;
    private CallBackListener mCallback;
    RelativeLayout lay_pop;
    ListView listview;
    HotDeviceAdapter mHotDeviceAdapter;
    /**
     * The same list object is given to the adapter, so a row index in the click handler points at
     * the row shown.
     */
    ArrayList<HotDeviceListEntity.HotDeviceBean> allDevice = new ArrayList<>();

    /**
     * Order matters: initPop creates mViewContent, initView reads views from it, and
     * registListener needs the listview that initView found.
     */
    public SelectDevicePopwindow(Context mContext) {
        this.mContext = mContext;
        initPop();
        initView();
        registListener();
    }

    private void initView() {
        lay_pop = (RelativeLayout) mViewContent.findViewById(R.id.lay_pop);
        listview = (ListView) mViewContent.findViewById(R.id.listview);
        mHotDeviceAdapter = new HotDeviceAdapter(mContext, allDevice);
        listview.setAdapter(mHotDeviceAdapter);

        lay_pop.setOnClickListener(this);

    }


    private void initPop() {
        /** 获取popupWindow的view的实例化 */
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.layout_selectdevice_pop, null);
        setContentView(mViewContent);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable is set together with outside-touchable and focusable so that a tap
        // outside the window or the back key closes it.
        setBackgroundDrawable(new ColorDrawable(color_tran));
    }

    private void registListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list is cleared and refilled only in showPopupWindow, so position i always
                // lines up with what the adapter shows.
                HotDeviceListEntity.HotDeviceBean hotDeviceBean = allDevice.get(i);
                if (mCallback != null) {
                    mCallback.callBack(hotDeviceBean);
                    // The window closes only when a callback is set; with no callback a tap leaves
                    // it open.
                    hidePopupWindow();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 显示弹出窗口
     */
    public void showPopupWindow(View v, ArrayList<HotDeviceListEntity.HotDeviceBean> showData, String alias, HotDeviceListEntity.HotDeviceBean selectDeviceBean) {
        // The list is rebuilt on every call; a null showData leaves an empty list.
        allDevice.clear();
        if (showData != null) {
            allDevice.addAll(showData);
        }
        mHotDeviceAdapter.setList(allDevice, selectDeviceBean);
        // If the window is already showing, only its contents change. Otherwise it is placed at
        // the left edge, just below the anchor's bottom in screen space: an anchor whose top is at
        // y 200 and whose height is 48 puts the window at y 248.
        if (!isShowing()) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
        }
    }

    /**
     * 隐藏弹出窗口
     */
    public void hidePopupWindow() {
        dismiss();
    }


    public void setmCallback(CallBackListener mCallback) {
        this.mCallback = mCallback;
    }

    public interface CallBackListener {
        void callBack(HotDeviceListEntity.HotDeviceBean bean);
    }

}
