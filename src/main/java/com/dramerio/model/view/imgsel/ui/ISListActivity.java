/*
 * Builds its screen in code: a title bar with back, title and confirm controls over a three-column
 * grid of every image path from MediaStore, newest first. The selection lives in the static
 * Constant.imageList, not in this activity. It survives across launches when rememberSelected is
 * true; otherwise it is cleared on open and on return. Taps go through toggle, which returns at
 * once in single-select or adds and removes paths up to maxNum. The camera cell hands off to
 * ISCameraActivity, whose photo joins the result. Every result passes through finishWithResult.
 */
package com.dramerio.model.view.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dramerio.model.view.imgsel.ISNav;
import com.dramerio.model.view.imgsel.bean.Image;
import com.dramerio.model.view.imgsel.common.Constant;
import com.dramerio.model.view.imgsel.config.ISCameraConfig;
import com.dramerio.model.view.imgsel.config.ISListConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 图库选图：按时间倒序列出手机中的图片，单选时点一张即返回，多选时最多选 maxNum 张后点确定返回。
 * 结果为 Intent 中 "result" 的路径列表；needCamera 时第一格为拍照入口。
 */
public class ISListActivity extends Activity {
    public static final String INTENT_RESULT = "result";
    /**
     * Request code for ISCameraActivity started from here, independent of the code the caller
     * used.
     */
    private static final int REQUEST_CAMERA = 5;
    private ISListConfig config;
    private final List<Image> images = new ArrayList<>();
    private Button btnConfirm;
    private BaseAdapter adapter;

    public static void startForResult(Activity activity, ISListConfig config, int requestCode) {
        Intent intent = new Intent(activity, ISListActivity.class);
        intent.putExtra("config", config);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Fragment fragment, ISListConfig config, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ISListActivity.class);
        intent.putExtra("config", config);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra("config");
        // Without a config there are no options to build with, so the activity closes with no
        // result.
        if (config == null) {
            finish();
            return;
        }
        // Clearing here drops any selection left over from an earlier launch.
        if (!config.rememberSelected) Constant.imageList.clear();
        // Pixels per dp, truncated to an int: at density 2.75 this is 2, so the 48dp bar becomes
        // 96px instead of 132px.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(config.titleBgColor);
        ImageView back = new ImageView(this);
        if (config.backResId != 0) back.setImageResource(config.backResId);
        back.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        btnConfirm = new Button(this);
        btnConfirm.setTextColor(config.btnTextColor);
        if (config.btnBgColor != 0) btnConfirm.setBackground(new ColorDrawable(config.btnBgColor));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a copy, because finishWithResult may clear the shared list right after
                // putting it into the result Intent.
                if (!Constant.imageList.isEmpty()) finishWithResult(new ArrayList<>(Constant.imageList));
            }
        });
        // Single-select returns on the first tap, so the confirm button appears only with
        // multiSelect.
        btnConfirm.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        titleBar.addView(back, new LinearLayout.LayoutParams(48 * dp, 48 * dp));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 36 * dp);
        btnLp.rightMargin = 8 * dp;
        titleBar.addView(btnConfirm, btnLp);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48 * dp));
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(2 * dp);
        grid.setVerticalSpacing(2 * dp);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Images are loaded before the adapter is attached, and updateConfirm runs last because it
        // needs btnConfirm and config.
        loadImages();
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        updateConfirm();
    }

    private void loadImages() {
        images.clear();
        // The null path marks the camera cell, which is always at position 0 when present.
        if (config.needCamera) images.add(new Image(null));
        // Reads only the file path column, newest additions first. try-with-resources closes the
        // cursor, and a null cursor simply adds nothing.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) images.add(new Image(path));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void updateConfirm() {
        // Example: with 2 paths selected and maxNum 9, the text is the ok label followed by (2/9).
        btnConfirm.setText(getString(android.R.string.ok) + "(" + Constant.imageList.size() + "/" + config.maxNum + ")");
        btnConfirm.setEnabled(!Constant.imageList.isEmpty());
    }

    /** 选中/取消一张图片，超过最多张数时不再选中 */
    private void toggle(Image image) {
        // Single-select returns this one path right away, without touching the shared list.
        if (!config.multiSelect) {
            ArrayList<String> one = new ArrayList<>();
            one.add(image.path);
            finishWithResult(one);
            return;
        }
        // Removes by value, since the argument is a String. When the list already holds maxNum
        // paths a new tap is ignored: with maxNum 3 and 3 selected, a fourth image stays
        // unchecked.
        if (Constant.imageList.contains(image.path)) Constant.imageList.remove(image.path);
        else if (Constant.imageList.size() < config.maxNum) Constant.imageList.add(image.path);
        // Redraws the grid so every check box reflects the shared list.
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void finishWithResult(ArrayList<String> result) {
        Intent data = new Intent();
        data.putStringArrayListExtra(INTENT_RESULT, result);
        setResult(RESULT_OK, data);
        // Because the list is cleared after being put into the Intent, callers pass a copy rather
        // than Constant.imageList itself.
        if (!config.rememberSelected) Constant.imageList.clear();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns nothing, and the grid stays open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(INTENT_RESULT);
            if (path == null) return;
            // A new photo joins the selection only if there is room; when the list is full, the
            // result is the existing selection without it.
            if (config.multiSelect && Constant.imageList.size() < config.maxNum) Constant.imageList.add(path);
            // Wrapped in an ArrayList because putStringArrayListExtra takes that type;
            // single-select returns only the photo.
            ArrayList<String> result = new ArrayList<>(config.multiSelect ? Constant.imageList : java.util.Collections.singletonList(path));
            finishWithResult(result);
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are a third of the grid's width high, or a third of the screen width before
            // the grid is laid out: 1080px gives 360px cells.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : getResources().getDisplayMetrics().widthPixels / 3;
            FrameLayout cell = new FrameLayout(ISListActivity.this);
            cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            final Image image = images.get(position);
            ImageView iv = new ImageView(ISListActivity.this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Camera cell: a fixed icon and no check box; a tap starts ISCameraActivity, whose
            // result arrives in onActivityResult.
            if (image.path == null) {
                iv.setImageResource(android.R.drawable.ic_menu_camera);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ISCameraActivity.startForResult(ISListActivity.this, new ISCameraConfig(), REQUEST_CAMERA);
                    }
                });
                return cell;
            }
            // Image loading is delegated to ISNav.
            ISNav.getInstance().displayImage(ISListActivity.this, image.path, iv);
            if (config.multiSelect) {
                CheckBox check = new CheckBox(ISListActivity.this);
                check.setChecked(Constant.imageList.contains(image.path));
                // Not clickable, so taps reach the cell's listener and go through toggle, which
                // keeps the shared list as the only record of selection.
                check.setClickable(false);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(image);
                }
            });
            return cell;
        }
    }
}
