/*
 * Turns a VolleyEntity's code into a short localized toast, with one table for mission-add codes
 * and one for common codes; each method returns true when it showed a message so the caller can
 * stop, and false so the caller can go on with its own handling.
 */
package com.dramerio.evaluation.utils;

import android.content.Context;
import android.widget.Toast;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class CommonUtil {
	
	/**
	 * Returns true after a toast for a null entity or any listed code, and false otherwise;
	 * because each literal sits on the left of equals, a null code falls through to false without
	 * an exception.
	 */
	public static boolean showMissionAddException(Context mContext,VolleyEntity entity)
	{
		if(entity == null)
		{
			showToast(mContext, R.string.fail);
			return true;
		}
		String code = entity.getCode();
		// Each string resource is fixed by its own branch and is not derived from the code's
		// digits, so a new code needs a new branch.
		if("1600000".equals(code))
		{
			showToast(mContext, R.string.evaluation_add_error0);
			return true;
		}
		if("1600002".equals(code))
		{
			showToast(mContext, R.string.evaluation_add_error2);
			return true;
		}
		if("1600003".equals(code))
		{
			showToast(mContext, R.string.evaluation_add_error3);
			return true;
		}
		if("1600004".equals(code))
		{
			showToast(mContext, R.string.evaluation_add_error4);
			return true;
		}
		if("1600009".equals(code))
		{
			showToast(mContext, R.string.evaluation_add_error9);
			return true;
		}
		if("1600010".equals(code))
		{
			showToast(mContext, R.string.evaluation_add_error10);
			return true;
		}
		if("1600012".equals(code))
		{
			showToast(mContext, R.string.evaluation_add_error12);
			return true;
		}
		if("1600014".equals(code))
		{
			showToast(mContext, R.string.evaluation_add_error14);
			return true;
		}
		if("1600015".equals(code))
		{
			showToast(mContext, R.string.evaluation_add_error15);
			return true;
		}
		if("1600018".equals(code))
		{
			showToast(mContext, R.string.evaluation_add_error18);
			return true;
		}
		if("1600023".equals(code))
		{
			showToast(mContext, R.string.evaluation_add_error19);
			return true;
		}
		if("1600016".equals(code))
		{
			showToast(mContext, R.string.evaluation_add_error20);
			return true;
		}
		return false;
	}
	
	/**
	 * Keeps the same true/false contract as the mission-add check, over a separate set of codes; a
	 * null entity again gives the generic fail toast.
	 */
	public static boolean showCommonException(Context mContext,VolleyEntity entity)
	{
		if(entity == null)
		{
			showToast(mContext, R.string.fail);
			return true;
		}
		String code = entity.getCode();
		if("100000".equals(code))
		{
			showToast(mContext, R.string.evaluation_common_error0);
			return true;
		}
		if("100001".equals(code))
		{
			showToast(mContext, R.string.evaluation_common_error1);
			return true;
		}
		if("100002".equals(code))
		{
			showToast(mContext, R.string.evaluation_common_error2);
			return true;
		}
		if("100003".equals(code))
		{
			showToast(mContext, R.string.evaluation_common_error3);
			return true;
		}
		if("100004".equals(code))
		{
			showToast(mContext, R.string.evaluation_common_error4);
			return true;
		}
		if("701006".equals(code))
		{
			showToast(mContext, R.string.evaluation_common_error5);
			return true;
		}
		if("800009".equals(code))
		{
			showToast(mContext, R.string.evaluation_common_error6);
			return true;
		}
		if("800010".equals(code))
		{
			showToast(mContext, R.string.evaluation_common_error7);
			return true;
		}
		if("800011".equals(code))
		{
			showToast(mContext, R.string.evaluation_common_error8);
			return true;
		}
		return false;
	}
	
	/**
	 * Shows a short toast of the given string resource; mContext must be non-null because
	 * getString is called on it.
	 */
	public static void showToast(Context mContext,int id)
	{
		Toast.makeText(mContext, mContext.getString(id), Toast.LENGTH_SHORT).show();
	}


}
