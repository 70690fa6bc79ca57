/*
 * Shows a local file by extension: images as a bitmap, common text formats as their text, and
 * anything else as only the name-and-size line. The path comes from an intent extra. The title bar
 * reads the same extra again to show the file name.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 显示已下载到本地的课件文件: 图片直接显示, 文本显示内容, 其它格式显示文件名和大小.
 */
public class NetWorkFileDisplayActivity extends BaseTitleBarActivity {
    private static final String EXTRA_PATH = "extra_file_path";
    /**
     * Reading stops once this many characters have been collected.
     */
    private static final int MAX_TEXT_CHARS = 200000;
    private File mFile;

    public static void actionStart(Context context, String filePath) {
        Intent intent = new Intent(context, NetWorkFileDisplayActivity.class);
        intent.putExtra(EXTRA_PATH, filePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        mFile = path == null ? null : new File(path);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // This converts 12 dp to pixels. At density 2.0 it gives 24 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        scrollView.addView(content);
        TextView info = new TextView(this);
        content.addView(info);
        // With no path the line is empty. With a path that is missing or not a regular file, the
        // raw path is shown.
        if (mFile == null || !mFile.isFile()) {
            info.setText(path == null ? "" : path);
        } else {
            info.setText(mFile.getName() + "  " + Formatter.formatFileSize(this, mFile.length()));
            // The name is lower-cased so "Photo.JPG" matches jpe?g and "Data.JSON" takes the text
            // branch. Other extensions add nothing below the info line.
            String name = mFile.getName().toLowerCase();
            if (name.matches(".*\\.(png|jpe?g|gif|bmp|webp)$")) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                // The file is decoded at full size. If it cannot be decoded, decodeFile returns
                // null and the image view stays empty.
                image.setImageBitmap(BitmapFactory.decodeFile(mFile.getAbsolutePath()));
                content.addView(image);
            } else if (name.matches(".*\\.(txt|csv|log|json|xml|html?)$")) {
                TextView text = new TextView(this);
                text.setText(readText(mFile));
                content.addView(text);
            }
        }
        setContentView(scrollView);
    }

    private static String readText(File file) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            // The cap is checked before each line is appended, so the text can pass it by up to
            // one line. Every line, including the last, ends with '\n'.
            while ((line = reader.readLine()) != null && sb.length() < MAX_TEXT_CHARS) {
                sb.append(line).append('\n');
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        // A null path gives an empty title.
        tvCenter.setText(path == null ? "" : new File(path).getName());
    }
}
