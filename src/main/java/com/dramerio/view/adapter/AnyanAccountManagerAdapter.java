/*
 * Backs a list view of user accounts, one row per UserDetailEntity showing its realname in the
 * anyan_accountmanager layout. Entries are appended through updateAdapter(List), which first drops
 * the entry whose username equals the account held by AppMgrUtils. Single entries are removed
 * through updateAdapter(UserDetailEntity), and cleanData removes them all. None of these calls
 * notifyDataSetChanged, so the list view shows the changes only once that is called.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.UserDetailEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class AnyanAccountManagerAdapter extends BaseAdapter {
    public List<UserDetailEntity> data;
    private Context mContext;
    public static int EDIT = 0;
    public static int DEL = 1;

    public AnyanAccountManagerAdapter(Context mContext) {
        this.mContext = mContext;
        data = new ArrayList<>();
    }

    /**
     * Removes by equals(), so the argument must be one of the entries in data (or equal to one);
     * an entity not present leaves data unchanged.
     */
    public void updateAdapter(UserDetailEntity deleteEntity) {
        if (deleteEntity == null) {
            return;
        }

        if (data != null) {
            data.remove(deleteEntity);
        }
    }

    public void cleanData() {
        if (data != null) {
            data.clear();
        }
    }

    /**
     * Appends rather than replaces, so passing the same page twice gives duplicate rows unless
     * cleanData runs in between; null or empty input is ignored.
     */
    public void updateAdapter(List<UserDetailEntity> list) {
        if (list == null || list.size() == 0)
            return;

        removeData(list);

        data.addAll(list);
    }

    /**
     * 当前用户信息需要过滤掉
     */
    private void removeData(List<UserDetailEntity> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        UserDetailEntity userDetailEntity = null;

        // Stops at the first username equal to the signed-in account, so only one matching entry
        // is dropped; entries whose username TextUtil reports empty are skipped before the
        // comparison.
        for (UserDetailEntity detailEntity : list) {
            if (!TextUtil.isEmpty(detailEntity.username)) {
                if (detailEntity.username.equals(AppMgrUtils.getInstance().getAccount())) {
                    userDetailEntity = detailEntity;
                    break;
                }
            }

        }

        if (userDetailEntity != null) {
            // Edits the caller's list itself, so the caller's list loses the current user's entry
            // too, not only the rows added to data.
            list.remove(userDetailEntity);
        }
    }

    public int getCount() {
        int len = 0;
        if (data != null) {
            len = data.size();
        }

        return len;
    }

    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // The row is inflated once and its ViewHolder is kept in the view's tag, so recycled rows
        // skip the findViewById lookup.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.anyan_accountmanager, null);
            holder = new ViewHolder();
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_username_anyan);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserDetailEntity detailEntity = data.get(position);
        if (detailEntity != null) {
            holder.tvUserName.setText(detailEntity.realname);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tvUserName;
    }
}
