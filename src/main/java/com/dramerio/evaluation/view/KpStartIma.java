/*
 * Row of three image slots, each made of a container, an image and a delete button. Slots are
 * filled in order through setImg1 to setImg3 from either an http URL or a local file path. Filling
 * a slot shows its delete button and reveals the next slot's container, so the next empty slot
 * becomes tappable. In onClick, container taps go to the add listener when the slot is empty and
 * to the edit listener when it holds an image. Delete taps shift later images down before
 * notifying the delete listener. The handler redraws containers after a slot is filled.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.view.CacheImageView;

public class KpStartIma extends LinearLayout implements View.OnClickListener {
    private BaseActivity activity;
    private KpStartImaDelLis delLis;
    private KpStartImaEditLis editLis;
    private CacheImageView img1;
    private ImageView img1Del;
    private CacheImageView img2;
    private ImageView img2Del;
    private CacheImageView img3;
    private ImageView img3Del;
    /**
     * Created on the thread that constructs the view and bound to that thread's looper. Message 1
     * (from setImg1) redraws slot 2's container, which setImg1 just made visible. Messages 2 and 3
     * redraw slot 3's container.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    KpStartIma.this.view_kpstart_ima2_rl.invalidate();
                    break;
                case 2:
                case 3:
                    KpStartIma.this.view_kpstart_ima3_rl.invalidate();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private KpStartImaAddLis lis;
    private Context mContext;
    /**
     * Last value accepted by each setImgN, kept so deletions can reload a later image into an
     * earlier slot.
     */
    private String url1;
    private String url2;
    private String url3;
    private RelativeLayout view_kpstart_ima1_rl;
    private RelativeLayout view_kpstart_ima2_rl;
    private RelativeLayout view_kpstart_ima3_rl;

    /**
     * Unlike the two-argument constructor, this one neither inflates the layout nor attaches
     * listeners, so the view fields stay null until initView and initLis run.
     */
    public KpStartIma(Context context) {
        super(context);
    }

    public KpStartIma(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        initLis();
    }

    public void setActivtiy(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Inflates the slot layout into this view and caches all nine child views; initLis and every
     * other method depend on these fields being set first.
     */
    public void initView() {
        LayoutInflater.from(this.mContext).inflate(R.layout.view_kpstartitem_img, this);
        this.img1 = (CacheImageView) findViewById(R.id.view_kpstart_ima1);
        this.img2 = (CacheImageView) findViewById(R.id.view_kpstart_ima2);
        this.img3 = (CacheImageView) findViewById(R.id.view_kpstart_ima3);
        this.img1Del = (ImageView) findViewById(R.id.view_kpstart_ima1_del);
        this.img2Del = (ImageView) findViewById(R.id.view_kpstart_ima2_del);
        this.img3Del = (ImageView) findViewById(R.id.view_kpstart_ima3_del);
        this.view_kpstart_ima1_rl = (RelativeLayout) findViewById(R.id.view_kpstart_ima1_rl);
        this.view_kpstart_ima2_rl = (RelativeLayout) findViewById(R.id.view_kpstart_ima2_rl);
        this.view_kpstart_ima3_rl = (RelativeLayout) findViewById(R.id.view_kpstart_ima3_rl);
    }

    /**
     * Every image, delete button and container reports to this view's onClick, which tells them
     * apart by id.
     */
    public void initLis() {
        this.img1.setOnClickListener(this);
        this.img2.setOnClickListener(this);
        this.img3.setOnClickListener(this);
        this.img1Del.setOnClickListener(this);
        this.img2Del.setOnClickListener(this);
        this.img3Del.setOnClickListener(this);
        this.view_kpstart_ima1_rl.setOnClickListener(this);
        this.view_kpstart_ima2_rl.setOnClickListener(this);
        this.view_kpstart_ima3_rl.setOnClickListener(this);
    }

    /**
     * Resets to the empty state: all images and delete buttons INVISIBLE (keeping their space),
     * and only slot 1's container VISIBLE so the first image can be added.
     */
    public void initVis() {
        this.img1.setVisibility(4);
        this.img2.setVisibility(4);
        this.img3.setVisibility(4);
        this.img1Del.setVisibility(4);
        this.img2Del.setVisibility(4);
        this.img3Del.setVisibility(4);
        this.view_kpstart_ima1_rl.setVisibility(0);
        this.view_kpstart_ima2_rl.setVisibility(4);
        this.view_kpstart_ima3_rl.setVisibility(4);
    }

    /**
     * A null value or one of length 0 or 1 is ignored entirely, leaving url1 and the slot
     * unchanged.
     */
    public void setImg1(String url) {
        if (url != null && url.length() > 1) {
            this.url1 = url;
            this.img1.setVisibility(0);
            // "http" also matches "https"; anything else is treated as a file path.
            if (url.startsWith("http")) {
                this.img1.setImageUrl(url);
            } else {
                this.img1.setFilePath(url, false);
            }
            // Clears the clickable flag that setOnClickListener turned on in initLis.
            this.img1.setClickable(false);
            this.img1Del.setVisibility(0);
            // Revealing slot 2's container offers the next empty slot for adding.
            this.view_kpstart_ima2_rl.setVisibility(0);
            Message msg = new Message();
            msg.what = 1;
            this.myHandler.sendMessage(msg);
        }
    }

    public void setImg2(String url) {
        if (url != null && url.length() > 1) {
            this.url2 = url;
            this.img2.setVisibility(0);
            if (url.startsWith("http")) {
                this.img2.setImageUrl(url);
            } else {
                this.img2.setFilePath(url, false);
            }
            this.img2.setClickable(false);
            this.img2Del.setVisibility(0);
            this.view_kpstart_ima3_rl.setVisibility(0);
            Message msg = new Message();
            msg.what = 2;
            this.myHandler.sendMessage(msg);
        }
    }

    /**
     * Slot 3 is the last one, so unlike setImg1 and setImg2 no further container is revealed.
     */
    public void setImg3(String url) {
        if (url != null && url.length() > 1) {
            this.url3 = url;
            this.img3.setVisibility(0);
            if (url.startsWith("http")) {
                this.img3.setImageUrl(url);
            } else {
                this.img3.setFilePath(url, false);
            }
            this.img3.setClickable(false);
            this.img3Del.setVisibility(0);
            Message msg = new Message();
            msg.what = 3;
            this.myHandler.sendMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the images themselves matches none of these ids and does nothing here.
        int id = v.getId();
        if (id == R.id.view_kpstart_ima1_del) {
            // Deleting slot 1 shifts later images down: with three images, 2 and 3 move into 1 and
            // 2 and slot 3 empties. The shift reloads each image and updates url1 and url2.
            if (this.img3.getVisibility() == 0) {
                setImg1(this.url2);
                setImg2(this.url3);
                this.img3.setVisibility(4);
                this.img3Del.setVisibility(4);
            } else {
                this.view_kpstart_ima3_rl.setVisibility(4);
                if (this.img2.getVisibility() == 0) {
                    setImg1(this.url2);
                    this.img2.setVisibility(4);
                    this.img2Del.setVisibility(4);
                } else {
                    this.img1.setVisibility(4);
                    this.img1Del.setVisibility(4);
                    this.view_kpstart_ima2_rl.setVisibility(4);
                }
            }
            if (this.delLis != null) {
                this.delLis.onImg1DelClick();
            }
        } else if (id == R.id.view_kpstart_ima3_rl || id == R.id.view_kpstart_ima2_rl || id == R.id.view_kpstart_ima1_rl) {
            // Defaults to slot 1, although one of the three container ids always matches in this
            // branch.
            int index = 1;
            if (id == R.id.view_kpstart_ima1_rl) {
                index = 1;
            } else if (id == R.id.view_kpstart_ima2_rl) {
                index = 2;
            } else if (id == R.id.view_kpstart_ima3_rl) {
                index = 3;
            }
            // a slot whose delete button is shown already holds an image, so it is edited instead of added
            boolean isClick = false;
            switch (index) {
                case 1:
                    // Any visibility other than INVISIBLE, including GONE, counts as the slot
                    // holding an image.
                    if (this.img1Del.getVisibility() != 4) {
                        isClick = true;
                    } else {
                        isClick = false;
                    }
                    break;
                case 2:
                    if (this.img2Del.getVisibility() != 4) {
                        isClick = true;
                    } else {
                        isClick = false;
                    }
                    break;
                case 3:
                    if (this.img3Del.getVisibility() != 4) {
                        isClick = true;
                    } else {
                        isClick = false;
                    }
                    break;
            }
            // Both listeners are optional; when the chosen one is null, the tap has no effect.
            if (isClick) {
                if (this.editLis != null) {
                    switch (index) {
                        case 1:
                            this.editLis.onImg1EditClick();
                            break;
                        case 2:
                            this.editLis.onImg2EditClick();
                            break;
                        case 3:
                            this.editLis.onImg3EditClick();
                            break;
                    }
                }
            } else if (this.lis != null) {
                switch (index) {
                    case 1:
                        this.lis.onImg1Click();
                        break;
                    case 2:
                        this.lis.onImg2Click();
                        break;
                    case 3:
                        this.lis.onImg3Click();
                        break;
                }
            }
        } else if (id == R.id.view_kpstart_ima2_del) {
            // With three images, url3 moves into slot 2 through setImg2, which also keeps slot 3's
            // container visible as the new empty slot.
            if (this.img3.getVisibility() == 0) {
                setImg2(this.url3);
                this.img3.setVisibility(4);
                this.img3Del.setVisibility(4);
            } else {
                // Without a third image, slot 2 becomes the empty slot and slot 3's container is
                // hidden, so only one empty slot stays offered.
                this.img2.setVisibility(4);
                this.img2Del.setVisibility(4);
                this.view_kpstart_ima3_rl.setVisibility(4);
            }
            // The listener runs after the view has already shifted or cleared its images.
            if (this.delLis != null) {
                this.delLis.onImg2DelClick();
            }
        } else if (id == R.id.view_kpstart_ima3_del) {
            // Nothing follows slot 3, so no shift is needed; its container stays visible as the
            // empty slot, and url3 keeps its old value.
            this.img3.setVisibility(4);
            this.img3Del.setVisibility(4);
            if (this.delLis != null) {
                this.delLis.onImg3DelClick();
            }
        }
    }

    public void setLis(KpStartImaAddLis lis) {
        this.lis = lis;
    }

    public void setDelLis(KpStartImaDelLis delLis) {
        this.delLis = delLis;
    }

    public void setEditLis(KpStartImaEditLis editLis) {
        this.editLis = editLis;
    }

    /**
     * Told which delete button was tapped, after the row has rearranged itself.
     */
    public interface KpStartImaDelLis {
        void onImg1DelClick();

        void onImg2DelClick();

        void onImg3DelClick();
    }

    /**
     * Called when a container whose slot already shows a delete button is tapped.
     */
    public interface KpStartImaEditLis {
        void onImg1EditClick();

        void onImg2EditClick();

        void onImg3EditClick();
    }

    /**
     * Called when a container whose slot is still empty is tapped.
     */
    public interface KpStartImaAddLis {
        void onImg1Click();

        void onImg2Click();

        void onImg3Click();
    }
}
