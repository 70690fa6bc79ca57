/*
 * Supplies ViewPager pages that each hold a video player for one album entry. updateAdapter
 * replaces the list and records which position may autoplay; instantiateItem then inflates or
 * reuses a cached page keyed by position and URL, and initPlayer binds that page to its entry.
 * initPlayer sizes the video area after layout and wires fullscreen, pause, start and completion
 * callbacks. A fullscreen change is pushed to the host activity's flag, the pager's swipe lock,
 * the action bar and an optional AdapterIF listener. getVideoView looks players up by the same
 * key, so a caller can control the page being shown.
 */
package com.dramerio.view.adapter;

import android.media.MediaPlayer;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.view.videoviewplayer.UniversalMediaController;
import com.dramerio.model.thridpart.view.videoviewplayer.UniversalVideoView;
import com.dramerio.model.thridpart.view.viewpager.ControlScrollViewPager;
import com.dramerio.view.activity.UserAlbumPlayerActivity;
import com.dramerio.view.entity.UserAlbumPlayerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager over album videos; each page view is cached by position and video URL and reused when the pager asks
 * for that page again.
 */
public class UserAlbumPlayerAdapter extends PagerAdapter {
    /**
     * Set to false once the page at pos_first starts playing, so no later bind autoplays until it
     * is set true again.
     */
    public boolean isFirst=true;
    private UserAlbumPlayerActivity mContext;
    /**
     * Page cache keyed by createKey(int); filled in instantiateItem and read by destroyItem and
     * getVideoView.
     */
    private Map<String,View> mMapViews;
    /**
     * Position whose player autoplays on its first bind; set by updateAdapter.
     */
    private int pos_first;
    private ControlScrollViewPager userAlbum_vp;
    private UniversalVideoView lastVideView;
    /**
     * Height of the non-fullscreen video area. It is computed in the posted runnable and shared by
     * all pages, so it holds the value from the page laid out last; the fullscreen callback
     * restores it on exit.
     */
    private int cachedHeight;
    private List<UserAlbumPlayerBean> mList;
    /**
     * Overwritten on every bind, including the pager's off-screen neighbour pages.
     */
    private int curPosition;

