/*
 * Loads an image from a URL. Once it arrives, it cuts out each listed rectangular region and draws
 * red outlines of those regions on a copy of the image. Construction starts the download at once.
 * When loading completes, the listener gets the full image and its crops first, then the outlined
 * copy. Both steps read the same coordinate list, and the crop step clamps widths and heights in
 * place before drawing, so the outlines follow the clamped sizes.
 */
package com.dramerio.view.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import com.frame.lib.log.L;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureItemEntity;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmImageAreaParse {
    private Bitmap mBitmap;
    private List<Bitmap> mList = new ArrayList<>();
    /**
     * Holds the caller's Coordinate objects themselves, since addAll copies references, so the
     * clamping below also changes the entries in the caller's list.
     */
    private List<FigureItemEntity.Coordinate> mCoordinates = new ArrayList<>();
    private ParseListener mListener;


    public AlarmImageAreaParse(final Context context,String url, List<FigureItemEntity.Coordinate> coordinates,ParseListener listener) {
        // A null or empty list leaves this empty. The image is still loaded, and the listener then
        // gets the full image, an empty crop list and an unmarked copy.
        if(coordinates != null && coordinates.size() > 0) {
            mCoordinates.addAll(coordinates);
        }
        mListener = listener;

        downloadBitmap(context,url);


    }

    private void downloadBitmap(final Context context,String url){

        // The failure and cancellation callbacks do nothing, so the listener is not called in
        // those cases.
        ImageLoaderUtils.getUniversalImageloader(context).loadImage(Uri.parse(url).toString(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mBitmap = loadedImage;
                // Crop runs before draw because cutBitmap clamps the coordinates that drawBitmap
                // then reads.
                if(mBitmap != null) {
                    cutBitmap();
                    drawBitmap(context);

                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }


    private void cutBitmap(){
        Bitmap bitmap = null;
        for(FigureItemEntity.Coordinate coordinate : mCoordinates) {
            // A region whose origin lies on or beyond the image edge is skipped, so the crop list can be
            // shorter than the coordinate list.
            if(coordinate.x >= mBitmap.getWidth() || coordinate.y >= mBitmap.getHeight()) {
                L.w("devtag","采集到错误区域：x=" + coordinate.x + ",y=" + coordinate.y + ", w=" + coordinate.w + ",h=" + coordinate.h + ",(" + mBitmap.getWidth() + "*" + mBitmap.getHeight());
                continue;
            }
            // Clamps the width to the image edge; for example, a 100-pixel-wide image with x=90
            // and w=20 gives w=10.
            if(coordinate.x + coordinate.w > mBitmap.getWidth()) {
                coordinate.w  = mBitmap.getWidth() - coordinate.x;
                L.w("devtag","采集到错误区域：x=" + coordinate.x +", w="+ coordinate.w  + ",(" + mBitmap.getWidth() + "*" + mBitmap.getHeight());
            }
            if(coordinate.y + coordinate.h > mBitmap.getHeight()) {
                coordinate.h  = mBitmap.getHeight() - coordinate.y;
                L.w("devtag","采集到错误区域：y=" + coordinate.y + ",h="+ coordinate.h  + ",(" + mBitmap.getWidth() + "*" + mBitmap.getHeight());
            }
            bitmap = Bitmap.createBitmap(mBitmap, coordinate.x, coordinate.y, coordinate.w, coordinate.h);
            if(bitmap != null) {
                mList.add(bitmap);
            }
        }
        // Called once after the loop, even when no region produced a crop.
        mListener.AreaList(mBitmap,mList);
    }


    private void drawBitmap(Context context) {
        // Draws on a new ARGB_8888 bitmap of the same size, so the loaded image itself is left
        // unmarked.
        Bitmap bitmapOverlay = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapOverlay);
        Paint paint=new Paint();

        canvas.drawBitmap(mBitmap, 0, 0, paint);

        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);

        for(FigureItemEntity.Coordinate coordinate : mCoordinates) {
            // This test uses strict comparisons, so a region whose origin lies exactly on the
            // right or bottom edge is kept here, and its width or height clamps to zero.
            if(coordinate.x> mBitmap.getWidth() || coordinate.y > mBitmap.getHeight()) {
                L.w("devtag","采集到错误区域：x=" + coordinate.x + ",y=" + coordinate.y + ", w=" + coordinate.w + ",h=" + coordinate.h);
                continue;
            }
            if(coordinate.x + coordinate.w > mBitmap.getWidth()) {
                coordinate.w  = mBitmap.getWidth() - coordinate.x;
                L.w("devtag","采集到错误区域：x=" + coordinate.x +", w="+ coordinate.w  + ",(" + mBitmap.getWidth() + "*" + mBitmap.getHeight());
            }
            if(coordinate.y + coordinate.h > mBitmap.getHeight()) {
                coordinate.h  = mBitmap.getHeight() - coordinate.y;
                L.w("devtag","采集到错误区域：y=" + coordinate.y + ",h="+ coordinate.h  + ",(" + mBitmap.getWidth() + "*" + mBitmap.getHeight());
            }
            canvas.drawRect(coordinate.x, coordinate.y, coordinate.x + coordinate.w, coordinate.y + coordinate.h, paint);
        }
        mListener.Area(bitmapOverlay);

    }

    /**
     * AreaList receives the source image and its crops. Area receives the outlined copy and, for a
     * given load, comes after AreaList.
     */
    public interface ParseListener{
        public void AreaList(Bitmap bitmap , List<Bitmap> mList);
        public void Area(Bitmap bitmap);
    }


}
