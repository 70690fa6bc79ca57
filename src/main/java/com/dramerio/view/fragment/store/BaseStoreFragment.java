/*
 * Shared base for store fragments that tracks which store ids are collected and offers a
 * phone-call popup. A subclass sets mCollectGroupId before it asks CStoreManager to add or delete
 * a collection, with this fragment as the callback. The success callbacks then use that id to
 * update mCollectList, call the renderCollect hook and clear the id. requestCollect rebuilds
 * mCollectList from the manager's collected stores.
 */
package com.dramerio.view.fragment.store;

import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreCollect;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCollectCallback;
import com.dramerio.model.store.model.interf.IStoreCollectStateCallback;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogNotice;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.view.popup.CallHotLinePopupWindow;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStoreFragment extends BaseFragment implements IStoreCollectStateCallback<String> {

    /**
     * Ids of collected stores. The success callbacks and requestCollect change it, then call
     * renderCollect so the view can follow.
     */
    public ArrayList<String> mCollectList = new ArrayList<>();

    /**
     * Built on first use and kept, so later calls only swap its phone list.
     */
    private CallHotLinePopupWindow mModifyPopupWindow;

    /**
     * Store id of the collect request in flight. It is cleared only on success, so after a failure
     * it keeps the last id until the next request overwrites it.
     */
    public String mCollectGroupId;

    /**
     * A null or empty list shows a one-button notice instead of the popup.
     */
    public void call(ArrayList<String> phoneList) {
        if (phoneList != null && phoneList.size() > 0) {
            showCallPhonePopupWindow(phoneList);
        } else {
            final CustomDialogNotice dialog = new CustomDialogNotice(getActivity());
            dialog.setMessage(getString(R.string.player_view_54));
            dialog.setTitle(getString(R.string.player_view_55));
            dialog.setOnRightClickListener(getString(R.string.player_view_20),
                    new CustomDialogNotice.OnRightClickListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    private void showCallPhonePopupWindow(List<String> phoneList) {
        if (mModifyPopupWindow == null) {
            mModifyPopupWindow = new CallHotLinePopupWindow((BaseActivity) getActivity(), phoneList, getString(R.string.store_player_call));
        }

        mModifyPopupWindow.notifyPhoneList(phoneList);
        mModifyPopupWindow.showPopupWindow();
    }

    @Override
    public void onStoreCollectADDSuccess(String s) {
        hideViewStubLoading();
        // ArrayList.add does not check for an id that is already present.
        mCollectList.add(mCollectGroupId);
        renderCollect();
        mCollectGroupId = null;
        Toast.makeText(getActivity(), R.string.store_detail_collect_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStoreCollectADDFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
        Toast.makeText(getActivity(), R.string.store_detail_collect_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStoreCollectDELSuccess(String s) {
        hideViewStubLoading();
        // ArrayList.remove drops only the first equal entry, and an absent id leaves the list
        // unchanged.
        mCollectList.remove(mCollectGroupId);
        renderCollect();
        mCollectGroupId = null;
        Toast.makeText(getActivity(), R.string.store_detail_uncollect_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStoreCollectDELFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
        Toast.makeText(getActivity(), R.string.store_detail_uncollect_failed, Toast.LENGTH_LONG).show();
    }


    protected boolean  isRequest = false ;
    /**
     * Empty hook that subclasses override to redraw collect markers after mCollectList changes.
     */
    public void renderCollect() {
    }

    /**
     * On success the list is cleared and refilled with each store's id in the returned order. A
     * failure leaves the list as it was.
     */
    protected  void requestCollect() {
            CStoreManager.getInstance().requestStoreCollect(new IStoreCollectCallback<List<IStoreCollect>>() {
                @Override
                public void onStoreCollectSuccess(List<IStoreCollect> iStoreList) {
                    mCollectList.clear();
                    for (IStoreCollect store : iStoreList) {
                        mCollectList.add(store.getStoreId());
                    }
                    renderCollect();
                }

                @Override
                public void onStoreCollectFailed(VolleyEntity volleyEntity) {

                }
            });
        }

}
