/*
 * Lists apps that can receive a shared file, each row showing the icon and label from its
 * ResolveInfo. A tap sends the stored file to that app's activity with ACTION_SEND as video/mp4.
 * updateAdapter supplies the rows and updateFilePath supplies the file, so the path should be set
 * before a row is tapped; with no path, a tap only runs the dismiss callback. The stream Uri comes
 * from FileProviderUtils, except for one package name, which gets a raw file Uri.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.utils.FileProviderUtils;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.view.OnMultiClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareFileAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Replaced wholesale by updateAdapter rather than copied, so the caller's list becomes the
     * backing list.
     */
    private List<ResolveInfo> mListData;
    /**
     * Stays null until updateFilePath gets a non-empty path; a null or empty path keeps the
     * previous one.
     */
    private String filepath;
    private IClickCallback iClickCallback;

    public ShareFileAdapter(Context mContext) {
        this.mContext = mContext;

        mListData = new ArrayList<>();
    }

    /**
     * A null list keeps the current rows but still triggers a refresh.
     */
    public void updateAdapter(List<ResolveInfo> listData) {
        if (listData != null)
            mListData = listData;
        notifyDataSetChanged();
    }

    public void updateFilePath(String filepath){
        if (!TextUtils.isEmpty(filepath)){
            this.filepath = filepath;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.share_file_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.icon_iv.setImageDrawable(mListData.get(position).loadIcon(mContext.getPackageManager()));
        viewHolder.name_tv.setText(mListData.get(position).loadLabel(mContext.getPackageManager()).toString());

        viewHolder.item_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/mp4");
                // Targets the exact activity from the ResolveInfo, so no chooser is shown.
                intent.setClassName(mListData.get(position).activityInfo.packageName,mListData.get(position).activityInfo.name);
                if (!TextUtils.isEmpty(filepath)) {
                    if ("com.tencent.eim".equals(mListData.get(position).activityInfo.packageName)) {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        builder.detectFileUriExposure();

                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filepath)));
                    }else {
                        // Every other package gets the Uri that FileProviderUtils builds for the
                        // file.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtils.getFileForUri(mContext, new File(filepath)));
                    }
                    // Started only when a path is set; the callback below runs either way.
                    mContext.startActivity(intent);
                }
                if (iClickCallback!=null){
                    iClickCallback.onClickDismiss();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon_iv;
        private TextView name_tv;
        private LinearLayout item_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            item_ll = itemView.findViewById(R.id.item_ll);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            name_tv = itemView.findViewById(R.id.name_tv);
        }
    }

    public void setiClickCallback(IClickCallback iClickCallback) {
        this.iClickCallback = iClickCallback;
    }

    /**
     * Lets the hosting view close itself once a row has been tapped.
     */
    public interface IClickCallback{
        void onClickDismiss();
    }
}
