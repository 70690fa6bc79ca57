/*
 * Shows three tabs, yqwj, qbwj and ydj, each with its own DjsjPtdjPicListFragment in one child
 * container, plus one filter popup per tab whose confirmed values this fragment keeps. initUI
 * recovers lists already held by the child fragment manager, then opens the tab named by
 * InspectMainActivity through onClick. startToFilter opens the popup of whichever tab label is
 * selected. The popup's pickers start activities with a request code unique to picker and tab, and
 * onActivityResult sends each result back to the matching popup. The saved per-tab fields change
 * only when the popup's onClickSure copies them back and asks that tab's list to reload.
 */
package com.dramerio.model.inspect.fragment.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.activity.InspectMainActivity;
import com.dramerio.model.inspect.pop.FilterDjsjPtdjYdjPopwindow;
import com.dramerio.model.inspect.pop.FilterDjsjPtdjYqwjPopwindow;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseHttpStrActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseHttpStrBean;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrBean;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.utils.DateUtils;

/**
 * The active tab is held as the selected state of tv_yqwj, tv_qbwj and tv_ydj; onClick sets it and
 * startToFilter reads it to choose a popup.
 */
public class DjsjSecendFragment extends BaseFragment implements View.OnClickListener {


    /**
     * The rel_ views are the clickable tab areas; the matching tv_line_ view is the underline that
     * is visible only under the active tab.
     */
    RelativeLayout rel_yqwj;
    RelativeLayout rel_qbwj;
    RelativeLayout rel_ydj;
    TextView tv_yqwj;
    TextView tv_qbwj;
    TextView tv_ydj;
    TextView tv_line_yqwj;
    TextView tv_line_qbwj;
    TextView tv_line_ydj;

    /**
     * The list now visible. Each tab switch hides it first, so only one list shows at a time; it
     * is null until the first switch, unless initUI finds a visible child.
     */
    Fragment mFragmentCurrent;

    /**
     * Each list is created on its tab's first click with tag "1", "2" or "3", matching TYPE_YQWJ,
     * TYPE_QBWJ and TYPE_YDJ, and is found again by that tag after a restore.
     */
    DjsjPtdjPicListFragment yqwjFragment;
    DjsjPtdjPicListFragment qbwjFragment;
    DjsjPtdjPicListFragment ydjFragment;


    public static DjsjSecendFragment newInstance() {
        return new DjsjSecendFragment();
    }

    /**
     * Popups are built on first use and then reused, so the anchor passed to startToFilter is only
     * used the first time. The qbwj tab uses the same popup class as yqwj.
     */
    FilterDjsjPtdjYqwjPopwindow popYqwj;
    FilterDjsjPtdjYqwjPopwindow popQbwj;
    FilterDjsjPtdjYdjPopwindow popYdj;

    /**
     * Confirmed filter for the yqwj tab: index 2 with dates from DateUtils at first, store ids and
     * bean null. These values preselect the pickers and refill the popup each time it opens.
     */
    private int mIndex_YQWJ = 2;
    String startDate_YQWJ = DateUtils.getInstance().createDateToYMD(6);
    String endDate_YQWJ = DateUtils.getInstance().createDateToYMD();
    private String mStoreIDS_YQWJ;
    SingleChooseHttpStrBean mSingleChooseHttpRenwuBean_YQWJ;

    private int mIndex_QBWJ = 2;
    String startDate_QBWJ = DateUtils.getInstance().createDateToYMD(6);
    String endDate_QBWJ = DateUtils.getInstance().createDateToYMD();
    private String mStoreIDS_QBWJ;
    SingleChooseHttpStrBean mSingleChooseHttpRenwuBean_QBWJ;

    private int mIndex_YDJ = 2;
    String startDate_YDJ = DateUtils.getInstance().createDateToYMD(6);
    String endDate_YDJ = DateUtils.getInstance().createDateToYMD();
    private String mStoreIDS_YDJ;
    SingleChooseHttpStrBean mSingleChooseHttpRenwuBean_YDJ;
    /**
     * Only the ydj tab has the extra zxr, jcx and djzt filters, so only its popup type and its
     * list request take them.
     */
    SingleChooseHttpStrBean mSingleChooseHttpZxrBean_YDJ;
    SingleChooseHttpStrBean mSingleChooseHttpJcxBean_YDJ;
    SingleChooseStrBean mSingleChooseDjztBean_YDJ;

