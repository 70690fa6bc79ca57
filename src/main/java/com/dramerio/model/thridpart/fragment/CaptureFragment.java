/*
 * Scans QR codes from the camera preview. The surface sits under an optional overlay layout taken
 * from the layout_id argument. The camera opens once both the fragment is resumed and the surface
 * exists, and closes on pause. Frames are requested one at a time and decoded with zxing. A failed
 * decode requests the next frame, while a success clears scanning and reports the text and a
 * thumbnail, and no frames are requested until restartScanning.
 */
package com.dramerio.model.thridpart.fragment;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dramerio.model.thridpart.scan.CodeUtils;
import com.dramerio.model.thridpart.scan.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描页: 相机预览在底层, 参数 layout_id 给的界面盖在上面. 每次取一帧用 zxing 识别,
 * 识别到后停下并回调, 调 restartScanning() 继续扫.
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private SurfaceView surfaceView;
    private boolean hasSurface;
    private boolean scanning = true;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CameraManager is initialised with the application, not the activity, before any view or
        // camera call uses it.
        CameraManager.init(requireActivity().getApplication());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Decoding is limited to QR codes with UTF-8 text.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        surfaceView = new SurfaceView(inflater.getContext());
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no arguments or a layout_id of 0, only the camera surface is shown.
        int layoutId = getArguments() == null ? 0 : getArguments().getInt("layout_id", 0);
        if (layoutId != 0) {
            root.addView(inflater.inflate(layoutId, root, false));
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder holder = surfaceView.getHolder();
        // After a pause and resume the surface may still exist, so the camera is reopened at once.
        // Otherwise surfaceCreated opens it.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause.
        CameraManager.get().closeDriver();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
            CameraManager.get().startPreview();
            requestFrame();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No frame is requested while scanning is false, which keeps the decoder idle after a hit.
     */
    private void requestFrame() {
        if (scanning) {
            CameraManager.get().requestPreviewFrame(this);
        }
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** 识别到一次后再继续扫 */
    public void restartScanning() {
        scanning = true;
        requestFrame();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!scanning || data == null || camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame is used as the scan area, and the first width×height bytes of the
        // preview data are read as luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException ignored) {
        } finally {
            // The reader is reset after every attempt, success or failure, so state from one frame
            // does not carry into the next.
            reader.reset();
        }
        if (result == null) {
            // No code was found in this frame, so the next one is requested, keeping the
            // one-frame-at-a-time loop going.
            requestFrame();
            return;
        }
        // Scanning stops even when no callback is set.
        scanning = false;
        if (analyzeCallback != null) {
            // zxing renders the thumbnail at half size in each direction, e.g. a 640×480 preview
            // gives a 320×240 bitmap.
            int[] pixels = source.renderThumbnail();
            Bitmap thumbnail = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            analyzeCallback.onAnalyzeSuccess(thumbnail, result.getText());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // hasSurface keeps the camera from being opened twice for the same surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for a new surface instead of opening the camera
        // on a destroyed one.
        hasSurface = false;
    }
}
