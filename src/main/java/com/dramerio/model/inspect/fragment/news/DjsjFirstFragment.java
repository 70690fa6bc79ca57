/*
 * Hosts a child picture-list fragment and drives a filter popup that collects a date range,
 * stores, a status, a task and a template. Each pick in the popup opens a chooser activity, and
 * its result is written back into the popup in onActivityResult. Confirming copies the popup's
 * values into this fragment's fields and asks the list fragment to reload with them. The fields
 * hold the last confirmed filter, which is pushed into the popup each time it opens. startToFilter
 * must run before any chooser result can land, because results are dropped while the popup is
 * null.
 */
package com.dramerio.model.inspect.fragment.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.pop.FilterDjsjZndjPopwindow;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseHttpStrActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseHttpStrBean;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrBean;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.utils.DateUtils;

public class DjsjFirstFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Date-mode index that is sent to and returned from ChooseDateActivity; it starts at 2 and
     * changes only when the filter is confirmed.
     */
    private int mIndex = 2;
    /**
     * Default range bounds come from DateUtils; they are the confirmed values shown in the popup
     * and sent to the date chooser until the user confirms others.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();

    /**
     * Selected store ids; null until a filter is confirmed, and passed as-is to the store chooser
     * and the popup.
     */
    private String mStoreIDS;

    /**
     * Last confirmed chooser selections, null when nothing is chosen; each is sent back to its
     * chooser as "select_bean" and passed to the list on confirm.
     */
    SingleChooseStrBean mSingleChooseDjztBean;
    SingleChooseHttpStrBean mSingleChooseHttpRenwuBean;
    SingleChooseHttpStrBean mSingleChooseHttpModelBean;

    DjsjZndjPicListFragment zndjFragment;

    FilterDjsjZndjPopwindow mFilterPopwindow;

    public static DjsjFirstFragment newInstance() {
        return new DjsjFirstFragment();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_djsj_first;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Reuse a list fragment the child manager already restored after recreation, so a second
        // copy is not added to the same container.
        if (null == zndjFragment) {
            zndjFragment = (DjsjZndjPicListFragment) fm.findFragmentById(R.id.fragment_djsj_list);
        }
        if (null == zndjFragment) {
            zndjFragment = DjsjZndjPicListFragment.newInstance();
            ft.add(R.id.fragment_djsj_list, zndjFragment);
        } else {
            ft.show(zndjFragment);
        }
        // Lets the commit go through even after state is saved, at the cost of the transaction
        // being lost in that case.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    /**
     * The popup is created once and reused, but the callback is set again on every call; after
     * showing, the confirmed values are pushed back into it through its setters.
     */
    public void startToFilter(RelativeLayout line_to_filter) {
        if (null == mFilterPopwindow) {
            mFilterPopwindow = new FilterDjsjZndjPopwindow(getActivity(),line_to_filter);
        }
        mFilterPopwindow.setmCallback(new FilterDjsjZndjPopwindow.CallBackListener() {
            @Override
            public void clickSelectDate() {
                openSelectDate();
            }

            @Override
            public void clickSelectStore() {
                openSelectStore();
            }

            @Override
            public void clickSelectZhuantai() {
                Intent intent2 = new Intent(getActivity(),
                        SingleChooseStrActivity.class);
                intent2.putExtra(
                        "extra_type",
                        "djsj_zndj_zt");
                intent2.putExtra("select_bean", mSingleChooseDjztBean);
                // Request code 3 is routed to setRwztTextView in onActivityResult.
                startActivityForResult(intent2,
                        3);
            }

            @Override
            public void clickSelectRenwu() {
                Intent it = new Intent(getActivity(),
                        SingleChooseHttpStrActivity.class);
                // Type 1 with the "js_zndj" flag selects tasks; request code 11 is routed to
                // setPlanTitleTextView.
                it.putExtra("extra_type",
                        1);
                it.putExtra("select_bean", mSingleChooseHttpRenwuBean);
                it.putExtra("js_zndj", true);
                startActivityForResult(it,
                        11);
            }

            @Override
            public void clickSelectMoban() {
                Intent it = new Intent(getActivity(),
                        SingleChooseHttpStrActivity.class);
                // Type 2 selects templates; request code 15 is routed to setModelTitleTextView.
                it.putExtra("extra_type",
                        2);
                it.putExtra("select_bean", mSingleChooseHttpModelBean);
                startActivityForResult(it,
                        15);
            }

            @Override
            public void clickSure() {
                // Only here do the fragment's own fields change, so closing the popup without
                // confirming leaves the previous filter in place.
                mIndex  = mFilterPopwindow.mIndex;
                startDate = mFilterPopwindow.startDate;
                endDate = mFilterPopwindow.endDate;
                mStoreIDS = mFilterPopwindow.mStoreIDS;
                mSingleChooseDjztBean = mFilterPopwindow.mSingleChooseDjztBean;
                mSingleChooseHttpRenwuBean = mFilterPopwindow.mSingleChooseHttpRenwuBean;
                mSingleChooseHttpModelBean = mFilterPopwindow.mSingleChooseHttpModelBean;

                // zndjFragment is set in initUI; before that, the filter is still stored but no
                // request is made.
                if (null != zndjFragment) {
                    zndjFragment.requestByFilter(startDate,endDate,mStoreIDS,mSingleChooseDjztBean,mSingleChooseHttpRenwuBean,mSingleChooseHttpModelBean);
                }
            }
        });
        mFilterPopwindow.showPopupWindow();
        mFilterPopwindow.setDateTextView(mIndex,startDate,endDate);
        mFilterPopwindow.setStoreNumTextView(mStoreIDS);
        mFilterPopwindow.setRwztTextView(mSingleChooseDjztBean);
        mFilterPopwindow.setPlanTitleTextView(mSingleChooseHttpRenwuBean);
        mFilterPopwindow.setModelTitleTextView(mSingleChooseHttpModelBean);

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, and so is any result arriving while no popup has been
        // created.
        if (resultCode == Activity.RESULT_OK && null != mFilterPopwindow) {
            // Each request code maps to one chooser, e.g. the status chooser started with 3
            // updates the status text, 1 is stores and 2 is dates.
            if (3 == requestCode) {
                SingleChooseStrBean bean = (SingleChooseStrBean) data.getSerializableExtra("select_bean");
                if (null != bean) {
                    mFilterPopwindow.setRwztTextView(bean);
                }
            } else if (11 == requestCode) {
                SingleChooseHttpStrBean bean2 = (SingleChooseHttpStrBean) data.getSerializableExtra("select_bean");
                if (null != bean2) {
                    mFilterPopwindow.setPlanTitleTextView(bean2);
                }
            } else if (15 == requestCode) {
                SingleChooseHttpStrBean bean2 = (SingleChooseHttpStrBean) data.getSerializableExtra("select_bean");
                if (null != bean2) {
                    mFilterPopwindow.setModelTitleTextView(bean2);
                }
            } else if (1 == requestCode) {
                // The store id string is forwarded even when the chooser returns none.
                String strs = data.getStringExtra("choose_store_id");
                mFilterPopwindow.setStoreNumTextView(strs);
            } else if (2 == requestCode) {
                // ChooseDateActivity.getDateArray unpacks the index and both date strings from the
                // result intent.
                ChooseDateActivity.ChooseDateInfo res = ChooseDateActivity.getDateArray(data);
                mFilterPopwindow.setDateTextView(res.mIndex,res.mDataStr,res.mDataStrEnd);
            }
        }
    }

    /**
     * Opens the multi-store chooser preselected with the confirmed ids; the result comes back with
     * request code 1.
     */
    public void openSelectStore() {
        Intent intent = new Intent(getActivity(), CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("extra_widget_id", "1000055");
        intent.putExtra("extra_with_module", "4");
        intent.putExtra("issupportmorestore", true);
        startActivityForResult(intent, 1);
    }

    /**
     * Sends the confirmed date mode and range, not any values picked in the popup but not yet
     * confirmed; the result comes back with request code 2.
     */
    public void openSelectDate() {
        Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        startActivityForResult(intent, 2);
    }
}
