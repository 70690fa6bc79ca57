/*
 * A search popup, sized to the screen width and the height less the status bar, that offers saved
 * keywords while the box is empty and adapter suggestions while it has text. Submitting with the
 * keyboard's search action, or tapping a row, passes the keyword to the listener and dismisses the
 * popup. Search history is one comma-joined string in shared preferences, under a key chosen by
 * the play type, so requestHistory and updateHistory must pick keys the same way. The
 * constructor's call order matters because each init step uses what the one before it built.
 */
package com.dramerio.model.thridpart.popup;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.adapter.SearchTradeAdapter;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.util.player.StorePlayerBuilder;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchTradePopupWindow extends BasePopupWindow {
    private EditText mEdtSearch;
    private TextView mTxtCancel, mTxtHistory;
    private ListView mListView;
    private SearchTradeAdapter mAdapter;
    private OnPopupClickListener mPopupListener;
    private int mPlayType;
    public interface OnPopupClickListener {
        void onSearchKey(String keyword);
    }
    public void setOnPopupClickListener(OnPopupClickListener popupListener) {
        mPopupListener = popupListener;
    }

    /**
     * initPopup must run first because it creates mViewContent and mPopupWindow, which initViews
     * and initData then use; mAdapter is created in initData, after the text watcher that uses it
     * is attached, which works because the watcher fires only on later typing.
     */
    public SearchTradePopupWindow(Context context, int playType) {
        super(context);
        mPlayType = playType;
        initPopup();

        initViews();
        initData();
    }

    private void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.thrid_search_trade_popupwindow, null);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The status bar height is taken off so the popup fills only the area below it.
        makePopupWindow(dm.widthPixels, dm.heightPixels - getStatusBarHeight(), false, false);
    }

    private void initViews() {
        mEdtSearch = (EditText) mViewContent.findViewById(R.id.thrid_search_trade_popupwindow_edit);
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                L.d("tracer", "搜索框文字变化啦：" + sequence);
                // Any text switches the list to suggestions for that text and hides the history
                // label; clearing the box reloads the stored history and shows the label again.
                if (!TextUtils.isEmpty(sequence)) {
                    requestStore(sequence.toString());
                    mTxtHistory.setVisibility(View.GONE);
                } else {
                    mAdapter.updateAdapter(requestHistory(), "");
                    mTxtHistory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString();
                    L.d("tracer", "当前搜索的订单关键词：" + keyword);
                    // Only this keyboard path records the keyword in history; a row tap does not.
                    updateHistory(keyword);
                    if (null != mPopupListener)
                        mPopupListener.onSearchKey(keyword);
                    mPopupWindow.dismiss();
                }
                // Returning false leaves the event unconsumed, even after the popup has been
                // dismissed.
                return false;
            }
        });

        mTxtCancel = (TextView) mViewContent.findViewById(R.id.thrid_search_trade_popupwindow_cancel);
        mTxtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mTxtHistory = (TextView) mViewContent.findViewById(R.id.thrid_search_trade_popupwindow_history);

        mListView = (ListView) mViewContent.findViewById(R.id.thrid_search_trade_popupwindow_listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the adapter's own list directly, so it matches the row
                // the adapter showed, whether that was history or a suggestion.
                String keyword = mAdapter.mList.get(position);
                L.d("tracer", "当前搜索的订单关键词：" + keyword);
                if (null != mPopupListener)
                    mPopupListener.onSearchKey(keyword);
                mPopupWindow.dismiss();
            }
        });
    }

    private void initData() {
        mAdapter = new SearchTradeAdapter(mContext);
        mListView.setAdapter(mAdapter);

        mAdapter.updateAdapter(requestHistory(), "");

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void showPopupWindow() {
        if (null != mPopupWindow && !mPopupWindow.isShowing()) {
            // Shown against the right edge with no offset; the isShowing check keeps a repeated
            // call from showing it twice.
            mPopupWindow.showAtLocation(mViewContent, Gravity.RIGHT, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void requestStore(String keyword) {
        mAdapter.updateAdapter(keyword);
    }

    /**
     * Play types matching neither branch keep value empty and so always get an empty history list.
     */
    private ArrayList<String> requestHistory() {
        String value = "";
        // 根据播放类型获取历史记录关键字
        if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)) {
            value = SharedUtils.getInstance(NewBaseApplication.getAppContext()).getString("_history_search_trade", "");
        } else if (mPlayType == 6) {
            value = SharedUtils.getInstance(NewBaseApplication.getAppContext()).getString("_history_search_scan", "");
        }

        if (TextUtils.isEmpty(value)) {
            return new ArrayList<>();
        } else {
            L.d("tracer", "历史搜索记录：" + value);
            // Arrays.asList is copied into an ArrayList so updateHistory can remove and insert;
            // for example the stored "a,b,c" gives [a, b, c].
            return new ArrayList<>(Arrays.asList(value.split(",")));
        }
    }

    /**
     * A keyword already present returns early and keeps its old position; otherwise it goes to the
     * front and the list stays at no more than five entries.
     */
    private void updateHistory(String keyword) {
        ArrayList<String> list = requestHistory();
        for (String value : list) {
            if (value.equals(keyword)) {
                L.d("tracer", "关键词存在不更新");
                return;// 已存在不更新
            }
        }
        // Only a full list of five drops its last entry before the insert, for example [a,b,c,d,e]
        // plus f gives [f,a,b,c,d].
        if (list.size() > 4) {
            list.remove(4);
        }
        list.add(0, keyword);

        // 重新拼凑字符串
        String newHistory = "";
        // Each entry is prefixed with a comma, giving ",f,a,b"; replaceFirst below strips the
        // leading one to store "f,a,b".
        for (String value : list) {
            newHistory += ("," + value);
        }
        L.d("tracer", "更新历史搜索记录：" + newHistory);

        // 根据播放类型更新历史记录关键字
        if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)) {
            SharedUtils.getInstance(NewBaseApplication.getAppContext()).putString("_history_search_trade", newHistory.replaceFirst(",", ""));
        } else if (mPlayType == 6) {
            SharedUtils.getInstance(NewBaseApplication.getAppContext()).putString("_history_search_scan", newHistory.replaceFirst(",", ""));
        }
    }
}
