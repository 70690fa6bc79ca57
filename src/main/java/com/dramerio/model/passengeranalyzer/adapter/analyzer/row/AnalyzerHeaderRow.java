/*
 * Shows the selected store and time labels in the analyzer header and turns taps on the time or
 * store area into selectTime or selectStore calls on the shared listener. It reports TYPE_HEADER
 * as its view type.
 */
package com.dramerio.model.passengeranalyzer.adapter.analyzer.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.adapter.analyzer.AnalyzerAdapter;

public class AnalyzerHeaderRow extends AnalyzerRow {
	private String mTime;
	private String mStore;
	private AnalyzerAdapter.OnClickListener mOnClickListener;

	public AnalyzerHeaderRow(Context context, String store, String time,
                             AnalyzerAdapter.OnClickListener onClickListener) {
		super(context);
		mStore = store;
		mTime = time;
		mOnClickListener = onClickListener;
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.analyzer_header, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast is only valid for holders made by this row's getViewHolder.
		ViewHolder holder = (ViewHolder) viewHolder;
		holder.analyzerFrag1_store_text.setText(mStore);
		holder.analyzerFrag1_time_text.setText(mTime);
		// Listeners are reattached on every bind, so a recycled holder always calls this row's
		// listener and not one left from an earlier bind.
		holder.analyzerFrag1_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mOnClickListener must be non-null, because it is called directly on click.
				mOnClickListener.selectTime();
			}
		});
		holder.analyzerFrag1_store.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnClickListener.selectStore();
			}
		});
	}

	@Override
	public int getViewType() {
		// TYPE_HEADER is 1, distinct from every other type constant in AnalyzerRow.
		return TYPE_HEADER;
	}


	private static class ViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout analyzerFrag1_time;
		private LinearLayout analyzerFrag1_store;
		private TextView analyzerFrag1_time_text;
		private TextView analyzerFrag1_store_text;

		public ViewHolder(View view) {
			super(view);
			analyzerFrag1_time_text = (TextView) view.findViewById(R.id.analyzerFrag1_time_text);
			analyzerFrag1_store_text = (TextView) view.findViewById(R.id.analyzerFrag1_store_text);
			analyzerFrag1_time = (LinearLayout) view.findViewById(R.id.analyzerFrag1_time);
			analyzerFrag1_store = (LinearLayout) view.findViewById(R.id.analyzerFrag1_store);
		}
	}

}
