/*
 * Lets the user pick one repair status from a fixed list and hands the choice back to the calling
 * activity. Callers launch it with startForResult and the current status code. onCreate pairs four
 * labels in statusList with four codes in indexList by position, and StatusAdapter highlights the
 * row whose code equals the passed status. Tapping a row returns the code at that position with
 * RESULT_OK and closes the screen.
 */
package com.dramerio.view.activity.repair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

import java.util.ArrayList;

public class RepairStatusActivity extends BaseTitleBarActivity {

    private ListView list;
    private ArrayList<String> statusList = new ArrayList<>();
    private ArrayList<String> indexList = new ArrayList<>();
    private String status;

    /**
     * status is the currently selected code, such as "1" or "1,2,3", and onCreate reads it back to
     * highlight the matching row. The result arrives in the caller's onActivityResult under
     * requestCode.
     */
    public static void startForResult(Activity context, String status, int requestCode) {
        Intent intent = new Intent(context, RepairStatusActivity.class);
        intent.putExtra("status", status);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_status);

        // This is null when the caller set no extra; TextUtils.equals then matches no row, so
        // nothing is highlighted.
        status = getIntent().getStringExtra("status");
        list = findViewById(R.id.list);

        // Both lists must keep the same length and order, because position i of statusList is
        // shown and position i of indexList is returned.
        statusList.add(getString(R.string.view_str_224));
        statusList.add(getString(R.string.view_str_221));
        statusList.add(getString(R.string.view_str_222));
        statusList.add(getString(R.string.view_str_223));

        indexList.add("1,2,3");//“全部”对应
        indexList.add("1");
        indexList.add("2");
        indexList.add("3");

        // The adapter stores references to these lists, not copies.
        list.setAdapter(new StatusAdapter(RepairStatusActivity.this, status, statusList, indexList));

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("status", indexList.get(position));
                // The chosen code comes back under the same "status" key used for the input.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onChangedTitleBarStyle(TextView pCenterTV, TextView pLeftBtn, TextView pRightBtn) {
        super.onChangedTitleBarStyle(pCenterTV, pLeftBtn, pRightBtn);
        pCenterTV.setText(R.string.view_str_229);
    }

    /**
     * mStatus is fixed at construction, so the highlighted row does not change while the screen is
     * open.
     */
    private static class StatusAdapter extends BaseAdapter {

        private Context mContext;
        private String mStatus;
        private ArrayList<String> mStatusList;
        private ArrayList<String> mIndexList;

        public StatusAdapter(Context context, String status, ArrayList<String> statusList, ArrayList<String> indexList) {
            mContext = context;
            mStatus = status;
            mStatusList = statusList;
            mIndexList = indexList;
        }

        @Override
        public int getCount() {
            return mStatusList.size();
        }

        @Override
        public Object getItem(int position) {
            return mStatusList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StatusAdapter.ViewHolder holder;
            // A row is inflated and its TextView cached in a ViewHolder tag only when no recycled
            // view is supplied.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.repair_status_item, parent, false);
                holder = new StatusAdapter.ViewHolder();
                holder.name = convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (StatusAdapter.ViewHolder) convertView.getTag();
            }

            holder.name.setText(mStatusList.get(position));
            // Both colors are set on every bind so a recycled row never keeps an old highlight.
            // For example, with status "2" only position 2, whose code is "2", gets the highlight
            // color.
            if (TextUtils.equals(mStatus, mIndexList.get(position))) {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.textcolorFF860D));
            } else {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
            }

            return convertView;
        }

        static class ViewHolder {
            TextView name;
        }


    }

}
