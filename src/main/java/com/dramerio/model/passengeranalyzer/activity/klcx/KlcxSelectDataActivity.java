/*
 * Shows a fixed set of five chart data items as a checkable list and returns the checked ones to
 * the caller. updateAdapter builds the items and pre-checks those whose id appears in the list
 * passed in the intent. Taps toggle a bean's flag in place; the adapter holds the same bean
 * objects as alllist, so getChooseStoreList sees each toggle. The right title button returns the
 * checked beans, or shows a toast and stays open when none are checked.
 */
package com.dramerio.model.passengeranalyzer.activity.klcx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KlcxSelectDataActivity extends BaseTitleBarActivity implements
        AdapterView.OnItemClickListener {
    private ListView list_data;
    private CommSelectDataAdapter adapter;
    /**
     * Fixed ids for the five items; they become SelectDataBean.id and are the only key used to
     * match a previous selection.
     */
    public static final int keliu = 1;
    public static final int kedanjia = 2;
    public static final int jiandanjia = 3;
    public static final int chengjiaolv = 4;
    public static final int liandailv = 5;
    /**
     * Key for both the incoming preselection and the returned list; AnalyzerKlcxFilterActivity
     * uses it in both directions.
     */
    public static final String EXTRA_SELECT_DATA_LIST = "extra_select_data";
    List<SelectDataBean> alllist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_chartdata);

        initView();

        // initView must come first, because updateAdapter pushes the list into the adapter it
        // creates.
        updateAdapter();
    }

    private void initView() {
        list_data = (ListView) findViewById(R.id.list_data);
        adapter = new CommSelectDataAdapter(this);
        list_data.setAdapter(adapter);
        list_data.setOnItemClickListener(this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvTitle,
                                          TextView tvRight) {
        super.onChangedTitleBarStyle(tvLeft, tvTitle, tvRight);

        tvLeft.setText(R.string.analyzer_klcx34);
        tvRight.setText(R.string.analyzer_klcx9);
        tvRight.setVisibility(View.VISIBLE);

    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);

        // Despite its name, this collects the checked chart data items, not stores.
        List<SelectDataBean> tempList = getChooseStoreList();
        // An empty selection is refused: a toast is shown and no result is set.
        if (tempList.size() == 0) {
            Toast.makeText(KlcxSelectDataActivity.this,
                    R.string.analyzer_klcx36, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECT_DATA_LIST, (Serializable) tempList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * @Description 得到选中的数据列表
     */
    public List<SelectDataBean> getChooseStoreList() {
        // Returns a new list holding the beans whose flag is set, in display order.
        List<SelectDataBean> lists = new ArrayList<>();
        for (SelectDataBean bean : alllist) {
            if (bean.ischoose) {
                lists.add(bean);
            }
        }
        return lists;
    }

    private void updateAdapter() {
        // Rebuilds all five items unchecked, then applies the incoming selection below.
        alllist.clear();

        alllist.add(new SelectDataBean(keliu, getString(R.string.analyzer_klcx4), false));
        alllist.add(new SelectDataBean(kedanjia, getString(R.string.analyzer_klcx5), false));
        alllist.add(new SelectDataBean(jiandanjia, getString(R.string.analyzer_klcx21), false));
        alllist.add(new SelectDataBean(chengjiaolv, getString(R.string.analyzer_klcx6), false));
        alllist.add(new SelectDataBean(liandailv, getString(R.string.analyzer_klcx22), false));

        // 判断哪些是已经选中的
        List<SelectDataBean> tempChoose = (List<SelectDataBean>) getIntent().getSerializableExtra(EXTRA_SELECT_DATA_LIST);
        // Marks an item when any passed bean has the same id; names and flags in the passed list
        // are ignored. The inner break stops at the first match.
        for (SelectDataBean bean : alllist) {
            for (SelectDataBean data : tempChoose) {
                if (bean.id == data.id) {
                    bean.ischoose = true;
                    break;
                }
            }
        }

        adapter.updateAdapter(alllist);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Flips the flag on the shared bean and redraws so the check view updates.
        SelectDataBean bean = adapter.getItem(position);
        bean.ischoose = !bean.ischoose;
        adapter.notifyDataSetChanged();
    }

    public static class CommSelectDataAdapter extends BaseAdapter {
        private Context mContext;
        private List<SelectDataBean> mList = new ArrayList<>();

        public CommSelectDataAdapter(Context mContext) {
            super();
            this.mContext = mContext;
        }

        /**
         * Copies the references from the given list into the adapter's own list; null just empties
         * it.
         */
        public void updateAdapter(List<SelectDataBean> list) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public SelectDataBean getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // Inflates a row only when no recycled view is available and caches its child views in
            // a tag to reuse later.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(mContext, R.layout.comm_select_searchdata_item, null);
                holder.name = (TextView) view.findViewById(R.id.tv_name);
                holder.check = (TextView) view.findViewById(R.id.createCheck);
                holder.mLayout = (RelativeLayout) view.findViewById(R.id.rl_click);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            SelectDataBean bean = mList.get(position);
            holder.name.setText(bean.name);
            // The checked state is shown through the check view's selected state, not through
            // text.
            holder.check.setSelected(bean.ischoose);

            return view;
        }

        /**
         * Returns the adapter's internal list itself, not a copy.
         */
        public List<SelectDataBean> getAdapterStoreList() {
            return mList;
        }

        private static class ViewHolder {
            TextView name;
            TextView check;
            RelativeLayout mLayout;
        }
    }

    /**
     * Serializable so lists of beans can travel as intent extras between the two screens; toString
     * gives the display name.
     */
    public static class SelectDataBean implements Serializable {
        public SelectDataBean(int id, String name, boolean ischoose) {
            super();
            this.id = id;
            this.name = name;
            this.ischoose = ischoose;
        }

        public String name;
        public int id;
        public boolean ischoose;

        @Override
        public String toString() {
            return name;
        }

    }
}
