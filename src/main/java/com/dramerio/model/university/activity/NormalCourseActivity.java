/*
 * Shows one course's detail screen, loading the course by the id passed in the intent and filling
 * the header, the video list, the courseware list and a slide-in comment panel. Tapping a video
 * row asks the server for a signed address and plays it. The download icon starts a FileDownloader
 * task, records it in the shared download list from DownLoadManager, and keeps its id in tempId.
 * Opening courseware pauses that task and the manager's queue, downloads the file, opens it, then
 * resumes the video download. onDestroy saves the list and hands the current task back to
 * DownLoadManager, and finishing a video plays the next one.
 */
package com.dramerio.model.university.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.NetWorkFileDisplayActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.university.UniversityManager;
import com.dramerio.model.thridpart.http.manager.university.entity.CommentsListEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.Course;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseDetailResponse;
import com.dramerio.model.thridpart.http.manager.university.entity.CreateCommentEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.SignedUrlResponse;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.CourseCommentAdapter;
import com.dramerio.model.university.model.SingleDownLoad;
import com.dramerio.model.university.pop.CommentEditPopWindow;
import com.dramerio.model.university.utils.DownLoadManager;
import com.dramerio.model.university.utils.EmojiUtil;
import com.dramerio.model.university.utils.ToastUtils;
import com.dramerio.model.university.utils.UniversityUtils;
import com.dramerio.model.university.view.ExpandableTextView;
import com.dramerio.model.util.Empty;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every click listener set in initView routes here by view id. The player calls onComplete when a
 * video ends, and that steps through the course's videos.
 */
public class NormalCourseActivity extends BaseTitleBarActivity implements View.OnClickListener, SuperPlayerView.OnCompleteListener {

    /**
     * Compared with the course's is_download_video in render. Only the exact text "1" enables the
     * download icons, and any other value, null included, shows the disabled icon.
     */
    private static final String ALLOW = "1";

    /**
     * Intent extra key written by start and read in onCreate as the id for every course, view and
     * comment request.
     */
    public static final String COURSE_ID = "course_id";

    private Context mContext;
    /**
     * Loaded from DownLoadManager in initData and searched in downLoad to reject repeat downloads.
     * New records are prepended to it, and the whole list is saved back in onDestroy. downLoad may
     * replace it with a fresh list when it is empty.
     */
    private ArrayList<SingleDownLoad> mDownLoadList;
    private SuperPlayerView mSuperPlayerView;
    private TextView tvTitle;
    private TextView tvTeacher;
    private TextView tvNum;
    private CheckBox rbCollect;
    private ExpandableTextView tvDesc;
    private LinearLayout llCourse;
    private LinearLayout llCourseWare;
    private CommentEditPopWindow mPopWindow;
    private CourseDetailResponse.CustCourse mCourse;
    /**
     * Record for the download started on this screen. Its listener writes progress into
     * soFarBytes, and onDestroy passes it to DownLoadManager.start.
     */
    private SingleDownLoad mCurrDownLoad;
    /**
     * Video last requested for playback. The playback callback reads its title and cover when the
     * response arrives, and onComplete uses it to find the next video.
     */
    private Course.VideoInfo currVideo;
    private String mCourseId;
    /**
     * Holds the text after the last dot of the most recent courseware address, set in
     * getCourseWareSignedUrl.
     */
    String fileType = "";

    /**
     * Same list object as the adapter's data, so each change here must be followed by
     * notifyDataSetChanged.
     */
    List<CommentsListEntity.CommentsItem> mListData = new ArrayList<>();
    private boolean mIsFirst = true;
    private PullToRefreshListView live_comment_lv;
    /**
     * True makes the next comment response replace the list and close the pull-down refresh. False
     * appends the response and closes the load-more footer.
     */
    private boolean mIsRefresh = true;
    /**
     * Page to request next, starting at 1. Zero means the server reported no more pages, so
     * onLoadMore stops without a request.
     */
    int mNextPage = 1;
    int comment_page_size = 10;
    private EditText live_comment_input_et;
    private TextView live_comment_input_submit;
    private TextView live_comment_num_tv;
    private ImageView live_comment_hide_iv;
    private RelativeLayout live_comment_root_rl;
    private TextView course_comment;
    /**
     * Total taken from the last list response and decremented locally after each successful
     * delete, so the count updates without reloading.
     */
    int live_comment_num = 0;
    CourseCommentAdapter commentAdapter;

