/*
 * Shows one recorded audio item in detail: summary text, playback of the whole recording or of
 * single dialogue segments, download state, and the speech-to-text transcript with keyword and
 * speaker filtering. Every view update goes through mHandler. Player callbacks, download callbacks
 * and status polling post messages to it rather than touching views directly. Transcription status
 * is polled every UPDATE_DELAY ms while it is splitting or transcribing. Status "3" or "5" loads
 * the dialogue list, which is then filtered from a lazily taken backup copy. onCreate must run
 * initView, initData and initListener in that order, and onResume/onPause pair the player and
 * download callbacks with the visible lifetime.
 */
package com.dramerio.huiting.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.google.android.material.appbar.AppBarLayout;
import com.liulishuo.filedownloader.FileDownloader;
import com.dramerio.huiting.R;
import com.dramerio.huiting.adapter.DuihuaAdapter;
import com.dramerio.huiting.adapter.JueseAdapter;
import com.dramerio.huiting.adapter.SpaceItemDecoration;
import com.dramerio.huiting.beans.AudioDownloadItem;
import com.dramerio.huiting.beans.JueSeData;
import com.dramerio.huiting.utils.DownLoadManager;
import com.dramerio.huiting.utils.HuitingOggPlayer;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioContentEntiry;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioListEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioTransferEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioTransferStatusEntity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.CircleProgressView2;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.Empty;
import com.dramerio.play.listener.OnUluPlayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the player's listener via OnPlayState and receives the download manager's callbacks
 * while resumed. The AudioListItem passed in through EXTRA_DATA is required and is dereferenced
 * without checks from initData onward.
 */
public class HuitingDetailsActivity extends BaseTitleBarActivity implements OnUluPlayListener {

    /**
     * Polling interval in milliseconds between transcription status requests while status is "1"
     * or "2".
     */
    private static int UPDATE_DELAY = 5000;
    /**
     * Handler message codes. DOWNLOADING shares the value 16 with DUIHUA_SEARCH_CODE, but the two
     * are used in separate channels: Handler.what versus the activity request code.
     */
    private static final int STATES_UPDATE = 1;
    private static final int PLAYER_PROCESS = 2;
    private static final int PLAYER_END = 3;
    private static final int OPEN_ERROR = 4;
    private static final int DOWNLOADING = 16;
    private static final int PLAYER_SUCCESS = 5;
    private static final int DOWNLOADSUCCESS = 17;
    public static final int DUIHUA_SEARCH_CODE = 16;
    /**
     * Marks "no speaker selected" for mSpeckNo_index; filtering treats any index at or below it as
     * "all speakers".
     */
    private static final int DEFAULT_VALUE = -1;

    public static final String EXTRA_DATA = "extra_data";

    private TextView store_name_tv;
    private TextView device_name_tv;
    private TextView start_time_tv;
    private TextView player_duration_tv;
    private ImageView download_iv;
    private RecyclerView juese_rv;
    private RecyclerView duihua_list_recyclerview;
    private TextView duihua_renshu_tv;
    private SwipeRefreshLayout swiperefreshlayout;
    private TextView tv_duihua_neirong;
    private LinearLayout duihua_neirong_ll;
    private TextView duihua_neirong_title;
    private LinearLayout to_font_ll;
    private ImageView to_font_iv;
    private TextView to_font_remind_tv;
    private TextView voice_to_font_tv;
    private TextView play_tv;
    private ImageView shanchu_iv;
    private SeekBar player_seekbar;
    private RelativeLayout download_rl;
    private AppBarLayout appbarlayout;
    private CircleProgressView2 progressbar;
    private ImageView status_shixiao_iv;
    private LinearLayout duihua_content_ll;

    private AudioListEntity.AudioListItem mAudioListItem;
    private AudioContentEntiry.AudioContentItem mAudioContentItem;
    /**
     * Backs the speaker chip row; rebuilt from mSpeak_num by updateDuihuaJueSe.
     */
    private List<JueSeData> mJueSeDatas = new ArrayList<>();
    private JueseAdapter mJueseAdapter;
    /**
     * Currently displayed dialogue segments; the list instance is shared with mDuihuaAdapter, so
     * it is cleared and refilled in place rather than reassigned.
     */
    private List<AudioContentEntiry.AudioContentItem> mDuihuaDatas = new ArrayList<>();
    /**
     * The download manager's own list, so flag changes made here (pause, url) act on the manager's
     * entries, which onStop persists.
     */
    private ArrayList<AudioDownloadItem> downLoadList;
    private DuihuaAdapter mDuihuaAdapter;
    /**
     * Snapshot of the full dialogue list, taken the first time a filter is applied; every later
     * filter starts from it instead of from the already filtered mDuihuaDatas.
     */
    private List<AudioContentEntiry.AudioContentItem> mDuihuaBackup_Datas;
    /**
     * Speaker numbers from the server, as strings; a chip's position in the row is the index into
     * this list.
     */
    private List<String> mSpeak_num;
    private List<String> mSpeak_num_backs;
    /**
     * Position of the selected speaker chip, or DEFAULT_VALUE when none is selected.
     */
    private int mSpeckNo_index = DEFAULT_VALUE;
    /**
     * Time of the last download refresh that was passed on, used to throttle onFresh to one UI
     * update per 200 ms.
     */
    private long mLastUpdate;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so each case below may touch views safely whatever thread posted it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATES_UPDATE:
                    audioTransferStatus();//获取转写状态
                    break;
                case PLAYER_PROCESS:
                    // The player reports position as a string in msg.obj; dividing by 1000 turns
                    // e.g. "45000" into 45, the same unit as playedduration and duration.
                    int process = Integer.valueOf((String) msg.obj);
                    updateAudioProcess(process / 1000);
                    break;
                case PLAYER_END:
                    updateAudioEnd();
                    break;
                case OPEN_ERROR:
                    if (!isFinishing()) {
                        showContent(HuitingDetailsActivity.this, R.string.huiting_str_open_url_error);
                    }