    /**
     * These values are compared with the host activity's tab field and choose which field set and
     * request code the open methods use.
     */
    public static final int TYPE_YQWJ = 1;
    public static final int TYPE_QBWJ = 2;
    public static final int TYPE_YDJ = 3;


    @Override
    protected int getLayoutResId() {
        // The layout must contain fragment_djsj_list, the container the child lists are added to.
        return R.layout.fragment_djsj_secend;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        rel_yqwj = v.findViewById(R.id.rel_yqwj);
        rel_qbwj = v.findViewById(R.id.rel_qbwj);
        rel_ydj = v.findViewById(R.id.rel_ydj);
        tv_yqwj = v.findViewById(R.id.tv_yqwj);
        tv_qbwj = v.findViewById(R.id.tv_qbwj);
        tv_ydj = v.findViewById(R.id.tv_ydj);
        tv_line_yqwj = v.findViewById(R.id.tv_line_yqwj);
        tv_line_qbwj = v.findViewById(R.id.tv_line_qbwj);
        tv_line_ydj = v.findViewById(R.id.tv_line_ydj);
        // After a restore the child manager already holds the lists, so they are reused, not added again.
        if (null == yqwjFragment) yqwjFragment = (DjsjPtdjPicListFragment) getChildFragmentManager().findFragmentByTag("1");
        if (null == qbwjFragment) qbwjFragment = (DjsjPtdjPicListFragment) getChildFragmentManager().findFragmentByTag("2");
        if (null == ydjFragment) ydjFragment = (DjsjPtdjPicListFragment) getChildFragmentManager().findFragmentByTag("3");
        // Only the first child that is not hidden becomes current, and only if none was known. If
        // every child is hidden it stays null, and the click below shows its list without hiding
        // another.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (null == mFragmentCurrent && !f.isHidden()) mFragmentCurrent = f;
        }

