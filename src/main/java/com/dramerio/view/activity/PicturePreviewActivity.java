/*
 * Pages through captured pictures passed in the intent and acts on whichever one is shown.
 * onCreate must run initDatas, initViews, fillAdapter, updateTitle and registListener in that
 * order, because each step uses fields set by the step before it. The shared index pos changes on
 * page selection and is read by every action. The buttons start live or replay playback, create an
 * event after a store widget check, save the current bitmap, or open a popup to toggle two
 * intelligent settings. The activity itself listens to that popup and to the settings request.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.dramerio.library.view.R;
import com.dramerio.model.store.http.bean.IntelligentStatusEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.CheckStoreWidgetEntity;
import com.dramerio.model.thridpart.module.bean.CStorePlayer;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IStorePlayer;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ErrorUtils;
import com.dramerio.model.util.SortLetterUtils;
import com.dramerio.view.adapter.PicturePreviewAdapter;
import com.dramerio.view.utils.ModuleMgrUtils;
import com.dramerio.view.view.popup.IntelligentPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class PicturePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, IntelligentPopupWindow.IntelligentCallback, IStoreDefaultCallback<Void> {

    private ViewPager viewPager;
    private PicturePreviewAdapter mAdapter;
    private ArrayList<IShotPicture> list;
    /**
     * Index of the current page in list; onPageSelected updates it and all buttons read it.
     */
    private int pos;
    /**
     * Defaults to 5; 2 shows the intelligent button, 7 switches how the title time is built, and
     * it is passed on as text when an event is created.
     */
    private int pic_type;
    private TextView pic_name;
    private TextView pic_time;
    private ImageView iv_back;
    private Button btn_back;//转到回放
    private Button btn_live;//转到实时
    private TextView btn_create;//创建事件
    private Button btn_intell;//智能开关
    private TextView pic_download;//图片下载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picturepreview);

        initDatas();
        initViews();
        fillAdapter();
        updateTitle();
        registListener();
    }

    private void initDatas() {
        pos = getIntent().getIntExtra("ishot_pic_position", 0);
        pic_type = getIntent().getIntExtra("ishot_pic_type", 5);
        L.i("hb-2", "创建事件  pic_type=" + pic_type);
        // The extra must hold a list with an entry at pos, because the next line and updateTitle
        // index it directly.
        list = getIntent().getParcelableArrayListExtra("ishot_pic_arraylist");
        L.i("dramerio", pos + "," + list.get(pos).getUrl());
    }

    private void initViews() {
        viewPager = (ViewPager)findViewById(R.id.pic_vp);
        pic_name = (TextView)findViewById(R.id.tv_store_name);
        pic_time = (TextView)findViewById(R.id.tv_store_time);
        iv_back = (ImageView)findViewById(R.id.iv_viewstub_titlebar_left);
        btn_back = (Button)findViewById(R.id.pic_rec);
        btn_live = (Button)findViewById(R.id.pic_real);
        btn_intell = (Button)findViewById(R.id.pic_intelligent);
        btn_create = (TextView)findViewById(R.id.pic_create);
        pic_download = (TextView)findViewById(R.id.pic_download);

        btn_intell.setVisibility(pic_type == 2 ? View.VISIBLE : View.GONE);

        // When isAnyan returns true, event creation is hidden.
        if (OtherConfigUtils.getInstance().isAnyan(this)) {
            btn_create.setVisibility(View.GONE);
        }
    }

    private void fillAdapter() {
        mAdapter = new PicturePreviewAdapter(this);
        viewPager.setAdapter(mAdapter);
        // The adapter gets its data before setCurrentItem so the start page exists; false jumps
        // straight there without animation.
        mAdapter.updateAdapter(list);
        viewPager.setCurrentItem(pos, false);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
    }

    private void registListener() {
        viewPager.addOnPageChangeListener(this);
        iv_back.setOnClickListener(this);
        btn_back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (list == null || list.isEmpty()) return;
                // The replay button passes false for realtime and the live button below passes
                // true.
                startPlayer(list.get(pos), false);
            }
        });
        btn_live.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (list == null || list.isEmpty()) return;
                startPlayer(list.get(pos), true);
            }
        });
        btn_intell.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        pic_download.setOnClickListener(this);
    }

    private void updateTitle() {
        // The name is cleared first so the previous page's name never lingers while a lookup is
        // pending, and the create action treats an empty name as not yet known.
        pic_name.setText("");
        String storeName = "";
        final IShotPicture iShotPicture = list.get(pos);
        storeName = iShotPicture.getStoreName();
        String channleName = iShotPicture.getChannelName();
        if (7 == pic_type) {
            String startTime = iShotPicture.getStartTime();
            String endTime = iShotPicture.getEndTime();
            if (!TextUtil.isEmpty(startTime) && !TextUtil.isEmpty(endTime) && !"null".equals(startTime) && !"null".equals(endTime)) {
                // The two times are turned into a difference that is divided by 60000 to give
                // minutes, so 5,400,000 gives 90 and shows the less_999 text, while anything over
                // 999 is shown as 999.
                long timeInterval = DateUtils.getInstance().convertoDate(startTime, endTime) / (1000 * 60);
                if (timeInterval > 999) {
                    String timeInter = String.valueOf(999);
                    pic_time.setText(getString(R.string.leavepost_more_999, startTime, endTime, timeInter));
                } else {
                    String timeInter = String.valueOf(timeInterval);
                    pic_time.setText(getString(R.string.leavepost_less_999, startTime, endTime, timeInter));
                }
            } else if (!TextUtil.isEmpty(startTime) && !"null".equals(startTime) && (TextUtil.isEmpty(endTime) || "null".equals(endTime))) {
                pic_time.setText(getString(R.string.leavepost_not_end, startTime));
            } else {
                pic_time.setText(iShotPicture.getCreateTime());
            }
        } else {
            pic_time.setText(iShotPicture.getCreateTime());
        }
        if (!TextUtils.isEmpty(storeName) && !TextUtils.isEmpty(channleName)) {
            pic_name.setText(storeName + "/" + channleName);
        } else {
            // Missing names are fetched and written into the picture object, so coming back to
            // this page later skips the query.
            CStoreManager.getInstance().queryStoreChannel2(iShotPicture.getStoreID(), iShotPicture.getDeviceAutoID(), iShotPicture.getChannel() + "", new IStoreChannelCallback<Map<String, String>>() {
                @Override
                public void onStoreChannelSuccess(Map<String, String> map) {
                    String store_name = map.get("store_name");
                    String channel_name = map.get("alias");
                    iShotPicture.setStoreName(store_name);
                    iShotPicture.setChannelName(channel_name);
                    // If the user has paged away before the reply, the names are still cached but
                    // the title is left alone; the check compares object identity.
                    if (list.get(pos) != iShotPicture) {
                        return;
                    }
                    // An empty alias shows just the store name.
                    if (channel_name != null && channel_name.length() > 0) {
                        pic_name.setText(store_name + "/" + channel_name);
                    } else {
                        pic_name.setText(store_name);
                    }
                }

                // On failure the name stays empty, which also keeps event creation blocked for
                // this picture.
                @Override
                public void onStoreChannelFailed(VolleyEntity failedEntity) {

                }
            });
        }
    }

    private void startPlayer(final IShotPicture shotPic, final boolean flag) {
        if (shotPic != null && !TextUtils.isEmpty(shotPic.getDeviceAutoID()) && !TextUtils.isEmpty(shotPic.getStoreID()) && !TextUtils.isEmpty(shotPic.getChannel() + "")) {
            // The player is built only after the store name resolves; a failed lookup shows
            // nothing.
            CStoreManager.getInstance().queryStoreNameByStoreId(shotPic.getStoreID(), new BaseIF<String>() {
                @Override
                public void onSuccess(String storeName) {
                    IStorePlayer player = new CStorePlayer();
                    player.setStoreID(shotPic.getStoreID());
                    player.setDeviceAutoID(shotPic.getDeviceAutoID());
                    player.setRealtime(flag);
                    player.setChannelID(shotPic.getChannel() + "");
                    // The replay start time is the picture's creation time.
                    player.setBackTime(DateUtils.getInstance().convertoDate(shotPic.getCreateTime()));//回放时间
                    player.setStoreName(storeName);
                    // The loading view is hidden whether startPlayer succeeds or fails.
                    showViewStubLoading();
                    ModuleMgrUtils.getInstance().startPlayer(PicturePreviewActivity.this, player, new BaseIF<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    hideViewStubLoading();
                                }

                                @Override
                                public void onFailed(VolleyEntity failedEntity) {
                                    hideViewStubLoading();
                                }
                            }
                    );
                }

                @Override
                public void onFailed(VolleyEntity failedEntity) {

                }
            });
        } else {
            Toast.makeText(this, R.string.permission_not_open, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pos = position;
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pic_create) {
            // An empty title means store and channel were never resolved, so the user gets a toast
            // instead of a request.
            if (pic_name.getText().toString().equals("")) {
                Toast.makeText(this, getString(R.string.picture_noname), Toast.LENGTH_SHORT).show();
            } else {
                final IShotPicture iShotPicture = list.get(pos);
                iShotPicture.setPicType(pic_type + "");
                NameValueUtils nameValues = new NameValueUtils();
                nameValues.put("store_ids", iShotPicture.getStoreID());
                nameValues.put("widget_id", "1000067");
                showViewStubLoading();
                StoreManager.getInstance().check_store_widget(nameValues, new BaseIF<CheckStoreWidgetEntity>() {
                    @Override
                    public void onSuccess(CheckStoreWidgetEntity checkStoreWidgetEntity) {
                        hideViewStubLoading();
                        boolean canCreateEvent = false;
                        // Creation is allowed only when the first item's is_widget_expired is "0";
                        // a null entity, null data, null items or an empty list all deny it.
                        if (checkStoreWidgetEntity != null && checkStoreWidgetEntity.data != null && checkStoreWidgetEntity.data.items != null && checkStoreWidgetEntity.data.items.size() > 0) {
                            canCreateEvent = "0".equals(checkStoreWidgetEntity.data.items.get(0).is_widget_expired);
                        } else {
                            canCreateEvent = false;
                        }
                        if (canCreateEvent) {
                            ModuleMgrUtils.getInstance().onJumpActivityToEventCreate(PicturePreviewActivity.this, iShotPicture);
                        } else {
                            Toast.makeText(PicturePreviewActivity.this, R.string.comm_no_store_widget, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity failedEntity) {
                        hideViewStubLoading();
                        ErrorUtils.showEventError(PicturePreviewActivity.this, failedEntity);
                    }
                });
            }
        } else if (id == R.id.pic_download) {
            // A null bitmap, meaning the page has none yet, makes the save a no-op.
            Bitmap curBitmap = mAdapter.getCurBitmap(pos);
            if (curBitmap != null) {
                // Non-word characters become underscores, so "Shop A/Cam 1" becomes "Shop_A_Cam_1"
                // before it goes through parserWordsToPinyin and gets "_", the time string and
                // ".jpg" appended.
                String strIll = pic_name.getText().toString().replaceAll("\\W", "_");
                String dateStr = DateUtils.getInstance().createTimeStr();
                String utPath = SortLetterUtils.getInstance().parserWordsToPinyin(strIll, "default") + "_" + dateStr + ".jpg";
                File file = F.createNewFile(F.getDownloadFile(), utPath);
                if (file != null) {
                    BUtils.storePic(curBitmap, file.getAbsolutePath(), false);
                    // The scanner broadcast makes the saved file visible to gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(file)));
                    Toast.makeText(PicturePreviewActivity.this, R.string.picture_preview_savetoalbum, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.pic_intelligent) {
            disPopupWindow();
        } else if (id == R.id.iv_viewstub_titlebar_left) {
            finish();
        }
    }

    private IntelligentPopupWindow mPopupWindow;

    public void disPopupWindow() {
        showViewStubLoading();
        // The status query is for the current picture; an exception while building the popup, such
        // as from a null status list, is caught and printed rather than crashing.
        CStoreManager.getInstance().requestIntelligentStatus(list.get(pos), new IStoreDefaultCallback<IntelligentStatusEntity>() {
            @Override
            public void onStoreDefaultSuccess(IntelligentStatusEntity data) {
                hideViewStubLoading();
                try {
                    showPopupWindow(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStoreDefaultFailed(VolleyEntity failedEntity) {
                Toast.makeText(PicturePreviewActivity.this, R.string.picturePre_noIntelligent, Toast.LENGTH_SHORT).show();
                hideViewStubLoading();
            }
        });
    }


    private void showPopupWindow(IntelligentStatusEntity entity) throws Exception {
        // One popup is created lazily and reused on later opens.
        if (mPopupWindow == null) {
            mPopupWindow = new IntelligentPopupWindow(this);
        }
        boolean bCamreaIntelligent = false;
        boolean bMoveIntelElligent = false;
        // Type 1 sets the first flag and type 2 the second; status 1 means on, a later entry of
        // the same type overrides an earlier one, and a type that is absent stays false.
        for (IntelligentStatusEntity.IntelligentStatus status : entity.getData()) {
            if (status.getType() == 1) {
                bCamreaIntelligent = status.getStatus() == 1;
            } else if (status.getType() == 2) {
                bMoveIntelElligent = status.getStatus() == 1;
            }
        }
        mPopupWindow.init(bCamreaIntelligent, bMoveIntelElligent);
        mPopupWindow.addCallback(this);
        mPopupWindow.showPopupWindow();
    }

    @Override
    public void onIntelligentSelect(int type, boolean statusShowTag) {
        showViewStubLoading();
        // The chosen state is sent as 1 or 0, and the reply comes back to this activity's
        // onStoreDefaultSuccess or onStoreDefaultFailed.
        CStoreManager.getInstance().requestIntelligentSettings(list.get(pos), type, statusShowTag ? 1 : 0, this);
    }

    @Override
    public void onStoreDefaultSuccess(Void aVoid) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.picture_preview_intelligent_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStoreDefaultFailed(VolleyEntity failedEntity) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.picture_preview_intelligent_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the activity never consumes touches that its views leave
        // unhandled.
        return false;
    }
}
