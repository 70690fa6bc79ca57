/*
 * Bottom sheet offering two choices and a close item, built on BasePopupWindow, whose content view
 * and window fields it fills in initPopup. Showing the popup passes 0.5f to backgroundAlpaha, and
 * the dismiss listener passes 1.0f back. Tapping either choice hides the popup and then reports it
 * through the optional CommonButtomCallBack. setChoose marks one of the two choices as selected.
 */
package com.dramerio.model.thridpart.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseActivity;

public class CommonButtomPopwindow extends BasePopupWindow{

    public boolean isShow = false;
    private BaseActivity context;
    private TextView commPop_Tv1,commPop_Tv2,commPop_clickout;

    private CommonButtomCallBack cb;
    private int choose;

    /**
     * initPopup runs in the constructor, so the text views exist before setChoose or show can be
     * called.
     */
    public CommonButtomPopwindow(BaseActivity con) {
        super(con);
        this.context = con;
        initPopup();
    }

    /**
     * 1还是2
     * @param choose
     */
    public void setChoose(int choose) {
        this.choose = choose;
        // Only 1 selects commPop_Tv2; any other value, such as 2 or 0, selects commPop_Tv1.
        if(choose == 1){
            commPop_Tv2.setSelected(true);
            commPop_Tv1.setSelected(false);
        }else {
            commPop_Tv1.setSelected(true);
            commPop_Tv2.setSelected(false);
        }
    }

    public void initPopup() {
        //设置contentView
        mViewContent = LayoutInflater.from(context).inflate(R.layout.commonbuttom_popwindow, null);
        // mScreenWidth sets the width.
        makePopupWindow(context.mScreenWidth, ViewGroup.LayoutParams.MATCH_PARENT, false, false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpaha(mContext, 1.0f);
            }
        });
        commPop_Tv1 = (TextView) mViewContent.findViewById(R.id.commPop_Tv1);
        commPop_Tv2 = (TextView) mViewContent.findViewById(R.id.commPop_Tv2);

        commPop_Tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The popup is hidden before the callback; with no callback set, a tap just
                    // closes it.
                    hidePopupWindow();
                    if (cb != null)
                        cb.oneOnclick();
            }
        });

        commPop_Tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    hidePopupWindow();
                    if (cb != null)
                        cb.twoOnclick();
            }
        });
        commPop_clickout = (TextView) mViewContent.findViewById(R.id.commPop_clickout);
        commPop_clickout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close item only hides the popup and reports nothing to the callback.
                hidePopupWindow();
            }
        });
    }

    @Override
    public void showPopupWindow() {
        // The guard keeps a second show call from dimming again or showing the window twice.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            backgroundAlpaha(mContext, 0.5f);
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setCb(CommonButtomCallBack cb) {
        this.cb = cb;
    }

    public interface CommonButtomCallBack{
        void oneOnclick();
        void twoOnclick();
    }
}
