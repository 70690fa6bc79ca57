/*
 * Shows an app-upgrade prompt built from an AppUpgradeEntity.AppUpgrade, and on confirmation
 * switches the same dialog to a download panel that fetches the APK on a background thread. The
 * worker thread reports failure, progress and completion only by posting messages to mHandler.
 * mHandler updates the progress views and, on success, dismisses the dialog and hands the file to
 * IUpgradeCallback. The flag mIsDownloadAPK is shared between the click handlers and the worker,
 * so a dismiss button stops the read loop after its current chunk. The strategy value decides
 * whether the user may postpone: when it is not "1", each dismiss button finishes all activities
 * instead of returning to the app.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.log.F;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.view.MaxHeightListView;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.user.http.bean.AppUpgradeEntity;
import com.dramerio.model.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpgradeDialog extends BaseDialog implements View.OnClickListener {

    private RelativeLayout ll_dialog_upgrade;
    private RelativeLayout ll_dialog_download;
    private TextView mTvUpgrade;
    private MaxHeightListView mTvUpgradeDetailInfo;
    private Button mBtnCommit;
    private Button mBtnCannel;
    private TextView mTvProgress;
    private TextView mTvFailed;
    private Button mBtnProgress;
    private Button mBtnRetry;
    private ProgressBar mPbProgress;
    /**
     * Upgrade description from the server; its version, info, link and strategy drive the text,
     * the download URL and the dismiss behaviour.
     */
    private AppUpgradeEntity.AppUpgrade mUpgrade;
    private IUpgradeCallback mCallback;
    /**
     * True only when the strategy equals "1"; then the dismiss buttons close the dialog and report
     * to the callback, otherwise they close every activity.
     */
    private boolean mIsCannel;
    private View view_dialog_download_line;

    private static final int DOWNLOAD_FAILED = 1;
    private static final int DOWNLOAD_SUCCESS = 2;
    private static final int DOWNLOAD_UPDATE = 3;
    /**
     * Name of the file created under F.getDownloadFile(); each download attempt creates it again
     * through F.createNewFile.
     */
    private static final String DEFAULT_APK_NAME = "huidian.apk";
    private File mApkFile;
    /**
     * Set by the worker when it starts, cleared by the worker in its finally block and by both
     * dismiss buttons; the read loop checks it after each written chunk.
     */
    private boolean mIsDownloadAPK;

    public UpgradeDialog(Context context, AppUpgradeEntity.AppUpgrade upgrade) {
        super(context, R.style.DialogDefaultStyle);
        this.mIsDownloadAPK = false;
        this.mUpgrade = upgrade;
        // A null strategy gives false here, because "1".equals(null) returns false, so the upgrade
        // is treated as one that cannot be postponed.
        this.mIsCannel = "1".equals(upgrade.getStrategy());
        // The back key and outside touches are disabled, so the dialog closes only through its
        // buttons or the download result.
        setBackKeyToDismiss(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_view_upgrade);
        initViews();
        // The upgrade panel is shown first; the download panel replaces it only after the confirm
        // or retry button.
        showViewUpgrade();
        registListener();
    }

    private void initViews() {
        ll_dialog_upgrade = (RelativeLayout) findViewById(R.id.ll_dialog_upgrade);
        ll_dialog_download = (RelativeLayout) findViewById(R.id.ll_dialog_download);
        mTvUpgrade = (TextView) findViewById(R.id.tv_dialog_upgrade_message);
        mBtnCommit = (Button) findViewById(R.id.btn_dialog_upgrade_commit);
        mBtnCannel = (Button) findViewById(R.id.btn_dialog_upgrade_cannel);
        mTvProgress = (TextView) findViewById(R.id.tv_dialog_download_progress);
        mTvFailed = (TextView) findViewById(R.id.tv_dialog_download_failed);
        mBtnProgress = (Button) findViewById(R.id.btn_dialog_download_cannel);
        mBtnRetry = (Button) findViewById(R.id.btn_dialog_download_retry);
        view_dialog_download_line = (View) findViewById(R.id.view_dialog_download_line);
        mPbProgress = (ProgressBar) findViewById(R.id.pb_dialog_download_progress);
        mTvUpgradeDetailInfo = (MaxHeightListView) findViewById(R.id.tv_dialog_upgrade_message_detail);
    }

    private void registListener() {
        mBtnCommit.setOnClickListener(this);
        mBtnCannel.setOnClickListener(this);
        mBtnProgress.setOnClickListener(this);
        mBtnRetry.setOnClickListener(this);
    }

    private void showViewUpgrade() {
        ll_dialog_download.setVisibility(View.GONE);
        ll_dialog_upgrade.setVisibility(View.VISIBLE);
        mBtnCannel.setText(mIsCannel ? R.string.info_dialog_upgrade_cannel : R.string.info_dialog_upgrade_exit);
        TextView mTvUpgradeMessageDtailTop = (TextView) findViewById(R.id.tv_dialog_upgrade_message_detail_top);
        try {
            String version = mUpgrade.getVersion();
            // The version must hold at least two underscore-separated parts, e.g. "2.3.1_45" gives
            // "2.3.1" and "45"; a version without an underscore, or a null one, throws and falls
            // into the catch below.
            String[] split = version.split("_");
            mTvUpgrade.setText(mContext.getString(R.string.user_version_code, split[0], split[1]));
            if (mUpgrade != null && !(TextUtil.isEmpty(mUpgrade.getInfo()))) {
                mTvUpgradeMessageDtailTop.setVisibility(View.VISIBLE);
                mTvUpgrade.setVisibility(View.VISIBLE);
                String mUpgradeMessage = mUpgrade.getInfo();
                // Each "<br>"-separated segment becomes one list row, e.g. "Fix A<br>Fix B" gives
                // two rows.
                String[] split1 = mUpgradeMessage.split("<br>");
                ArrayAdapter adapter = new ArrayAdapter<String>(mContext, R.layout.item_update_textview, R.id.tv_update_item, split1);
                mTvUpgradeDetailInfo.setAdapter(adapter);
            } else {
                mTvUpgradeMessageDtailTop.setVisibility(View.GONE);
                mTvUpgrade.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Fallback text for a missing or malformed version; the header and the message are
            // hidden in this case.
            mTvUpgrade.setText(mContext.getString(R.string.user_version_code, "1.0.0", "0"));
            mTvUpgradeMessageDtailTop.setVisibility(View.GONE);
            mTvUpgrade.setVisibility(View.GONE);
        }
    }

    private void showViewDownload() {
        ll_dialog_upgrade.setVisibility(View.GONE);
        ll_dialog_download.setVisibility(View.VISIBLE);
        mBtnRetry.setVisibility(View.GONE);
        view_dialog_download_line.setVisibility(View.GONE);
        mTvProgress.setText("0%");
        mPbProgress.setProgress(0);
        // The retry button and the divider are hidden again, so a retry starts from the same clean
        // panel as the first attempt.
        mBtnProgress.setText(mIsCannel ? R.string.info_dialog_logout_cancel : R.string.info_dialog_upgrade_exit);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mIsDownloadAPK = true;
            URL downloadURL;
            HttpURLConnection downloadCon = null;
            InputStream downloadIs = null;
            FileOutputStream downloadFos = null;
            try {
                downloadURL = new URL(mUpgrade.getLink());
                downloadCon = (HttpURLConnection) downloadURL.openConnection();
                // A 302 that reaches this point is followed once, by opening a new connection to
                // the URL in its Location header.
                if (downloadCon.getResponseCode() == 302) {
                    String newUrl = downloadCon.getHeaderField("Location");
                    downloadURL = new URL(newUrl);
                    downloadCon = (HttpURLConnection) downloadURL.openConnection();
                }
                downloadIs = downloadCon.getInputStream();
                downloadFos = new FileOutputStream(mApkFile);
                downloadCon.connect();
                long total = downloadCon.getContentLength();
                long progress = 0;
                byte data[] = new byte[2048];
                if (downloadCon.getResponseCode() == 200) {
                    int len = 0;
                    while (true) {
                        // Connectivity is checked before every read; losing the network posts a
                        // failure and ends the loop without posting success.
                        if (NetworkUtils.getInsance().isNetWorkAvailable(mContext)) {
                            len = downloadIs.read(data);
                        } else {
                            mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                            break;
                        }
                        if (len > 0) {
                            downloadFos.write(data, 0, len);
                            progress += len;
                            Message msg = mHandler.obtainMessage();
                            // Percentage of the reported content length, e.g. 2048 bytes read out
                            // of 8192 gives arg1 = 25.
                            msg.arg1 = (int) (progress * 100.0F / total);
                            msg.what = DOWNLOAD_UPDATE;
                            mHandler.sendMessage(msg);
                            // The dismiss buttons clear the flag, so a cancelled download stops
                            // here, after the current chunk has been written and reported.
                            if (!mIsDownloadAPK) {
                                break;
                            }
                        } else {
                            // A non-positive read, which is the end of the stream, counts as
                            // completion.
                            mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                            break;
                        }
                    }
                } else {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
            } finally {
                // Clearing the flag here lets a later confirm or retry start over; errors while
                // closing the connection or the streams are ignored.
                mIsDownloadAPK = false;
                try {
                    if (downloadCon != null) {
                        downloadCon.disconnect();
                    }
                    if (downloadIs != null) {
                        downloadIs.close();
                    }
                    if (downloadFos != null) {
                        downloadFos.close();
                    }
                } catch (Exception e1) {
                    // errors while closing are ignored
                }
            }
        }
    };

    private void downloadAPK() {
        mTvFailed.setText(R.string.info_dialog_upgrade_start);
        // A null file means it could not be created; failure goes through the same handler path,
        // so the retry button still appears.
        mApkFile = F.createNewFile(F.getDownloadFile(), DEFAULT_APK_NAME);
        if (mApkFile == null) {
            mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
        } else {
            // Each confirm or retry starts its own thread running mRunnable.
            new Thread(mRunnable).start();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, so
     * every view update below runs there and not on the worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dropping queued messages with the same code collapses a backlog of progress updates,
            // so only the one being handled is applied.
            mHandler.removeMessages(msg.what);
            switch (msg.what) {
                case DOWNLOAD_FAILED:
                    mBtnProgress.setEnabled(true);
                    mBtnRetry.setVisibility(View.VISIBLE);
                    view_dialog_download_line.setVisibility(View.VISIBLE);
                    mTvFailed.setText(R.string.info_dialog_upgrade_failed);
                    break;
                case DOWNLOAD_SUCCESS:
                    mPbProgress.setProgress(100);
                    mTvProgress.setText("100%");
                    // The dialog is dismissed before the callback receives the downloaded file.
                    dismiss();
                    if (mCallback != null) {
                        mCallback.onDialogDownLoadSuccess(mApkFile);
                    }
                    break;
                case DOWNLOAD_UPDATE:
                    int progress = msg.arg1;
                    mPbProgress.setProgress(progress);
                    mTvProgress.setText(progress + "%");
                    break;
                default:
                    break;
            }
        }
    };

    public void addCallback(IUpgradeCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm and retry share the same sequence: reset the download panel, then start a new
        // download.
        if (id == R.id.btn_dialog_upgrade_commit) {
            showViewDownload();
            downloadAPK();

        } else if (id == R.id.btn_dialog_upgrade_cannel) {
            dismiss();
            mIsDownloadAPK = false;
            // When postponing is not allowed, leaving exits the app and no callback is invoked.
            if (!mIsCannel) {
                ActivityStackUtils.getInstance().finishAllActivity(mContext, true);
                return;
            }
            if (mCallback != null) {
                // When postponing is allowed, the callback receives the upgrade's version and
                // strategy.
                mCallback.onDialogUpgradeLater(mUpgrade.getVersion(), mUpgrade.getStrategy());
            }

        } else if (id == R.id.btn_dialog_download_cannel) {
            dismiss();
            mIsDownloadAPK = false;
            if (!mIsCannel) {
                ActivityStackUtils.getInstance().finishAllActivity(mContext, true);
                return;
            }
            if (mCallback != null) {
                // A dismissed download on a postponable upgrade is reported as a failed upgrade.
                mCallback.onDialogUpgradeFailed();
            }

        } else if (id == R.id.btn_dialog_download_retry) {
            showViewDownload();
            downloadAPK();
        }

    }

    /**
     * Implemented by the caller and registered through addCallback; this dialog invokes
     * onDialogUpgradeLater, onDialogUpgradeFailed and onDialogDownLoadSuccess.
     */
    public interface IUpgradeCallback {
        public void onDialogUpgradeLater(String version, String strategy);

        public void onDialogUpgradeFailed();

        public void onDialogUpgradeSuccess();

        public void onDialogDownLoadSuccess(File downloadFile);
    }
}
