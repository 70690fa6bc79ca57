/*
 * Builds a small floating player in code from three children added in order. They are a centred
 * SurfaceView, a full-size snapshot image stacked above it and hidden, and a close button at the
 * top right, hidden until the surface exists. setSurfaceListener passes surface creation and
 * destruction to a FloatPlayListener and reveals the close button on creation. updateBackground
 * sets the snapshot image, falling back to a bundled asset whenever no bitmap is held. This class
 * never shows the snapshot; callers reach it and the close button through the getters.
 */
package com.dramerio.play.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dramerio.play.support.DPUtils;

import java.io.IOException;
import java.io.InputStream;

public class SmallPlayerView extends RelativeLayout{

    private Context mContext;
    public SurfaceView mSurface;
    private ImageView mImgSnap;
    private RelativeLayout mClose;
    /**
     * Last bitmap given to updateBackground; null selects the default asset image.
     */
    private Bitmap mBitmap;
    public View getClose(){
        return mClose;
    }
    public ImageView getSnapImageView(){
        return mImgSnap;
    }
    public SmallPlayerView(Context context) {
        super(context);
        initViews(context);
    }
    public SmallPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    /**
     * Order fixes stacking: children added later draw above earlier ones, so close sits over
     * snapshot, which sits over the surface.
     */
    private void initViews(Context context) {
        mContext=context;
        this.addSurface();
        this.addSnap();
        this.addClose();
    }
    private void addSnap(){
        int padding0=DPUtils.dip2px(mContext,70);
        int padding2=DPUtils.dip2px(mContext,124);

        mImgSnap=new ImageView(mContext);
        mImgSnap.setScaleType(ImageView.ScaleType.FIT_XY);
        mImgSnap.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        // mBitmap is still null during construction, so this loads the default asset image.
        updateView();
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // -1 is RelativeLayout.TRUE, which turns the rule on.
        params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);//居父容器中心
        this.addView(mImgSnap,params);
        // Starts hidden; nothing in this class makes it visible again.
        mImgSnap.setVisibility(View.GONE);
    }
    private void addSurface(){
        mSurface=new SurfaceView(mContext);
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);//居父容器中心
        this.addView(mSurface,params);
    }
    private void addClose(){
        // The close box is 25 dp square around a 20 dp icon, placed 5 dp from the top and right
        // edges.
        int funcviewW=DPUtils.dip2px(mContext,25);
        int width=DPUtils.dip2px(mContext,20);
        int margin=DPUtils.dip2px(mContext,5);
        mClose=new RelativeLayout(mContext);
        mClose.setLayoutParams(new RelativeLayout.LayoutParams(funcviewW,funcviewW));
        ImageView imageView=new ImageView(mContext);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(width,width));

        // If the asset cannot be opened, the exception is only printed and decoding is then
        // attempted with a null stream.
        InputStream is=null;
        try {
            is = mContext.getAssets().open("player_v3_float_play_zoom_out.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        imageView.setImageBitmap(bitmap);
        mClose.addView(imageView);
        // Stays hidden until the surface callback reports creation.
        mClose.setVisibility(View.GONE);
        LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.setMargins(0,margin,margin,0);
        this.addView(mClose,params2);

    }

    /**
     * Each call adds another SurfaceHolder callback instead of replacing earlier ones, so every
     * listener given is notified. The listener must be non-null, since the callbacks call it
     * directly.
     */
    public void setSurfaceListener(final FloatPlayListener listener) {
        mSurface.getHolder().addCallback(new SurfaceHolder.Callback(){

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Hands the new Surface out before the close button appears.
                listener.OnCreated(holder.getSurface());
                mClose.setVisibility(View.VISIBLE);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                listener.OnDestroyed();
            }
        });
    }
    public interface FloatPlayListener{
        void OnCreated(Surface surface);
        void OnDestroyed();
    }
    /**
     * Passing null reverts the snapshot to the default asset image.
     */
    public void updateBackground(Bitmap bitmap){
        mBitmap=bitmap;
        updateView();
    }
    private void updateView(){
        if(mBitmap!=null){
            mImgSnap.setImageBitmap(mBitmap);
        }else{
            // Without a held bitmap, the asset is opened and decoded again on every call.
            InputStream is=null;
            try {
                is = mContext.getAssets().open("player_v3_float_play_default_snap.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            mImgSnap.setImageBitmap(bitmap);
        }
    }
}
