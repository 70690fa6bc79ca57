/*
 * Presents a bottom popup with two slip switches and forwards each switch change to a callback,
 * tagged TYPE_PEOPLE or TYPE_ASTHIS, together with the new state. init sets both switches from the
 * caller's state. The exit icon and the later text both just dismiss the window.
 */
package com.dramerio.view.view.popup;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.view.ComSlipButton;

public class IntelligentPopupWindow extends BasePopupWindow implements View.OnClickListener{

	private IntelligentCallback mCallback;
    private ComSlipButton popup_asthis, popup_haspeople;
    public static final int TYPE_PEOPLE = 1;
    public static final int TYPE_ASTHIS = 2;
    
	/**
	 * The context must be an Activity, because initPopup casts it to read display metrics; any
	 * other Context throws ClassCastException.
	 */
	public IntelligentPopupWindow(Context context) {
        super(context);
        initPopup();
    }
	
	public void init(boolean hasPeople, boolean isthis) {
		popup_haspeople.setChecked(hasPeople);
		popup_asthis.setChecked(isthis);
	}
	
	private void initPopup() {
        mViewContent = View.inflate(mContext, R.layout.popup_view_intelligent, null);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width and height come from the default display metrics rather than from activity fields,
        // with getStatusBarHeight() subtracted from the height.
        makePopupWindow(metrics.widthPixels, metrics.heightPixels - getStatusBarHeight(), false);
        mViewContent.findViewById(R.id.iv_popup_exit).setOnClickListener(this);
        mViewContent.findViewById(R.id.tv_popup_later).setOnClickListener(this);

        popup_haspeople = mViewContent.findViewById(R.id.popup_haspeople);
        // The listeners read mCallback at change time, so a callback set later through addCallback
        // is still used.
        popup_haspeople.setOnChangedListener(new ComSlipButton.OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				if(null != mCallback) {
					mCallback.onIntelligentSelect(TYPE_PEOPLE, CheckState);
				}
			}
        	
        });

        popup_asthis = mViewContent.findViewById(R.id.popup_asthis);
        popup_asthis.setOnChangedListener(new ComSlipButton.OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				if(null != mCallback) {
					mCallback.onIntelligentSelect(TYPE_ASTHIS, CheckState);
				}
			}
        	
        });
    }
	
	public void addCallback(IntelligentCallback callback) {
		this.mCallback = callback;
	}
	
	@Override
	public void showPopupWindow() {
		if(null != mPopupWindow) {
			if(!mPopupWindow.isShowing()) {
				mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
	}

	@Override
	public void hidePopupWindow() {
		if(null != mPopupWindow) {
			if(mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
		}
	}

	/**
	 * Both registered click views, the exit icon and the later text, simply dismiss the window;
	 * switch results are delivered only through the change listeners.
	 */
	@Override
	public void onClick(View v) {
		hidePopupWindow();
	}
	
	public interface IntelligentCallback {
		void onIntelligentSelect(int type, boolean select);
	}

}
