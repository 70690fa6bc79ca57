/*
 * Renders the "share_url" intent extra as a QR code image and titles the screen from the
 * "share_title" extra. onCreate reads the URL before initViews, which encodes only a non-null,
 * non-empty URL. createQRcode has ZXing build a BitMatrix and copies it pixel by pixel into an
 * ARGB_8888 bitmap requested at 350 dp square.
 */
package com.dramerio.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.Hashtable;

public class ShareQrCodeActivity extends BaseTitleBarActivity {

    ImageView img_code;
    TextView tv_devicesn;
    String share_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_share);
        // share_url must be set before initViews runs, because initViews reads it to decide
        // whether to encode anything.
        share_url = getIntent().getStringExtra("share_url");
        initViews();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title_name, TextView tv_title_left, TextView tv_title_right) {
        super.onChangedTitleBarStyle(tv_title_name, tv_title_left, tv_title_right);
        String share_title = getIntent().getStringExtra("share_title");
        // A missing or empty title falls back to the share_qrcode2 string resource.
        if (!TextUtil.isEmpty(share_title)) {
            tv_title_name.setText(share_title);
        } else {
            tv_title_name.setText(R.string.share_qrcode2);
        }
    }

    private void initViews() {
        img_code = (ImageView) findViewById(R.id.img_code);
        tv_devicesn = (TextView) findViewById(R.id.tv_devicesn);

        Bitmap qrcode = null;
        if (share_url != null && !"".equals(share_url)) {
            qrcode = createQRcode(share_url);
        }

        // When the URL is empty or encoding failed, the bitmap is null and the image view keeps
        // whatever its layout gave it.
        if (qrcode != null)
            img_code.setImageBitmap(qrcode);
    }

    // 生成二维码bitmap
    public Bitmap createQRcode(String uuidstr) {
        Bitmap bitmap = null;
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        // Level L is the lowest error-correction level, which leaves the most room for data in a
        // given symbol size.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8"); // 设置字符转码格式

        try {
            // Sizes are passed in pixels, so at density 3 a 350 dp side is 1050 pixels; the loops
            // below use the matrix's own width and height rather than the requested ones.
            BitMatrix bitMatrix =
                    new MultiFormatWriter().encode(uuidstr, BarcodeFormat.QR_CODE, dp2px(this, 350), dp2px(this, 350), hints); // 生成图片
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Only set modules are written, as opaque black; every other entry stays 0,
                    // which in ARGB is fully transparent rather than white. Index y * width + x
                    // stores rows one after another, matching setPixels with stride width.
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Exception e) {
            // Any encoding error is printed and the method returns null.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Converts dp to pixels using the display density and truncates: 350 dp at density 2.75 gives
     * 962.5, returned as 962.
     */
    public int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
