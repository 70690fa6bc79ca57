/*
 * Grid of entry tiles, four per row, rebuilt with a fresh adapter on every refreshDataList call.
 * The remote and location tiles are always present; the ID_CLOCK tile is added only when showClock
 * is true. Clicks come back through onContentClick, which routes by tile id. For the clock tile,
 * it uses the record saved by the last refresh.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.evaluation.activity.KpLoactionActivity;
import com.dramerio.evaluation.activity.KpRemoteChooseCameraActivity;
import com.dramerio.evaluation.activity.TakePhotoLKActivity;
import com.dramerio.evaluation.adapter.MainModuleViewAdapter;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationClockListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 考评首页的功能入口格子：远程考评、现场考评，以及开启了到店打卡时的“到店打卡 / 离店打卡”（id 9）。
 * 已到店未离店时 id 9 为选中状态，点它去离店拍照打卡；否则去选门店到店打卡。
 */
public class MainModuleView extends LinearLayout implements MainModuleViewAdapter.OnItemClickListener {
    /**
     * Tile ids that onContentClick matches on.
     */
    private static final int ID_REMOTE = 1;
    private static final int ID_LOCATION = 2;
    private static final int ID_CLOCK = 9;
    private final RecyclerView mRecyclerView;
    private EvaluationClockListEntity.ClockItemBean mArriveItem;

    public MainModuleView(Context context) {
        this(context, null);
    }

    public MainModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_main_module_view, this, true);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // Nested scrolling is disabled, leaving scrolling to an enclosing container.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * @param showClock  是否显示到店/离店打卡入口
     * @param hasArrived 当前是否已到店未离店
     * @param arriveItem 最近一条打卡记录（hasArrived 时离店打卡用）
     */
    public void refreshDataList(boolean showClock, boolean hasArrived, EvaluationClockListEntity.ClockItemBean arriveItem) {
        // Saved for a later click on the clock tile; it may be null.
        mArriveItem = arriveItem;
        Context c = getContext();
        List<MainModuleViewAdapter.MainModuleViewBean> list = new ArrayList<>();
        list.add(new MainModuleViewAdapter.MainModuleViewBean(ID_REMOTE, c.getString(R.string.eval_module_remote), R.drawable.icon_rw1, null));
        list.add(new MainModuleViewAdapter.MainModuleViewBean(ID_LOCATION, c.getString(R.string.eval_module_location), R.drawable.icon_rw2, null));
        if (showClock) {
            // The trailing argument passes hasArrived into the clock tile.
            list.add(new MainModuleViewAdapter.MainModuleViewBean(ID_CLOCK, c.getString(R.string.evaluation_xdt_14), R.drawable.icon_rw3, null, hasArrived));
        }
        // An arrival time goes to the adapter only when hasArrived is true and a record exists;
        // otherwise null is passed.
        mRecyclerView.setAdapter(new MainModuleViewAdapter(c, list, hasArrived && arriveItem != null ? arriveItem.arrive_time : null, this));
    }

    @Override
    public void onContentClick(MainModuleViewAdapter.MainModuleViewBean data) {
        Context c = getContext();
        if (data.id == ID_REMOTE) {
            c.startActivity(new Intent(c, KpRemoteChooseCameraActivity.class));
        } else if (data.id == ID_LOCATION) {
            KpLoactionActivity.startActivity(c);
        } else if (data.id == ID_CLOCK) {
            // A selected clock tile with a saved record opens TakePhotoLKActivity with the
            // record's store id, id, arrival time and store name. Otherwise KpLoactionActivity
            // opens with FROM_PAGE_CLOCKSTORE.
            if (data.select && mArriveItem != null) {
                TakePhotoLKActivity.startActivity(c, mArriveItem.store_id, mArriveItem.id, mArriveItem.arrive_time, mArriveItem.store_name);
            } else {
                KpLoactionActivity.startActivity(c, KpLoactionActivity.FROM_PAGE_CLOCKSTORE);
            }
        }
    }
}
