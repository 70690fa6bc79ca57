/*
 * Backs a media picker grid: each item of the caller's BenzMedia list becomes a square tile that
 * shows the picture through Glide or, when its path is empty, a camera placeholder. Checked state
 * is read from the caller's list of selected path strings, and checkbox taps are reported through
 * OnItemClickListener. The adapter never counts selections itself, so the caller must pass the
 * current count and the limit back through setSelectCount after each change.
 */
package com.dramerio.model.thridpart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.bean.BenzMedia;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;

import java.util.ArrayList;

public class BenzMediaAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<BenzMedia> paths;
    /**
     * Paths the caller treats as selected; this adapter only reads the list, matching each
     * BenzMedia's mPath against it by string equality through contains.
     */
    private ArrayList<String> mSelects;
    /**
     * The selection cap, with the current count held in mSize below; both stay 0 until
     * setSelectCount runs, and since 0 >= 0 every attempt to check a tile is refused until then.
     */
    private int mCanSelectCount;
    private OnItemClickListener mOnItemClickListener;
    private int mSize;

    public BenzMediaAdapter(Context context, ArrayList<BenzMedia> paths, ArrayList<String> selects, OnItemClickListener onItemClickListener) {
        this.paths = paths;
        this.mContext = context;
        this.mSelects = selects;
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemCheck(String path, boolean isCheck);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so each bind sets up its sizes, listeners and
        // Glide load from scratch.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_picture, null);

        ImageView ivImage = (ImageView) view.findViewById(R.id.image);
        ImageView ivCameraView = (ImageView) view.findViewById(R.id.camera);
        final FrameLayout ivCheck = (FrameLayout) view.findViewById(R.id.check);
        final CheckBox cbCheck = (CheckBox) view.findViewById(R.id.cb_check);
        RelativeLayout rlContainerl = (RelativeLayout) view.findViewById(R.id.root);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);

        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Four tiles fit per row once 60 dp of spacing is taken from the screen width: a 1080 px
        // screen with dp2px returning 180 gives (1080 - 180) / 4 = 225 px squares.
        int width = (int) ((screenWidth - DPUtils.dp2px(mContext, 60.0F)) / 4f);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
        rlContainerl.setLayoutParams(lp);

        ivImage.getLayoutParams().width = width;
        ivImage.getLayoutParams().height = width;
        BenzMedia path = paths.get(position);

        // A null or empty selection list leaves every tile unchecked.
        if (mSelects == null || mSelects.isEmpty()) {
            cbCheck.setChecked(false);
        } else if (this.mSelects.contains(path.mPath)) {
            cbCheck.setChecked(true);
        } else {
            cbCheck.setChecked(false);
        }
        // 显示拍照的视图
        if (TextUtils.isEmpty(path.mPath)) {
            cbCheck.setVisibility(View.GONE);
            rlContainerl.setBackgroundColor(Color.parseColor("#eeeeee"));
            ivImage.setVisibility(View.GONE);
            // The camera icon is sized to a third of the tile, for example 75 px in a 225 px tile,
            // and the checkbox is hidden above, so the placeholder tile can never be selected.
            ivCameraView.getLayoutParams().width = width / 3;
            ivCameraView.getLayoutParams().height = width / 3;
        } else { // 显示真实的图片
            ivCameraView.setVisibility(View.GONE);
            ivImage.setVisibility(View.VISIBLE);
            rlContainerl.setBackgroundResource(R.drawable.solid);
            cbCheck.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(path.mPath).centerCrop().into(ivImage);
        }
        // A CheckBox has already flipped its state when onClick runs, so isChecked() returning
        // true means the user has just tried to check this tile.
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbCheck.isChecked()) {
                    // Refuses the check once the count from setSelectCount has reached the cap,
                    // for example 9 of 9: the flip is undone and the method returns before the
                    // listener hears of it. Unchecking is never blocked.
                    if (mSize >= mCanSelectCount) {
                        Toast.makeText(mContext, mContext.getString(R.string.comm_most_choose) + mCanSelectCount + mContext.getString(R.string.comm_count_photo), Toast.LENGTH_SHORT).show();
                        cbCheck.setChecked(false);
                        return;
                    }
                }

                if (BenzMediaAdapter.this.mOnItemClickListener != null) {
                    // Reports the path with its new state; the caller is expected to update its
                    // selection and call setSelectCount so that the next check sees the new count.
                    BenzMediaAdapter.this.mOnItemClickListener.onItemCheck(path.mPath, cbCheck.isChecked());
                }
            }
        });

        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the larger check frame are forwarded through performClick, which toggles
                // the box and runs the same listener as a direct tap.
                cbCheck.performClick();
            }
        });
        return view;
    }

    /**
     * Stores the values used by the limit check. It must be called again whenever the selection
     * changes, because nothing in this adapter increments mSize.
     */
    public void setSelectCount(int size, int canSelectCount) {
        this.mSize = size;
        this.mCanSelectCount = canSelectCount;
    }

}
