/*
 * Backs a checkbox list of POS devices for one camera channel in a store, where a checked row
 * means the device is bound to that channel. updateAdapter supplies the full device list and the
 * current bindings. getView checks a row when isBind finds a binding whose pos_device_id matches
 * the device's device_auto_id. Toggling a checkbox sends a bind or unbind request through
 * PosManager with the store, camera, channel and device ids. The constructor looks up the current
 * account's role in the background, and a tap on the row area toggles the checkbox only for an
 * admin; anyone else sees a toast.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosMachineEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;

import java.util.ArrayList;
import java.util.List;

public class CashAddPosSelectAdapter extends BaseAdapter {
    private List<PosMachineEntity.Device> mListAll;
    private List<PosOverlayBindEntity.Bindings> mListBind;
    private Context mContext;
    /**
     * store_id, camera_device_id and channel_id are fixed at construction and sent unchanged with
     * every bind and unbind request.
     */
    private String store_id = "";
    private String camera_device_id = "";
    private String channel_id = "";

    /**
     * Stays false until the user-info callback reports role "101", and remains false if the query
     * fails or returns null.
     */
    private boolean mIsAdmin = false;
    /**
     * Written by getBindId as a side effect, so it holds the id from that method's most recent
     * call.
     */
    private String bind_id;

    public CashAddPosSelectAdapter(Context context, String store_id, String camera_device_id, String channel_id) {
        mContext = context;
        this.store_id = store_id;
        this.camera_device_id = camera_device_id;
        this.channel_id = channel_id;
        mListAll = new ArrayList<PosMachineEntity.Device>();
        mListBind = new ArrayList<PosOverlayBindEntity.Bindings>();

        mIsAdmin = false;
        // The answer arrives through the callback, so row taps made before it returns are treated
        // as non-admin.
        CUserManager.getInstance(mContext).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {
            @Override
            public void onUserInfoSuccess(IUserInfo iUserInfo) {
                if (iUserInfo != null) {
                    mIsAdmin = "101".equals(iUserInfo.getRoleID());

                }
            }

            @Override
            public void onUserInfoFailed(VolleyEntity error) {
            }
        });

    }

    /**
     * Both lists are kept by reference, not copied. listAll may be null (the count becomes 0), but
     * isBind iterates listBind for every row drawn, so listBind must be non-null whenever listAll
     * has entries.
     */
    public void updateAdapter(List<PosMachineEntity.Device> listAll, List<PosOverlayBindEntity.Bindings> listBind) {
        mListAll = listAll;
        mListBind = listBind;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mListAll == null ? 0 : mListAll.size();
    }

    @Override
    public Object getItem(int position) {
        return mListAll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_cashadd_pos, null);
            holder.pos = (TextView) convertView.findViewById(R.id.cashregistersettings_items_txt_select_pos);
            holder.check = (CheckBox) convertView.findViewById(R.id.cashregistersettings_items_cbx_select_pos);
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.cashregistersettings_items_rl_select_pos);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PosMachineEntity.Device obj = mListAll.get(position);
        holder.pos.setText(obj.alias);
        final CheckBox holderCheck = holder.check;
        // a recycled view still carries the previous row's listener
        holder.check.setOnCheckedChangeListener(null);
        // Without clearing the listener first, this programmatic setChecked would fire
        // onCheckedChanged and send a bind or unbind request just because a row was drawn.
        holder.check.setChecked(isBind(obj));
        holder.check.setOnCheckedChangeListener(new CheckOnClick(obj, position));

        // A row tap flips the checkbox, so for an admin it triggers the same onCheckedChanged
        // request as tapping the box directly.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsAdmin) {
                    holderCheck.setChecked(!holderCheck.isChecked());
                } else {
                    Toast.makeText(mContext, R.string.view_str_246, Toast.LENGTH_SHORT).show();
                }
            }

        });

        return convertView;
    }

    /**
     * Linear scan of the bindings: a device counts as bound if any binding's pos_device_id equals
     * its device_auto_id.
     */
    private boolean isBind(PosMachineEntity.Device obj) {
        for (PosOverlayBindEntity.Bindings entity : mListBind) {
            if (entity.pos_device_id.equals(obj.device_auto_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isBind, this does not stop at the first match, so when one device has several
     * bindings the last one's id is returned; it returns "" when none matches.
     */
    private String getBindId(PosMachineEntity.Device obj) {
        bind_id = "";
        for (PosOverlayBindEntity.Bindings entity : mListBind) {
            if (entity.pos_device_id.equals(obj.device_auto_id)) {
                bind_id = entity.id;
            }
        }
        return bind_id;
    }


    private class CheckOnClick implements CompoundButton.OnCheckedChangeListener {
        private PosMachineEntity.Device mMachineObj;
        private int mPosition = 0;

        public CheckOnClick(PosMachineEntity.Device obj, int position) {
            mMachineObj = obj;
            mPosition = position;
        }

        private void onClick(View v) {
            if (isBind(mMachineObj)) {
                NameValueUtils nameValueUtils = new NameValueUtils();
                nameValueUtils.put("store_id", store_id);
                nameValueUtils.put("camera_device_id", camera_device_id);
                nameValueUtils.put("channel_id", channel_id);
                nameValueUtils.put("pos_device_id", mMachineObj.device_auto_id);
                PosManager.getInstance().requestPosUnBind(nameValueUtils);
            } else {
                NameValueUtils nameValueUtils = new NameValueUtils();
                nameValueUtils.put("store_id", store_id);
                nameValueUtils.put("camera_device_id", camera_device_id);
                nameValueUtils.put("channel_id", channel_id);
                nameValueUtils.put("pos_device_id", mMachineObj.device_auto_id);
                PosManager.getInstance().requestPosBind(nameValueUtils);
            }
        }

        /**
         * Checked sends requestPosBind and unchecked sends requestPosUnBind, each with the same
         * four parameters. Neither request changes mListBind, and the checked state that getView
         * draws comes from mListBind, which changes only when updateAdapter supplies new bindings.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                NameValueUtils nameValueUtils = new NameValueUtils();
                nameValueUtils.put("store_id", store_id);
                nameValueUtils.put("camera_device_id", camera_device_id);
                nameValueUtils.put("channel_id", channel_id);
                nameValueUtils.put("pos_device_id", mMachineObj.device_auto_id);
                PosManager.getInstance().requestPosBind(nameValueUtils);
            } else {
                NameValueUtils nameValueUtils = new NameValueUtils();
                nameValueUtils.put("store_id", store_id);
                nameValueUtils.put("camera_device_id", camera_device_id);
                nameValueUtils.put("channel_id", channel_id);
                nameValueUtils.put("pos_device_id", mMachineObj.device_auto_id);
                PosManager.getInstance().requestPosUnBind(nameValueUtils);
            }

        }
    }

    /**
     * Holds the row views found once at inflation and kept in the row's tag, so recycled rows skip
     * the findViewById lookups.
     */
    public class ViewHolder {
        RelativeLayout mLayout;
        TextView pos;
        CheckBox check;
    }

}