    /**
     * Message id for mHandler's delayed keyboard hiding. onDestroy removes any pending copy.
     */
    private static final int hide_softkeyboard = 0x01;

    /**
     * Caller must pass a Course whose id is set; only that id travels in the intent, and this
     * screen loads everything else itself.
     */
    public static void start(Context context, Course model) {
        Intent intent = new Intent(context, NormalCourseActivity.class);
        intent.putExtra(COURSE_ID, model.id);
        context.startActivity(intent);
    }

    @Override
    protected void addTitleBarView() {
        super.addTitleBarView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_course);

        mContext = NormalCourseActivity.this;

        setTitleBarViewGone();

        // Read before initView and initData because both the detail request and the comment
        // requests use it.
        mCourseId = getIntent().getStringExtra(COURSE_ID);
        // Global player settings are applied before the player view is looked up or asked to play
        // anything.
        initSuperVodGlobalSetting();
        initView();
        initData();
    }

    private void initView() {
        mSuperPlayerView = (SuperPlayerView) findViewById(R.id.main_super_player_view);
        tvTitle = (TextView) findViewById(R.id.tv_title2);
        tvTeacher = (TextView) findViewById(R.id.tv_teacher);
        tvNum = (TextView) findViewById(R.id.tv_num);
        rbCollect = (CheckBox) findViewById(R.id.rb_collect);
        tvDesc = (ExpandableTextView) findViewById(R.id.tv_desc);
        llCourse = (LinearLayout) findViewById(R.id.ll_course);
        llCourseWare = (LinearLayout) findViewById(R.id.ll_courseware);
        course_comment = (TextView) findViewById(R.id.course_comment);
        course_comment.setOnClickListener(this);

        live_comment_root_rl = (RelativeLayout) findViewById(R.id.live_comment_root_rl);
        live_comment_num_tv = (TextView) findViewById(R.id.live_comment_num_tv);
        live_comment_hide_iv = (ImageView) findViewById(R.id.live_comment_hide_iv);
        live_comment_hide_iv.setOnClickListener(this);

        live_comment_lv = (PullToRefreshListView) findViewById(R.id.live_comment_lv);
        live_comment_lv.setCanPullUpAndDowm(true, true, true);
        commentAdapter = new CourseCommentAdapter(this, mListData);
        // The adapter reports a row index into mListData. It is passed along so a successful
        // delete can remove that same row.
        commentAdapter.setDeleteListener(new CourseCommentAdapter.onDeleteListener() {
            @Override
            public void onDelete(int position) {
                requestDeleteComment(mListData.get(position).comments_id, position);
            }
        });
        live_comment_lv.setAdapter(commentAdapter);
        // Pulling down resets to page 1 in replace mode. Pulling up appends the next page when
        // mNextPage is above 0. Otherwise it closes the footer at once with status 2, without a
        // request.
        live_comment_lv.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshListView pullToRefreshListView) {
                mIsRefresh = true;
                mNextPage = 1;
                requestCommentList();
            }

            @Override
            public void onLoadMore(PullToRefreshListView pullToRefreshListView) {
                mIsRefresh = false;
                if (mNextPage > 0) {
                    requestCommentList();
                } else {
                    live_comment_lv.loadmoreFinish(2);
                }
            }
        });

        live_comment_input_et = (EditText) findViewById(R.id.live_comment_input_et);
        live_comment_input_et.setOnClickListener(this);
        live_comment_input_submit = (TextView) findViewById(R.id.live_comment_input_submit);
        live_comment_input_submit.setOnClickListener(this);
        // Starts the comment box empty; createComment also clears it after each post.
        live_comment_input_et.setText("");
        rbCollect.setOnClickListener(this);
        mSuperPlayerView.setCompleteListener(this);
        // Only playerType 1 finishes the screen when the player's quit is pressed; other values
        // are ignored. The show and hide callbacks do nothing.
        mSuperPlayerView.setPlayerViewCallback(new SuperPlayerView.PlayerViewCallback() {
            @Override
            public void onQuit(int playerType){
                if(playerType==1) {
                    finish();
                }
            }
            @Override
            public void showViews() {

            }

            @Override
            public void hideViews() {

            }
        });

    }



    /**
     * Shows the loading stub, which render later hides through the playback request or its empty
     * branch. A failed detail request hides the stub and shows a toast.
     */
    private void initData() {
        showViewStubLoading();
        // Takes the manager's stored list so downLoad can check for repeats and onDestroy can save
        // additions.
        mDownLoadList = DownLoadManager.getInstance().getDownLoadList();

        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("id", mCourseId);
        UniversityManager.getInstance().requestCourseDetail(nameValueUtils, new BaseIF<CourseDetailResponse>() {
            @Override
            public void onSuccess(CourseDetailResponse response) {
                mCourse = response.data;
                render();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                Toast.makeText(NormalCourseActivity.this, R.string.fail, Toast.LENGTH_SHORT).show();
            }
        });

        // Reports a view of this course with is_live set to 0. The callback is null, so the result
        // is ignored and does not affect the screen.
        NameValueUtils nameValueUtils1 = new NameValueUtils();
        nameValueUtils1.put("course_id", mCourseId);
        nameValueUtils1.put("is_live", 0);
        UniversityManager.getInstance().requestView(nameValueUtils1, null);
    }

    /**
     * Runs once the detail arrives and rebuilds both lists from scratch, removing old rows before
     * adding new ones.
     */
    private void render() {
        tvTeacher.setText(mCourse.teacher_name);
        tvTitle.setText(mCourse.title);
        // Counts above 99999 show a fixed text, for example 100000. Smaller counts, such as 99999,
        // are formatted into the count string.
        if (mCourse.view_count > 99999) {
            tvNum.setText(R.string.university_string_course_number_max);
        } else {
            tvNum.setText(String.format(getString(R.string.university_string_course_number), mCourse.view_count));
        }
        // The box is checked only when is_colleted equals 2; every other value leaves it
        // unchecked.
        rbCollect.setChecked(mCourse.is_colleted == 2);
        tvDesc.setText(mCourse.intro);

        // The first video is requested at once, so playback starts without a tap. That request's
        // callbacks also hide the loading stub.
        if (!Empty.getInstance().isEmpty(mCourse.video_info)) {
            requestVideoUrl(mCourse.video_info.get(0));
            llCourse.removeAllViews();
            // Each row's listeners capture their own videoInfo, so a tap plays or downloads that
            // row's video and not the last one built.
            for (final Course.VideoInfo videoInfo : mCourse.video_info) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_course_item, null);
                LinearLayout llRoot = (LinearLayout) view.findViewById(R.id.root);
                TextView tvItemTitle = (TextView) view.findViewById(R.id.tv_title3);
                TextView tvItemSize = (TextView) view.findViewById(R.id.tv_size);
                ImageView ivDownload = (ImageView) view.findViewById(R.id.iv_download);
                // Depends only on the course, so every row gets the same icon and the same tap
                // behaviour.
                final boolean isAllowed = ALLOW.equals(mCourse.is_download_video);
                if (isAllowed) {
                    ivDownload.setImageResource(R.drawable.ic_download);
                } else {
                    ivDownload.setImageResource(R.drawable.icon_download_disable);
                }

                llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestVideoUrl(videoInfo);
                    }
                });

                ivDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAllowed) {
                            downLoad(videoInfo);
                        } else {
                            ToastUtils.makeCustView(NormalCourseActivity.this, R.string.university_string_not_allow_download, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                tvItemTitle.setText(videoInfo.title);
                tvItemSize.setText(DownLoadManager.getInstance().getNetFileSizeDescription(videoInfo.video_size));
                llCourse.addView(view);

            }
        } else {
            // With no videos there is no playback request to hide the loading stub, so this branch
            // hides it itself.
            hideViewStubLoading();
            llCourse.removeAllViews();
            View view = LayoutInflater.from(this).inflate(R.layout.normal_course_item_no_data_layout, null);
            llCourse.addView(view);
        }

        //课件
        if (!Empty.getInstance().isEmpty(mCourse.courseware_info)) {
            llCourseWare.removeAllViews();
            for (final CourseDetailResponse.courseWareInfo wareInfo : mCourse.courseware_info) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_course_item, null);
                LinearLayout llRoot = (LinearLayout) view.findViewById(R.id.root);
                TextView tvItemTitle = (TextView) view.findViewById(R.id.tv_title3);
                TextView tvItemSize = (TextView) view.findViewById(R.id.tv_size);
                tvItemSize.setVisibility(View.GONE);
                ImageView ivDownload = (ImageView) view.findViewById(R.id.iv_download);
                ivDownload.setVisibility(View.GONE);

                tvItemTitle.setText(wareInfo.title);

                llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showViewStubLoading();
                        getCourseWareSignedUrl(wareInfo.url);
                    }
                });

                llCourseWare.addView(view);
            }
        } else {
            // The empty placeholder reuses the no-data layout with the courseware text in place of
            // the default.
            llCourseWare.removeAllViews();
            View view = LayoutInflater.from(this).inflate(R.layout.normal_course_item_no_data_layout, null);
            TextView tempTv = (TextView) view.findViewById(R.id.normal_course_item_no_data_tv);
            tempTv.setText(R.string.university_string_no_courseware);
            llCourseWare.addView(view);
        }
    }

    /**
     * The extension is the last piece after splitting on dots, so "dir/notes.pdf" splits into
     * "dir/notes" and "pdf" and gives "pdf". An address with no dot gives back the whole address.
     */
    private void getCourseWareSignedUrl(final String url) {
        L.d("courseware", "getCourseWareSignedUrl ...  url=" + url);
        String[] suffix = url.split("\\.");
        fileType = suffix[suffix.length - 1];
        L.d("courseware", "getCourseWareSignedUrl ...  suffix.length=" + suffix.length + ", fileType=" + fileType);
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("video_url", url);
        UniversityManager.getInstance().requestSignedUrl(nameValueUtils, new BaseIF<SignedUrlResponse>() {
            @Override
            public void onSuccess(final SignedUrlResponse response) {
                // Before the courseware download starts, the manager's queue stops and this
                // screen's video task, if one exists, pauses. completed later restarts them
                // through resumeDownloadVideo.
                hideViewStubLoading();
                DownLoadManager.getInstance().stop();
                if (tempId != 0) {
                    FileDownloader.getImpl().pause(tempId);
                }

                // Local name is the text after the last slash, so "dir/notes.pdf" becomes
                // "notes.pdf". With no slash, lastIndexOf gives -1, and adding one keeps the whole
                // address.
                String localPath = url.substring(url.lastIndexOf("/") + 1, url.length());
                final String realPath = F.getDownloadFile() + "/" + localPath;

                // Any earlier copy is deleted so the task writes a fresh file. The false flag
                // tells FileDownloader the path names a file, not a folder.
                F.deleteFile(new File(realPath));
                showViewStubLoading();
                // Downloads from the signed address, not the stored one. The loading stub shows
                // until a completed, paused, error or warn callback hides it.
                FileDownloader.getImpl().create(response.getData().video_url)
                        .setPath(realPath, false)
                        .setCallbackProgressTimes(300)
                        .setMinIntervalUpdateSpeed(400)
                        .setListener(new FileDownloadListener() {

                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            }
                            @Override
                            protected void completed(BaseDownloadTask task) {
                                hideViewStubLoading();
                                // Opens the saved file in the network file viewer and then tries
                                // to restart the paused video download.
                                NetWorkFileDisplayActivity.actionStart(NormalCourseActivity.this, realPath);
                                //重新启动离线下载
                                resumeDownloadVideo();
                            }
                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                hideViewStubLoading();
                            }
                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                hideViewStubLoading();
                                // A failed courseware download shows a message through showContent
                                // after hiding the stub.
                                showContent(NormalCourseActivity.this, getString(R.string.university_string_7));
                            }
                            @Override
                            protected void warn(BaseDownloadTask task) {
                                hideViewStubLoading();
                            }
                        }).start();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                Toast.makeText(NormalCourseActivity.this, R.string.fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing when the list is empty or no task was started on this screen. Otherwise it
     * takes the first record whose id matches tempId or the manager's current download id. It
     * pauses tempId and restarts that record through DownLoadManager. If no record matches,
     * nothing restarts.
     */
    private void resumeDownloadVideo() {
        if (Empty.getInstance().isEmpty(mDownLoadList)) {
            return;
        }
        if (tempId == 0) {
            return;
        }
        SingleDownLoad currDownLoad = null;
        for (SingleDownLoad singleDownLoad : mDownLoadList) {
            if (singleDownLoad == null) {
                continue;
            }
            if (tempId == singleDownLoad.downloadId || DownLoadManager.getInstance().getCurrDownloadId() == singleDownLoad.downloadId) {
                currDownLoad = singleDownLoad;
                break;
            } else {
                continue;
            }
        }
        if (null != currDownLoad) {
            if (tempId != 0) {
                FileDownloader.getImpl().pause(tempId);
            }
            DownLoadManager.getInstance().start(currDownLoad);
        }
    }

    /**
     * FileDownloader id returned by task.start in downLoad. Zero means no download was started on
     * this screen, and every pause and resume path checks for that.
     */
    private int tempId = 0;

    /**
     * Rejects a video whose course id and title already appear in the download list, showing a
     * tip. Otherwise it fetches a signed address, stops other downloads, starts the task, and
     * records it.
     */
    private void downLoad(final Course.VideoInfo info) {
        if (!Empty.getInstance().isEmpty(mDownLoadList)) {
            for (SingleDownLoad store : mDownLoadList) {
                if (store != null) {
                    if (mCourseId.equals(store.courseId) && info.title.equals(store.videoName)) {
                        Toast.makeText(this, R.string.university_string_download_tip2, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("video_url", info.url);
        UniversityManager.getInstance().requestSignedUrl(nameValueUtils, new BaseIF<SignedUrlResponse>() {
            @Override
            public void onSuccess(SignedUrlResponse response) {
                hideViewStubLoading();
                // Stops the manager's queue and any earlier task from this screen before starting
                // the new task.
                DownLoadManager.getInstance().stop();
                if (tempId != 0) {
                    FileDownloader.getImpl().pause(tempId);
                }

                // Same file-name rule as for courseware: the text after the last slash of the
                // stored address, placed in the download folder.
                String localPath = info.url.substring(info.url.lastIndexOf("/") + 1, info.url.length());
                String realPath = F.getDownloadFile() + "/" + localPath;

                // The listener copies byte counts into mCurrDownLoad. On completion it sets
                // soFarBytes to totalBytes, so progress reads as full.
                BaseDownloadTask task = FileDownloader.getImpl().create(response.getData().video_url)
                        .setPath(realPath, false)
                        .setCallbackProgressTimes(300)
                        .setMinIntervalUpdateSpeed(400)
                        .setListener(new FileDownloadListener() {

                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                mCurrDownLoad.soFarBytes = soFarBytes;
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                mCurrDownLoad.soFarBytes = soFarBytes;
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                mCurrDownLoad.soFarBytes = mCurrDownLoad.totalBytes;
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                mCurrDownLoad.soFarBytes = soFarBytes;
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                            }
                        });
                // start returns the task id, which is kept in tempId and copied into the record
                // built below.
                tempId = task.start();

                // Record keeps the course's title, teacher, intro and cover, plus the video's
                // name, local path and server size.
                mCurrDownLoad = new SingleDownLoad();
                mCurrDownLoad.courseId = mCourse.id;
                mCurrDownLoad.videoUrl = response.getData().video_url;
                mCurrDownLoad.coverUrl = mCourse.cover_url;
                mCurrDownLoad.courseIntro = mCourse.intro;
                mCurrDownLoad.courseTitle = mCourse.title;
                mCurrDownLoad.courseTeacher = mCourse.teacher_name;
                mCurrDownLoad.videoName = info.title;
                mCurrDownLoad.videoPath = realPath;
                mCurrDownLoad.downloadId = tempId;
                mCurrDownLoad.totalBytes = info.video_size;
                // An empty list is replaced with a new one before adding. The record goes in at
                // index 0, so the newest download comes first.
                if (Empty.getInstance().isEmpty(mDownLoadList)) {
                    mDownLoadList = new ArrayList<>();
                }
                mDownLoadList.add(0, mCurrDownLoad);
                Toast.makeText(NormalCourseActivity.this, R.string.university_string_download_tip1, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                Toast.makeText(NormalCourseActivity.this, R.string.fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * currVideo is set before the request, so onComplete sees the chosen video even while the
     * address is still loading. A failure only hides the stub and shows a toast.
     */
    private void requestVideoUrl(Course.VideoInfo info) {
        currVideo = info;
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("video_url", info.url);
        UniversityManager.getInstance().requestSignedUrl(nameValueUtils, new BaseIF<SignedUrlResponse>() {
            @Override
            public void onSuccess(SignedUrlResponse response) {
                hideViewStubLoading();
                // Plays the signed address, using the video's title and cover as the player's
                // label and placeholder.
                SuperPlayerModel model = new SuperPlayerModel();
                model.videoURL = response.getData().video_url;
                model.title = currVideo.title;
                model.placeholderImage = currVideo.cover_url;
                mSuperPlayerView.playWithMode(model);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                Toast.makeText(NormalCourseActivity.this, R.string.fail, Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Saves the download list, printing and swallowing any exception so cleanup continues. If this
     * screen started a task, it pauses the task and hands mCurrDownLoad to DownLoadManager to
     * carry on. It then releases the player and resets it unless its play mode is 3.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(hide_softkeyboard);

        try {
            DownLoadManager.getInstance().saveDownloadList(mDownLoadList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tempId != 0) {
            FileDownloader.getImpl().pause(tempId);
            DownLoadManager.getInstance().start(mCurrDownLoad);
        }

        mSuperPlayerView.release();
        if (mSuperPlayerView.getPlayMode() != 3) {
            mSuperPlayerView.resetPlayer();
        }
    }

    /**
     * Turns off the floating window, caches up to 5 items and enables hardware acceleration. The
     * values are set on the shared global config.
     */
    private void initSuperVodGlobalSetting() {
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        prefs.enableFloatWindow = false;
        prefs.maxCacheItem = 5;
        prefs.enableHWAcceleration = true;
        prefs.renderMode = 1;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The CheckBox has already toggled when onClick runs, so isChecked is the new state: type
        // 1 when now checked and 0 when unchecked. The toast shows before the reply arrives. A
        // failed request flips the box back and shows a failure toast.
        if (id == R.id.rb_collect) {
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("course_id", mCourse.id);
            nameValueUtils.put("type", rbCollect.isChecked() ? 1 : 0);

            ToastUtils.makeCustView(this, rbCollect.isChecked()
                    ? R.string.university_string_collected : R.string.university_string_cancel_collection, Toast.LENGTH_SHORT).show();

            UniversityManager.getInstance().requestCollect(nameValueUtils, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity response) {
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    rbCollect.setChecked(!rbCollect.isChecked());
                    Toast.makeText(NormalCourseActivity.this, R.string.fail, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (id == R.id.course_comment) {
            showCommentContent();
        } else if (id == R.id.live_comment_hide_iv) {
            hideCommentContent(v);
        } else if (id == R.id.live_comment_input_et) {
            mPopWindow = new CommentEditPopWindow(NormalCourseActivity.this,
                    getWindow().getDecorView().getRootView(),
                    new CommentEditPopWindow.OnEditPopupWindowListener() {

                        @Override
                        public void onDismiss(String editInputStr) {
                            live_comment_input_et.setText(editInputStr);
                            live_comment_input_et.setSelection(editInputStr.length());
                            mHandler.sendEmptyMessageDelayed(hide_softkeyboard, 200);
                        }

                        @Override
                        public void onConfirm(String editInputStr) {
                            createComment(editInputStr);
                        }
                    });

            if (!TextUtils.isEmpty(live_comment_input_et.getText().toString())) {
                mPopWindow.setEditInputContent(live_comment_input_et.getText().toString());
            }
            mPopWindow.show();
        } else if (id == R.id.live_comment_input_submit) {
            if (!TextUtils.isEmpty(live_comment_input_et.getText().toString())) {
                createComment(live_comment_input_et.getText().toString());
            }
        }
    }

    /**
     * Makes the panel visible and reloads from page 1 in replace mode, so opening it or posting a
     * comment always shows the first page.
     */
    private void showCommentContent() {
        live_comment_root_rl.setVisibility(View.VISIBLE);
        mIsRefresh = true;
        mNextPage = 1;
        requestCommentList();
    }

    /**
     * Hides the panel with INVISIBLE and closes the keyboard using the tapped view's window token.
     */
    private void hideCommentContent(View v) {
        live_comment_root_rl.setVisibility(View.INVISIBLE);
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Clears the box before the request, so the text is gone even if posting fails. Content passes
     * through EmojiUtil.stringToUnicode. On success the list reloads from page 1.
     */
    private void createComment(final String content) {
        live_comment_input_et.setText("");
        UniversityManager.getInstance().requestCreateComment(EmojiUtil.stringToUnicode(content), mCourseId, new BaseIF<CreateCommentEntity>() {
            @Override
            public void onSuccess(CreateCommentEntity response) {
                ToastUtils.makeCustView(NormalCourseActivity.this, R.string.university_string_comment_submit_success, Toast.LENGTH_SHORT).show();
                showCommentContent();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                ToastUtils.makeCustView(NormalCourseActivity.this, R.string.university_string_comment_submit_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Closes whichever indicator the current request used: refresh when mIsRefresh is true,
     * load-more otherwise.
     */
    private void finishRefreshOrLoadmore(int status) {
        if (mIsRefresh) {
            live_comment_lv.refreshFinish(status);
        } else {
            live_comment_lv.loadmoreFinish(status);
        }
    }

    /**
     * On success it removes the row at the captured position and decrements live_comment_num
     * before formatting it. For example, a total of 12 then shows the formatted 11.
     */
    private void requestDeleteComment(String commentId, final int position) {
        UniversityManager.getInstance().requestDeleteComment(commentId, mCourseId, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                ToastUtils.makeCustView(NormalCourseActivity.this, R.string.university_string_comment_delete_success, Toast.LENGTH_SHORT).show();
                mListData.remove(position);
                commentAdapter.notifyDataSetChanged();
                live_comment_num_tv.setText("(" + UniversityUtils.getCorrectNum(NormalCourseActivity.this, --live_comment_num) + ")");
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                ToastUtils.makeCustView(NormalCourseActivity.this, R.string.university_string_comment_delete_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Success closes the indicator with 0 and sets the divider and empty text. If the response has
     * data and a list, rows are replaced or appended. has_more above 0 advances the page, for
     * example from 1 to 2; otherwise mNextPage becomes 0 and load-more stops. Failure closes with
     * 1 and leaves the page unchanged, so a retry asks for the same page.
     */
    private void requestCommentList() {
        UniversityManager.getInstance().requestCommentList(mCourseId, mNextPage, comment_page_size, new BaseIF<CommentsListEntity>() {
            @Override
            public void onSuccess(CommentsListEntity response) {
                finishRefreshOrLoadmore(0);
                live_comment_lv.getListView().setDividerHeight(DPUtils.dp2px(NormalCourseActivity.this, 20));
                live_comment_lv.setEmptyIconAndText(0, getString(R.string.university_string_no_comment), "");
                if (response.data != null && response.data.list != null) {
                    if (mIsRefresh) {
                        mListData.clear();
                    }
                    mListData.addAll(response.data.list);
                    commentAdapter.notifyDataSetChanged();
                    if (response.data.has_more > 0) {
                        mNextPage++;
                    } else {
                        mNextPage = 0;
                    }
                    live_comment_num = response.data.total;
                    live_comment_num_tv.setText("(" + UniversityUtils.getCorrectNum(NormalCourseActivity.this, response.data.total) + ")");
                    if (mIsRefresh) {
                        live_comment_lv.getListView().setSelection(live_comment_lv.getListView().getTop());
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * Handles only hide_softkeyboard, hiding the keyboard from whichever view has focus. Nothing
     * happens when no view has focus.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case hide_softkeyboard:  //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focus = NormalCourseActivity.this.getCurrentFocus();
                    if (imm != null && focus != null)
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    break;
            }
        }
    };

    /**
     * Back first closes a visible comment panel, with GONE; only a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (live_comment_root_rl.getVisibility() == View.VISIBLE) {
            live_comment_root_rl.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only when the play state is 1 does it resume the player and, from play mode 3, request mode
     * 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mSuperPlayerView.getPlayState() == 1) {
            mSuperPlayerView.onResume();
            if (mSuperPlayerView.getPlayMode() == 3) {
                mSuperPlayerView.requestPlayMode(1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSuperPlayerView.getPlayMode();
    }

    /**
     * Plays the video after currVideo, or stops after the last one. With three videos, finishing
     * index 1 plays index 2, and finishing index 2 stops. If currVideo is not in the list, indexOf
     * gives -1 and the first video plays.
     */
    @Override
    public void onComplete() {
        int currIndex = mCourse.video_info.indexOf(currVideo);
        if (currIndex < mCourse.video_info.size() - 1) {
            requestVideoUrl(mCourse.video_info.get(currIndex + 1));
        } else {
            mSuperPlayerView.stop();
        }
    }
}
