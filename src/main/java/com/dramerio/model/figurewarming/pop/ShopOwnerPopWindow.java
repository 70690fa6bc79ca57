/*
 * A bottom-anchored popup that lists a store's users, lets the user filter them by name and pick
 * one. The constructor inflates the layout and sizes the window, then builds the list and loads
 * every user of the store in one request. It marks the entry whose user_id matches the preselected
 * ID and finally wires the search bar. Two lists are kept: mAllData holds every loaded user, and
 * mData holds what is on screen. Typing filters mAllData into mData in place, and the chosen item
 * lives in the adapter. Showing the popup dims the host window to 0.4 alpha, and every dismissal
 * path restores it to 1.
 */
package com.dramerio.model.figurewarming.pop;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.figurewarming.adapter.ShopOwnerAdapter;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureVisibleUsers;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.statusbar.StatusBarTools;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;

public class ShopOwnerPopWindow extends BasePopupWindow implements View.OnClickListener {
    private String storeId;
    private String chooseId;

    private ImageView close_iv;
    private RecyclerView recyclerView;
    private ShopOwnerAdapter mAdapter;

    private ClearEditText commSearchbar;
    private TextView commSearchbar_cancel;
    private InputMethodManager mInputMethodManager;

    /**
     * This is the full set of usable users from the last load. Search always filters from here, so
     * clearing the query can bring back every entry.
     */
    private ArrayList<FigureVisibleUsers.VisibleUsersItem> mAllData = new ArrayList<>();
    /**
     * This is the list passed to the adapter at construction. It is only cleared and refilled,
     * never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<FigureVisibleUsers.VisibleUsersItem> mData = new ArrayList<>();

    /**
     * The call order matters. initPopup inflates mViewContent, which initView reads. initView
     * creates mAdapter, which the initData callback and registListener depend on.
     */
    public ShopOwnerPopWindow(Context context, String store_id, String choose_userId) {
        super(context);
        this.storeId = store_id;
        this.chooseId = choose_userId;
        initPopup();
        initView();
        initData();
        registListener();
    }

