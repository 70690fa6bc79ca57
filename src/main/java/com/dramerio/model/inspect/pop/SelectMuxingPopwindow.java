/*
 * Shows a full-screen popup that loads smart models from the server and lets the user pick one.
 * The caller sets a listener with setmCallback, then calls requestMuxing with an InspectYzwBean.
 * That clears the list, shows the progress bar and sends the request, and the reply fills
 * SelectMuxingsAdapter. Tapping a row hands its InspectMuxingBean to the listener, tapping outside
 * the center panel dismisses the popup, and the close text asks the listener to close.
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
import com.dramerio.model.inspect.adapter.SelectMuxingsAdapter;
import com.dramerio.model.inspect.bean.InspectMuxingBean;
import com.dramerio.model.inspect.bean.InspectYzwBean;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZndjModelEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.pop.BaseAllScreenPopwindow;

import java.util.ArrayList;

public class SelectMuxingPopwindow extends BaseAllScreenPopwindow implements View.OnClickListener {
    RelativeLayout lay_pop;
    RelativeLayout lay_center;
    ProgressBar progressBar;
    ListView lv_muxing;
    LinearLayout lay_empty;
    private CallBackListener mCallback;
    TextView tv_guanbi, tv_nomuxing;

    SelectMuxingsAdapter adapter;

    public SelectMuxingPopwindow(Context context) {
        super(context);
    }

    @Override
    protected void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_layout_select_muxing, null);
        setMyContentView(mViewContent);
    }

    @Override
    protected void initView() {
        lay_pop = (RelativeLayout) mViewContent.findViewById(R.id.lay_pop);
        lay_center = (RelativeLayout) mViewContent.findViewById(R.id.lay_center);
        progressBar = (ProgressBar) mViewContent.findViewById(R.id.progressBar);
        lv_muxing = (ListView) mViewContent.findViewById(R.id.lv_muxing);
        lay_empty = (LinearLayout) mViewContent.findViewById(R.id.lay_empty);
        tv_nomuxing = (TextView) mViewContent.findViewById(R.id.tv_nomuxing);
        tv_guanbi = (TextView) mViewContent.findViewById(R.id.tv_guanbi);

        adapter = new SelectMuxingsAdapter(mContext);
        lv_muxing.setAdapter(adapter);
        // When the adapter has no rows, the ListView hides itself and shows lay_empty, which holds
        // tv_nomuxing. This is how the loading reset, empty replies and failures all end up on
        // screen.
        lv_muxing.setEmptyView(mViewContent.findViewById(R.id.lay_empty));
    }

    @Override
    protected void registListener() {
        lay_pop.setOnClickListener(this);
        // lay_center gets a listener that does nothing, so taps inside the panel are consumed
        // there and never reach lay_pop, which would dismiss the popup.
        lay_center.setOnClickListener(this);
        tv_guanbi.setOnClickListener(this);
        lv_muxing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCallback != null) {
                    // position indexes the adapter's current rows, so the bean passed is whichever
                    // row the last updateAdapter call supplied.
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
                // setmCallback must have been called first. The popup does not dismiss itself
                // here; closing is left to the listener.
                mCallback.callBackColse();
                break;
        }
    }

    public interface CallBackListener {
        void callBackColse();

        void callBack(InspectMuxingBean devices);
    }

    public void setmCallback(CallBackListener mCallback) {
        this.mCallback = mCallback;
    }

    ArrayList<InspectMuxingBean> mList = new ArrayList<>();
    private InspectYzwBean mInspectYzwBean;

    /**
     * Runs after the public overload has stored mInspectYzwBean and emptied the list. Both reply
     * paths hide the progress bar and set the no-model text, so the empty view shows that message
     * only once a reply or failure has arrived.
     */
    private void requestMuxing() {
        progressBar.setVisibility(View.VISIBLE);
        InspectManager.getInstance().requestInspectSmartModel(new BaseIF<InspectZndjModelEntity>() {
            @Override
            public void onSuccess(InspectZndjModelEntity inspectZndjModelEntity) {
                progressBar.setVisibility(View.GONE);
                tv_nomuxing.setText(R.string.inspect_str60);
                if (null != inspectZndjModelEntity && null != inspectZndjModelEntity.data && inspectZndjModelEntity.data.size() > 0) {
                    ArrayList<InspectMuxingBean> list = new ArrayList<>();
                    for (InspectZndjModelEntity.SmartModelBean item : inspectZndjModelEntity.data) {
                        // Each server model becomes one bean built from its name and id, kept in
                        // reply order. For example, a reply with two models gives a two-row list.
                        list.add(new InspectMuxingBean(item.model_name, item.model_id));
                    }
                    adapter.updateAdapter(list, mInspectYzwBean);

                } else {
                    // A null reply, null data or zero models all pass null, which leaves the list
                    // empty so lay_empty shows the message.
                    adapter.updateAdapter(null, mInspectYzwBean);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                tv_nomuxing.setText(R.string.inspect_str60);
                progressBar.setVisibility(View.GONE);

                // Failure clears the rows the same way an empty reply does; the error entity is
                // not read.
                adapter.updateAdapter(null, mInspectYzwBean);
            }
        });
    }

    public void requestMuxing(InspectYzwBean inspectYzwBean) {
        this.mInspectYzwBean = inspectYzwBean;
        // Clearing the text first keeps the empty view blank while loading, instead of showing the
        // no-model message left from an earlier request.
        tv_nomuxing.setText("");
        // Passing null drops the rows from any previous request before the new one is sent, while
        // still handing the adapter the new bean.
        adapter.updateAdapter(null, mInspectYzwBean);
        requestMuxing();
    }
}