    public UserAlbumPlayerAdapter(UserAlbumPlayerActivity mContext, ControlScrollViewPager userAlbum_vp) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        mMapViews = new HashMap<String, View>();
        this.userAlbum_vp = userAlbum_vp;
    }

    /**
     * A null list leaves the adapter empty, because mList has just been cleared before it is added
     * to itself. Cached views stay in mMapViews, and a key finds its old view again only if the
     * same URL is at the same position.
     */
    public void updateAdapter(List<UserAlbumPlayerBean> list,int pos_first) {
        mList.clear();
        mList.addAll(list == null ? mList : list);
        this.pos_first = pos_first;
        notifyDataSetChanged();
    }

    private String createKey(UserAlbumPlayerBean playerBean) {
        String key = playerBean.getVideoUrl();
        // Blank or null URLs all map to "".
        return isEmpty(key) ? "" : key;
    }

    /**
     * Example: position 2 with URL "a.mp4" gives "2|a.mp4", and a blank URL at position 2 gives
     * "2|". Throws if position is outside mList.
     */
    private String createKey(int position) {
        return position + "|" + createKey(mList.get(position));
    }

    private boolean isEmpty(String str) {
        return (str == null || str.trim().length() == 0);
    }

    /**
     * Lets a caller react to fullscreen changes in addition to the adapter's own handling.
     */
    public static interface AdapterIF{
        void onScaleChange(boolean isFullscreen);
    }

    private AdapterIF adapterIF;

    public void setAdapterIF(AdapterIF adapterIF){
        this.adapterIF = adapterIF;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // The PagerAdapter default is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
        // pages already shown.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The key combines position and video URL, so items with the same URL still get their own
        // views and no view is added to the pager twice.
        String key = createKey(position);
        L.i("dramerio","picture preview key: " + key);
        // A cached view is reused, but initPlayer still runs again below, rebinding its listeners
        // and video path.
        View view = mMapViews.get(key);
        if (view == null) {
            view = View.inflate(mContext, R.layout.layout_itemview_useralbumplayer_item, null);
            // The child views are stored as tags on the root, so later binds and getVideoView skip
            // findViewById.
            view.setTag(R.id.universalVideoView,view.findViewById(R.id.videoView));
            view.setTag(R.id.universalMediaController,view.findViewById(R.id.media_controller));
            view.setTag(R.id.video_layout,view.findViewById(R.id.video_layout));
            mMapViews.put(key, view);
        }
        initPlayer((View)view.getTag(R.id.video_layout),(UniversalVideoView)view.getTag(R.id.universalVideoView),
                (UniversalMediaController)view.getTag(R.id.universalMediaController),position);
        view.invalidate();
        ViewPager vp = (ViewPager) container;
        // destroyItem removes the view from the pager but keeps it in mMapViews, so a cached view
        // has no parent again when it is added here.
        vp.addView(view);
        return view;
    }

    /**
     * Binds one entry to a page's player. The size, video path and seek are applied in a posted
     * runnable because the layout width is known only after measuring; every callback captures
     * this page's own views.
     */
    private void initPlayer(final View mVideoLayout,final UniversalVideoView videoView,final UniversalMediaController mMediaController,int curPosition){
        this.curPosition = curPosition;
        final UserAlbumPlayerBean playerBean = mList.get(curPosition);
        videoView.setMediaController(mMediaController);
        mMediaController.setTime(playerBean.getTime());
        mMediaController.setTitle(playerBean.getStoreName()+"-"+playerBean.getAlias());
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int w=mVideoLayout.getWidth();
                // The height is 405/720 of the width: a 1080-pixel-wide layout gives 1080*405/720
                // = 607.5, truncated to 607.
                cachedHeight = (int)(w*405f/720f);
                ViewGroup.LayoutParams params = mVideoLayout.getLayoutParams();
                params.width =  ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = cachedHeight;
                mVideoLayout.setLayoutParams(params);
                videoView.setVideoPath(playerBean.getVideoUrl());
                // Resumes from the stored seek position; zero or a negative value starts at the
                // beginning.
                if (playerBean.getSeekPosition() > 0) {
                    videoView.seekTo(playerBean.getSeekPosition());
                }
                videoView.requestFocus();
            }
        });

        videoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onScaleChange(boolean isFullscreen) {
                if(adapterIF!=null){
                    adapterIF.onScaleChange(isFullscreen);
                }
                // The activity's flag and the pager's swipe lock follow the fullscreen state, and
                // swiping is off while fullscreen.
                mContext.isFullscreen = isFullscreen;
                userAlbum_vp.setScanScroll(!isFullscreen);
                if (isFullscreen) {
                    ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mVideoLayout.setLayoutParams(layoutParams);

                } else {
                    ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Restores the height computed in the posted runnable; cachedHeight is still 0
                    // if that runnable has not run yet.
                    layoutParams.height = cachedHeight;
                    mVideoLayout.setLayoutParams(layoutParams);

                }

                switchTitleBar(!isFullscreen);

            }

            @Override
            public void onPause(MediaPlayer mediaPlayer) { // 视频暂停
                mMediaController.show();
            }

            @Override
            public void onStart(MediaPlayer mediaPlayer) { // 视频开始播放或恢复播放
                mMediaController.show();
            }

            @Override
            public void onBufferingStart(MediaPlayer mediaPlayer) {

            }

            @Override
            public void onBufferingEnd(MediaPlayer mediaPlayer) {

            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
              // Rewinds to the start on completion instead of leaving the player at the end.
              videoView.seekTo(0);
            }
        });
        mMediaController.setTime(mList.get(curPosition).getTime());
        // Only the page at pos_first autoplays, and only on a bind made while isFirst is true.
        if(isFirst && curPosition==pos_first){
            videoView.start();
            isFirst = false;
        }

    }



    /**
     * Shows or hides the host activity's action bar, and does nothing if the activity has none.
     */
    private void switchTitleBar(boolean show) {
        ActionBar supportActionBar = mContext.getSupportActionBar();
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        // Finds the view only while mList still has the same URL at arg1; the view stays cached in
        // mMapViews after it is removed from the pager.
        View view = mMapViews.get(createKey(arg1));
        if (view != null) {
            ViewPager vp = (ViewPager) arg0;
            vp.removeView(view);
        }
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null keeps no adapter state across a save and restore of the pager.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    /**
     * Returns the player of the page the pager currently shows, or null as described below.
     */
    public UniversalVideoView getVideoView(){
       return getVideoView(userAlbum_vp.getCurrentItem());
    }

    /**
     * Returns null if pos is out of range or no page was ever built for its key; the exception is
     * caught and printed.
     */
    public UniversalVideoView getVideoView(int pos){
        UniversalVideoView videoView = null;
        try {
            videoView = (UniversalVideoView)mMapViews.get(createKey(pos)).getTag(R.id.universalVideoView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoView;

    }
}
