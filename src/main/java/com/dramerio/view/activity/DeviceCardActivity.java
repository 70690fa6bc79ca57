package com.dramerio.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

import java.util.Hashtable;

public class DeviceCardActivity extends BaseTitleBarActivity {

	ImageView img_code;
	TextView tv_devicesn;
	String deviceSN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devicecard);
		deviceSN = getIntent().getStringExtra("device_sn");
		initViews();
	}

	private void initViews() {
		mTvCenter.setText(getString(R.string.anyan5));
		img_code = (ImageView) findViewById(R.id.img_code);
		tv_devicesn = (TextView) findViewById(R.id.tv_devicesn);
		Bitmap codeBitmap = null;
		// A null or empty serial skips both the text and the QR code, so the image keeps whatever
		// the layout sets.
		if (deviceSN != null && !"".equals(deviceSN)) {
			tv_devicesn.setText(deviceSN);
			codeBitmap = createQRcode(deviceSN);
		}
		if (codeBitmap != null) {
			img_code.setImageBitmap(codeBitmap);
		}

		if(deviceSN != null && deviceSN.indexOf("http://")>=0){
			findViewById(R.id.lay_sn).setVisibility(View.INVISIBLE);
			findViewById(R.id.tv_info1).setVisibility(View.INVISIBLE);
			findViewById(R.id.tv_info2).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 生成二维码
	 */
	public Bitmap createQRcode(String imgUrl) {
		// Encodes with low error correction and UTF-8 at a requested square size of 350 dp in
		// pixels. Each dark module becomes opaque black (0xff000000), and the other pixels stay 0,
		// which is fully transparent in ARGB_8888. Any encoding exception is printed and null is
		// returned, leaving the image unset. For example, at density 2.0 the size asked for is 700
		// by 700 pixels.
		Bitmap mBitmap = null;
		Hashtable hints = new Hashtable();
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		try {
			BitMatrix mMatrix = new MultiFormatWriter().encode(imgUrl,
					BarcodeFormat.QR_CODE, dp2px(this, 350), dp2px(this, 350),
					hints);
			int width = mMatrix.getWidth();
			int height = mMatrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (mMatrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					}
				}
			}
			mBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return mBitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mBitmap;
	}

	/**
	 * Converts dp with the current display metrics and truncates the result to an int, so 350 dp
	 * at density 3.0 gives 1050.
	 */
	public int dp2px(Context context, float dpValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpValue, context.getResources().getDisplayMetrics());
	}
}
