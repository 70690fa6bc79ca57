/*
 * Shows a full-screen popup that loads the threshold entries for one device and channel and lets
 * the user pick one. The caller sets a listener, then calls setDevice. That stores the device,
 * empties the list and requests the entries, and the reply fills SelectYzwsAdapter. A row tap
 * passes its InspectYzwBean to the listener, an outside tap dismisses the popup, and the close
 * text calls callBackColseYzw.
 */
package com.dramerio.model.inspect.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.adapter.SelectYzwsAdapter;
import com.dramerio.model.inspect.bean.InspectDeviceBean;
import com.dramerio.model.inspect.bean.InspectYzwBean;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDeviceYzwEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.pop.BaseAllScreenPopwindow;

import java.util.ArrayList;

public class SelectYzwPopwindow extends BaseAllScreenPopwindow implements View.OnClickListener {
    RelativeLayout lay_pop;
    RelativeLayout lay_center;
    ProgressBar progressBar;
    ListView lv_yzw;
    LinearLayout lay_empty;
    private CallBackListener mCallback;
    TextView tv_guanbi, tv_noyzw;

    SelectYzwsAdapter adapter;

    public SelectYzwPopwindow(Context context) {
        super(context);
    }

    @Override
    protected void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_layout_select_yzw, null);
        setMyContentView(mViewContent);
    }

    @Override
    protected void initView() {
        lay_pop = (RelativeLayout) mViewContent.findViewById(R.id.lay_pop);
        lay_center = (RelativeLayout) mViewContent.findViewById(R.id.lay_center);
        progressBar = (ProgressBar) mViewContent.findViewById(R.id.progressBar);
        lv_yzw = (ListView) mViewContent.findViewById(R.id.lv_yzw);
        lay_empty = (LinearLayout) mViewContent.findViewById(R.id.lay_empty);
        tv_noyzw = (TextView) mViewContent.findViewById(R.id.tv_noyzw);
        tv_guanbi = (TextView) mViewContent.findViewById(R.id.tv_guanbi);

        adapter = new SelectYzwsAdapter(mContext);
        lv_yzw.setAdapter(adapter);
        // With no rows the ListView is replaced by lay_empty, which contains tv_noyzw. Loading,
        // empty and failed states are all shown through it.
        lv_yzw.setEmptyView(mViewContent.findViewById(R.id.lay_empty));
    }

    @Override
    protected void registListener() {
        lay_pop.setOnClickListener(this);
        // The empty listener on lay_center consumes taps inside the panel, so only taps on the
        // surrounding lay_pop area dismiss the popup.
        lay_center.setOnClickListener(this);
        tv_guanbi.setOnClickListener(this);
        lv_yzw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCallback != null) {
                    // The row at position comes from the adapter's current list, which the most
                    // recent updateAdapter call set.
                    mCallback.callBack(adapter.getItem(position));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_pop:
                dismiss();
                break;
            case R.id.lay_center:
                break;
            case R.id.tv_guanbi:
                // A listener must already be set by setmCallback. Dismissing is left to that
                // listener.
                mCallback.callBackColseYzw();
                break;
        }
    }

    public interface CallBackListener {
        void callBackColseYzw();

        void callBack(InspectYzwBean devices);
    }

    public void setmCallback(CallBackListener mCallback) {
        this.mCallback = mCallback;
    }

    ArrayList<InspectYzwBean> yzwList = new ArrayList<>();
    private InspectDeviceBean device;

    /**
     * Reads device.device_auto_id and device.channel_id, so device must be non-null; setDevice
     * assigns it just before calling this.
     */
    private void requestYzw2() {
        progressBar.setVisibility(View.VISIBLE);
        InspectManager.getInstance().requestInspectYzw(device.device_auto_id, device.channel_id, new BaseIF<InspectDeviceYzwEntity>() {
            @Override
            public void onSuccess(InspectDeviceYzwEntity inspectDeviceYzwEntity) {
                progressBar.setVisibility(View.GONE);
                tv_noyzw.setText(R.string.inspect_str61);
                if (null != inspectDeviceYzwEntity && null != inspectDeviceYzwEntity.data && inspectDeviceYzwEntity.data.size() > 0) {
                    // Only the first DataBean is read. A reply with two data entries still lists
                    // just the first entry's yuzhiwes.
                    InspectDeviceYzwEntity.DataBean item = inspectDeviceYzwEntity.data.get(0);
                    ArrayList<InspectYzwBean> list = new ArrayList<>();

                    // If the first entry has null or empty yuzhiwes, an empty list is passed
                    // rather than null, and the empty view still appears.
                    if (null != item.yuzhiwes && item.yuzhiwes.size() > 0) {
                        for (String itemyzw : item.yuzhiwes) {
                            // Each string becomes one bean in reply order; for example, two
                            // strings give two rows.
                            list.add(new InspectYzwBean(itemyzw));
                        }
                    }

                    adapter.updateAdapter(list, device);

                } else {
                    // A null reply, null data or an empty data list clears the rows so lay_empty
                    // shows the inspect_str61 text.
                    adapter.updateAdapter(null, device);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                tv_noyzw.setText(R.string.inspect_str61);
                progressBar.setVisibility(View.GONE);

                adapter.updateAdapter(null, device);
            }
        });
    }

    public void setDevice(InspectDeviceBean device) {
        this.device = device;
        // Blanking the text keeps the empty view from showing the no-entries message of an earlier
        // device while the new request is loading.
        tv_noyzw.setText("");
        // Clears any rows shown for a previous device before the request for this one starts.
        adapter.updateAdapter(null, device);
        requestYzw2();
    }
}
