/*
 * Shows a paged, pull-to-refresh list of reward levels from the server, filtered by reward/punish
 * type and ordered by a chosen sort. Each request built in requestData reads shared paging state
 * (curPage, isLoadMore) together with the current type label and sort selection. Refreshes and
 * chooser results reset to page 1 and replace the list, while load-more advances the page and
 * appends to it. The type and sort choosers are separate activities whose results come back
 * through onActivityResult under matching request codes. Tapping a row opens its detail, and its
 * menu button opens a popup for editing or confirmed deletion.
 */
package com.dramerio.rewardpunish.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.thridpart.activity.common.SingleChooseStrActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrBean;
import com.dramerio.model.thridpart.dialog.CustomDialogAlert;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.rewardpunish.RewardPunishManager;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardLevelEntity;
import com.dramerio.model.thridpart.utils.DoubleClickUtil;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.rewardpunish.R;
import com.dramerio.rewardpunish.activity.LevelDetailActivity;
import com.dramerio.rewardpunish.adapter.LevelAdapter;
import com.dramerio.rewardpunish.pop.LevelItemMenuPopwindow;

import java.util.ArrayList;

public class LevelFragment extends BaseFragment implements View.OnClickListener, PullToRefreshListView.OnRefreshListener {
    /**
     * Holds this fragment so the anonymous listeners below, where this names the inner object, can
     * use or pass the fragment itself.
     */
    private LevelFragment mFragment;

    private PullToRefreshListView mRefreshListView;
    /**
     * Built over mAllList, and the row callbacks below read mAllList at the position the adapter
     * reports, so the two must stay in step.
     */
    LevelAdapter mListAdapter;

    LinearLayout laySelectType;
    LinearLayout laySelectSort;

    TextView tvSelectType;
    TextView tvSelectSort;

    /**
     * Created on the first menu tap and reused for every later one.
     */
    LevelItemMenuPopwindow pop;

    /**
     * Items asked for per request, and also the divisor that turns total_count into totalPage.
     */
    private final int PAGE_SIZE = 20;

    /**
     * curPage starts at 1, the same first page that refresh and chooser results reset it to, so
     * the initial request from initData asks for page 1.
     */
    private int curPage = 1, totalPage;
    /**
     * Decides in onSuccess whether a response appends (true) or replaces the list (false); set by
     * onLoadMore and cleared by refreshes and chooser results.
     */
    private boolean isLoadMore = false;

    private ArrayList<RewardLevelEntity.ItemBean> mAllList = new ArrayList<>();
    /**
     * Current chooser selections, sent to the chooser as select_bean; the sort bean's id picks the
     * sort parameter in requestData.
     */
    SingleChooseStrBean mSingleChooseTypeBean, mSingleChooseSortBean;

    public static LevelFragment newInstance() {
        return new LevelFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_level;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // Must be set before initViews, which builds the adapter from mFragment.getActivity().
        this.mFragment = this;
        this.initViews();
    }

