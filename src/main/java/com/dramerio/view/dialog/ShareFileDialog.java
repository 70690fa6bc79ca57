/*
 * Bottom sheet that shows ShareFileAdapter's apps in a four-column grid. The adapter is made in
 * the constructor, so updateData can fill it before show(). When a pick is made, the adapter calls
 * back onClickDismiss to close the sheet.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.view.adapter.ShareFileAdapter;

import java.util.List;

/**
 * Bottom sheet listing the apps a video file can be sent to (ShareFileAdapter); picking one sends
 * the file and closes the sheet.
 */
public class ShareFileDialog extends BaseDialog implements ShareFileAdapter.IClickCallback {
    private final ShareFileAdapter mAdapter;

    public ShareFileDialog(Context context) {
        super(context, R.style.DialogDefaultStyle);
        setBackKeyToDismiss(true);
        setCanceledOnTouchOutside(true);
        mAdapter = new ShareFileAdapter(context);
        mAdapter.setiClickCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setBackgroundColor(Color.WHITE);
        // 15 dp in pixels; at density 2.0 this gives 30 px.
        int padding = (int) (15 * mContext.getResources().getDisplayMetrics().density);
        recyclerView.setPadding(padding, padding, padding, padding);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(mAdapter);
        setContentView(recyclerView);
        // The window is moved to the bottom and set to full width after the content is set.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    public void showDialog() {
        show();
    }

    public void updateData(List<ResolveInfo> list, String filePath) {
        // The file path is handed over before the list, so it is in place when the rows are
        // rendered.
        mAdapter.updateFilePath(filePath);
        mAdapter.updateAdapter(list);
    }

    @Override
    public void onClickDismiss() {
        dismiss();
    }
}
