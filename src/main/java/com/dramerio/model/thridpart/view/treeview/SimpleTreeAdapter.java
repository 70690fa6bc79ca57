/*
 * Renders each tree node as a list row, showing its name and an arrow only when the node has
 * children. Inflated rows are reused through a holder stored in the view's tag. A row click on a
 * leaf, or on a node whose name matches either of two string resources, goes to the listener's
 * check callback. Other row clicks, and all arrow clicks, toggle expansion through the base class
 * and then notify the listener's click callback.
 */
package com.dramerio.model.thridpart.view.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

import java.util.List;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T>
{
	String checkNodeName;
	
	public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas,
			int defaultExpandLevel) throws IllegalArgumentException,
			IllegalAccessException
	{
		super(mTree, context, datas, defaultExpandLevel);
	}
	public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas,
			int defaultExpandLevel,String s) throws IllegalArgumentException,
			IllegalAccessException
	{
		super(mTree, context, datas, defaultExpandLevel);
		checkNodeName=s;
	}

	@Override
	public View getConvertView(final Node node, final int position, View convertView,
			ViewGroup parent)
	{
		ViewHolder holder;

		// A null convertView means there is no row to recycle. A new row is inflated and its child
		// views are cached in a holder on the tag, so later binds skip findViewById.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.list_item, parent, false);
			holder = new ViewHolder();
			holder.root=(RelativeLayout) convertView.findViewById(R.id.root);
			holder.node_icon=(ImageView) convertView.findViewById(R.id.node_icon);
			holder.view = convertView.findViewById(R.id.view);
			holder.label = (TextView) convertView
					.findViewById(R.id.id_treenode_label);
			holder.arrow_img=(ImageView) convertView.findViewById(R.id.arrow_img);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled row may still show the previous node's arrow state, so both branches set it.
		// A non-leaf arrow is rotated 180 degrees when expanded and 0 when collapsed.
		if (node.isLeaf())
		{
			holder.arrow_img.setVisibility(View.GONE);
		}
		else
		{
			holder.arrow_img.setVisibility(View.VISIBLE);
			holder.arrow_img.setRotation(node.isExpand()?180:0);
		}

		holder.node_icon.setImageResource(R.drawable.home_tab_store_level);
		
		
		// Listeners are replaced on every bind because the captured node and position change when
		// a row is recycled.
		holder.root.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// leaves and the "all" / "country" nodes are selected instead of expanded
				if (node.isLeaf()||node.getName().equals(mContext.getString(R.string.comm_select_single_djlxall))||(node.getName().equals(mContext.getString(R.string.comm_country))))
				{
					if (onTreeNodeClickListener != null)
					{
						onTreeNodeClickListener.onCheckClick(node, position);
					}
					return;
				}
				// This is reached only for non-leaf nodes other than the two named ones, and
				// expansion toggles before onClick runs.
				expandOrCollapse(position);

				if (onTreeNodeClickListener != null)
				{
					onTreeNodeClickListener.onClick(node, position);
				}
			}
		});
		
		// The arrow skips the leaf and name checks, but it is visible only on non-leaf rows.
		holder.arrow_img.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				expandOrCollapse(position);

				if (onTreeNodeClickListener != null)
				{
					onTreeNodeClickListener.onClick(node, position);
				}
			}
		});

		holder.label.setText(node.getName());

		return convertView;
	}
	/**
	 * Caches one row's child views so that rebinding avoids repeated lookups.
	 */
	private final class ViewHolder
	{
		ImageView node_icon;
		TextView label;
		ImageView arrow_img;
		View view;
		RelativeLayout root;
	}
}
