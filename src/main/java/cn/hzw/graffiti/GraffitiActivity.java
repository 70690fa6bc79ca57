/*
 * Shows an image for annotation, lets the user draw circles, rectangles or freehand lines on it
 * and pan and zoom it, then saves the result as a JPEG and uploads it before returning. Launch
 * goes through startActivityForResult with a GraffitiParams parcel. onCreate reads that parcel and
 * loads the bitmap asynchronously through ImageLoader; handleBitMap builds the GraffitiView and
 * wires the controls only once the bitmap has arrived, so the view fields stay null until then.
 * While a shape checkbox is checked, single-finger touches go to the GraffitiView for drawing;
 * otherwise they feed the scroll, pinch and double-tap handlers. Pressing finish saves the file,
 * adds it to the gallery and uploads it, and only a successful upload ends with RESULT_OK.
 */
package cn.hzw.graffiti;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.forward.androids.utils.ImageUtils;
import cn.forward.androids.utils.LogUtil;
import cn.forward.androids.utils.StatusBarUtil;
import cn.forward.androids.utils.ThreadUtil;

import com.frame.lib.log.F;
import com.frame.lib.utils.BUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.util.ImageLoaderUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片涂鸦（入口）
 */
public class GraffitiActivity extends BaseTitleBarActivity implements GraffitiView.ModifyListener {
    /** 启动参数：GraffitiParams类 */
    public static final String KEY_PARAMS = "key_graffiti_params";
    /**
     * Result extra holding the absolute path of the saved JPEG; it is set together with a "url"
     * extra after a successful upload.
     */
    public static final String KEY_IMAGE_PATH = "key_image_path";
    public static final String KEY_canEdit = "KEY_canEdit";

    /**
     * Result code set by the GraffitiView error callback, including when writing the saved image
     * throws, just before the activity finishes.
     */
    public static final int RESULT_ERROR = -111;//异常情况
    public static final String TAG = "Graffiti";

    private GraffitiView mGraffitiView;
    private Bitmap mBitmap;

    private GraffitiParams mGraffitiParams;
    private String mImagePath;

    private ImageView imgUndo, imgRedo;
    private View btnSure;
    private CheckBox cbCircle, cbZFX, cbLine;
    private View.OnClickListener mOnClickListener;

    /**
     * Primary launcher; the other overloads build a GraffitiParams and delegate here, and the
     * caller gets the outcome in onActivityResult under requestCode.
     */
    public static void startActivityForResult(Activity activity, GraffitiParams params, int requestCode) {
        Intent intent = new Intent(activity, GraffitiActivity.class);
        intent.putExtra(KEY_PARAMS, params);

        activity.startActivityForResult(intent, requestCode);
    }

    /** 启动，指定图片地址、指定保存图片地址（相册可以看到） */
    @Deprecated
    public static void startActivityForResult(Activity activity, String imagePath, String savePath,
                                               boolean savePathIsDir, int requestCode) {
        // onSaved interprets savePath and savePathIsDir: an empty path falls back to
        // DCIM/Graffiti, a directory gets a timestamped file name, and otherwise savePath is the
        // exact file.
        GraffitiParams params = new GraffitiParams();
        params.mImagePath = imagePath;
        params.mSavePath = savePath;
        params.mSavePathIsDir = savePathIsDir;

        startActivityForResult(activity, params, requestCode);
    }

    /**
     * 启动，结果会在GraffitiActivity.KEY_IMAGE_PATH中返回
     */
    @Deprecated
    public static void startActivityForResult(Activity activity, String imagePath, int requestCode) {
        // No save path is set, so the saved image lands in DCIM/Graffiti with a timestamp name.
        GraffitiParams params = new GraffitiParams();
        params.mImagePath = imagePath;

        startActivityForResult(activity, params, requestCode);
    }

