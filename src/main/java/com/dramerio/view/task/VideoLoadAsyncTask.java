/*
 * Loads the current user's recorded .mp4 files on a background thread and groups them by day for
 * display. doInBackground lists the user's video directory and sorts it newest first. It builds
 * one shot entry per video with path, date, optional store name and alias, and play length, and
 * puts consecutive same-day entries into one picture list. onPostExecute runs on the UI thread and
 * hands the lists to the callback through onUploadPicSuccess. formatDuring turns a millisecond
 * duration into the displayed play time.
 */
package com.dramerio.view.task;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.Util;
import com.dramerio.model.store.db.bean.CPictureList;
import com.dramerio.model.store.db.bean.IPictureList;
import com.dramerio.model.store.model.interf.IUploadPicCallback;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class VideoLoadAsyncTask extends AsyncTask<String, Void, List<IPictureList>> {
    private IUploadPicCallback<List<IPictureList>> mCallback;

    public VideoLoadAsyncTask(IUploadPicCallback<List<IPictureList>> callback) {
        mCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<IPictureList> doInBackground(String... params) {
        // The directory is keyed by user id; listFiles returns null when it is not a directory or
        // cannot be read, and the task then delivers an empty list.
        File file = F.getVideoFile(AppMgrUtils.getInstance().getUserID());
        File[] files = file.listFiles();
        List<IPictureList> data = new ArrayList<>();
        if (files != null && files.length != 0) {
            // newest first
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    // Orders files by descending lastModified and treats equal times as equal, so
                    // files from the same day end up next to each other.
                    if (lhs.lastModified() == rhs.lastModified()) return 0;
                    return (lhs.lastModified() > rhs.lastModified()) ? -1 : 1;
                }
            });
            DateUtils dateUtils = DateUtils.getInstance();
            // Starting day key; a first file whose date does not contain it opens the first group.
            String preDate = "1970-01-01";
            for (File f : files) {
                String fileName = f.getName();
                // Files not ending in .mp4, compared case-insensitively, are skipped and create no
                // group.
                if (!fileName.toLowerCase().endsWith(".mp4")) {
                    continue;
                }
                // The text before the first space of this date string becomes the day key used for
                // grouping.
                String date = dateUtils.createDate(f.lastModified());
                IShotPicture shotPicture = new CShotPicture();
                shotPicture.setCreateTime(date);
                shotPicture.setPicture(false);
                shotPicture.setUrl(f.getAbsolutePath());
                shotPicture.setPicID(f.getAbsolutePath());
                // Store name and alias come from the first two underscore-separated parts, and
                // only when there are at least three; for example, "A_B_C.mp4" gives store "A" and
                // alias "B".
                String[] splits = fileName.split("_");
                if (splits != null && splits.length > 2) {
                    shotPicture.setStoreName(splits[0]);
                    shotPicture.setAlias(splits[1]);
                }
                // group videos of the same day into one list
                if (date.contains(preDate)) {
                    IPictureList pictureList = data.get(data.size() - 1);
                    pictureList.addPictureList(shotPicture);
                } else {
                    preDate = date.substring(0, date.indexOf(" "));
                    IPictureList pictureList = new CPictureList(shotPicture);
                    data.add(pictureList);
                }

                // A new retriever is used per file and released in finally, so a failure on one
                // file does not leak native resources.
                MediaMetadataRetriever mmr = null;
                try {
                    mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(f.getAbsolutePath());
                    String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // Only a numeric duration is formatted; otherwise the play time is left unset.
                    if (Util.isLong(duration)) {
                        shotPicture.setPlayTime(formatDuring(Long.parseLong(duration)));
                    }
                } catch (Exception e) {
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer, true));
                    L.e("videoLoad", writer.toString());
                    // A file that cannot be read shows a play time of "00:00".
                    shotPicture.setPlayTime("00:00");
                } finally {
                    if (mmr != null) {
                        try {
                            mmr.release();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        return data;
    }

    @Override
    protected void onPostExecute(List<IPictureList> pictures) {
        super.onPostExecute(pictures);
        if (mCallback != null) mCallback.onUploadPicSuccess(pictures);
    }

    /**
     * Formats milliseconds as [days:][hours:]mm:ss with minutes and seconds zero-padded and the
     * larger units unpadded. For example, 3,725,000 ms is 1 h, 2 min and 5 s, giving "1:02:05",
     * and 65,000 ms gives "01:05".
     */
    public String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        String secondsText = "";
        // Zero seconds become "00", and 1 to 9 seconds get a leading zero.
        if (seconds > 0) {
            if (seconds < 10) {
                secondsText = "0" + seconds;
            } else {
                secondsText = seconds + "";
            }
        } else {
            secondsText = "00";
        }
        String minutesText = "";
        if (minutes > 0) {
            if (minutes < 10) {
                minutesText = "0" + minutes + ":" + secondsText;
            } else {
                minutesText = minutes + ":" + secondsText;
            }
        } else {
            minutesText = "00:" + secondsText;
        }
        String hoursText = minutesText;
        // Hours and days are added only when non-zero, so short clips show just mm:ss.
        if (hours > 0) {
            hoursText = hours + ":" + minutesText;
        }
        String daysText = hoursText;
        if (days > 0) {
            daysText = days + ":" + hoursText;
        }
        return daysText;
    }

}