                    break;
                // On a successful start the loading overlay is removed; a selected segment gets
                // its isPlaying flag back here, because onSelectPlayer cleared all flags before
                // starting.
                case PLAYER_SUCCESS:
                    hideViewStubLoading();
                    updateView();
                    if (null != mAudioContentItem) {
                        mAudioContentItem.isPlaying = true;
                        mDuihuaAdapter.notifyDataSetChanged();
                    }
                    break;
                case DOWNLOADING:
                    // Redraws the download icon and progress from the shared download list for the
                    // current record.
                    updateDownloading(mAudioListItem.status);
                    break;
                case DOWNLOADSUCCESS:
                    if (!isFinishing()) {
                        updateDownloading(mAudioListItem.status);
                        showContent(HuitingDetailsActivity.this, R.string.huiting_str_download_success);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Removing any pending message with the same code before posting keeps at most one queued, so
     * bursts of requests collapse into one update.
     */
    private void delayMsg(int what, long mill) {
        if (mHandler.hasMessages(what)) {
            mHandler.removeMessages(what);
        }
        mHandler.sendEmptyMessageDelayed(what, mill);
    }

    /**
     * Always cancels a pending status poll; passing false therefore only stops polling, while true
     * restarts the UPDATE_DELAY countdown.
     */
    private void delayUpdateStatus(boolean delay) {
        if (mHandler.hasMessages(STATES_UPDATE)) {
            mHandler.removeMessages(STATES_UPDATE);
        }

        if (delay) {
            mHandler.sendEmptyMessageDelayed(STATES_UPDATE, UPDATE_DELAY);
        }

    }

    /**
     * Seek bar progress is a 0–100 percentage: played 30 of a duration of "120" sets progress 25.
     * The label shows both values formatted by DateUtils.
     */
    private void updateCurrentSeekProcess() {
        if (mAudioListItem != null) {
            int duration = Integer.valueOf(mAudioListItem.duration);
            int process = mAudioListItem.playedduration * 100 / duration;
            player_seekbar.setProgress(process);
            player_duration_tv.setText(DateUtils.getInstance().createTimeToHHmmss(mAudioListItem.playedduration)
                    + "/" + DateUtils.getInstance().createTimeToHHmmss(Long.valueOf(mAudioListItem.duration)));
        }

    }

    /**
     * True while the user drags the seek bar, so player position and end reports do not move the
     * thumb under the finger.
     */
    private boolean isSeeking = false;

    private void updateAudioProcess(int process) {
        if (isSeeking) {
            return;
        }
        // Only the whole recording moves the seek bar; segment playback leaves isPlaying false on
        // mAudioListItem and is ignored here.
        if (null != mAudioListItem && mAudioListItem.isPlaying) {
            mAudioListItem.playedduration = process;
            updateCurrentSeekProcess();
        }
    }

    /**
     * Handles the player's end report for whichever source is playing: the whole recording resets
     * to position 0 and the play icon, a segment just clears its flag and refreshes the list.
     */
    private void updateAudioEnd() {
        if (isSeeking) {
            return;
        }
        if (null != mAudioListItem && mAudioListItem.isPlaying) {
            int duration = Integer.valueOf(mAudioListItem.duration);
            mAudioListItem.playedduration = 0;
            mAudioListItem.isPlaying = false;
            HuitingOggPlayer.getInstance().stopPlayer();
            player_seekbar.setProgress(0);
            updatePlayerStatu();
            player_duration_tv.setText(DateUtils.getInstance().createTimeToHHmmss(mAudioListItem.playedduration) + "/" +
                    DateUtils.getInstance().createTimeToHHmmss(Long.valueOf(mAudioListItem.duration)));
        }
        if (null != mAudioContentItem && mAudioContentItem.isPlaying) {
            mAudioContentItem.isPlaying = false;
            HuitingOggPlayer.getInstance().stopPlayer();
            mDuihuaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnStatusMsg(int userId, String msg) {

    }

    /**
     * Translates the player's numeric state codes into handler messages, passing msg along; codes
     * other than these four are only logged.
     */
    @Override
    public void OnPlayState(String deviceId, int channelId, int playId, int state, String msg) {
        L.i("audiolog", "DC(" + deviceId + "," + channelId + "," + playId + ") OnPlayState->" + msg + ", state=" + state);
        // obtainMessage reuses a pooled Message that is only sent in the matched cases; the
        // default case drops it unsent.
        Message message = mHandler.obtainMessage();
        switch (state) {
            case 502:
                message.what = PLAYER_SUCCESS;
                message.obj = msg;
                mHandler.sendMessage(message);
                break;
            case 504:
                message.what = PLAYER_PROCESS;
                message.obj = msg;
                mHandler.sendMessage(message);
                break;
            case 507:
                message.what = PLAYER_END;
                message.obj = msg;
                mHandler.sendMessage(message);
                break;
            case 400:
                message.what = OPEN_ERROR;
                message.obj = msg;
                mHandler.sendMessage(message);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceping_details);
        initView();
        initData();
        initListener();
    }

    /**
     * Launches the screen for one list item; initData reads it back with getSerializableExtra, so
     * the item must be Serializable.
     */
    public static void start(Context context, AudioListEntity.AudioListItem huitingItem) {
        Intent intent = new Intent(context, HuitingDetailsActivity.class);
        ActivityStackUtils.setPackageName(intent, context);
        intent.putExtra(EXTRA_DATA, huitingItem);
        context.startActivity(intent);
    }

    private void initView() {
        store_name_tv = (TextView) findViewById(R.id.store_name_tv);
        device_name_tv = (TextView) findViewById(R.id.device_name_tv);
        start_time_tv = (TextView) findViewById(R.id.start_time_tv);
        juese_rv = (RecyclerView) findViewById(R.id.juese_rv);
        duihua_list_recyclerview = (RecyclerView) findViewById(R.id.duihua_list_recyclerview);
        duihua_renshu_tv = (TextView) findViewById(R.id.duihua_renshu_tv);
        tv_duihua_neirong = (TextView) findViewById(R.id.tv_duihua_neirong);
        swiperefreshlayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        duihua_neirong_ll = (LinearLayout) findViewById(R.id.duihua_neirong_ll);
        player_duration_tv = (TextView) findViewById(R.id.player_duration_tv);
        appbarlayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        duihua_neirong_title = (TextView) findViewById(R.id.duihua_neirong_title);
        to_font_ll = (LinearLayout) findViewById(R.id.to_font_ll);
        to_font_iv = (ImageView) findViewById(R.id.to_font_iv);
        to_font_remind_tv = (TextView) findViewById(R.id.to_font_remind_tv);
        voice_to_font_tv = (TextView) findViewById(R.id.voice_to_font_tv);
        download_iv = (ImageView) findViewById(R.id.download_iv);
        duihua_content_ll = (LinearLayout) findViewById(R.id.duihua_content_ll);
        shanchu_iv = (ImageView) findViewById(R.id.shanchu_iv);
        play_tv = (TextView) findViewById(R.id.play_tv);
        player_seekbar = (SeekBar) findViewById(R.id.player_seekbar);
        progressbar = (CircleProgressView2) findViewById(R.id.progressbar);
        download_rl = (RelativeLayout) findViewById(R.id.download_rl);
        status_shixiao_iv = (ImageView) findViewById(R.id.status_shixiao_iv);
    }

    /**
     * Reads the item, wires both lists, paints the summary and the status-dependent section, then
     * schedules the first status poll after 50 ms. That poll keeps repeating through
     * updateDuihuaContent while the status stays "1" or "2".
     */
    private void initData() {
        downLoadList = DownLoadManager.getInstance().getDownLoadList();
        mAudioListItem = (AudioListEntity.AudioListItem) getIntent().getSerializableExtra(EXTRA_DATA);
        mJueseAdapter = new JueseAdapter(this, mJueSeDatas);
        juese_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        juese_rv.setAdapter(mJueseAdapter);
        juese_rv.addItemDecoration(new SpaceItemDecoration(DPUtils.dp2px(this, 10), 0));

        mDuihuaAdapter = new DuihuaAdapter(this, mDuihuaDatas);
        duihua_list_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        duihua_list_recyclerview.setAdapter(mDuihuaAdapter);

        updateStoreSummary();
        // Applies the status the list screen already had, so the view is correct before the first
        // poll returns.
        updateDuihuaContent(mAudioListItem.status);

        duihua_renshu_tv.setText("0" + getString(R.string.huiting_str_renduihua));
        //初始化delay
        delayMsg(STATES_UPDATE, 50);

        isSeeking = false;
    }

    /**
     * Clears the playing flag on every displayed segment, so at most one segment is marked playing
     * once PLAYER_SUCCESS sets it again.
     */
    private void resetAllDuihuaDataStatus() {
        for (AudioContentEntiry.AudioContentItem item : mDuihuaDatas) {
            item.isPlaying = false;
        }
    }

    private void updateView() {
        updatePlayerStatu();
        mDuihuaAdapter.notifyDataSetChanged();
    }

    /**
     * Registers every user interaction: segment playback, the whole-recording play button,
     * seeking, download, app bar collapse, transcription, search, clearing the search, and speaker
     * selection.
     */
    private void initListener() {
        mDuihuaAdapter.setCallback(new DuihuaAdapter.selectItemPlayer() {
            // The item's isPlaying value on arrival decides start or stop. Starting plays
            // mAudioListItem.url from start_duration for end minus start, e.g. "12.5" to "20.0"
            // plays 7.5 from 12.5.
            @Override
            public void onSelectPlayer(AudioContentEntiry.AudioContentItem item) {
                //停止当前大条音频
                if (mAudioListItem.isPlaying) {
                    mAudioListItem.isPlaying = false;
                    HuitingOggPlayer.getInstance().stopPlayer();
                    updatePlayerStatu();
                }
                //播放或停止选中的单条音频
                mAudioContentItem = item;
                if (item.isPlaying) {
                    resetAllDuihuaDataStatus();
                    HuitingOggPlayer.getInstance().startPlayer(mAudioListItem.url,
                            Double.valueOf(item.start_duration),
                            Double.valueOf(item.end_duration) - Double.valueOf(item.start_duration));
                    showViewStubLoading();
                } else {
                    HuitingOggPlayer.getInstance().stopPlayer();
                }
                mDuihuaAdapter.notifyDataSetChanged();
            }
        });
        // Pull-to-refresh is consumed without reloading anything; the spinner is just dismissed.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swiperefreshlayout.setRefreshing(false);
            }
        });
        download_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                downloadAudioFile();
            }
        });
        // Toggles the whole recording, resuming from playedduration; any segment that was playing
        // is marked stopped and forgotten, since the player plays one source at a time.
        play_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放或停止当前大条音频
                if (null != mAudioListItem) {
                    mAudioListItem.isPlaying = !mAudioListItem.isPlaying;
                    if (mAudioListItem.isPlaying) {
                        showViewStubLoading();
                        HuitingOggPlayer.getInstance().startPlayer(mAudioListItem.url, mAudioListItem.playedduration, Double.valueOf(mAudioListItem.duration));
                    } else {
                        HuitingOggPlayer.getInstance().stopPlayer();
                        updatePlayerStatu();
                    }
                }
                if (null != mAudioContentItem) {
                    //停止当前播放的单条音频
                    mAudioContentItem.isPlaying = false;
                    mDuihuaAdapter.notifyDataSetChanged();
                    mAudioContentItem = null;
                }
            }
        });
        //播放器进度条
        player_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts the 0–100 progress back to a position: duration "120" at progress 25
                // gives playedduration 30. Only the label changes until the drag ends.
                if (fromUser && null != mAudioListItem.duration) {
                    int duration = Integer.valueOf(mAudioListItem.duration);
                    duration = duration * progress / 100;
                    mAudioListItem.playedduration = duration;
                    player_duration_tv.setText(DateUtils.getInstance().createTimeToHHmmss(mAudioListItem.playedduration)
                            + "/" + DateUtils.getInstance().createTimeToHHmmss(Long.valueOf(mAudioListItem.duration)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null != mAudioListItem.duration && mAudioListItem.isPlaying) {
                    showViewStubLoading();
                    HuitingOggPlayer.getInstance().startPlayer(mAudioListItem.url, mAudioListItem.playedduration, Double.valueOf(mAudioListItem.duration));
                }
                isSeeking = false;
            }
        });
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                L.d("audiolog", "onOffsetChanged>>>verticalOffset =" + verticalOffset + ", getTotalScrollRange=" + appBarLayout.getTotalScrollRange());
                // With a total range of 300 px, offset -300 removes the top margin and top
                // padding. Offsets above -240 restore the 12 dp margin, and those between leave
                // the layout as it was, which stops flicker near the collapsed edge.
                if (lastAppBaroffset != verticalOffset) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) duihua_content_ll.getLayoutParams();
                    int all_padding = DPUtils.dp2px(HuitingDetailsActivity.this, 10);
                    if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                        layoutParams.topMargin = 0;
                        duihua_content_ll.setPadding(all_padding, 0, all_padding, all_padding);
                        duihua_content_ll.setLayoutParams(layoutParams);
                    } else if (Math.abs(verticalOffset) < (appBarLayout.getTotalScrollRange() - 60)) {
                        layoutParams.topMargin = DPUtils.dp2px(HuitingDetailsActivity.this, 12);
                        duihua_content_ll.setPadding(all_padding, all_padding, all_padding, all_padding);
                        duihua_content_ll.setLayoutParams(layoutParams);
                    }
                }
                lastAppBaroffset = verticalOffset;
            }
        });
        voice_to_font_tv.setOnClickListener(this::onClick);
        tv_duihua_neirong.setOnClickListener(this::onClick);
        shanchu_iv.setOnClickListener(this::onClick);
        // Selecting a chip filters the dialogue to that speaker, deselecting shows all speakers;
        // the current search text is reapplied either way.
        mJueseAdapter.setCallback(new JueseAdapter.selectCallback() {
            @Override
            public void onSelect(int position, boolean isSelect) {
                if (isSelect) {
                    mSpeckNo_index = position;
                } else {
                    mSpeckNo_index = DEFAULT_VALUE;
                }
                updateDuihuaContent_backup(TextUtils.isEmpty(tv_duihua_neirong.getText().toString()) ? "" : tv_duihua_neirong.getText().toString(), false);
            }
        });
    }

    /**
     * The time label uses playedduration, which is 0 for a freshly opened item unless the passed
     * item carries a position.
     */
    private void updateStoreSummary() {
        store_name_tv.setText(mAudioListItem.store_name);
        device_name_tv.setText(mAudioListItem.alias);
        start_time_tv.setText(String.format(getResources().getString(R.string.huiting_str_start_end_time),
                mAudioListItem.start_time, mAudioListItem.end_time));
        player_duration_tv.setText(DateUtils.getInstance().createTimeToHHmmss(mAudioListItem.playedduration) + "/" +
                DateUtils.getInstance().createTimeToHHmmss(Long.valueOf(mAudioListItem.duration)));


    }

    private void updatePlayerStatu() {
        if (mAudioListItem.isPlaying) {
            play_tv.setBackgroundResource(R.drawable.icon_audio_pause);
        } else {
            play_tv.setBackgroundResource(R.drawable.icon_audio_play);
        }
    }

    private int lastAppBaroffset;

    /**
     * Stores the new status on the item and switches the transcript section to match it; "1" and
     * "2" schedule the next poll. Any other status, or an unknown one, stops rescheduling, because
     * the poll runs only when re-armed here or on failure. Download controls are refreshed every
     * time.
     */
    private void updateDuihuaContent(String status) {
        play_tv.setEnabled(true);
        if (null != mAudioListItem) {
            mAudioListItem.status = status;
            if ("0".equals(status)) {
                //未转写
                updateShowDuihuaSummary(false);
                to_font_iv.setImageResource(R.drawable.icon_voice_to_font_normal);
                to_font_remind_tv.setText(R.string.huiting_str_to_font_remind1);
                to_font_remind_tv.setTextColor(getResources().getColor(R.color.textcolor333333));
                voice_to_font_tv.setVisibility(View.VISIBLE);
                voice_to_font_tv.setText(R.string.huiting_str_to_font);
            } else if ("1".equals(status)) {
                //音频切割中
                updateShowDuihuaSummary(false);
                to_font_remind_tv.setText(R.string.huiting_str_to_font_remind2);
                to_font_remind_tv.setTextColor(getResources().getColor(R.color.textcolor333333));
                voice_to_font_tv.setVisibility(View.GONE);
                delayUpdateStatus(true);
            } else if ("2".equals(status)) {
                //转写中
                updateShowDuihuaSummary(false);
                to_font_remind_tv.setText(R.string.huiting_str_to_font_remind3);
                to_font_remind_tv.setTextColor(getResources().getColor(R.color.textcolor333333));
                voice_to_font_tv.setVisibility(View.GONE);
                delayUpdateStatus(true);
            } else if ("3".equals(status)) {
                //转写完成
                updateShowDuihuaSummary(true);
                updateAudioContent();
            } else if ("4".equals(status)) {
                //转写失败
                updateShowDuihuaSummary(false);
                to_font_remind_tv.setText(R.string.huiting_str_to_font_remind5);
                to_font_remind_tv.setTextColor(getResources().getColor(R.color.textcolorFF3A3A));
                voice_to_font_tv.setVisibility(View.VISIBLE);
                voice_to_font_tv.setText(R.string.huiting_str_to_font_retry);
            } else if ("5".equals(status)) {
                //音频失效
                updateShowDuihuaSummary(false);
                duihua_renshu_tv.setVisibility(View.VISIBLE);
                to_font_remind_tv.setText(R.string.huiting_str_to_font_remind4);
                to_font_remind_tv.setTextColor(getResources().getColor(R.color.textcolor999999));
                voice_to_font_tv.setVisibility(View.GONE);
                play_tv.setBackgroundResource(R.drawable.icon_audio_disable_bofang);
                play_tv.setEnabled(false);
                duihua_neirong_title.setText(getString(R.string.huiting_str_duihua_neirong) + ":");
                updateAudioContent();
            }
            updateDownloading(mAudioListItem.status);
        }
    }

    /**
     * Shown when transcript loading returns no segments.
     */
    private void updateDuihuaNoContent() {
        updateShowDuihuaSummary(false);
        to_font_remind_tv.setText(R.string.huiting_str_to_font_remind6);
        to_font_remind_tv.setTextColor(getResources().getColor(R.color.textcolor333333));
        voice_to_font_tv.setVisibility(View.GONE);
        to_font_iv.setImageResource(R.drawable.icon_voice_to_font_normal);
    }

    /**
     * Shown when a keyword or speaker filter leaves no segments; the dialogue section stays
     * visible so the filter controls remain usable.
     */
    private void updateDuihuaShaixuanContent() {
        updateShowDuihuaSummary(true);
        to_font_ll.setVisibility(View.VISIBLE);
        to_font_iv.setImageResource(R.drawable.icon_audio_zwsj);
        to_font_remind_tv.setText(R.string.huiting_str_to_font_remind7);
        to_font_remind_tv.setTextColor(getResources().getColor(R.color.textcolor333333));
        voice_to_font_tv.setVisibility(View.GONE);
    }

    /**
     * Status 5 replaces the download button with the expired marker. Otherwise the record's entry
     * in the shared list picks the icon: paused, running with percent progress, e.g. 50 of 200
     * bytes shows 25, or finished. The progress ring is visible only in the first two cases.
     */
    private void updateDownloading(String status) {
        if (Integer.valueOf(status) == 5) {
            download_iv.setClickable(false);
            progressbar.setVisibility(View.GONE);
            status_shixiao_iv.setVisibility(View.VISIBLE);
            download_rl.setVisibility(View.INVISIBLE);
            to_font_iv.setImageResource(R.drawable.icon_audio_yysx);
        } else {
            to_font_iv.setImageResource(R.drawable.icon_voice_to_font_normal);
            status_shixiao_iv.setVisibility(View.GONE);
            download_rl.setVisibility(View.VISIBLE);
            download_iv.setImageResource(R.drawable.icon_download);
            download_iv.setClickable(true);
            boolean isDownloading = false;
            if (null != downLoadList && downLoadList.size() > 0) {
                for (AudioDownloadItem item : downLoadList) {
                    // Record ids are compared numerically here, so ids that parse to the same
                    // number match.
                    if (Integer.valueOf(item.record_id).intValue() == Integer.valueOf(mAudioListItem.id).intValue()) {
                        if (item.isDownloadPause) {
                            isDownloading = true;
                            download_iv.setImageResource(R.drawable.icon_download_xiazaizhong_pause);
                            float percent = 0;
                            if (0 != item.totalBytes) {
                                percent = item.soFarBytes * 100 / item.totalBytes;
                            }
                            if (percent > 100) {
                                percent = 100;
                            }
                            progressbar.setProgressData(percent, "", "");
                        } else if (!(item.soFarBytes != 0 && item.soFarBytes == item.totalBytes)) {
                            isDownloading = true;
                            download_iv.setImageResource(R.drawable.icon_download_xiazaizhong);
                            float percent = 0;
                            if (0 != item.totalBytes) {
                                percent = item.soFarBytes * 100 / item.totalBytes;
                            }
                            if (percent > 100) {
                                percent = 100;
                            }
                            progressbar.setProgressData(percent, "", "");
                        } else {
                            isDownloading = false;
                            download_iv.setImageResource(R.drawable.icon_download_wancheng);
                        }
                    }
                }
            }

            progressbar.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rebuilds the chip data from mSpeak_num and marks the chip whose speaker number equals that
     * at mSpeckNo_index. With no speakers it shows a count of 0 and an empty row.
     */
    private void updateDuihuaJueSe() {
        mJueSeDatas.clear();
        if (null == mSpeak_num) {
            duihua_renshu_tv.setText("0" + getString(R.string.huiting_str_renduihua));
            mJueseAdapter.notifyDataSetChanged();
            return;
        }
        JueSeData item;
        for (String juese : mSpeak_num) {
            item = new JueSeData();
            item.name = getString(R.string.huiting_str_juese) + juese;
            if (mSpeckNo_index > -1 && null != mSpeak_num && mSpeak_num.size() > mSpeckNo_index && Integer.valueOf(mSpeak_num.get(mSpeckNo_index)) == Integer.valueOf(juese)) {
                item.selected = true;
            } else {
                item.selected = false;
            }
            mJueSeDatas.add(item);
        }
        duihua_renshu_tv.setText(mSpeak_num.size() + getString(R.string.huiting_str_renduihua));
        mJueseAdapter.notifyDataSetChanged();
    }

    private void updateAudioContent() {
        requestAudioContent();
    }

    /**
     * Clears segments and speakers before repopulating, so a response without data leaves the
     * section empty. An empty result shows the no-content prompt except for status 5.
     */
    private void requestAudioContent() {
        showViewStubLoading();
        NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("record_id", mAudioListItem.id);
        HuitingManager.getInstance().GetAudioContent(nameValue, new BaseIF<AudioContentEntiry>() {
            @Override
            public void onSuccess(AudioContentEntiry cepingContentEntiry) {
                hideViewStubLoading();

                mDuihuaDatas.clear();
                mJueSeDatas.clear();
                mSpeak_num = null;
                if (null != cepingContentEntiry.data) {
                    if (null != cepingContentEntiry.data.list
                            && cepingContentEntiry.data.list.size() > 0) {
                        mDuihuaDatas.addAll(cepingContentEntiry.data.list);
                    }
                    if (null != cepingContentEntiry.data.speaker_num
                            && cepingContentEntiry.data.speaker_num.size() > 0) {
                        mSpeak_num = cepingContentEntiry.data.speaker_num;
                        updateDuihuaJueSe();
                    }
                }

                mDuihuaAdapter.notifyDataSetChanged();
                if (null == mAudioListItem || null == mAudioListItem.status ||
                        5 != Integer.valueOf(mAudioListItem.status)) {
                    if (mDuihuaDatas.isEmpty()) {
                        updateDuihuaNoContent();
                    }
                }

            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // The list has just been cleared, so a failed request always ends in the
                // no-content prompt.
                hideViewStubLoading();

                mDuihuaDatas.clear();
                mJueSeDatas.clear();
                mSpeak_num = null;
                mDuihuaAdapter.notifyDataSetChanged();
                if (mDuihuaDatas.isEmpty()) {
                    updateDuihuaNoContent();
                }
            }
        });
    }

    /**
     * Switches between the transcript section (list, speaker chips, count) and the to_font_ll
     * prompt area; the title gets a trailing colon only when content is shown.
     */
    private void updateShowDuihuaSummary(boolean show) {
        swiperefreshlayout.setVisibility(show ? View.VISIBLE : View.GONE);
        juese_rv.setVisibility(show ? View.VISIBLE : View.GONE);
        duihua_renshu_tv.setVisibility(show ? View.VISIBLE : View.GONE);
        duihua_neirong_ll.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            //如果转写状态是转写成功 显示对话内容
            duihua_neirong_title.setText(getString(R.string.huiting_str_duihua_neirong) + ":");
        } else {
            duihua_neirong_title.setText(getString(R.string.huiting_str_duihua_neirong));
        }
        to_font_ll.setVisibility(show ? View.GONE : View.VISIBLE);

    }

    /**
     * One poll of the server's transcription status; success feeds updateDuihuaContent, which
     * decides whether to poll again.
     */
    private void audioTransferStatus() {
        NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("record_id", mAudioListItem.id);
        HuitingManager.getInstance().audioTransferStatus(nameValue, new BaseIF<AudioTransferStatusEntity>() {
            @Override
            public void onSuccess(AudioTransferStatusEntity audioTransferStatusEntity) {

                if (null != audioTransferStatusEntity.data && !TextUtils.isEmpty(audioTransferStatusEntity.data.status)) {
                    updateDuihuaContent(audioTransferStatusEntity.data.status);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // A failed poll is retried after UPDATE_DELAY only while the last known status is
                // still splitting or transcribing and the screen is not closing.
                if (!isFinishing() && ("1".equals(mAudioListItem.status) || "2".equals(mAudioListItem.status))) {
                    delayUpdateStatus(true);
                }
            }
        });
    }

    /**
     * Asks the server to start or retry transcription; the returned status drives the same update
     * path as polling, including starting the poll for "1" or "2".
     */
    private void audioTransfer() {
        showViewStubLoading();
        NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("record_id", mAudioListItem.id);
        HuitingManager.getInstance().audioTransfer(nameValue, new BaseIF<AudioTransferEntity>() {
            @Override
            public void onSuccess(AudioTransferEntity audioTransferEntity) {
                hideViewStubLoading();
                if (null != audioTransferEntity.data && !TextUtils.isEmpty(audioTransferEntity.data.status)) {
                    updateDuihuaContent(audioTransferEntity.data.status);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();

            }
        });
    }

    /**
     * Shared click handler for three views. Clearing the search filters with an empty keyword,
     * which String.contains matches everywhere, so only the speaker filter remains.
     */
    public void onClick(View view) {
        int viewId = view.getId();
        if (R.id.voice_to_font_tv == viewId) {
            audioTransfer();
        } else if (R.id.shanchu_iv == viewId) {
            if (null != mDuihuaBackup_Datas) updateDuihuaContent_backup("", true);
        } else if (R.id.tv_duihua_neirong == viewId) {
            Intent intent = new Intent();
            // The search screen is addressed by class name through a ComponentName. Its result
            // comes back in onActivityResult under DUIHUA_SEARCH_CODE with the same
            // "choosedevices" extra.
            ComponentName comp = new ComponentName(this, "com.dramerio.view.activity.HuitingDuihuaSearchActivity");
            intent.setComponent(comp); // 设置要启动的Activity的类名和包名
            Intent searchIntent = ActivityStackUtils.setPackageName(intent, this); // 设置要启动的程序包名
            searchIntent.putExtra("choosedevices", tv_duihua_neirong.getText().toString());
            startActivityForResult(searchIntent, DUIHUA_SEARCH_CODE);
        }
    }

    /**
     * An existing entry for this record is handled in place: a finished file only shows a toast, a
     * running download is paused, a paused one resumes with the current url. Only when no entry
     * exists is a new download started.
     */
    private void downloadAudioFile() {
        boolean bNewDown = true;
        if (!Empty.getInstance().isEmpty(downLoadList)) {
            for (AudioDownloadItem item : downLoadList) {
                if (null != item) {
                    if (mAudioListItem.id.equals(item.record_id)) {
                        if (0 != item.soFarBytes && item.soFarBytes == item.totalBytes) {//已下载完成
                            Toast.makeText(this, R.string.huiting_str_download_cunzai, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!item.isDownloadPause) {
                            item.isDownloadPause = true;
                            FileDownloader.getImpl().pause(item.downloadId);
                            delayMsg(DOWNLOADING, 0);
                        } else {
                            item.isDownloadPause = false;//开始下载
                            item.audioUrl = mAudioListItem.url;
                            DownLoadManager.getInstance().startDownload(item, this, true);
                        }
                        bNewDown = false;
                        break;
                    }

                }
            }

        }
        if (!bNewDown) {
            return;
        }

        String audioPath = "";
        if (!TextUtils.isEmpty(mAudioListItem.start_time)) {
            //文件名：日期店铺名称设备名称_音频ID.mp3
            long startmillis = DateUtils.getInstance().convertoDateCustFormat(mAudioListItem.start_time, "yyyy-MM-dd HH:mm:ss");
            String startmillis_str = DateUtils.getInstance().formateDateCustFormat(startmillis, "yyyyMMdd HH:mm:ss");
            String startmillis_array[] = startmillis_str.split(" ");
            String startDatetime = startmillis_array.length > 0 ? startmillis_array[0] : "";

            // The name is date, store name, device alias, "_", record id and ".mp3", placed under
            // the download directory below.
            audioPath = startDatetime + mAudioListItem.store_name + mAudioListItem.alias + "_" + mAudioListItem.id + ".mp3";
        } else {
            audioPath = mAudioListItem.store_name + mAudioListItem.alias + "_" + mAudioListItem.id + ".mp3";
        }
        audioPath = F.getDownloadFile() + "/" + audioPath;
        AudioDownloadItem audioItem = new AudioDownloadItem();
        audioItem.store_name = mAudioListItem.store_name;
        audioItem.alias = mAudioListItem.alias;
        audioItem.start_time = mAudioListItem.start_time;
        audioItem.end_time = mAudioListItem.end_time;
        audioItem.duration = mAudioListItem.duration;
        audioItem.audioUrl = mAudioListItem.url;
        audioItem.audioPath = audioPath;
        audioItem.record_id = mAudioListItem.id;
        DownLoadManager.getInstance().startDownload(audioItem, this);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    //	在子类有标题状态需要处理时，调用该函数
    @Override
    public void onChangedTitleBarStyle(TextView title, TextView left, TextView right) {
        super.onChangedTitleBarStyle(title, left, right);
        title.setText(R.string.huiting_str_ceping_details);
    }

    /**
     * A keyword from the search screen is applied and shown in the search field; an empty or
     * missing keyword leaves the current filter unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && DUIHUA_SEARCH_CODE == requestCode) {
            String keyword = data.getStringExtra("choosedevices");
            if (!TextUtils.isEmpty(keyword)) {
                updateDuihuaContent_backup(keyword, true);
            }
        }
    }

    /**
     * Runs only once per activity, so the backup holds the list as it was when filtering first
     * happened.
     */
    private void backupAllData() {
        if (null == mDuihuaBackup_Datas) {
            mDuihuaBackup_Datas = new ArrayList<>();
            mDuihuaBackup_Datas.addAll(mDuihuaDatas);
        }
    }

    /**
     * Rebuilds mDuihuaDatas from the backup, keeping segments whose content contains the keyword
     * and whose speaker number matches the selected chip, or any speaker when none is selected.
     * bInput also writes the keyword into the search field. The chips are rebuilt to reflect the
     * selection.
     */
    private void updateDuihuaContent_backup(String keyword, boolean bInput) {
        backupAllData();
        mDuihuaDatas.clear();
        for (AudioContentEntiry.AudioContentItem item : mDuihuaBackup_Datas) {
            if (item.content.contains(keyword)) {
                if (mSpeckNo_index > -1 && null != mSpeak_num
                        && mSpeak_num.size() > mSpeckNo_index
                        && Integer.valueOf(mSpeak_num.get(mSpeckNo_index)) == Integer.valueOf(item.speaker_no)) {
                    mDuihuaDatas.add(item);
                } else if (mSpeckNo_index <= DEFAULT_VALUE) {
                    mDuihuaDatas.add(item);
                }
            }
        }
        if (mDuihuaDatas.isEmpty()) {
            updateDuihuaShaixuanContent();
        } else {
            to_font_ll.setVisibility(View.GONE);
        }
        if (bInput) tv_duihua_neirong.setText(keyword);
        mDuihuaAdapter.notifyDataSetChanged();
        updateDuihuaJueSe();
    }

    /**
     * Stops both playback sources and resets their flags and icons; called from onPause before the
     * player is released.
     */
    private void pausePlayer() {
        //停止当前大条音频
        if (mAudioListItem.isPlaying) {
            mAudioListItem.isPlaying = false;
            updatePlayerStatu();
        }
        //停止当前播放的单条音频
        if (null != mAudioContentItem) mAudioContentItem.isPlaying = false;
        HuitingOggPlayer.getInstance().stopPlayer();
        if (null != mDuihuaAdapter) mDuihuaAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DownLoadManager.getInstance().setCallback(new DownLoadManager.loadingCallback() {
            @Override
            public void onFresh() {
                if (System.currentTimeMillis() - mLastUpdate > 200) {
                    mLastUpdate = System.currentTimeMillis();
                    delayMsg(DOWNLOADING, 0);
                }
            }

            @Override
            public void onPause() {
                delayMsg(DOWNLOADING, 0);
            }

            @Override
            public void onSuccess() {
                delayMsg(DOWNLOADSUCCESS, 0);
            }
        });
        HuitingOggPlayer.getInstance().init(this, this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        DownLoadManager.getInstance().resetCallback();
        pausePlayer();
        HuitingOggPlayer.getInstance().uninit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            DownLoadManager.getInstance().saveDownloadList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