    /**
     * Created in handleBitMap and fed from the GraffitiView touch listener.
     */
    private TouchGestureDetector mTouchGestureDetector;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the launch parameters so onRestoreInstanceState can read them back under the same
        // key.
        outState.putParcelable(KEY_PARAMS, mGraffitiParams);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);

        mGraffitiParams = savedInstanceState.getParcelable(KEY_PARAMS);
    }

    /**
     * The loading stub stays visible until a callback fires: success hands the bitmap to
     * handleBitMap, and failure shows a toast and closes the activity.
     */
    private void getBitmap(String imagePath) {
        showViewStubLoading();
        ImageLoader imageLoad = ImageLoaderUtils.getUniversalImageloader(this.getApplicationContext());
        imageLoad.loadImage(imagePath, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Toast.makeText(GraffitiActivity.this, R.string.graffiti_str_1, Toast
                        .LENGTH_SHORT).show();
                GraffitiActivity.this.finish();
                hideViewStubLoading();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                handleBitMap(loadedImage);
                hideViewStubLoading();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                hideViewStubLoading();
            }
        });
    }

    /**
     * A null bitmap closes the activity before any view is built, so initView and the touch
     * handlers only run with a non-null mGraffitiView.
     */
    private void handleBitMap(Bitmap loadedImage) {
        mBitmap = loadedImage;
        if (mBitmap == null) {
            finish();
            return;
        }

        mGraffitiView = new GraffitiView(this, mBitmap, mGraffitiParams.mEraserPath,
                mGraffitiParams.mEraserImageIsResizeable, new GraffitiListener() {

            @Override
            public void onSaved(Bitmap bitmap, Bitmap bitmapEraser) {
                // Only the main bitmap is written, so the eraser bitmap is recycled at once to
                // free its memory.
                if (bitmapEraser != null) {
                    bitmapEraser.recycle();
                }

                // Three cases decide the target: an empty mSavePath gives
                // DCIM/Graffiti/<currentTimeMillis>.jpg on external storage, and a directory gives
                // <savePath>/<currentTimeMillis>.jpg. A file path such as /sdcard/a/out.jpg is
                // used as is, with /sdcard/a as the folder to create.
                String savePath = mGraffitiParams.mSavePath;
                boolean savePathIsDir = mGraffitiParams.mSavePathIsDir;
                File saveFile = null;
                File saveDir = null;
                if (TextUtils.isEmpty(savePath)) {// 如果保存路径为空，就保存在DCIM中
                    File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
                    saveDir = new File(dcim, "Graffiti");
                    saveFile = new File(saveDir, System.currentTimeMillis() + ".jpg");

                } else if (savePathIsDir) {// 如果是保存的文件夹
                    saveDir = new File(savePath);
                    saveFile = new File(saveDir, System.currentTimeMillis() + ".jpg");

                } else {// 要保存到指定的文件
                    saveFile = new File(savePath);
                    saveDir = saveFile.getParentFile();
                }
                // Creates the folder chain if needed; the result is ignored, so a folder that
                // cannot be made shows up as an exception from the FileOutputStream below.
                saveDir.mkdirs();

                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(saveFile);
                    // Quality 95 on the 0 to 100 JPEG scale.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);

                    // 把图片插入到系统图库
                    ImageUtils.addImage(GraffitiActivity.this.getContentResolver(), saveFile.getAbsolutePath());

                    // 上传图片
                    upload(saveFile.getAbsoluteFile(), saveFile.getName());
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while writing, adding to the gallery or starting the upload
                    // goes to onError, which sets RESULT_ERROR and closes the screen.
                    onError(-2, e.getMessage());

                } finally {
                    // The stream is closed in every case, and a failure while closing is
                    // swallowed.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }

            @Override
            public void onReady() {
                mGraffitiView.setPaintSize(7);
            }

            @Override
            public void onError(int i, String msg) {
                setResult(RESULT_ERROR);
                finish();
            }

            @Override
            public void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y) {

            }

            @Override
            public void onSelectedItem(GraffitiSelectableItem selectableItem, boolean selected) {

            }
        });
        mGraffitiView.setIsDrawableOutside(mGraffitiParams.mIsDrawableOutside);
        // Routes the view's modify, undo and redo state changes to onModify, canUndo and canRedo
        // below.
        mGraffitiView.setModifyListener(this);
        final FrameLayout container = (FrameLayout) findViewById(R.id.graffiti_container);
        // The view fills graffiti_container, which exists only because onCreate called
        // setContentView before starting the load.
        container.addView(mGraffitiView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        mOnClickListener = new GraffitiOnClickListener();
        mTouchGestureDetector = new TouchGestureDetector(GraffitiActivity.this, new GraffitiGestureListener());

        // initView must come after the view and click listener are created, because it attaches
        // mOnClickListener and a touch listener to them.
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes super.onCreate
        // and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉Activity顶部的标题栏
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTranslucent(this, true, false);

        // Falls back to the intent extras when no restored value is present; a launch without
        // KEY_PARAMS closes the activity at once.
        if (mGraffitiParams == null) {
            mGraffitiParams = getIntent().getExtras().getParcelable(KEY_PARAMS);
        }
        if (mGraffitiParams == null) {
            LogUtil.e("TAG", "mGraffitiParams is null!");
            GraffitiActivity.this.finish();
            return;
        }
        // Defaults to editable; when false, initView hides the graffiti_edit_container_2 panel.
        canEdit = getIntent().getBooleanExtra(KEY_canEdit, true);

        mImagePath = mGraffitiParams.mImagePath;
        if(mGraffitiParams.mIsFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The layout must exist before getBitmap, because the load callback looks up
        // graffiti_container.
        setContentView(R.layout.layout_graffiti);
        setTitleBarViewGone();
        getBitmap(mImagePath);
    }

    /**
     * Set while a double-tap zoom animation runs; it blocks a second animation and is cleared when
     * the scale reaches a limit.
     */
    private boolean mIsScaling;
    private final int TIME_SPAN = 40;
    /**
     * Vertical translation recorded after the last scroll; onScroll compares against it before
     * closing the screen.
     */
    private float transY = 0;
    /**
     * True while no shape checkbox is checked; then touches pan and zoom the picture instead of
     * drawing.
     */
    private boolean mCanMovingPic = true;

    private void initView() {
        findViewById(R.id.ll_circle).setOnClickListener(mOnClickListener);
        findViewById(R.id.ll_zfx).setOnClickListener(mOnClickListener);
        findViewById(R.id.ll_line).setOnClickListener(mOnClickListener);
        findViewById(R.id.ll_undo).setOnClickListener(mOnClickListener);
        findViewById(R.id.ll_redo).setOnClickListener(mOnClickListener);
        cbCircle = ((CheckBox) findViewById(R.id.cb_circle));
        cbCircle.setOnClickListener(mOnClickListener);
        cbZFX = ((CheckBox) findViewById(R.id.cb_zfx));
        cbZFX.setOnClickListener(mOnClickListener);
        cbLine = ((CheckBox) findViewById(R.id.cb_line));
        cbLine.setOnClickListener(mOnClickListener);

        imgUndo = (ImageView) findViewById(R.id.img_undo);
        imgUndo.setOnClickListener(mOnClickListener);
        imgRedo = (ImageView) findViewById(R.id.img_redo);
        imgRedo.setOnClickListener(mOnClickListener);
        btnSure = findViewById(R.id.graffiti_btn_finish);
        btnSure.setOnClickListener(mOnClickListener);
        btnSure.setVisibility(View.GONE);
        findViewById(R.id.graffiti_btn_back).setOnClickListener(mOnClickListener);

        imgUndo.setEnabled(false);
        imgRedo.setEnabled(false);

        findViewById(R.id.graffiti_edit_container_2).setVisibility(canEdit ? View.VISIBLE : View.GONE);

        // Counts fingers per gesture. ACTION_DOWN starts at one, and extra pointers count only
        // before any movement. The gesture becomes multi-finger once it moves, or ends, with more
        // than one counted finger.
        mGraffitiView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    fingers = 1;
                    isMultipleFinger = false;
                    isMove = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (!isMove) {
                        fingers++;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    isMove = true;
                    if (fingers > 1) {
                        isMultipleFinger = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isMultipleFinger = fingers > 1;
                    fingers = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isMultipleFinger = fingers > 1;
                    fingers = 0;
                    break;
                }
                // 如果是涂鸦时可以双击以及双指操作，不然无法双击
                if(!mCanMovingPic && !isMultipleFinger) {
                    // Returning false lets the GraffitiView handle the event itself, so a single
                    // finger draws the selected shape while multi-finger gestures still reach the
                    // detector.
                    return false;
                }

                // Consuming the event keeps the GraffitiView from drawing while panning is active.
                mTouchGestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
    }

    /**
     * Distance between the first two pointers, e.g. (0,0) and (3,4) give 5; the event must carry
     * at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onModify(boolean canReset) {
        // The finish button shows only while the view reports changes that can be reset; initView
        // starts it hidden.
        btnSure.setVisibility(canReset?View.VISIBLE:View.GONE);
    }

    @Override
    public void canUndo(boolean canUndo) {
        imgUndo.setEnabled(canUndo);
    }

    @Override
    public void canRedo(boolean canRedo) {
        imgRedo.setEnabled(canRedo);
    }

    /**
     * Animated zoom for double tap. The Runnable runs once right away, then hands itself to
     * ThreadUtil with TIME_SPAN until the scale is clamped. From scale 1.0 with step 0.5 it goes
     * 1.5, 2.0 and on to 4.0; the next value, 4.5, is clamped to mMaxScale 4.0, which clears
     * mIsScaling and stops the loop.
     */
    private void scalePic(final float scaleStep, final float touchCentreX, final float touchCentreY){
        if(!mIsScaling) { //保证只有一个线程在跑
            mIsScaling = true;
            new Runnable() {
                @Override
                public void run() {
                    // A pending rerun exits here if scaling has already stopped.
                    if (!mIsScaling) {
                        return;//快速重复点击，不重复开启线程
                    }

                    float scale = mGraffitiView.getScale() + scaleStep;
                    if (scale > mMaxScale) {
                        scale = mMaxScale;
                        mIsScaling = false;
                    } else if (scale < mMinScale) {
                        scale = mMinScale;
                        mIsScaling = false;
                    }
                    // The clamped value is applied before the continue check, so the last step
                    // lands exactly on the limit.
                    mGraffitiView.setScale(scale, touchCentreX, touchCentreY);

                    if (mIsScaling) {
                        ThreadUtil.getInstance().runOnMainThread(this, TIME_SPAN);
                    }
                }
            }.run();
        }
    }

    /**
     * Zoom limits shared by the pinch handler and the double-tap animation.
     */
    private final float mMaxScale = 4F;
    private final float mMinScale = 0.25F;
    private boolean isMultipleFinger = false;
    private boolean isMove;
    /**
     * Fingers seen in the current gesture; reset to 0 on ACTION_UP and ACTION_CANCEL.
     */
    private int fingers = 0;
    private boolean canEdit = true;

    /**
     * Turns detector callbacks into GraffitiView pan and zoom: scroll pans or closes the screen,
     * pinch zooms around the moving focus, and double tap either calls centrePic or zooms in.
     */
    private class GraffitiGestureListener extends TouchGestureDetector.OnTouchGestureListener {
        private float mTouchCentreX;
        private float mTouchCentreY;
        private float mToucheCentreXOnGraffiti;
        private float mToucheCentreYOnGraffiti;
        /**
         * Boxed so that null marks the first onScale after onScaleBegin, when there is no earlier
         * focus to move from.
         */
        private Float mLastFocusX;
        private Float mLastFocusY;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 判断上滑 关闭当前界面
            if(mGraffitiView.getTransY() == transY && Math.abs(distanceX) < 20 && distanceY < - 100) {
                // Closes only when the view's vertical translation still equals the value stored
                // after the previous scroll (0 before any), horizontal distance is under 20, and
                // distanceY is below -100 in a single event.
                finish();
                return true;
            }

            // The distances are subtracted from the current translation, and the resulting
            // vertical translation is stored for the close check.
            mGraffitiView.setTrans(mGraffitiView.getTransX() - distanceX, mGraffitiView.getTransY() - distanceY);
            transY = mGraffitiView.getTransY();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mLastFocusX = null;
            mLastFocusY = null;

            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mTouchCentreX = detector.getFocusX();
            mTouchCentreY = detector.getFocusY();
            mToucheCentreXOnGraffiti = mGraffitiView.toX(mTouchCentreX);
            mToucheCentreYOnGraffiti = mGraffitiView.toY(mTouchCentreY);

            // Pans by the focus movement between events: moving from (100,200) to (110,195) shifts
            // the image by +10, -5, so the picture follows the fingers while scaling.
            if(mLastFocusX != null && mLastFocusY != null) {
                final float dx = mTouchCentreX - mLastFocusX;
                final float dy = mTouchCentreY - mLastFocusY;
                mGraffitiView.setTrans(mGraffitiView.getTransX() + dx, mGraffitiView.getTransY() + dy);
            }

            // The factor is relative to the previous event, so it multiplies the current scale;
            // 1.5 at scale 3 gives 4.5, which is clamped to 4.
            float scale = detector.getScaleFactor() * mGraffitiView.getScale();
            if (scale > mMaxScale) {
                scale = mMaxScale;
            } else if (scale < mMinScale) {
                scale = mMinScale;
            }

            // The focus was converted with toX and toY, so setScale receives it in the view's own
            // coordinates.
            mGraffitiView.setScale(scale, mToucheCentreXOnGraffiti, mToucheCentreYOnGraffiti);

            mLastFocusX = mTouchCentreX;
            mLastFocusY = mTouchCentreY;

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Above scale 1 the view goes to centrePic; otherwise an animated zoom starts at the
            // tap point and runs up to mMaxScale.
            if(mGraffitiView.getScale() > 1F) {
                mGraffitiView.centrePic();
            }else{
                scalePic(0.5F, e.getX(), e.getY());
            }

            return true;
        }
    }

    private class GraffitiOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each tool is bound to both its row layout and its checkbox, so either tap triggers
            // the same action.
            if (v.getId() == R.id.ll_redo || v.getId() == R.id.img_redo) {
                mGraffitiView.redo();
            } else if (v.getId() == R.id.ll_undo || v.getId() == R.id.img_undo) {
                mGraffitiView.undo();
            } else if (v.getId() == R.id.graffiti_btn_finish) {
                mGraffitiView.save();
            } else if (v.getId() == R.id.graffiti_btn_back) {
                GraffitiActivity.this.finish();
            } else if (v.getId() == R.id.ll_circle || v.getId() == R.id.cb_circle) {
                mGraffitiView.setShape(GraffitiView.Shape.HOLLOW_CIRCLE);
                cbZFX.setChecked(false);
                cbLine.setChecked(false);

                // The three shapes exclude each other, and panning returns only when no checkbox
                // remains checked. For example, tapping a checked cb_circle again unchecks it and
                // gives single-finger touches back to pan and zoom.
                mCanMovingPic = cbCircle.isChecked() || cbZFX.isChecked() || cbLine.isChecked() ? false : true;
            } else if (v.getId() == R.id.ll_zfx || v.getId() == R.id.cb_zfx) {
                mGraffitiView.setShape(GraffitiView.Shape.HOLLOW_RECT);
                cbCircle.setChecked(false);
                cbLine.setChecked(false);

                mCanMovingPic = cbCircle.isChecked() || cbZFX.isChecked() || cbLine.isChecked() ? false : true;
            } else if (v.getId() == R.id.ll_line || v.getId() == R.id.cb_line) {
                mGraffitiView.setShape(GraffitiView.Shape.HAND_WRITE);
                cbCircle.setChecked(false);
                cbZFX.setChecked(false);

                mCanMovingPic = cbCircle.isChecked() || cbZFX.isChecked() || cbLine.isChecked() ? false : true;
            }
        }
    }

    /**
     * Writes the bitmap to a file named by DateUtils.createTimeStrFileName() plus .jpg in the
     * folder from F.getScreenShotFile(), then sends it through upload.
     */
    private void uploadPicToUPYun(Bitmap mBitmap) {
        showViewStubLoading();
        String fileName = DateUtils.getInstance().createTimeStrFileName() + ".jpg";
        File parent = F.getScreenShotFile();
        File file = F.createNewFile(parent, fileName);
        BUtils.storePic(mBitmap, file.getAbsolutePath(), false);
        upload(file, fileName);
    }

    /**
     * Uploads the file under fileName. On success, the local path and remote url go onto the
     * activity's launch intent, which is returned with RESULT_OK.
     */
    private void upload(final File file, final String fileName) {
        UPYunUtils upYunUtils = UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun());
        upYunUtils.uploadPic(file.getAbsolutePath(), fileName, new UPYunUtils.UploadPicCB() {
            @Override
            public void onSuccess() {
                final Intent mIntent = getIntent();
                OtherConfigUtils.getInstance();
                // In private-cloud mode the url is UPYunUtils.URL alone; otherwise the file name
                // is appended after a slash.
                String url = OtherConfigUtils.isPrivateCloud(GraffitiActivity.this) ? UPYunUtils.URL : UPYunUtils.URL + "/" + fileName;
                mIntent.putExtra(GraffitiActivity.KEY_IMAGE_PATH, file.getAbsolutePath());
                mIntent.putExtra("url", url);
                setResult(RESULT_OK, mIntent);
                finish();
                Toast.makeText(GraffitiActivity.this, R.string.scanoverlay_kp_cropper_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail() {
                // The activity stays open after a failed upload.
                hideViewStubLoading();
                Toast.makeText(GraffitiActivity.this, R.string.scanoverlay_kp_cropper_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
