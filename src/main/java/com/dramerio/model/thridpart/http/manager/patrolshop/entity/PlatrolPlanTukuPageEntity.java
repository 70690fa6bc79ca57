/*
 * Holds one page of library pictures whose ItemsBean can hold related pictures in atlas, a
 * HandleBean with scoring state, and detection boxes in coords. deal() fetches the picture through
 * Glide, draws each box onto it and keeps the result in dealImage, which stays null until the
 * asynchronous load finishes.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.annotations.SerializedName;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.utils.ImageUtils;
import com.dramerio.model.thridpart.view.GlideRoundTransform;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class PlatrolPlanTukuPageEntity extends BaseEntity {
    public Data data;

    public static class Data {
        public int page_count;
        public int total_count;
        public int current_count;
        public ArrayList<ItemsBean> items;
    }

    public static class ItemsBean {
        public String store_name;
        public String device_sn;
        public String device_id;
        public String channel_id;
        /**
         * Filled only by the callback in deal(), so null here means the load has not run, has not
         * finished or did not deliver a bitmap.
         */
        public Bitmap dealImage;
        public String url;
        public String id;
        public String alias;
        public String screenshot_time;
        public String store_id;
        public String model_name;
        public String model_id;
        public String has_atlas;
        public int index;
        public String main_id;
        public String collection_id;
        //巡店
        public String plan_type;
        //告警
        public String event_status;
        public String event_id;

        public HandleBean handle;
        public ArrayList<ItemsBean> atlas;
        public ArrayList<CoordsBean> coords;

        // Loads the image and draws the coordinate boxes onto it
        public void deal() {

            // Skips the load once a bitmap is stored; until the callback runs this is still null,
            // so a second call before then starts another load.
            if (dealImage == null) {
                // Uses the application instance as context, loads url as a bitmap and applies
                // GlideRoundTransform before the bitmap reaches the target.
                Glide.with(NewBaseApplication.getInstance()).load(url).asBitmap().transform(new BitmapTransformation[]{new GlideRoundTransform(NewBaseApplication.getInstance())}).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (coords != null) {
                            for (CoordsBean coordsBean : coords) {
                                // Each pass feeds the previous result back in, so with two boxes
                                // the second is drawn on the bitmap returned for the first.
                                resource = ImageUtils.drawNewBitmap(resource, coordsBean.x, coordsBean.y, coordsBean.width, coordsBean.height);
                            }
                        }
                        // Stored only after every box is drawn; with coords null the transformed
                        // bitmap is kept as delivered.
                        dealImage = resource;
                    }
                });
            }
        }
    }

    public static class HandleBean {

        public String value_type;
        public String handle_status;
        public String score;
        public String full_score;
        public String user_mark;
        public String pic_handle_status;// 巡店-图片处理状态 0-未处理 1-未整改 11-无需整改
    }

    public static class CoordsBean {
        @SerializedName("class")
        public String classX;
        public float x;
        public float y;
        public float width;
        public float height;
    }
}