        // Any other tab value, or a different host activity, falls back to the yqwj tab. The tab
        // is chosen by calling onClick directly, so the same view, list and transaction steps run
        // as for a tap.
        if (getActivity() instanceof InspectMainActivity) {
            InspectMainActivity uaInspectMainActivity = (InspectMainActivity) getActivity();
            if (TYPE_YQWJ == uaInspectMainActivity.mInspectMainActivity_DJSJ_Tab) {
                onClick(rel_yqwj);
            } else if (TYPE_QBWJ == uaInspectMainActivity.mInspectMainActivity_DJSJ_Tab) {
                onClick(rel_qbwj);
            } else if (TYPE_YDJ == uaInspectMainActivity.mInspectMainActivity_DJSJ_Tab) {
                onClick(rel_ydj);
            } else {
                onClick(rel_yqwj);
            }
        } else {
            onClick(rel_yqwj);
        }

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // All three tab areas share onClick, which tells them apart by view id; a view with
        // another id does nothing there.
        rel_yqwj.setOnClickListener(this);
        rel_qbwj.setOnClickListener(this);
        rel_ydj.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Each branch follows the same order: set the label selection, show only one underline,
        // then in one transaction hide the current list and add or show the target.
        if (v.getId() == R.id.rel_yqwj) {
            tv_yqwj.setSelected(true);
            tv_qbwj.setSelected(false);
            tv_ydj.setSelected(false);

            tv_line_yqwj.setVisibility(View.VISIBLE);
            tv_line_qbwj.setVisibility(View.GONE);
            tv_line_ydj.setVisibility(View.GONE);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // Hiding the old list in the same transaction that shows the new one keeps two lists
            // from being visible over each other.
            if (mFragmentCurrent != null) {
                ft.hide(mFragmentCurrent);
            }
            if (yqwjFragment == null) {
                // The tag given here must equal the one initUI searches for; with a different tag
                // a restored list would go unfound and a second copy would be added.
                yqwjFragment = DjsjPtdjPicListFragment.newInstance("1");
                ft.add(R.id.fragment_djsj_list, yqwjFragment, "1");
            } else {
                ft.show(yqwjFragment);
            }
            // Set before commit, which runs the transaction later, so a quick second click already
            // hides this list and not the previous one.
            mFragmentCurrent = yqwjFragment;
            ft.commit();

        } else if (v.getId() == R.id.rel_qbwj) {
            tv_yqwj.setSelected(false);
            tv_qbwj.setSelected(true);
            tv_ydj.setSelected(false);
            tv_line_yqwj.setVisibility(View.GONE);
            tv_line_qbwj.setVisibility(View.VISIBLE);
            tv_line_ydj.setVisibility(View.GONE);
            FragmentTransaction ft2 = getChildFragmentManager().beginTransaction();
            if (mFragmentCurrent != null) {
                ft2.hide(mFragmentCurrent);
            }
            if (qbwjFragment == null) {
                qbwjFragment = DjsjPtdjPicListFragment.newInstance("2");
                ft2.add(R.id.fragment_djsj_list, qbwjFragment, "2");
            } else {
                ft2.show(qbwjFragment);
            }
            mFragmentCurrent = qbwjFragment;
            ft2.commit();
        } else if (v.getId() == R.id.rel_ydj) {
            tv_yqwj.setSelected(false);
            tv_qbwj.setSelected(false);
            tv_ydj.setSelected(true);

            tv_line_yqwj.setVisibility(View.GONE);
            tv_line_qbwj.setVisibility(View.GONE);
            tv_line_ydj.setVisibility(View.VISIBLE);
            FragmentTransaction ft3 = getChildFragmentManager().beginTransaction();
            if (mFragmentCurrent != null) {
                ft3.hide(mFragmentCurrent);
            }
            if (ydjFragment == null) {
                ydjFragment = DjsjPtdjPicListFragment.newInstance("3");
                ft3.add(R.id.fragment_djsj_list, ydjFragment, "3");
            } else {
                ft3.show(ydjFragment);
            }
            mFragmentCurrent = ydjFragment;
            ft3.commit();
        }
    }


    /**
     * Does nothing if no tab label is selected. For example, on the qbwj tab a date pick goes
     * openSelectDate(TYPE_QBWJ), request 17, then popQbwj.setDateTextView; only Sure then stores
     * it in startDate_QBWJ and calls requestQbwjByFilter.
     */
    public void startToFilter(RelativeLayout location) {
        if (tv_yqwj.isSelected()) {
            if (popYqwj == null) {
                popYqwj = new FilterDjsjPtdjYqwjPopwindow(getActivity(), location);
            }
            // The listener is set again on each call, so the reused popup always reports to the
            // tab's current list and fields.
            popYqwj.setmCallback(new FilterDjsjPtdjYqwjPopwindow.CallBackListener() {
                @Override
                public void onClickSselectDate() {
                    openSelectDate(TYPE_YQWJ);
                }

                @Override
                public void onClickSselectStore() {
                    openSelectStore(TYPE_YQWJ);
                }

                @Override
                public void onClickSselectRenwu() {
                    openRenwu(TYPE_YQWJ);
                }

                @Override
                public void onClickSure() {
                    // Confirming is the only place the saved yqwj values change; picker results
                    // before this only change the popup.
                    mIndex_YQWJ = popYqwj.mIndex;
                    startDate_YQWJ = popYqwj.startDate;
                    endDate_YQWJ = popYqwj.endDate;
                    mStoreIDS_YQWJ = popYqwj.mStoreIDS;
                    mSingleChooseHttpRenwuBean_YQWJ = popYqwj.mSingleChooseHttpRenwuBean;

                    // The list exists whenever this tab is selected, since onClick creates it
                    // before selecting the label.
                    if (yqwjFragment != null) {
                        yqwjFragment.requestYqwjByFilter(startDate_YQWJ,endDate_YQWJ,mStoreIDS_YQWJ,mSingleChooseHttpRenwuBean_YQWJ);
                    }
                }
            });
            // The popup is shown first and then given the last confirmed values, so each opening
            // starts from what was last confirmed.
            popYqwj.showPopupWindow();
            popYqwj.setDateTextView(mIndex_YQWJ, startDate_YQWJ, endDate_YQWJ);
            popYqwj.setStoreNumTextView(mStoreIDS_YQWJ);
            popYqwj.setRenwuTitleTextView(mSingleChooseHttpRenwuBean_YQWJ);

        } else if (tv_qbwj.isSelected()) {
            if (popQbwj == null) {
                popQbwj = new FilterDjsjPtdjYqwjPopwindow(getActivity(), location);
            }
            popQbwj.setmCallback(new FilterDjsjPtdjYqwjPopwindow.CallBackListener() {
                @Override
                public void onClickSselectDate() {
                    openSelectDate(TYPE_QBWJ);
                }

                @Override
                public void onClickSselectStore() {
                    openSelectStore(TYPE_QBWJ);
                }

                @Override
                public void onClickSselectRenwu() {
                    openRenwu(TYPE_QBWJ);
                }

                @Override
                public void onClickSure() {
                    // Same copy-back as the yqwj tab, but into the qbwj fields and its own list
                    // request.
                    mIndex_QBWJ = popQbwj.mIndex;
                    startDate_QBWJ = popQbwj.startDate;
                    endDate_QBWJ = popQbwj.endDate;
                    mStoreIDS_QBWJ = popQbwj.mStoreIDS;
                    mSingleChooseHttpRenwuBean_QBWJ = popQbwj.mSingleChooseHttpRenwuBean;

                    if (qbwjFragment != null) {
                        qbwjFragment.requestQbwjByFilter(startDate_QBWJ,endDate_QBWJ,mStoreIDS_QBWJ,mSingleChooseHttpRenwuBean_QBWJ);
                    }
                }
            });
            popQbwj.showPopupWindow();
            popQbwj.setDateTextView(mIndex_QBWJ, startDate_QBWJ, endDate_QBWJ);
            popQbwj.setStoreNumTextView(mStoreIDS_QBWJ);
            popQbwj.setRenwuTitleTextView(mSingleChooseHttpRenwuBean_QBWJ);
        } else if (tv_ydj.isSelected()) {
            if (popYdj == null) {
                popYdj = new FilterDjsjPtdjYdjPopwindow(getActivity(), location);
            }
            popYdj.setmCallback(new FilterDjsjPtdjYdjPopwindow.CallBackListener() {
                @Override
                public void onClickSselectDate() {
                    openSelectDate(TYPE_YDJ);
                }

                @Override
                public void onClickSselectStore() {
                    openSelectStore(TYPE_YDJ);
                }

                @Override
                public void onClickSselectZhuangtai() {
                    // Unlike the other pickers this one is started inline, with a string
                    // extra_type and request code 4; the saved djzt bean is sent as the
                    // preselection.
                    Intent it = new Intent(getActivity(), SingleChooseStrActivity.class);
                    it.putExtra("extra_type", "djsj_ptdj_ydj_zt");
                    it.putExtra("select_bean", mSingleChooseDjztBean_YDJ);
                    startActivityForResult(it, 4);
                }

                @Override
                public void onClickSselectRenwu() {
                    openRenwu(TYPE_YDJ);
                }

                @Override
                public void onClickSselectJcx() {
                    openJcx();
                }

                @Override
                public void onClickSselectZxr() {
                    openZxr();
                }

                @Override
                public void onClickSure() {
                    // Copies the date index, both dates, store ids and all four beans, so the
                    // seven values passed on below come from one popup state.
                    mIndex_YDJ = popYdj.mIndex;
                    startDate_YDJ = popYdj.startDate;
                    endDate_YDJ = popYdj.endDate;
                    mStoreIDS_YDJ = popYdj.mStoreIDS;
                    mSingleChooseHttpRenwuBean_YDJ = popYdj.mSingleChooseHttpRenwuBean;
                    mSingleChooseHttpZxrBean_YDJ = popYdj.mSingleChooseHttpZxrBean;
                    mSingleChooseHttpJcxBean_YDJ = popYdj.mSingleChooseHttpJcxBean;
                    mSingleChooseDjztBean_YDJ = popYdj.mSingleChooseDjztBean;

                    if (ydjFragment != null) {
                        ydjFragment.requestYdjByFilter(startDate_YDJ,endDate_YDJ,mStoreIDS_YDJ,mSingleChooseHttpRenwuBean_YDJ,mSingleChooseHttpZxrBean_YDJ,mSingleChooseHttpJcxBean_YDJ,mSingleChooseDjztBean_YDJ);
                    }
                }
            });
            // The ydj popup is refilled with all six confirmed values, including its three extra
            // filters, after it is shown.
            popYdj.showPopupWindow();
            popYdj.setDateTextView(mIndex_YDJ, startDate_YDJ, endDate_YDJ);
            popYdj.setStoreNumTextView(mStoreIDS_YDJ);
            popYdj.setRenwuTitleTextView(mSingleChooseHttpRenwuBean_YDJ);
            popYdj.setJcxTextView(mSingleChooseHttpJcxBean_YDJ);
            popYdj.setZxrTextView(mSingleChooseHttpZxrBean_YDJ);
            popYdj.setRwztTextView(mSingleChooseDjztBean_YDJ);

        }
    }

    /**
     * 巡检项
     */
    private void openJcx() {
        // Request code 13; onActivityResult routes the chosen bean to popYdj.setJcxTextView, and
        // the saved jcx bean is sent as the preselection.
        Intent intent = new Intent(getActivity(), SingleChooseHttpStrActivity.class);
        intent.putExtra("extra_type", 3);
        intent.putExtra("select_bean", mSingleChooseHttpJcxBean_YDJ);
        startActivityForResult(intent, 13);
    }

    /**
     * 执行人
     */
    private void openZxr() {
        // Request code 14; the result goes to popYdj.setZxrTextView, with the saved zxr bean as
        // the preselection.
        Intent intent = new Intent(getActivity(), SingleChooseHttpStrActivity.class);
        intent.putExtra("extra_type", 4);
        intent.putExtra("select_bean", mSingleChooseHttpZxrBean_YDJ);
        startActivityForResult(intent, 14);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, so a cancelled picker leaves the popup as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            // Codes 4, 13, 14, 18, 21 and 24 go to popYdj; 16, 19 and 22 to popYqwj; 17, 20 and 23
            // to popQbwj. Each result only updates the popup, and the saved fields wait for
            // onClickSure.
            if (4 == requestCode) {
                SingleChooseStrBean mSingleChooseStrBean = (SingleChooseStrBean) data.getSerializableExtra("select_bean");
                // A null bean is skipped, so the popup keeps its earlier choice.
                if (mSingleChooseStrBean != null) {
                    if (popYdj != null) {
                        popYdj.setRwztTextView(mSingleChooseStrBean);
                    }
                }
            } else if (22 == requestCode) {
                SingleChooseHttpStrBean bean3 = (SingleChooseHttpStrBean) data.getSerializableExtra("select_bean");
                if (bean3 != null) {
                    if (popYqwj != null) {
                        popYqwj.setRenwuTitleTextView(bean3);
                    }
                }
            } else if (23 == requestCode) {
                SingleChooseHttpStrBean bean2 = (SingleChooseHttpStrBean) data.getSerializableExtra("select_bean");
                if (bean2 != null) {
                    if (popQbwj != null) {
                        popQbwj.setRenwuTitleTextView(bean2);
                    }
                }
            } else if (24 == requestCode) {
                SingleChooseHttpStrBean bean = (SingleChooseHttpStrBean) data.getSerializableExtra("select_bean");
                if (bean != null) {
                    if (popYdj != null) {
                        popYdj.setRenwuTitleTextView(bean);
                    }
                }
            } else if (requestCode == 19) {
                // The store result is read under the same "choose_store_id" key that
                // openSelectStore uses to send the preselection. Unlike the bean results, it is
                // passed on without a null check.
                String storeIDS = data.getStringExtra("choose_store_id");
                if (popYqwj != null) {
                    popYqwj.setStoreNumTextView(storeIDS);
                }
            } else if (requestCode == 20) {
                String storeIDS = data.getStringExtra("choose_store_id");
                if (popQbwj != null) {
                    popQbwj.setStoreNumTextView(storeIDS);
                }
            } else if (requestCode == 21) {
                String storeIDS = data.getStringExtra("choose_store_id");
                if (popYdj != null) {
                    popYdj.setStoreNumTextView(storeIDS);
                }
            } else if (requestCode == 16) {
                // getDateArray turns the result into an index and a start and end string, which
                // are passed to setDateTextView in that order, as the confirmed values are when
                // the popup opens.
                ChooseDateActivity.ChooseDateInfo chooseDateInfo = ChooseDateActivity.getDateArray(data);
                if (popYqwj != null) {
                    popYqwj.setDateTextView(chooseDateInfo.mIndex, chooseDateInfo.mDataStr, chooseDateInfo.mDataStrEnd);
                }
            } else if (requestCode == 17) {
                ChooseDateActivity.ChooseDateInfo chooseDateInfo = ChooseDateActivity.getDateArray(data);
                if (popQbwj != null) {
                    popQbwj.setDateTextView(chooseDateInfo.mIndex, chooseDateInfo.mDataStr, chooseDateInfo.mDataStrEnd);
                }
            } else if (requestCode == 18) {
                ChooseDateActivity.ChooseDateInfo chooseDateInfo = ChooseDateActivity.getDateArray(data);
                if (popYdj != null) {
                    popYdj.setDateTextView(chooseDateInfo.mIndex, chooseDateInfo.mDataStr, chooseDateInfo.mDataStrEnd);
                }
            } else if (13 == requestCode) {
                SingleChooseHttpStrBean bean = (SingleChooseHttpStrBean) data.getSerializableExtra("select_bean");
                if (bean != null) {
                    if (popYdj != null) {
                        popYdj.setJcxTextView(bean);
                    }
                }
            } else if (14 == requestCode) {
                SingleChooseHttpStrBean bean = (SingleChooseHttpStrBean) data.getSerializableExtra("select_bean");
                if (bean != null) {
                    if (popYdj != null) {
                        popYdj.setZxrTextView(bean);
                    }
                }
            }

        }
    }

    /**
     * 任务标题
     */
    private void openRenwu(int type) {
        // The three branches send the same extras and differ only in the preselected bean and the
        // request code, 22, 23 or 24, which tells onActivityResult which popup gets the result.
        // Any other type starts nothing.
        if (type == TYPE_YQWJ) {
            Intent intent = new Intent(getActivity(), SingleChooseHttpStrActivity.class);
            intent.putExtra("extra_type", 1);
            intent.putExtra("select_bean", mSingleChooseHttpRenwuBean_YQWJ);
            intent.putExtra("js_zndj", false);
            startActivityForResult(intent, 22);
        } else if (type == TYPE_QBWJ) {
            Intent intent = new Intent(getActivity(), SingleChooseHttpStrActivity.class);
            intent.putExtra("extra_type", 1);
            intent.putExtra("select_bean", mSingleChooseHttpRenwuBean_QBWJ);
            intent.putExtra("js_zndj", false);
            startActivityForResult(intent, 23);
        } else if (type == TYPE_YDJ) {
            Intent intent = new Intent(getActivity(), SingleChooseHttpStrActivity.class);
            intent.putExtra("extra_type", 1);
            intent.putExtra("select_bean", mSingleChooseHttpRenwuBean_YDJ);
            intent.putExtra("js_zndj", false);
            startActivityForResult(intent, 24);
        }
    }

    /**
     * The saved store ids for the tab are sent as the preselection. Widget id, module and
     * multi-store support are the same for every tab; only the request code, 19, 20 or 21,
     * differs.
     */
    public void openSelectStore(int type) {
        if (type == TYPE_YQWJ) {
            Intent intent = new Intent(getActivity(), CommChooseStoreActivity.class);
            intent.putExtra("choose_store_id", mStoreIDS_YQWJ);
            intent.putExtra("extra_widget_id", "1000055");
            intent.putExtra("extra_with_module", "4");
            intent.putExtra("issupportmorestore", true);
            startActivityForResult(intent, 19);
        } else if (type == TYPE_QBWJ) {
            Intent intent = new Intent(getActivity(), CommChooseStoreActivity.class);
            intent.putExtra("choose_store_id", mStoreIDS_QBWJ);
            intent.putExtra("extra_widget_id", "1000055");
            intent.putExtra("extra_with_module", "4");
            intent.putExtra("issupportmorestore", true);
            startActivityForResult(intent, 20);
        } else if (type == TYPE_YDJ) {
            Intent intent = new Intent(getActivity(), CommChooseStoreActivity.class);
            intent.putExtra("choose_store_id", mStoreIDS_YDJ);
            intent.putExtra("extra_widget_id", "1000055");
            intent.putExtra("extra_with_module", "4");
            intent.putExtra("issupportmorestore", true);
            startActivityForResult(intent, 21);
        }
    }

    //selectDate
    public void openSelectDate(int type) {
        if (type == TYPE_YQWJ) {
            Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
            intent.putExtra("mIndex", mIndex_YQWJ);
            intent.putExtra("mDateStrStart", startDate_YQWJ);
            intent.putExtra("mDateStrEnd", endDate_YQWJ);
            startActivityForResult(intent, 16);
        } else if (type == TYPE_QBWJ) {
            Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
            intent.putExtra("mIndex", mIndex_QBWJ);
            intent.putExtra("mDateStrStart", startDate_QBWJ);
            intent.putExtra("mDateStrEnd", endDate_QBWJ);
            startActivityForResult(intent, 17);
        } else if (type == TYPE_YDJ) {
            Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
            intent.putExtra("mIndex", mIndex_YDJ);
            intent.putExtra("mDateStrStart", startDate_YDJ);
            intent.putExtra("mDateStrEnd", endDate_YDJ);
            startActivityForResult(intent, 18);
        }
    }


}
