/*
 * Shows a freshly taken patrol photo, stamps it with the address and the current time, and uploads
 * it. onCreate reads the photo path and location extras under the keys defined in
 * PatrolShopMainActivity. addWaterMask then draws the text, shrinks the image and writes it back
 * over the same file before showing it. Tapping the right title button uploads that file,
 * registers the returned URL with the patrol service and finishes with the URL and picture id as
 * the result. Network callbacks report back through MyHandler, which holds the activity only
 * weakly.
 */
package com.dramerio.patrolshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.frame.lib.log.F;
import com.frame.lib.utils.BUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.LocationStoreEntity;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PicAddEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanTukuList;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.ImageUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.patrolshop.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;

public class PatrolPlanTakePhotoActivity extends BaseTitleBarActivity {
    ImageView iv_imageview;
    /**
     * Photo on disk. addWaterMask overwrites it in place, and the upload later reads the same
     * path.
     */
    File file;
    public String address;
    public String provinces;
    public String storeid;
    public String lat;
    public String lng;
    public String storename;
    /**
     * Supplied by the caller; when true, a successful upload also posts a PlatrolPlanTukuBean on
     * the EventBus.
     */
    boolean isFromHomePage;
    /**
     * Receives codes 1, 2 and 3 from the network callbacks below; MyHandler maps each to its UI
     * step.
     */
    private final MyHandler hander = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_patrol_plan_take_photo);
        iv_imageview = (ImageView) findViewById(R.id.iv_imageview);
        Bundle bundle = getIntent().getExtras();

        String filePath = bundle.getString(PatrolShopMainActivity.KEY_CROP_PATH);
        lat = bundle.getString(PatrolShopMainActivity.KEY_lat);
        lng = bundle.getString(PatrolShopMainActivity.KEY_lng);
        address = bundle.getString(PatrolShopMainActivity.KEY_address);
        provinces = bundle.getString(PatrolShopMainActivity.KEY_provinces);
        storeid = bundle.getString(PatrolShopMainActivity.KEY_storeid);
        storename = bundle.getString(PatrolShopMainActivity.KEY_storename);
        isFromHomePage = bundle.getBoolean(PatrolShopMainActivity.KEY_FROM_HOMEPAGE, false);
        file = new File(filePath);

        // The watermark is applied straight away on first creation only; requestStoreByLocation is
        // not called from onCreate, so storeid and storename stay as passed in.
        if (savedInstanceState == null) {
            addWaterMask();
        } else {
            // On restore the file on disk already carries the watermark, so it is only reloaded;
            // stamping it again would draw the text a second time.
            ImageLoaderUtils.loadImageViewFile(this, file, iv_imageview);
        }
    }

    /**
     * Fills storeid and storename from the first store the location service returns for lat/lng,
     * unless a store name is already known, in which case it goes straight to the watermark. An
     * empty result and a failure both send code 1, so the watermark is drawn either way with
     * whatever the fields hold.
     */
    private void requestStoreByLocation() {
        if (!TextUtils.isEmpty(storename)) {
            addWaterMask();
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        // String.valueOf on a null String yields the text "null", so missing coordinates are still
        // sent as parameters.
        nameValueUtils.put("lng", String.valueOf(lng));
        nameValueUtils.put("lat", String.valueOf(lat));
        showViewStubLoading();
        BaseManager.getInstance().requestStoresByLocation(nameValueUtils, new BaseIF<LocationStoreEntity>() {
            @Override
            public void onSuccess(LocationStoreEntity obj) {
                if (obj != null && obj.data != null && obj.data.size() > 0) {
                    LocationStoreEntity.DataBean bean = obj.data.get(0);
                    storeid = bean.store_id;
                    storename = bean.store;
                }
                // Reporting through the handler moves the UI work onto the handler's thread and
                // skips it once the activity is finishing or gone.
                hander.sendEmptyMessage(1);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hander.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops any pending codes so none reaches the views of a destroyed activity.
        hander.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static, with a weak reference, so a queued message or an in-flight callback does not keep
     * the activity alive. Code 1 hides loading and draws the watermark, 2 reports an empty upload
     * URL, and 3 reports a failed upload or registration.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PatrolPlanTakePhotoActivity> mActivity;

        public MyHandler(PatrolPlanTakePhotoActivity activity) {
            mActivity = new WeakReference<PatrolPlanTakePhotoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PatrolPlanTakePhotoActivity theActivity = mActivity.get();
            if (theActivity == null || theActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    theActivity.hideViewStubLoading();
                    theActivity.addWaterMask();
                    break;
                case 2:
                    theActivity.hideViewStubLoading();
                    theActivity.showContent(theActivity, R.string.patrolshop_str18);
                    break;
                case 3:
                    theActivity.hideViewStubLoading();
                    theActivity.showContent(theActivity, R.string.patrolshop_str19);
                    break;
            }
        }
    }

    private void addWaterMask() {
        try {
            // stationBitmap is the decoded original. Each drawTextToLeftBottom call returns the
            // bitmap used by the next step, so markBitmap ends as the fully stamped image.
            Bitmap stationBitmap = BUtils.createBitmap(file.getAbsolutePath(), 0);
            Bitmap markBitmap = stationBitmap;

            String time = DateUtils.getInstance().createDateToYMDHMS();
            // linePadding starts at 35 and grows by 70 before each use, so every drawn line gets
            // its own offset. The address gets 105 and the time 175, or the time gets 105 when the
            // address is empty.
            int linePadding = 35;
            if (!TextUtils.isEmpty(address)) {
                markBitmap = ImageUtil.drawTextToLeftBottom(this, markBitmap, address, 45, Color.WHITE, 35, linePadding += 70);
            }
            if (!TextUtils.isEmpty(time)) {
                markBitmap = ImageUtil.drawTextToLeftBottom(this, markBitmap, time, 45, Color.WHITE, 35, linePadding += 70);
            }

            Bitmap bitmap1 = imageZoom(markBitmap);
            // Writes the stamped, possibly shrunk image over the source file, so the unstamped
            // pixels are not kept.
            BUtils.storePic(bitmap1, file.getAbsolutePath());

            // Frees the decoded original once the result is on disk; the image view is then loaded
            // from the file, not from a bitmap in memory.
            if (!stationBitmap.isRecycled()) {
                stationBitmap.recycle();
                System.gc();
            }
            ImageLoaderUtils.loadImageViewFile(this, file, iv_imageview);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onChangedTitleBarStyle(TextView left_text, TextView center_text, TextView right_text) {
        super.onChangedTitleBarStyle(left_text, center_text, right_text);
        left_text.setText(R.string.patrolshop_str20);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText(R.string.patrolshop_str21);
    }

    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        // Loading stays visible until the chain ends: through code 2 or 3 on the handler, or
        // directly in the final success callback.
        showViewStubLoading();
        DeviceManager.getInstance().uploadImage(file.getAbsolutePath(), new BaseIF<String>() {
            @Override
            public void onSuccess(String url) {
                if (!TextUtils.isEmpty(url)) {
                    NameValueUtils nameValueUtils = new NameValueUtils();
                    // The address is sent as given, while provinces and store_id are added only
                    // when non-empty.
                    nameValueUtils.put("store_addr", address);
                    nameValueUtils.put("url", url);

                    if (!TextUtils.isEmpty(provinces)) {
                        nameValueUtils.put("provinces", provinces);
                    }
                    if (!TextUtils.isEmpty(storeid)) {
                        nameValueUtils.put("store_id", storeid);
                    }

                    PatrolshopManager.getInstance().youxunPicAdd(nameValueUtils, new BaseIF<PicAddEntity>() {
                        @Override
                        public void onSuccess(PicAddEntity entity) {
                            hideViewStubLoading();
                            // Clears the screenshot directory once the picture is registered.
                            deleteFile();
                            if (isFromHomePage) {
                                EventBus.getDefault().post(new PlatrolPlanTukuList.PlatrolPlanTukuBean());
                            }
                            Intent intent = new Intent();
                            intent.putExtra(PatrolShopMainActivity.KEY_PIC_URL, url);
                            // pic_id is taken only from a non-empty entity.data.pic_id. The result
                            // is RESULT_OK with the URL even without it; only the toast text
                            // differs.
                            String pic_id = null;
                            if (entity != null && entity.data != null && !TextUtils.isEmpty(entity.data.pic_id)) {
                                pic_id = entity.data.pic_id;
                            }
                            if (!TextUtils.isEmpty(pic_id)) {
                                intent.putExtra(PatrolShopMainActivity.KEY_PIC_ID, pic_id);
                                showContent(PatrolPlanTakePhotoActivity.this, R.string.patrolshop_str22);
                            } else {
                                showContent(PatrolPlanTakePhotoActivity.this, R.string.patrolshop_str23);
                            }
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onFailed(VolleyEntity entity) {
                            hander.sendEmptyMessage(3);
                        }
                    });
                } else {
                    hander.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hander.sendEmptyMessage(3);
            }
        });
    }

    @Override
    public void onTitleBarClickLeft(View view) {
        super.onTitleBarClickLeft(view);
        deleteFile();
    }

    /**
     * Deletes each plain file directly inside the directory returned by F.getYxScreenShotFile();
     * subdirectories and their contents stay. Nothing happens when that path is null, absent or
     * not a directory.
     */
    private void deleteFile() {
        File fileDio = F.getYxScreenShotFile();
        if (fileDio != null && fileDio.exists() && fileDio.isDirectory()) {
            File[] files = fileDio.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, only fills outWidth and
     * outHeight. The second decodes the pixels at the sample size derived from them.
     */
    public Bitmap getMySampleBitmap(String pathName, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = getMySampleSize(width, height, options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Returns 1 when the image fits within width x height, otherwise the rounded smaller of the
     * two ratios. For a 4000x3000 image and a 1000x1000 target the ratios are 4.0 and 3.0, giving
     * 3.
     */
    private int getMySampleSize(int width, int height, BitmapFactory.Options options) {
        int inSampleSize = 1;
        int rawWidth = options.outWidth;
        int rawHeight = options.outHeight;
        if (rawWidth > width || rawHeight > height) {
            float ratioWidth = (float) rawWidth / width;
            float ratioHeight = (float) rawHeight / height;
            inSampleSize = Math.round(ratioWidth < ratioHeight ? ratioWidth : ratioHeight);
        }
        return inSampleSize;
    }

    /**
     * Encodes to JPEG at quality 100 only to measure the size. Above 200 KB both sides are divided
     * by sqrt(size/200), which scales the pixel count by about 200/size. At 800 KB the scale is 4
     * and its root 2, so a 4000x3000 image becomes 2000x1500.
     */
    private Bitmap imageZoom(Bitmap bitMap) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOS);
        //图片大于200KB时按比例缩小
        double size = byteArrayOS.toByteArray().length / 1024;
        // size came from integer division before it was widened to double, so fractional kilobytes
        // are dropped: 204,799 bytes gives 199 and the image is left unchanged.
        if (size > 200) {
            double scale = size / 200;
            double scSqrt = Math.sqrt(scale);
            double newWidth = bitMap.getWidth() / scSqrt;
            double newHeigth = bitMap.getHeight() / scSqrt;
            bitMap = zoomImage(bitMap, newWidth, newHeigth);
        }
        return bitMap;
    }

    /**
     * Scales the whole bitmap through a matrix to the requested size, with filtering on. Each
     * target side becomes a scale factor; for example, 4000 wide to 2000 gives 0.5.
     */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }
}
