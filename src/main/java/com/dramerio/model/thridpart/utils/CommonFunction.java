/*
 * Shows a confirm dialog built with AlertDialog.Builder, with a message, a left (positive) button
 * and an optional right (negative) button. Three overloads fill in defaults: cancelable true, the
 * plain builder, and no title. Each one passes on to the full version. That version returns the
 * shown dialog, or null when the context is a finishing Activity.
 */
package com.dramerio.model.thridpart.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.dramerio.library.model.thridpart.R;

public class CommonFunction {

	public static Dialog ShowDialogWithFinishAndAction(Context context,
                                                       CharSequence msg, CharSequence lefttxt,
                                                       final View.OnClickListener onclickLeft, CharSequence righttxt,
                                                       final View.OnClickListener onclickRight) {
		return ShowDialogWithFinishAndAction(context, msg, lefttxt, onclickLeft,
				righttxt, onclickRight, true);
	}

	public static Dialog ShowDialogWithFinishAndAction(Context context,
													   CharSequence msg, CharSequence lefttxt,
													   final View.OnClickListener onclickLeft, CharSequence righttxt,
													   final View.OnClickListener onclickRight, boolean bCancel) {
		return ShowDialogWithFinishAndAction(context, msg, lefttxt, onclickLeft,
				righttxt, onclickRight, bCancel, false, null);
	}

	public static Dialog ShowDialogWithFinishAndAction(Context context,
													   CharSequence msg, CharSequence lefttxt,
													   final View.OnClickListener onclickLeft, CharSequence righttxt,
													   final View.OnClickListener onclickRight, boolean bCancel, CharSequence title) {
		return ShowDialogWithFinishAndAction(context, msg, lefttxt, onclickLeft,
				righttxt, onclickRight, bCancel, false, title);
	}

	public static Dialog ShowDialogWithFinishAndAction(Context context,
													   CharSequence msg, CharSequence lefttxt,
													   final View.OnClickListener onclickLeft, CharSequence righttxt,
													   final View.OnClickListener onclickRight, boolean bCancel,
													   boolean is_Three, CharSequence title) {
		// Nothing is shown for an Activity that is finishing, so callers must handle a null
		// result.
		if (checkActIsFinishing(context)) {
			return null;
		}

		AlertDialog.Builder builder = null;

		// is_Three passes 3 as the Builder's theme argument; otherwise the context's default
		// dialog theme is used.
		if (is_Three) {
			builder = new AlertDialog.Builder(context,
					3);
		} else {
			builder = new AlertDialog.Builder(context);
		}

		if (title != null) {
			builder.setTitle(title);
		}

		builder.setMessage(msg);
		builder.setCancelable(bCancel);
		// With no left listener, the button only dismisses the dialog.
		if (onclickLeft == null) {
			builder.setPositiveButton(lefttxt,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		} else {
			builder.setPositiveButton(lefttxt,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The View.OnClickListener is called with a null view, so handlers
							// must not rely on their argument.
							onclickLeft.onClick(null);
						}
					});
		}

		// The right button is added only for non-empty text. A null onclickRight still adds it
		// with no listener, and AlertDialog dismisses itself after any button click.
		if (!TextUtils.isEmpty(righttxt)) {
			DialogInterface.OnClickListener r_click = null;
			if (onclickRight != null) {
				r_click = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						onclickRight.onClick(null);
					}

				};
			}
			builder.setNegativeButton(righttxt, r_click);
		}

		AlertDialog Alert = builder.create();
		Alert.show();

		// This must run after show(), because the dialog's button views are created when it is
		// shown.
		Alert.getButton(
				DialogInterface.BUTTON_NEGATIVE).setTextColor(
				context.getResources()
						.getColor(R.color.title));

		return Alert;
	}


	/**
	 * Only an Activity can be finishing; any other Context counts as usable.
	 */
	private static boolean checkActIsFinishing(Context context) {
		boolean ret = false;
		if (context instanceof Activity) {
			ret = ((Activity) context).isFinishing();
		}
		return ret;
	}
}
