/*
 * Shows a list of users, each row with a name, a delete icon and a divider, and reports taps
 * through one callback. The constructor starts empty, so nothing shows until updateAdapter fills
 * the rows from CUserManager's getUserLast(null). Tapping the name calls onChooseUserResult and
 * tapping the icon calls onChooseUserDelete with that row's user. With no callback set, taps do
 * nothing.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.user.db.bean.IUser;
import com.dramerio.model.user.model.CUserManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseUserAdapter extends BaseAdapter {

	private Context mContext;
	private List<IUser> mList;
	private IChooseUserCallback mCallback;

	public ChooseUserAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<>();
	}

	/**
	 * Clears before adding, so repeated calls replace the rows rather than append to them.
	 */
	public void updateAdapter() {
		mList.clear();
		List<IUser> users = CUserManager.getInstance(mContext).getUserLast(null);
		mList.addAll(users);
		notifyDataSetChanged();
	}

	public void addCallback(IChooseUserCallback callback) {
		// Replaces any earlier callback; only one is held.
		mCallback = callback;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if(view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_itemview_chooseuser, null);
			holder.mTvName = view.findViewById(R.id.tv_choose_user_name);
			holder.mIvDelete = view.findViewById(R.id.iv_choose_user_delete);
			holder.mTvLine = view.findViewById(R.id.tv_choose_user_line);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final IUser iUser = mList.get(position);
		holder.mTvName.setText(iUser.getUserName());
		// Hides the divider under the last row only; with three users, the row at position 2 has
		// none.
		holder.mTvLine.setVisibility(mList.size()-1==position? View.GONE : View.VISIBLE);
		// Listeners are set on every bind, so a recycled row reports its current user, not the one
		// it first showed.
		holder.mTvName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mCallback != null) {
					mCallback.onChooseUserResult(iUser);
				}
			}
		});
		holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mCallback != null) {
					mCallback.onChooseUserDelete(iUser);
				}
			}
		});
		return view;
	}

	private class ViewHolder {
		ImageView mIvDelete;
		TextView mTvName;
		TextView mTvLine;
	}

	public interface IChooseUserCallback {

		void onChooseUserDelete(IUser user);

		void onChooseUserResult(IUser user);

	}

}
