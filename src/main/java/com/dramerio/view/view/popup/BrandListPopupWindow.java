/*
 * Shows a list of UserEntity.LinkItem entries in a popup where one entry at a time is checked.
 * Tapping an entry moves the check to it, refreshes the adapter and passes the entry to the
 * registered PopuwindowItemClick; tapping the root view dismisses. Showing dims the background to
 * 0.5, and the dismiss listener restores 1.0 and forwards onDismiss to the same listener.
 */
package com.dramerio.view.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.view.MaxHeightListView;
import com.dramerio.model.user.http.bean.UserEntity;
import com.dramerio.view.adapter.BrandItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class BrandListPopupWindow extends com.dramerio.model.thridpart.popup.BasePopupWindow implements android.view.View.OnClickListener, AdapterView.OnItemClickListener
{
    private List<UserEntity.LinkItem> mPhoneList;
    private BrandItemAdapter adapter;
    private MaxHeightListView mListView;
    private View root_view;
    private int maxHeightDp = 250;

    public BrandListPopupWindow(BaseActivity baseact, List<UserEntity.LinkItem> phoneList)
    {
        super(baseact);
        // Must run before initPopup, which inflates its layout with this class's own mContext
        // field; otherwise that field would still be null.
        mContext=baseact;
        int screenW = baseact.mScreenWidth;
        int screenH = baseact.mScreenHeight;
        int titleBarHeight = baseact.getTitleStatusHeight() + baseact.getTitleBarHeight();
        // Goes through the override below, so the animation style is set. initPopup later calls
        // the four-argument variant with MATCH_PARENT height.
        makePopupWindow(screenW, screenH - titleBarHeight, false);
        // Assigned before initPopup because initPopup hands this list to the adapter.
        mPhoneList = phoneList;
        initPopup(baseact);
    }

    protected void makePopupWindow(int width, int height, boolean flag) {
        super.makePopupWindow(width, height, flag);
        mPopupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStyeAlpha);
    }

    /**
     * Replaces both the held list and the adapter's data, keeping onItemClick's position lookups
     * in step with what is displayed.
     */
    public void notifyPhoneList(List<UserEntity.LinkItem> updateList){
        mPhoneList = updateList;
        adapter.updateData(updateList);
    }

    private void initPopup(final BaseActivity mActivtiy)
    {
        mViewContent = View.inflate(mContext, com.dramerio.library.view.R.layout.brand_list_dialog, null);
        makePopupWindow(mActivtiy.mScreenWidth, ViewGroup.LayoutParams.MATCH_PARENT, false, false);
        mListView = (MaxHeightListView) mViewContent.findViewById(com.dramerio.library.view.R.id.brandListView);
        root_view = mViewContent.findViewById(com.dramerio.library.view.R.id.root_view);
        mListView.setmMaxHeight(maxHeightDp);
        adapter = new BrandItemAdapter(mActivtiy);
        adapter.updateData(mPhoneList);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(this);
        root_view.setOnClickListener(this);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss()
            {
            	if(null != popuwindowItemClick)
            		popuwindowItemClick.onDismiss();
                backgroundAlpaha(mContext,1.0f);
            }

        });
    }

    public void showPopupWindow()
    {
 
         // Skips when the popup is already showing, so the dim is not applied twice. The popup is
         // placed at the bottom centre of the screen.
         if (mPopupWindow != null && !mPopupWindow.isShowing())
         {
             backgroundAlpaha(mContext,0.5f);
             mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
         }
    }

    /**
     * Same as above, but the popup is placed as a drop-down under parent.
     */
    public void showPopupWindow(View parent){

        if(mPopupWindow != null && !mPopupWindow.isShowing()){
            backgroundAlpaha(mContext,0.5f);
            mPopupWindow.showAsDropDown(parent);
        }
    }

    public void hidePopupWindow()
    {
        if((mPopupWindow != null) && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v)
    {
        hidePopupWindow();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The copy holds the same item objects, so the isChecked writes also change the shared
        // items. With three items, tapping position 1 sets it true and positions 0 and 2 false, as
        // far as equals tells them apart.
        UserEntity.LinkItem item = mPhoneList.get(position);
        List<UserEntity.LinkItem> updateList = new ArrayList<>();
        updateList.addAll(mPhoneList);
        for(UserEntity.LinkItem updateItem : updateList){
            updateItem.isChecked = item.equals(updateItem);
        }
        notifyPhoneList(updateList);
        // The listener is optional; when none is set, only the list is updated.
        if(null != popuwindowItemClick){
            popuwindowItemClick.onItemClick(updateList.get(position));
        }
    }

    PopuwindowItemClick popuwindowItemClick;

    public void setPopuwindowItemClick(PopuwindowItemClick popuwindowItemClick) {
        this.popuwindowItemClick = popuwindowItemClick;
    }

    public interface PopuwindowItemClick {
    	public void onItemClick(UserEntity.LinkItem item);
    	public void onDismiss();
    }
    
    private Context mContext;
    
}
