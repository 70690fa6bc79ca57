/*
 * Shows a face user's tasks in three sections of one screen (dgbd, fzhy and sjhbd, picked by task
 * type "1", "2" and "3"). Each section stays hidden until the server returns a task of its type.
 * initUI binds the views, hides every section behind the empty view and calls autoRefresh, which
 * reaches onRefresh and then requestData. requestData sends the user id that onCreate read from
 * the arguments; its success callback fills and shows the matching sections, and both callbacks
 * end the pull-to-refresh through finishRefreshOrLoadmore. Tapping a shown section opens
 * DaogouTaskJDActivity with that section's TaskType and the same user id.
 */
package com.dramerio.model.membermanage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.activity.DaogouTaskJDActivity;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideMyTaskentity;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;

public class DaogouMyTaskDetailFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Two text lines per section: info1 gets the percent and the age/sex text, info2 gets the
     * percent twice as the format arguments.
     */
    TextView tv_dgbd_info1;
    TextView tv_dgbd_info2;
    TextView tv_fzhy_info1;
    TextView tv_fzhy_info2;
    TextView tv_sjhbd_info1;
    TextView tv_sjhbd_info2;
    /**
     * rel_* is the tappable header of each section and lay_* its body; the set*Visible helpers
     * always switch the pair together.
     */
    RelativeLayout rel_dgbd_icon;
    RelativeLayout rel_fzhy_icon;
    RelativeLayout rel_sjhbd_icon;
    LinearLayout lay_dgbd_icon;
    LinearLayout lay_fzhy_icon;
    LinearLayout lay_sjhbd_icon;
    /**
     * Shows the task's state name from getStateNameByState.
     */
    TextView tv_dgbd_right_icon;
    TextView tv_fzhy_right_icon;
    TextView tv_sjhbd_right_icon;
    RelativeLayout rel_empty;

    /**
     * Read in onCreate from the "extra_userid" argument, null if that key is missing; sent to the
     * server and passed on to DaogouTaskJDActivity.
     */
    String faceuserid;
    private PullToRefreshLayout mRefreshLayout;
    /**
     * Never set to false in this class, so finishRefreshOrLoadmore always ends up in
     * refreshFinish.
     */
    private boolean mIsRefresh = true;

    /**
     * Puts the user id in the arguments so it is kept with the fragment; onCreate reads it back
     * under the same key.
     */
    public static DaogouMyTaskDetailFragment newInstance(String faceuserid) {
        DaogouMyTaskDetailFragment dmm = new DaogouMyTaskDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_userid", faceuserid);
        dmm.setArguments(bundle);
        return dmm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faceuserid = getArguments().getString("extra_userid", null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_daogou_mytaskdetail;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        tv_dgbd_info1 = (TextView) v.findViewById(R.id.tv_dgbd_info1);
        tv_dgbd_info2 = (TextView) v.findViewById(R.id.tv_dgbd_info2);
        tv_fzhy_info1 = (TextView) v.findViewById(R.id.tv_fzhy_info1);
        tv_fzhy_info2 = (TextView) v.findViewById(R.id.tv_fzhy_info2);
        tv_sjhbd_info1 = (TextView) v.findViewById(R.id.tv_sjhbd_info1);
        tv_sjhbd_info2 = (TextView) v.findViewById(R.id.tv_sjhbd_info2);
        rel_dgbd_icon = (RelativeLayout) v.findViewById(R.id.rel_dgbd_icon);
        rel_fzhy_icon = (RelativeLayout) v.findViewById(R.id.rel_fzhy_icon);
        rel_sjhbd_icon = (RelativeLayout) v.findViewById(R.id.rel_sjhbd_icon);
        lay_dgbd_icon = (LinearLayout) v.findViewById(R.id.lay_dgbd_icon);
        lay_fzhy_icon = (LinearLayout) v.findViewById(R.id.lay_fzhy_icon);
        lay_sjhbd_icon = (LinearLayout) v.findViewById(R.id.lay_sjhbd_icon);
        tv_dgbd_right_icon = (TextView) v.findViewById(R.id.tv_dgbd_right_icon);
        tv_fzhy_right_icon = (TextView) v.findViewById(R.id.tv_fzhy_right_icon);
        tv_sjhbd_right_icon = (TextView) v.findViewById(R.id.tv_sjhbd_right_icon);
        rel_empty = (RelativeLayout) v.findViewById(R.id.rel_empty);
        mRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);

        rel_dgbd_icon.setOnClickListener(this);
        rel_fzhy_icon.setOnClickListener(this);
        rel_sjhbd_icon.setOnClickListener(this);
        // Each set*Visible call also hides rel_empty, so the empty view has to be shown again
        // after these three calls, not before them.
        setDgbdVisible(View.GONE);
        setFzhyVisible(View.GONE);
        setSjhbdVisible(View.GONE);
        rel_empty.setVisibility(View.VISIBLE);

        mRefreshLayout.setOnRefreshListener(this);
        // Starts the first load: the layout calls onRefresh, which calls requestData.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Hides the empty view on every call, even when hiding the section, so once any task is shown
     * the empty view stays hidden.
     */
    private void setDgbdVisible(int visible) {
        rel_dgbd_icon.setVisibility(visible);
        lay_dgbd_icon.setVisibility(visible);
        rel_empty.setVisibility(View.GONE);
    }

    private void setFzhyVisible(int visible) {
        rel_fzhy_icon.setVisibility(visible);
        lay_fzhy_icon.setVisibility(visible);
        rel_empty.setVisibility(View.GONE);
    }

    private void setSjhbdVisible(int visible) {
        rel_sjhbd_icon.setVisibility(visible);
        lay_sjhbd_icon.setVisibility(visible);
        rel_empty.setVisibility(View.GONE);
    }

    /**
     * Fetches the user's tasks and fills one section per known type; tasks of any other type are
     * skipped, and a later task of the same type overwrites the texts of an earlier one.
     */
    public void requestData() {
        NameValueUtils utils = new NameValueUtils();
        utils.put("face_user_id", faceuserid);
        CustomerManager.getInstance().faceShoppingGuideMyTask(utils, new BaseIF<GuideMyTaskentity>() {
            @Override
            public void onSuccess(GuideMyTaskentity t) {
                // The refresh is finished before the null check so the indicator stops even on an
                // empty reply; with no data the sections keep their current visibility.
                finishRefreshOrLoadmore(0);
                if (t == null || t.data == null)
                    return;
                for (GuideMyTaskentity.GuideMyTaskBean task : t.data) {
                    // Builds the audience text: "min-max" plus a suffix string when both age
                    // bounds are non-empty, then one sex string. Example: min "20", max "30" and
                    // sex ["0"] give "20-30", the suffix, then the gkfx_ketj334 text.
                    StringBuilder ageSex = new StringBuilder();
                    if (task.task_rule != null) {
                        GuideMyTaskentity.AgeBean age = task.task_rule.age;
                        ArrayList<String> sexs = task.task_rule.sex;
                        if (age != null && !TextUtils.isEmpty(age.min) && !TextUtils.isEmpty(age.max)) {
                            ageSex.append(age.min).append("-").append(age.max).append(getString(R.string.gkfx_ketj177));
                        }
                        if (sexs != null) {
                            // Both "0" and "1", or neither, give the same gkfx_ketj333 text; a
                            // missing sex list adds nothing.
                            if (sexs.contains("0") && sexs.contains("1"))
                                ageSex.append(getString(R.string.gkfx_ketj333));
                            else if (sexs.contains("0"))
                                ageSex.append(getString(R.string.gkfx_ketj334));
                            else if (sexs.contains("1"))
                                ageSex.append(getString(R.string.gkfx_ketj335));
                            else
                                ageSex.append(getString(R.string.gkfx_ketj333));
                        }
                    }
                    int percent;
                    if ("1".equals(task.type)) {
                        setDgbdVisible(View.VISIBLE);
                        tv_dgbd_right_icon.setText(getStateNameByState(task.state));
                        // A missing task_amount shows 0; otherwise the float is cast to int, which
                        // truncates, so a value of 45.8 is shown as 45.
                        if (task.task_amount == null)
                            percent = 0;
                        else
                            percent = (int) StringUtils.strToFloat(task.task_amount.no_guider_customers);
                        tv_dgbd_info2.setText(getString(R.string.repeatcustomerfaceshop503, percent + "%", String.valueOf(percent)));
                        tv_dgbd_info1.setText(getString(R.string.repeatcustomerfaceshop502, percent + "%", ageSex.toString()));
                    } else if ("2".equals(task.type)) {
                        setFzhyVisible(View.VISIBLE);
                        tv_fzhy_right_icon.setText(getStateNameByState(task.state));
                        if (task.task_amount == null)
                            percent = 0;
                        else
                            percent = (int) StringUtils.strToFloat(task.task_amount.no_vip_customers);
                        tv_fzhy_info2.setText(getString(R.string.repeatcustomerfaceshop505, percent + "%", String.valueOf(percent)));
                        tv_fzhy_info1.setText(getString(R.string.repeatcustomerfaceshop504, percent + "%", ageSex.toString()));
                    } else if ("3".equals(task.type)) {
                        setSjhbdVisible(View.VISIBLE);
                        tv_sjhbd_right_icon.setText(getStateNameByState(task.state));
                        if (task.task_amount == null)
                            percent = 0;
                        else
                            percent = (int) StringUtils.strToFloat(task.task_amount.no_mobile_customers);
                        tv_sjhbd_info2.setText(getString(R.string.repeatcustomerfaceshop507, percent + "%", String.valueOf(percent)));
                        tv_sjhbd_info1.setText(getString(R.string.repeatcustomerfaceshop506, percent + "%", ageSex.toString()));
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * State 0 reports success and 1 failure to the refresh layout.
     */
    private void finishRefreshOrLoadmore(int state) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(state);
        } else {
            mRefreshLayout.loadmoreFinish(state);
        }
    }

    /**
     * Task states "1" and "2" get their own strings; "0", null and any other value share the
     * repeatcustomerfaceshop391 text.
     */
    private String getStateNameByState(String state) {
        if ("0".equals(state))
            return getContext().getString(R.string.repeatcustomerfaceshop391);
        else if ("1".equals(state))
            return getContext().getString(R.string.repeatcustomerfaceshop389);
        else if ("2".equals(state))
            return getContext().getString(R.string.repeatcustomerfaceshop390);

        return getContext().getString(R.string.repeatcustomerfaceshop391);
    }

    /**
     * The three branches differ only in the TaskType passed; the activity gets the type under
     * "task_type" and the user id under "user_id". Sections can only be tapped once requestData
     * has made them visible.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rel_dgbd_icon) {
            Intent intent = new Intent(getActivity(), DaogouTaskJDActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("task_type", DaogouTaskJDActivity.TaskType.DGBD);
            bundle.putString("user_id", faceuserid);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.rel_fzhy_icon) {
            Intent intent = new Intent(getActivity(), DaogouTaskJDActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("task_type", DaogouTaskJDActivity.TaskType.HYFX);
            bundle.putString("user_id", faceuserid);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.rel_sjhbd_icon) {
            Intent intent = new Intent(getActivity(), DaogouTaskJDActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("task_type", DaogouTaskJDActivity.TaskType.SJHBD);
            bundle.putString("user_id", faceuserid);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout mPullToRefreshLayout) {
        requestData();
    }

    /**
     * Load-more does nothing here, because one request returns the whole task list.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout mPullToRefreshLayout) {

    }
}