    private void initViews() {
        this.laySelectType = (LinearLayout) v.findViewById(R.id.lay_select_type);
        this.laySelectType.setOnClickListener(this);
        this.laySelectSort = (LinearLayout) v.findViewById(R.id.lay_select_sort);
        this.laySelectSort.setOnClickListener(this);

        this.tvSelectType = (TextView) v.findViewById(R.id.tv_select_type);
        this.tvSelectSort = (TextView) v.findViewById(R.id.tv_select_sort);

        this.mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.lv_list);
        this.mRefreshListView.setCanPullUpAndDowm(true, true, true);
        this.mListAdapter = new LevelAdapter(this.mFragment.getActivity(), true, this.mAllList);
        this.mListAdapter.setManagerListener(managerListener);
        this.mRefreshListView.setAdapter(this.mListAdapter);
        this.mRefreshListView.setOnRefreshListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both selections start at id "0", and with the sort bean at "0" requestData sends no sort
        // value.
        this.mSingleChooseTypeBean = new SingleChooseStrBean(getString(R.string.inspect_comm_select_single_reward_punish_0), true, "0");
        this.mSingleChooseSortBean = new SingleChooseStrBean(getString(R.string.inspect_comm_select_single_reward_level_0), true, "0");
        // First load, for page 1 with isLoadMore false, so the response replaces the empty list.
        this.requestData();
    }

    public void requestData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page", this.curPage);
        nameValueUtils.put("count", PAGE_SIZE);
        // The type filter comes from the label text, not the bean: a label equal to
        // reward_punish_type_1 sends type 1, one equal to reward_punish_type_2 sends 2, and any
        // other label sends no type.
        if (this.tvSelectType.getText().toString().equals(getString(R.string.reward_punish_type_1))) {
            nameValueUtils.put("type", 1);
        } else if (this.tvSelectType.getText().toString().equals(getString(R.string.reward_punish_type_2))) {
            nameValueUtils.put("type", 2);
        }
        // the chooser id and the server's sort value are inverted
        if (this.mSingleChooseSortBean != null && "1".equals(this.mSingleChooseSortBean.id)) {
            // Chooser id "1" sends sort 2 and id "2" sends sort 1; id "0" or any other id sends no
            // sort.
            nameValueUtils.put("sort", 2);
        } else if (this.mSingleChooseSortBean != null && "2".equals(this.mSingleChooseSortBean.id)) {
            nameValueUtils.put("sort", 1);
        }
        // Both callbacks hide this loading view again, on success and on failure.
        this.act.showViewStubLoading();

        RewardPunishManager.pullRewardLevelList(nameValueUtils, new BaseIF<RewardLevelEntity>() {
            @Override
            public void onSuccess(RewardLevelEntity responseInfo) {
                mRefreshListView.refreshFinish(0);
                act.hideViewStubLoading();
                // With null data the list and totalPage stay as they were. Otherwise the page
                // count rounds up: total_count 45 gives (45 + 19) / 20 = 3, 40 gives 2, and 0
                // gives 0, so the first load-more then ends at once.
                if (responseInfo.data != null) {
                    // total_count is turned into a page count of PAGE_SIZE items and compared
                    // with the page number in onLoadMore, so loading more stops by this count.
                    totalPage = (responseInfo.data.total_count + PAGE_SIZE - 1) / PAGE_SIZE;
                    // Load-more pages are appended to the rows shown; every other response
                    // replaces them.
                    if (isLoadMore) {
                        mListAdapter.updateAdapter(responseInfo.data.items);
                    } else {
                        mListAdapter.replaceAdapter(responseInfo.data.items);
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                act.hideViewStubLoading();
                mRefreshListView.refreshFinish(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the last one are dropped, so one chooser is not opened
        // twice.
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.lay_select_type) {
            Intent intent = new Intent(getActivity(), SingleChooseStrActivity.class);
            intent.putExtra("extra_type", "extra_reward_punish_type");
            intent.putExtra("select_bean", this.mSingleChooseTypeBean);
            // Request code 10003 marks the type chooser; onActivityResult reads its result under
            // the same code.
            startActivityForResult(intent, 10003);
        } else if (id == R.id.lay_select_sort) {
            Intent intent = new Intent(getActivity(), SingleChooseStrActivity.class);
            intent.putExtra("extra_type", "extra_reward_punish_level_sort");
            intent.putExtra("select_bean", this.mSingleChooseSortBean);
            // Request code 10005 marks the sort chooser and must match the case in
            // onActivityResult.
            startActivityForResult(intent, 10005);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the filters, page and list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // An accepted choice restarts at page 1 in replace mode, so rows for the new filter
            // are not appended to the old ones.
            this.isLoadMore = false;
            this.curPage = 1;
            switch (requestCode) {
                case 10003:
                    SingleChooseStrBean singleChooseStrBean = (SingleChooseStrBean) data.getSerializableExtra("select_bean");
                    // A null bean keeps the earlier label and selection, but the list is still
                    // requested again.
                    if (singleChooseStrBean != null) {
                        this.tvSelectType.setText(singleChooseStrBean.name);
                        this.mSingleChooseTypeBean = singleChooseStrBean;
                    }
                    this.requestData();
                    break;
                case 10005:
                    singleChooseStrBean = (SingleChooseStrBean) data.getSerializableExtra("select_bean");
                    if (singleChooseStrBean != null) {
                        this.tvSelectSort.setText(singleChooseStrBean.name);
                        this.mSingleChooseSortBean = singleChooseStrBean;
                    }
                    this.requestData();
                    break;
            }
        }
    }

    public void autoRefresh() {
        // Clears the rows shown before the list view starts its own refresh.
        this.mListAdapter.clearData();
        this.mRefreshListView.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        // Clears the rows and resets paging, so the request for page 1 starts from an empty list.
        this.mListAdapter.clearData();
        this.isLoadMore = false;
        this.curPage = 1;
        this.requestData();
    }

    /**
     * The page number is advanced before the check. Example: with totalPage 3, load-mores from
     * page 1 request pages 2 and 3, and the next one reaches 4 and reports the end with
     * loadmoreFinish(2).
     */
    @Override
    public void onLoadMore(PullToRefreshListView view) {
        this.isLoadMore = true;
        this.curPage++;
        if (this.curPage <= this.totalPage) {
            this.requestData();
        } else {
            this.mRefreshListView.loadmoreFinish(2);
        }
    }


    /**
     * Row callbacks from the adapter: a row tap opens that level's detail with false, and the menu
     * button opens the edit/delete popup.
     */
    private LevelAdapter.ManagerClickListener managerListener = new LevelAdapter.ManagerClickListener() {

        @Override
        public void menuClick(final int position, View v, MotionEvent e) {
            // The same popup instance is reused, so only its row and callbacks change between
            // taps.
            if (pop == null) {
                pop = new LevelItemMenuPopwindow(getActivity());
            }
            // While the popup is showing, a further menu tap does nothing; otherwise the popup is
            // bound to this row and its callbacks are installed again, capturing this position.
            if (!pop.isShowing()) {
                pop.setCustomerBean(position, mAllList.get(position));

                pop.setCallBackListener(new LevelItemMenuPopwindow.PopClickListener() {

                    @Override
                    public void onEditor(int postion, RewardLevelEntity.ItemBean itemBean) {
                        RewardLevelEntity.ItemBean mSelectDeviceBean = null;
                        // Reads the row again at the captured position and opens its detail with
                        // true, unlike itemClick, which passes false.
                        mSelectDeviceBean = mAllList.get(position);
                        LevelDetailActivity.open(mFragment, mSelectDeviceBean, true);
                    }

                    @Override
                    public void onDelete(int postion, RewardLevelEntity.ItemBean itemBean) {
                        // The item is taken when the dialog is built, so its level_id is what the
                        // confirm button sends.
                        final RewardLevelEntity.ItemBean _itemBean = mAllList.get(position);
                        final CustomDialogAlert dialog = new CustomDialogAlert(getActivity());
                        dialog.setMessage(getString(R.string.tips_sure_to_delete_level));
                        dialog.setOnLeftClickListener(getString(R.string.text_button_no), new CustomDialogAlert.OnLeftClickListener() {
                            @Override
                            public void onClick() {
                                // Declining only closes the dialog; nothing is sent.
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnRightClickListener(getString(R.string.text_button_yes), new CustomDialogAlert.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                // Closes the dialog first, then sends the delete request for the
                                // captured level_id.
                                dialog.dismiss();
                                NameValueUtils nameValueUtils = new NameValueUtils();
                                nameValueUtils.put("level_id", _itemBean.level_id);

                                RewardPunishManager.requestRewardLevelDelete(nameValueUtils, new BaseIF<BaseEntity>() {
                                    @Override
                                    public void onSuccess(BaseEntity responseInfo) {
                                        Toast.makeText(mFragment.getActivity(), R.string.reward_str_13, Toast.LENGTH_SHORT).show();
                                        // Reloads the list so the deleted level disappears; on
                                        // failure the list stays as is and the server's message is
                                        // shown.
                                        mRefreshListView.autoRefresh();
                                    }

                                    @Override
                                    public void onFailed(VolleyEntity entity) {
                                        Toast.makeText(mFragment.getActivity(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                        dialog.show();
                    }
                });

                // items in the lower third of the screen open the menu upwards
                if (e.getRawY() >= (ScreenUtils.getScreenHeight(getActivity())/3*2)) {
                    // Height is divided before it is multiplied: a 1920-pixel screen gives 1920 /
                    // 3 * 2 = 1280, so a touch at raw y 1300 passes true and one at 900 passes
                    // false.
                    pop.showPopupWindow(v, true);
                } else {
                    pop.showPopupWindow(v, false);
                }
            }
        }

        @Override
        public void itemClick(int position) {
            RewardLevelEntity.ItemBean mSelectDeviceBean = null;
            mSelectDeviceBean = mAllList.get(position);
            // Opens the tapped row's detail with false, where the popup's edit action passes true.
            LevelDetailActivity.open(mFragment, mSelectDeviceBean, false);
        }
    };
}