    private void initPopup() {
        mViewContent = View.inflate(mContext, R.layout.pop_shopowner_layout, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext)
                .getWindow()
                .getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // The height is the screen height minus 50dp plus the status bar height. For example, with
        // a 1920 px screen, 50dp equal to 150 px and a 72 px status bar, the height is 1920 - 150
        // + 72 = 1842.
        makePopupWindow(displayMetrics.widthPixels, height - DPUtils.dp2px(mContext, 50) + StatusBarTools.getStatusBarHeight(mContext), false);
        // Restores full background opacity on every dismissal, including a back press or an
        // outside touch. setOnDismissListener below keeps this behaviour.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                backgroundAlpaha(mContext, 1f);
            }
        });
    }

    private void initView() {
        close_iv = (ImageView) mViewContent.findViewById(R.id.close_iv);
        recyclerView = (RecyclerView) mViewContent.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ShopOwnerAdapter(mContext, mData);
        recyclerView.setAdapter(mAdapter);


        commSearchbar = (ClearEditText) mViewContent.findViewById(R.id.commSearchbar);
        commSearchbar_cancel = (TextView) mViewContent.findViewById(R.id.commSearchbar_cancel);
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);


    }

    /**
     * Both lists are emptied first, so a load never adds to older entries.
     */
    private void initData() {
        mAllData.clear();
        mData.clear();

        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", storeId);
        // A page size of 20000 asks for the whole user list in a single response, so no paging is
        // done here.
        nameValueUtils.put("page_count", 20000);
        FigureManager.getInstance().getVisibleUsers(nameValueUtils, new BaseIF<FigureVisibleUsers>() {
            @Override
            public void onSuccess(FigureVisibleUsers data) {

                // When the response has a null or empty list, nothing is added. The adapter is
                // still notified, so it shows the emptied list.
                if (data.data != null && !data.data.isEmpty()) {
                    for (FigureVisibleUsers.VisibleUsersItem item : data.data) {

                        // Null items and users for which isNormalUser() is false are dropped and
                        // never reach either list.
                        if (item != null && item.isNormalUser()) {
                            mAllData.add(item);
                            // This preselects the entry matching the ID given to the constructor.
                            // With an empty chooseId nothing is preselected.
                            if (!TextUtils.isEmpty(chooseId) && chooseId.equals(item.user_id)) {
                                mAdapter.setChooseItem(item);
                            }
                        }
                    }
                    // The on-screen list starts as a full copy of every loaded user, with no
                    // filter applied.
                    mData.addAll(mAllData);
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });

    }


    private void registListener() {
        close_iv.setOnClickListener(this);
        searchBar();
    }

    /**
     * The listener is kept by the adapter, which is where selection happens.
     */
    public void setChooseListerner(ShopOwnerAdapter.IChooseListerner listerner) {
        mAdapter.setListerner(listerner);
    }

    private void searchBar() {
        commSearchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text and is focusable.
                if (commSearchbar != null && commSearchbar.isFocusable()) commSearchbar.setClearIconVisible(s.length() > 0);
            }

            public void afterTextChanged(Editable s) {
                // An empty field hides the cancel button and restores the full list. Any other
                // text shows the cancel button and filters on that text.
                if (s.length() == 0) {
                    commSearchbar_cancel.setVisibility(View.GONE);
                    updateSearchResult("");
                } else {
                    commSearchbar_cancel.setVisibility(View.VISIBLE);
                    updateSearchResult(s.toString());
                }
            }
        });

        commSearchbar.setOnClearListener(new ClearEditText.OnClearListener() {

            @Override
            public void onClear() {
                commSearchbar_cancel.setVisibility(View.GONE);
                // Setting empty text also fires afterTextChanged, and that restores the full list.
                commSearchbar.setText("");
            }
        });

        mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
        // The cancel button hides the keyboard, empties the query and hides itself. Emptying the
        // text also triggers the watcher's empty-text branch.
        commSearchbar_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
                updateSearchResult("");
                commSearchbar.setText("");
                commSearchbar_cancel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A null or empty keyword copies every loaded user back. Otherwise a user is kept when its
     * realname or its username contains the keyword.
     */
    private void updateSearchResult(String keyWorld) {
        if (TextUtils.isEmpty(keyWorld)) {
            mData.clear();
            mData.addAll(mAllData);
        } else {
            mData.clear();
            for (FigureVisibleUsers.VisibleUsersItem item : mAllData) {
                // The match is a case-sensitive substring test. For example, "Li" matches realname
                // "Li Wei" but not "li wei", and a match in either field is enough.
                if ((!TextUtils.isEmpty(item.realname) && item.realname.contains(keyWorld)) || (!TextUtils.isEmpty(item.username) && item.username.contains(keyWorld))) {
                    mData.add(item);
                }
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * close_iv is the only view registered to this listener, so any other ID does nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.close_iv) {
            hidePopupWindow();
        }

    }

    /**
     * Returns whatever the adapter holds, which is either the entry preselected in initData or the
     * user's later pick.
     */
    public FigureVisibleUsers.VisibleUsersItem getChooseItem() {
        return mAdapter.getChooseItem();
    }

    /**
     * This replaces the listener set in initPopup. It keeps restoring full opacity and then
     * forwards to the caller's listener, which may be null.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                backgroundAlpaha(mContext, 1f);
                if (dismissListener != null) dismissListener.onDismiss();
            }
        });

    }


    public void showPopupWindow() {

        // Returns early when the popup is already showing, so the window is not dimmed or shown a
        // second time.
        if (mPopupWindow == null || mPopupWindow.isShowing()) {
            return;
        }
        backgroundAlpaha(mContext, 0.4f);
        mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Returns early when the popup is not showing. Otherwise it restores opacity before
     * dismissing, and the dismiss listener restores it again.
     */
    public void hidePopupWindow() {

        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            return;
        }
        backgroundAlpaha(mContext, 1f);
        mPopupWindow.dismiss();
    }

}
