/*
 * Lists store devices that may be bound to one recorder channel. Each row shows a snapshot
 * picture, a name and a bind or unbind icon; the first row also shows a flag and the last row an
 * open button. setBindInfo must run before any bound device is drawn, because getView compares
 * against mBindID and showDeviceName uses mChannelID. Button and icon taps go to IBindIpcCallback,
 * and the caller pushes the new open state back through updateAdapter(boolean).
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.INvrChannelItem;
import com.dramerio.model.store.db.bean.IStoreDeviceList;
import com.dramerio.model.thridpart.utils.SnapUtils;
import com.dramerio.model.util.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NvrChannelManageAdapter extends BaseAdapter{
    protected Context mContext;
    protected List<IStoreDeviceList> mList;
    private IBindIpcCallback mBindIpcCallback;
    /**
     * ID of the device already bound to this channel; it stays null until setBindInfo, so drawing
     * a bound device before then throws on equals.
     */
    private String mBindID;
    /**
     * Drives the open button's text and background and is what the button reports when tapped.
     */
    private boolean mIsOpen;
    private String mChannelID;
    private String mStoreId;

    public NvrChannelManageAdapter(Context context, String storeId){
        mList = new ArrayList<IStoreDeviceList>();
        mContext = context;
        mStoreId = storeId;
    }

    public void setCallback(IBindIpcCallback callback){
        mBindIpcCallback = callback;
    }

    /**
     * Copies entries into the adapter's own list; null leaves it empty, as the cleared list is
     * re-added.
     */
    public void updateAdapter(List<IStoreDeviceList> list){
        mList.clear();
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();
    }

    /**
     * Changes only the open state, then redraws so the last row's button reflects it.
     */
    public void updateAdapter(boolean isOpen){
        mIsOpen = isOpen;
        notifyDataSetChanged();
    }

    /**
     * The item must be non-null; this sets all three fields without redrawing.
     */
    public void setBindInfo(INvrChannelItem item){
        mBindID = item.getBindDeviceID();
        mIsOpen = item.isOpen();
        mChannelID = item.getChannelID();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_device_bindipc, null);
            holder.img_pic = (ImageView) convertView.findViewById(R.id.iv_nvr_bindipc_pic);
            holder.name = (TextView) convertView.findViewById(R.id.tv_nvr_bindipc_name);
            holder.img_icon = (ImageView) convertView.findViewById(R.id.iv_nvr_bindipc_icon);
            holder.flag = (TextView) convertView.findViewById(R.id.tv_nvr_bindipc_flag);
            holder.open = (Button) convertView.findViewById(R.id.btn_nvr_bindipc_open);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IStoreDeviceList item = (IStoreDeviceList)getItem(position);
        // The snapshot is looked up by store ID and device ID and reloaded from file on every
        // bind.
        String mPath = SnapUtils.getSnapPicPath(mStoreId, item.getDeviceID(), "1");
        File mFile = new File(mPath);
        ImageLoaderUtils.loadImageViewFile(mContext, mFile, holder.img_pic);
        // Three cases: bound to this channel gives the channel-specific name and the unbind icon;
        // bound to another channel gives the other-device name and the bind icon; unbound gives
        // the plain alias and the bind icon.
        if(item.isBind()){
            if(mBindID.equals(item.getDeviceID())){
                holder.name.setText(showDeviceName(item.getAlias(), true));
                holder.img_icon.setImageResource(R.drawable.icon_nvr_ipc_unbind);
            }else{
                holder.name.setText(showDeviceName(item.getAlias(), false));
                holder.img_icon.setImageResource(R.drawable.icon_nvr_ipc_bind);
            }
        }else{
            holder.name.setText(item.getAlias());
            holder.img_icon.setImageResource(R.drawable.icon_nvr_ipc_bind);
        }
        holder.flag.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Only the last row shows the button, so with a single row both the flag and the button
        // appear.
        holder.open.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        holder.open.setText(mIsOpen ? R.string.device_nvr_bindipc_unopen : R.string.device_nvr_bindipc_open);
        holder.open.setBackgroundResource(mIsOpen ? R.drawable.bg_nvr_unpublish : R.drawable.bg_user_login_button);
        holder.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBindIpcCallback != null){
                    // Reads mIsOpen when tapped, not when bound, so it reports the latest state
                    // set by updateAdapter or setBindInfo.
                    mBindIpcCallback.onClickOpenIpc(mIsOpen);
                }
            }
        });
        holder.img_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBindIpcCallback != null){
                    // Reports the position captured at bind time.
                    mBindIpcCallback.onClickBindIpc(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Bound names include mChannelID; other names format the alias alone.
     */
    private String showDeviceName(String name, boolean bind){
        String value = null;
        if(bind){
            value = mContext.getString(R.string.device_nvr_bindipc_name, name, mChannelID);
        }else{
            value = mContext.getString(R.string.device_nvr_bindipc_other, name);
        }
        return value;
    }

    public interface IBindIpcCallback{
        void onClickOpenIpc(boolean isUnbind);
        void onClickBindIpc(int position);
    }

    private class ViewHolder {
        ImageView img_pic;
        TextView name;
        ImageView img_icon;
        TextView flag;
        Button open;
    }
}
