/*
 * Full-screen text-input popup: the constructor inflates and configures the window first, then
 * looks up the child views and routes their clicks to onClick. showPopupWindow shows it, focuses
 * the field, asks the keyboard to open and pre-fills the field with the given text. Confirm
 * dismisses and hands the trimmed text to the registered listener's success. Cancel and taps on
 * the outer area go through dismissAsCancelled, which calls fail. The dismiss listener hides the
 * soft keyboard whenever the window closes.
 */
package com.dramerio.model.thridpart.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

/**
 * 备注输入弹窗
 * 
 */
public class CommEditPopWindow extends PopupWindow implements View.OnClickListener {
	protected Context mContext;
	protected View mViewContent;
	public final int color_tran = 0x00FFFFFF;
	TextView tv_cancel, tv_sure;
	EditText edt_phone;

	private CallBacklistener mcallBackListener;
	LinearLayout lay_pop;
	RelativeLayout rel_out;
	String beizhu;

	/**
	 * Order matters: initView looks up children inside mViewContent, which only exists after
	 * initPop inflates it.
	 */
	public CommEditPopWindow(Context context) {
		mContext = context;
		initPop();
		initView();
		registListener();
	}

	private void initView() {
		lay_pop = mViewContent.findViewById(R.id.lay_pop);
		rel_out = mViewContent.findViewById(R.id.rel_out);
		// The panel gets a listener that onClick ignores, so the panel itself is clickable.
		lay_pop.setOnClickListener(this);
		tv_cancel = mViewContent.findViewById(R.id.tv_cancel);
		tv_sure = mViewContent.findViewById(R.id.tv_sure);
		edt_phone = mViewContent.findViewById(R.id.edt_phone);
		tv_cancel.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
		rel_out.setOnClickListener(this);
	}

	private void registListener() {
	}

	private void initPop() {
		// 设置显示的View
		mViewContent = LayoutInflater.from(mContext).inflate(R.layout.comm_edit_popwindow, null, false);
		setContentView(mViewContent);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置触摸可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 实现背景透明
		this.setBackgroundDrawable(new ColorDrawable(color_tran));
		// Together with the soft input mode below, the popup can take keyboard input and be
		// resized when the keyboard opens.
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 弹窗关闭时收起软键盘
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// Uses the field's window token, so the keyboard opened for this field is the one
				// asked to hide.
				imm.hideSoftInputFromWindow(edt_phone.getWindowToken(),0);

			}
		});
	}

	public void setMcallBackListener(CallBacklistener listener) {
		mcallBackListener = listener;
	}

	public interface CallBacklistener {
		/**
		 * 确认输入
		 * 
		 * @param value
		 *            输入的内容
		 */
		public void success(String value);

		public void fail();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.lay_pop) {
		} else if (id == R.id.tv_cancel) {
			// Cancel and outside taps both go through dismissAsCancelled, so they report fail.
			dismissAsCancelled();
		} else if (id == R.id.tv_sure) {
			// The window is dismissed before success is called, so the keyboard is hidden first;
			// the field keeps its text and can still be read.
			dismiss();
			if (mcallBackListener != null)
				mcallBackListener.success(edt_phone.getText().toString().trim());
		} else if (id == R.id.rel_out) {
			dismissAsCancelled();
		}
	}

	private void dismissAsCancelled() {
		dismiss();
		if (mcallBackListener != null)
			mcallBackListener.fail();
	}

	/**
	 * 显示弹窗并弹出软键盘
	 * 
	 * @param view
	 * @param beizhu
	 *            编辑框初始内容
	 */
	public void showPopupWindow(View view,String beizhu) {
		this.beizhu = beizhu;
		// Only the show call is guarded: focus, keyboard and text reset still run when the popup
		// is already visible.
		if (!this.isShowing()) {
			this.showAtLocation(mViewContent, 0, 0, 0);

		}
		// 编辑框获取焦点
		edt_phone.requestFocus();
		// 打开软键盘
		InputMethodManager mgr = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mgr != null) {
			mgr.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Clearing first means a null or empty beizhu leaves an empty field instead of the
		// previous entry; for "abc" the cursor is then placed at position 3, after the last
		// character.
		edt_phone.setText("");
		if (!TextUtils.isEmpty(beizhu)){
			edt_phone.setText(beizhu);
			edt_phone.setSelection(beizhu.length());
		}




	}

	/**
	 * 设置编辑框可输入字符长度
	 * 
	 * @param length
	 *            字符长度
	 */
	public void setEditLength(int length) {
		// Call after construction: it replaces any existing input filters and writes the limit
		// into the hint, so a length of 50 caps input at 50 characters.
		if (edt_phone != null) {
			edt_phone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
			edt_phone.setHint(String.format(mContext.getString(R.string.comm_thirdpart_beizu_hint), length));
		}
	}
}
