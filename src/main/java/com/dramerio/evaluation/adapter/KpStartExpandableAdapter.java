/*
 * Drives an expandable list of evaluation groups and their check items, where each group gets one
 * extra trailing child that shows the group's running totals. Per-row edits are kept in maps keyed
 * by KPStartPosValue(group, child): scoreMaps for score-entry rows, statusMaps for radio-status
 * rows, remarkMaps for remarks, and finishMaps for whether a row's done icon shows. These maps are
 * rebuilt from the item entities when a list is loaded or bulk-reset, and saveData copies them
 * back onto the entities. Photo, score and status changes arrive through the updateAdapter
 * overloads and the row listeners; each recomputes the finish flag and calls nofifyAdapter, which
 * refreshes the list and tells an optional NotifyListener. The commit checks read entity fields,
 * so saveData must run first for edits held only in the maps to count.
 */
package com.dramerio.evaluation.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hzw.graffiti.GraffitiActivity;
import cn.hzw.graffiti.GraffitiParams;

import com.frame.lib.utils.Util;
import com.dramerio.evaluation.activity.KpRelevanceEventActivity;
import com.dramerio.evaluation.bean.KPStartPosValue;
import com.dramerio.evaluation.fragment.KpStartFreeNewFrament;
import com.dramerio.evaluation.pop.ShowTipPopwindow;
import com.dramerio.evaluation.view.CustomLayout;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.activity.common.picvideo.PictureBean;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.BatchSignedEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionReqEntity;
import com.dramerio.model.thridpart.popup.CommEditPopWindow;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.view.OnDoubleClickListener;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.StringUtils;
import com.dramerio.model.view.CustSpaceItemDecoration;
import com.dramerio.model.view.PhotoViewPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All per-row state is keyed by list position, not by item identity. Any change to mList's order
 * or size that does not go through the list-loading updateAdapter leaves the four maps pointing at
 * whichever items now sit at those positions.
 */
public class KpStartExpandableAdapter extends BaseExpandableListAdapter {

    private static String TAG = "KpStartExpandableAdapter";

    /**
     * These values are not used for display. Kp_EventClick passes them as extras ("store_ids",
     * "start_time", "end_time") when it opens the related-event screen.
     */
    private String startTime, endTime, storeId;
    /**
     * Used to inflate rows, read strings, show popups and toasts, and start activities for result
     * with request codes 9 (image edit) and 35 (related events), so those results return to this
     * activity.
     */
    BaseActivity mContext;
    /**
     * Set only by the list-loading updateAdapter and exposed through isRemote(); nothing in this
     * class branches on it.
     */
    private boolean isRemote;
    /**
     * Read only by isNumeric. The values 23 and 25 let status strings with a decimal point count
     * as numeric when the summary row is built.
     */
    private int kpType;
    /**
     * Selects what a child row allows. 21, 25 and 36 disable score and radio input; 19 keeps the
     * score field enabled but locks photos and the remark, and opens audit-remark editing. All
     * four also hide the ignore toggle on score rows.
     */
    private int dataType;
    private int positionType;
    /**
     * The list passed to updateAdapter is adopted by reference, so the adapter and the caller
     * share one list object and the same item entities (score, ignore, status, pic_list are
     * written in place).
     */
    private List<EvaluationManagerDetailEntity.Content> mList = new ArrayList<>();
    /**
     * Template type of the loaded list. It is passed to item.isPanDuan to pick status rows versus
     * score rows, and to the Template.isFenzhi/isPanduan/isZonghe checks that choose the summary
     * format and which maps saveData copies back.
     */
    private String value_type;
    /**
     * Remarks per row, filled from item.remark on load and from the remark popup.
     * clearDefalutValue, setMaxValue and setMinValue keep this map while clearing the other three.
     */
    private HashMap<KPStartPosValue, String> remarkMaps = new HashMap<>();
    /**
     * Score text for score rows, as typed or capped at total_score. It may hold "" or null, and
     * its values are copied onto item.score only by saveData.
     */
    private HashMap<KPStartPosValue, String> scoreMaps = new HashMap<>();
    /**
     * Status code per status row, one of the StatusState values or "". It is read by the summary
     * row, the radio binding and saveData.
     */
    private HashMap<KPStartPosValue, String> statusMaps = new HashMap<>();
    /**
     * Debounces score typing. afterTextChanged posts message 1 here and ScoreHandler refreshes the
     * list when it arrives. The no-argument Handler constructor binds it to the looper of the
     * thread that creates the adapter.
     */
    private ScoreHandler mScoreHandler = new ScoreHandler();

    /**
     * noHasDefalutValue reports true only when this is exactly "1"; clearData puts it back to "0".
     */
    public String is_default_zero = "0";
    /**
     * Public settings that the set_ methods below assign, logging each new value under TAG.
     */
    public String is_up_source = "2";
    public String source_type = "1,2";
    public String source_watemark = "2";
    /**
     * Receives onAdd taps from the photo strip of a row. When it is null, add taps do nothing.
     */
    private IAddPhoto mAddPhotoListener;
    /**
     * The previous popup instance is handed back to PhotoViewPopupWindow.showPop on each show, so
     * a single popup reference is kept across criterion-image views.
     */
    private PhotoViewPopupWindow photoViewPop;
    ShowTipPopwindow pop;

    /**
     * Drives the done icon on each item row: true shows it, false or absent leaves it INVISIBLE.
     * Every path that changes a score, status, remark, photo or ignore flag rewrites the entry for
     * that position.
     */
    private ArrayMap<KPStartPosValue, Boolean> finishMaps = new ArrayMap<>();

    /**
     * Written into item.ignore by clearDefalutValue for score rows, giving them the same ignore
     * value as status rows there.
     */
    public static final String DEFALUT_VALUE = "0";

    /**
     * Position of the score field that last fired afterTextChanged. After the debounced refresh,
     * getChildView gives focus back to that field and puts the caret at the end, so typing can
     * continue.
     */
    private KPStartPosValue currentPos;
    /**
     * True only while getChildView sets the score text itself. afterTextChanged returns early
     * during that window; without it, every bind would post another delayed refresh, and each
     * refresh would bind again. onTextChanged still runs during the window.
     */
    private boolean isChange;

    public KpStartExpandableAdapter(BaseActivity context) {
        this.mContext = context;
    }

    public void setKpType(int kpType) {
        this.kpType = kpType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public boolean isRemote() {
        return isRemote;
    }

    public String getValue_type() {
        return value_type;
    }

    /**
     * Checks the raw string, so any value other than "1", including null, gives false.
     */
    public boolean noHasDefalutValue() {
        return "1".equals(is_default_zero);
    }

    public void setIs_default_zero(String is_default_zero) {
        this.is_default_zero = is_default_zero;
    }

    public void set_is_up_source(String is_up_source) {
        Log.i(TAG, "is_up_source=" + is_up_source);
        this.is_up_source = is_up_source;
    }

    public void set_source_type(String source_type) {
        Log.i(TAG, "source_type=" + source_type);
        this.source_type = source_type;
    }

    public void set_source_watemark(String source_watemark) {
        Log.i(TAG, "source_watemark=" + source_watemark);
        this.source_watemark = source_watemark;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * When true, getChildView tints item rows that lost points with R.color.redpercent5. The
     * list-loading updateAdapter resets it to false, and showFirstShiFen sets it.
     */
    boolean isShowFirstShiFen = false;
    int firstShifenGroupPosition = -1;
    int firstShifenChildPosition = -1;

    /**
     * Returns the live list, not a copy; changes made through it are seen by the adapter.
     */
    public List<EvaluationManagerDetailEntity.Content> getmList() {
        return mList;
    }

    /**
     * Resets every item to unanswered. Status rows get status "" and score rows get score ""; both
     * get ignore "0" and fresh map entries, while remarkMaps is kept. Because score is now empty,
     * none of the three score comparisons in the finish chain can match. A row therefore stays
     * finished only through isIgnore, a stored remark, or a non-empty pic_list.
     */
    public void clearDefalutValue() {
        statusMaps.clear();
        scoreMaps.clear();
        finishMaps.clear();
        for (int i = 0; i < mList.size(); i++) {
            EvaluationManagerDetailEntity.Content content = mList.get(i);
            List<EvaluationManagerDetailEntity.Items> items = content.items;
            for (int j = 0; j < items.size(); j++) {
                EvaluationManagerDetailEntity.Items item = items.get(j);
                KPStartPosValue KPStartPosValue = new KPStartPosValue(i, j);
                // Branches on the template-level isPanDuan check: status rows are cleared into
                // statusMaps, all others into scoreMaps.
                if (item.isPanDuan(value_type)) {
                    item.ignore = String.valueOf(0);
                    item.status = "";
                    item.score = "";
                    statusMaps.put(KPStartPosValue, item.status);
                } else {
                    item.ignore = DEFALUT_VALUE;
                    item.score = "";
                    scoreMaps.put(KPStartPosValue, item.score);
                }

                // The first matching test wins. The remark test here reads remarkMaps, since
                // item.remark may differ from an edited remark that has not yet been saved.
                if (item != null && item.isIgnore()) {
                    finishMaps.put(KPStartPosValue, true);
                } else if (!TextUtils.isEmpty(remarkMaps.get(KPStartPosValue))) {
                    finishMaps.put(KPStartPosValue, true);
                } else if ("2".equals(item.value_type) && !TextUtils.isEmpty(item.score) && !TextUtils.isEmpty(item.total_score) &&
                        Float.parseFloat(item.score) < 0) {
                    finishMaps.put(KPStartPosValue, true);
                } else if ("0".equals(item.value_type) && !TextUtils.isEmpty(item.score) && !TextUtils.isEmpty(item.total_score) &&
                        Float.parseFloat(item.score) < Float.parseFloat(item.total_score)) {
                    finishMaps.put(KPStartPosValue, true);
                } else if ("1".equals(item.value_type) && !TextUtils.isEmpty(item.score) && !TextUtils.isEmpty(item.total_score) &&
                        Float.parseFloat(item.score) != Float.parseFloat(item.total_score)) {
                    finishMaps.put(KPStartPosValue, true);
                } else {
                    if (item.pic_list != null && item.pic_list.size() > 0) {
                        finishMaps.put(KPStartPosValue, true);
                    } else {
                        finishMaps.put(KPStartPosValue, false);
                    }
                }
                Log.e("benz", "init finish status : " + String.valueOf(finishMaps.get(KPStartPosValue)));
            }
        }
        // Refreshes the list and then the listener, so totals and done icons show the cleared
        // values.
        nofifyAdapter(true);
    }

    /**
     * Fills every item with its best answer, choosing by the item's own value_type rather than the
     * template check. Type "1" gets status "3" and score "1" in statusMaps; type "2" gets score
     * "0"; any other type gets score = total_score. For a type "0" item with total "10", score
     * "10" fails the "less than total" test, so it counts as finished only through a remark or
     * photos.
     */
    public void setMaxValue() {
        statusMaps.clear();
        scoreMaps.clear();
        finishMaps.clear();
        for (int i = 0; i < mList.size(); i++) {
            EvaluationManagerDetailEntity.Content content = mList.get(i);
            List<EvaluationManagerDetailEntity.Items> items = content.items;
            for (int j = 0; j < items.size(); j++) {
                EvaluationManagerDetailEntity.Items item = items.get(j);
                KPStartPosValue KPStartPosValue = new KPStartPosValue(i, j);
                if ("1".equals(item.value_type)
                ) {
                    item.ignore = String.valueOf(0);
                    item.status = "3";
                    item.score = "1";
                    statusMaps.put(KPStartPosValue, item.status);
                } else if ("2".equals(item.value_type)) {
                    item.ignore = String.valueOf(0);
                    item.score = "0";
                    scoreMaps.put(KPStartPosValue, item.score);
                } else {
                    item.ignore = String.valueOf(0);
                    item.score = item.total_score;
                    scoreMaps.put(KPStartPosValue, item.score);
                }

                // Same finish chain as clearDefalutValue. For a type "1" item with total_score
                // "2", the score "1" set above differs from the total, so the row is marked
                // finished.
                if (item != null && item.isIgnore()) {
                    finishMaps.put(KPStartPosValue, true);
                } else if (!TextUtils.isEmpty(remarkMaps.get(KPStartPosValue))) {
                    finishMaps.put(KPStartPosValue, true);
                } else if ("2".equals(item.value_type) && !TextUtils.isEmpty(item.score) && !TextUtils.isEmpty(item.total_score) &&
                        Float.parseFloat(item.score) < 0) {
                    finishMaps.put(KPStartPosValue, true);
                } else if ("0".equals(item.value_type) && !TextUtils.isEmpty(item.score) && !TextUtils.isEmpty(item.total_score) &&
                        Float.parseFloat(item.score) < Float.parseFloat(item.total_score)) {
                    finishMaps.put(KPStartPosValue, true);
                } else if ("1".equals(item.value_type) && !TextUtils.isEmpty(item.score) && !TextUtils.isEmpty(item.total_score) &&
                        Float.parseFloat(item.score) != Float.parseFloat(item.total_score)) {
                    finishMaps.put(KPStartPosValue, true);
                } else {
                    if (item.pic_list != null && item.pic_list.size() > 0) {
                        finishMaps.put(KPStartPosValue, true);
                    } else {
                        finishMaps.put(KPStartPosValue, false);
                    }
                }
                Log.e("benz", "init finish status : " + String.valueOf(finishMaps.get(KPStartPosValue)));
            }
        }
        nofifyAdapter(true);
    }

    /**
     * Fills every item with its worst answer, by the item's own value_type. Type "1" gets status
     * "2" and score "0"; type "2" gets score = total_score; any other type gets "0". A type "0"
     * item with total "10" ends with 0 < 10, so its row is marked finished.
     */
    public void setMinValue() {
        statusMaps.clear();
        scoreMaps.clear();
        finishMaps.clear();
        for (int i = 0; i < mList.size(); i++) {
            EvaluationManagerDetailEntity.Content content = mList.get(i);
            List<EvaluationManagerDetailEntity.Items> items = content.items;
            for (int j = 0; j < items.size(); j++) {
                EvaluationManagerDetailEntity.Items item = items.get(j);
                KPStartPosValue KPStartPosValue = new KPStartPosValue(i, j);
                if ("1".equals(item.value_type)
                ) {
                    item.ignore = String.valueOf(0);
                    item.status = "2";
                    item.score = "0";
                    statusMaps.put(KPStartPosValue, item.status);
                } else if ("2".equals(item.value_type)) {
                    item.ignore = String.valueOf(0);
                    item.score = item.total_score;
                    scoreMaps.put(KPStartPosValue, item.score);
                } else {
                    item.ignore = String.valueOf(0);
                    item.score = "0";
                    scoreMaps.put(KPStartPosValue, item.score);
                }

                if (item != null && item.isIgnore()) {
                    finishMaps.put(KPStartPosValue, true);
                } else if (!TextUtils.isEmpty(remarkMaps.get(KPStartPosValue))) {
                    finishMaps.put(KPStartPosValue, true);
                } else if ("2".equals(item.value_type) && !TextUtils.isEmpty(item.score) && !TextUtils.isEmpty(item.total_score) &&
                        Float.parseFloat(item.score) < 0) {
                    finishMaps.put(KPStartPosValue, true);
                } else if ("0".equals(item.value_type) && !TextUtils.isEmpty(item.score) && !TextUtils.isEmpty(item.total_score) &&
                        Float.parseFloat(item.score) < Float.parseFloat(item.total_score)) {
                    finishMaps.put(KPStartPosValue, true);
                } else if ("1".equals(item.value_type) && !TextUtils.isEmpty(item.score) && !TextUtils.isEmpty(item.total_score) &&
                        Float.parseFloat(item.score) != Float.parseFloat(item.total_score)) {
                    finishMaps.put(KPStartPosValue, true);
                } else {
                    if (item.pic_list != null && item.pic_list.size() > 0) {
                        finishMaps.put(KPStartPosValue, true);
                    } else {
                        finishMaps.put(KPStartPosValue, false);
                    }
                }
                Log.e("benz", "init finish status : " + String.valueOf(finishMaps.get(KPStartPosValue)));
            }
        }
        nofifyAdapter(true);
    }

    /**
     * Empties the list in place, so the caller's list is emptied too when it was the one passed to
     * updateAdapter. It then resets is_default_zero and refreshes; the four maps are not cleared
     * here.
     */
    public void clearData() {
        mList.clear();
        setIs_default_zero("0");
        nofifyAdapter(true);
    }

    /**
     * Linear scan that returns the url of the first entry whose examine_pic_id equals the given
     * id. It returns null for a null or empty list, an empty id, or no match.
     */
    private String getVideoUrl(List<EvaluationManagerDetailEntity.VideoList> video_list, String examine_pic_id) {
        if (null != video_list && !video_list.isEmpty()) {
            for (EvaluationManagerDetailEntity.VideoList videoList : video_list) {
                if (null != videoList && !TextUtils.isEmpty(examine_pic_id) && examine_pic_id.equals(videoList.examine_pic_id)) {
                    return videoList.url;
                }
            }
        }
        return null;
    }

    /**
     * Loads a new list. First, each photo entry gets a video_url, either from the matching
     * video_list entry or, when there is none, its own url if Util.isVideo says it is a video.
     * Entries with an empty examine_pic_id are skipped in that pass. Then the adapter resets the
     * highlight, adopts value_type and data, clears all four maps and rebuilds them from the
     * entities.
     */
    public void updateAdapter(List<EvaluationManagerDetailEntity.VideoList> video_list,
                              List<EvaluationManagerDetailEntity.Content> data, String value_type, boolean isRemote) {
        for (EvaluationManagerDetailEntity.Content item : data) {
            if (null == item || null == item.items) continue;
            for (EvaluationManagerDetailEntity.Items items : item.items) {
                if (null == items || null == items.pic_list) continue;
                for (EvaluationManagerDetailEntity.Pic_list pic_list : items.pic_list) {
                    if (null == pic_list || TextUtils.isEmpty(pic_list.examine_pic_id)) continue;
                    String videoUrl = getVideoUrl(video_list, pic_list.examine_pic_id);
                    // A url from video_list takes priority; the photo's own url is used as
                    // video_url only when no matching entry was found.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        pic_list.video_url = videoUrl;
                    } else {
                        boolean isVideo = Util.isVideo(pic_list.url);
                        if (isVideo) {
                            pic_list.video_url = pic_list.url;
                        }
                    }
                }
            }

        }
        // A new list clears the highlight state, so rows are not tinted until showFirstShiFen is
        // called again.
        isShowFirstShiFen = false;
        firstShifenGroupPosition = -1;
        firstShifenChildPosition = -1;
        this.value_type = value_type;
        this.isRemote = isRemote;
        mList = data;
        statusMaps.clear();
        scoreMaps.clear();
        remarkMaps.clear();
        finishMaps.clear();
        // Unlike the video pass above, this loop reads content.items and each item without null
        // checks.
        for (int i = 0; i < mList.size(); i++) {
            EvaluationManagerDetailEntity.Content content = mList.get(i);
            List<EvaluationManagerDetailEntity.Items> items = content.items;
            for (int j = 0; j < items.size(); j++) {
                EvaluationManagerDetailEntity.Items item = items.get(j);
                KPStartPosValue KPStartPosValue = new KPStartPosValue(i, j);
                // Derives the status of a status row: ignore "1" gives "1"; a non-empty score
                // gives "3" if StringUtils.scoreIsHeGe accepts it, or "2" if scoreIsNoHeGe does,
                // otherwise the received status is kept; an empty score gives "".
                if (item.isPanDuan(value_type)) {
                    if (null != item.ignore && item.ignore.equals("1")) {
                        item.status = "1";
                    } else if (!TextUtils.isEmpty(item.score)) {
                        if (StringUtils.scoreIsHeGe(item.score)) {
                            item.status = "3";
                        } else if (StringUtils.scoreIsNoHeGe(item.score)) {
                            item.status = "2";
                        }
                    } else {
                        item.status = "";
                    }
                    statusMaps.put(KPStartPosValue, item.status);
                } else {
                    scoreMaps.put(KPStartPosValue, item.score);
                }
                // Every item gets a remark entry, null included, so saveData later writes these
                // values back to every item.
                remarkMaps.put(KPStartPosValue, item.remark);
                // Finished when ignored, remarked, or the score lost points for its value_type:
                // type "2" below 0, type "0" below total, or type "1" not equal to total.
                // Otherwise the row counts only if it has photos. Example: a type "0" item with
                // score "8" and total "10" is finished; with score "10" it needs a photo.
                if (item != null && item.isIgnore()) {
                    finishMaps.put(KPStartPosValue, true);
                } else if (!TextUtils.isEmpty(item.remark)) {
                    finishMaps.put(KPStartPosValue, true);
                } else if ("2".equals(item.value_type) && !TextUtils.isEmpty(item.score) && !TextUtils.isEmpty(item.total_score) &&
                        Float.parseFloat(item.score) < 0) {
                    finishMaps.put(KPStartPosValue, true);
                } else if ("0".equals(item.value_type) && !TextUtils.isEmpty(item.score) && !TextUtils.isEmpty(item.total_score) &&
                        Float.parseFloat(item.score) < Float.parseFloat(item.total_score)) {
                    finishMaps.put(KPStartPosValue, true);
                } else if ("1".equals(item.value_type) && !TextUtils.isEmpty(item.score) && !TextUtils.isEmpty(item.total_score) &&
                        Float.parseFloat(item.score) != Float.parseFloat(item.total_score)) {
                    finishMaps.put(KPStartPosValue, true);
                } else {
                    if (item.pic_list != null && item.pic_list.size() > 0) {
                        finishMaps.put(KPStartPosValue, true);
                    } else {
                        finishMaps.put(KPStartPosValue, false);
                    }
                }
                Log.e("benz", "init finish status : " + String.valueOf(finishMaps.get(KPStartPosValue)));
            }
        }
        nofifyAdapter(true);
    }

    /**
     * Pass false when the changed row has already been painted directly (as the remark popup
     * does); the list is then not rebuilt, but the listener is still told.
     */
    public void nofifyAdapter(boolean isNeedListView) {
        if (isNeedListView) {
            notifyDataSetChanged();
        }
        if (null != adapterNotifyListener) {
            adapterNotifyListener.adapterNotify();
        }
    }


    /**
     * Appends one Pic_list per selected file, copying url, video url and the device and channel
     * ids. groupPos and childPos must address a real item, not the summary row.
     */
    public void updateAdapter(int groupPos, int childPos, List<PictureBean> files, String device_auto_id, String channel_id) {
        List<EvaluationManagerDetailEntity.Pic_list> pic_list = mList.get(groupPos).items.get(childPos).pic_list;
        if (pic_list == null) {
            pic_list = new ArrayList<>();
            mList.get(groupPos).items.get(childPos).pic_list = pic_list;
            // This early true is recomputed right away by myUpdateData at the end of the method.
            finishMaps.put(new KPStartPosValue(groupPos, childPos), true);

        }
        for (PictureBean PictureBean : files) {
            EvaluationManagerDetailEntity.Pic_list itim_pic = new EvaluationManagerDetailEntity.Pic_list();
            itim_pic.url = PictureBean.url;
            itim_pic.video_url = PictureBean.videourl;
            itim_pic.device_auto_id = device_auto_id;
            itim_pic.channel_id = channel_id;
            pic_list.add(itim_pic);
        }
        myUpdateData(groupPos, childPos);
    }

    /**
     * Recomputes one row's finish flag from the maps rather than from entity scores: ignored, then
     * photos, then any non-empty score (score rows) or status (status rows), then remark. Unlike
     * the load chain, a full-marks score still counts as finished here. It ends with a full
     * refresh.
     */
    private void myUpdateData(int groupPos, int childPos) {
        KPStartPosValue KPStartPosValue = new KPStartPosValue(groupPos, childPos);
        EvaluationManagerDetailEntity.Items item = mList.get(KPStartPosValue.getGroupPos()).items.get(KPStartPosValue.getChildPos());
        if (item != null && item.isIgnore()) {
            finishMaps.put(KPStartPosValue, true);
        } else if (item.pic_list != null && item.pic_list.size() > 0) {
            finishMaps.put(KPStartPosValue, true);
        } else if (!item.isPanDuan(value_type) && !TextUtils.isEmpty(scoreMaps.get(KPStartPosValue))) {
            finishMaps.put(KPStartPosValue, true);
        } else if (item.isPanDuan(value_type) && !TextUtils.isEmpty(statusMaps.get(KPStartPosValue))) {
            finishMaps.put(KPStartPosValue, true);
        } else if (!TextUtils.isEmpty(remarkMaps.get(KPStartPosValue))) {
            finishMaps.put(KPStartPosValue, true);
        } else {
            finishMaps.put(KPStartPosValue, false);
        }
        nofifyAdapter(true);
    }

    /**
     * Adds or replaces a single image. For a picPosition inside the list, the old entry at that
     * index is removed and the new one is inserted there. Example: with 3 photos and picPosition
     * 1, index 1 is swapped and the size stays 3. A negative picPosition appends, and picPosition
     * equal to the size also ends up at the end.
     */
    public void updateAdapter(int groupPos, int childPos, int picPosition, String path, String device_auto_id, String channel_id) {
        List<EvaluationManagerDetailEntity.Pic_list> pic_list = mList.get(groupPos).items.get(childPos).pic_list;
        if (pic_list == null) {
            pic_list = new ArrayList<>();
            mList.get(groupPos).items.get(childPos).pic_list = pic_list;
            finishMaps.put(new KPStartPosValue(groupPos, childPos), true);

        }
        if (picPosition >= 0 && pic_list.size() > picPosition) {//编辑
            pic_list.remove(picPosition);
        }

        EvaluationManagerDetailEntity.Pic_list itim_pic = new EvaluationManagerDetailEntity.Pic_list();
        itim_pic.url = path;
        itim_pic.device_auto_id = device_auto_id;
        itim_pic.channel_id = channel_id;
        if (picPosition < 0) {
            pic_list.add(itim_pic);
        } else {
            pic_list.add(picPosition, itim_pic);
        }

        myUpdateData(groupPos, childPos);
    }

    /**
     * Ignored items are left unchanged. Status rows are set to "2" whatever score is passed. Score
     * rows are capped at total_score, compared as doubles: score "12" with total "10" stores "10",
     * while "7" is stored as given. finishMaps is not touched here.
     */
    public void updateAdapter(int groupPos, int childPos, String score) {
        KPStartPosValue KPStartPosValue = new KPStartPosValue(groupPos, childPos);
        EvaluationManagerDetailEntity.Items item = mList.get(groupPos).items.get(childPos);
        if (item.isIgnore()) {//已忽略评测项状态不做改变
            return;
        }

        if (item.isPanDuan(value_type)) {
            statusMaps.put(KPStartPosValue, "2");
        } else {
            if (Double.parseDouble(score) > Double.parseDouble(item.total_score)) {
                scoreMaps.put(KPStartPosValue, item.total_score);
            } else {
                scoreMaps.put(KPStartPosValue, score);
            }

        }
        nofifyAdapter(true);
    }

    /**
     * Indexes items directly, so it accepts only item positions; the trailing summary position,
     * equal to items.size(), has no entity.
     */
    @Override
    public EvaluationManagerDetailEntity.Items getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).items.get(childPosition);
    }

    /**
     * Only unique within a group, which is consistent with hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Binds either a group's summary row or an item row into a recycled view. The view holder and
     * its score TextWatcher are created once per inflated view. The watcher finds its row through
     * the score field's tag, so it follows whatever position the view is bound to next.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final PositionViewHolder holder;
        if (null == convertView) {
            holder = new PositionViewHolder();
            convertView = View.inflate(mContext, R.layout.kpstartexpanditem, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.kpstartItemCustomLayout = (CustomLayout) convertView.findViewById(R.id.kpstartItemCustomLayout);
            holder.kpstart_score_rl = (RelativeLayout) convertView.findViewById(R.id.kpstart_score_rl);
            holder.kp_remark_screenshot = (ImageView) convertView.findViewById(R.id.kp_remark_screenshot);
            holder.kpstart_scoreStandard = (TextView) convertView.findViewById(R.id.kpstart_scoreStandard);
            holder.kp_startEvent = (TextView) convertView.findViewById(R.id.kp_startEvent);
            holder.tv_fushu_state = (TextView) convertView.findViewById(R.id.tv_fushu_state);
            holder.kp_remark = (EditText) convertView.findViewById(R.id.kp_remark);
            holder.kp_start_img = (RecyclerView) convertView.findViewById(R.id.kp_start_img);
            holder.kp_invalid = (RadioButton) convertView.findViewById(R.id.kp_invalid);
            holder.kp_disqualification = (RadioButton) convertView.findViewById(R.id.kp_disqualification);
            holder.kp_qualified = (RadioButton) convertView.findViewById(R.id.kp_qualified);
            holder.kpstart_statusRG = (RadioGroup) convertView.findViewById(R.id.kpstart_statusRG);
            holder.kpstart_statusRG_lay = (LinearLayout) convertView.findViewById(R.id.kpstart_statusRG_lay);
            holder.kpstart_score = (EditText) convertView.findViewById(R.id.kpstart_score);
            holder.tv_biaozhuntu = (TextView) convertView.findViewById(R.id.tv_biaozhuntu);
            holder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.llScore = (LinearLayout) convertView.findViewById(R.id.ll_score);
            holder.tvCategoryScore = (TextView) convertView.findViewById(R.id.tv_category_score);
            holder.tvCategoryScoreTotal = (TextView) convertView.findViewById(R.id.tv_category_score_total);
            Kp_scoreTextWatcher mWatcher = new Kp_scoreTextWatcher(holder, holder.kpstart_score);
            holder.kpstart_score.addTextChangedListener(mWatcher);
            holder.rel_beizhu = (RelativeLayout) convertView.findViewById(R.id.rel_beizhu);
            holder.rel_shenhebeizhu = (RelativeLayout) convertView.findViewById(R.id.rel_shenhebeizhu);
            holder.tv_shenhebeizhu = (TextView) convertView.findViewById(R.id.tv_shenhebeizhu);
            holder.tv_benzhu_left = (TextView) convertView.findViewById(R.id.tv_benzhu_left);
            holder.tv_benzhu = (TextView) convertView.findViewById(R.id.tv_benzhu);
            holder.lay_fenshu = (LinearLayout) convertView.findViewById(R.id.lay_fenshu);
            holder.lay_fenshu_ignore = (TextView) convertView.findViewById(R.id.tv_fenshu_ignore);
            holder.tv_ignore = (TextView) convertView.findViewById(R.id.tv_ignore);
            convertView.setTag(holder);
        } else {
            holder = (PositionViewHolder) convertView.getTag();
        }

        // getChildrenCount adds one to the item count, so the last child position is the summary
        // row.
        int count = getChildrenCount(groupPosition);
        if (childPosition == (count - 1)) {
            holder.llContent.setVisibility(View.GONE);
            holder.llScore.setVisibility(View.VISIBLE);

            // When jumpItem is true, entered scores are left out of userScoreTotal while full
            // scores are still added, so the group shows zero (or less) out of its full total.
            boolean isIgnoreScoreType = jumpItem(mList.get(groupPosition));

            //统计
            //分值：统计总得分/总满分
            //百分比和通过数：统计通过的项数
            boolean isContainFenzhi = false;
            boolean isContainPanduan = false;
            float userScoreTotal = 0f;
            float fullScoreTotal = 0f;
            float panduanUserPass = 0f;//通过的项数
            float panduanScoreTotal = 0f;//判断总数/百分比的总数

            // Builds a temporary request Item per row from the maps, falling back to the entity
            // when a position has no map entry. The summary therefore reflects edits that saveData
            // has not yet copied back.
            List<EvaluationManagerDetailEntity.Items> items = mList.get(groupPosition).items;
            int itemIndex = -1;
            for (EvaluationManagerDetailEntity.Items item : items) {
                KPStartPosValue itemPos = new KPStartPosValue(groupPosition, ++itemIndex);
                String itemStatus = statusMaps.containsKey(itemPos) ? statusMaps.get(itemPos) : item.status;

                EvaluationMissionReqEntity.Item aItem = new EvaluationMissionReqEntity.Item();
                if (item.isPanDuan(value_type)) {
                    // A status that fails isNumeric becomes -1 and is treated as unanswered. With
                    // kpType 23 or 25, "3.0" passes and truncates to 3; with other kpTypes, "3.0"
                    // fails the digits-only pattern.
                    int keyongshu = (isNumeric(itemStatus)) ? (int) Double.parseDouble(itemStatus) : -1;
                    if (keyongshu == 2) {
                        aItem.score = "0";
                        aItem.ignore = 0;
                    } else if (keyongshu == 3) {
                        aItem.score = "1";
                        aItem.ignore = 0;
                    } else if (keyongshu == 1) {
                        aItem.ignore = 1;
                        aItem.score = "0";
                    } else {
                        aItem.ignore = 0;
                        aItem.score = "";
                    }
                } else {
                    // An ignored score row is summed as score "0" with ignore 1, which the
                    // aggregation below then skips.
                    if (item.isIgnore()) {
                        aItem.score = "0";
                        aItem.ignore = 1;
                    } else {
                        aItem.score = scoreMaps.containsKey(itemPos) ? scoreMaps.get(itemPos) : item.score;
                        aItem.ignore = 0;
                    }

                }
                aItem.value_type = item.value_type;

                if (!aItem.isIgnore()) {
                    // Type "2" rows subtract. An entered "3" with total_score "5" moves
                    // userScoreTotal by -3 and fullScoreTotal by -5; under template "3" the full
                    // total is left unchanged.
                    if ("2".equals(aItem.value_type)) {
                        if (!isIgnoreScoreType && !TextUtils.isEmpty(aItem.score)) {
                            userScoreTotal -= StringUtils.strToFloat(aItem.score);
                        }

                        if ("3".equals(value_type)) {
                            fullScoreTotal += 0;
                        } else {
                            fullScoreTotal -= StringUtils.strToFloat(item.total_score);
                        }
                        isContainFenzhi = true;
                    } else if ("0".equals(aItem.value_type)) {
                        // Type "0" rows add. Two rows at 8 of 10 and 5 of 5 give userScoreTotal 13
                        // and fullScoreTotal 15. Under template "3", items of item_type "4" add
                        // nothing to the full total.
                        if (!isIgnoreScoreType && !TextUtils.isEmpty(aItem.score)) {
                            userScoreTotal += StringUtils.strToFloat(aItem.score);
                        }

                        //判断是否含有所有项目都不计分的情况 不含 再加满分分值
                        if (!("3".equals(value_type) && "4".equals(item.item_type))) {
                            float fullScore = StringUtils.strToFloat(item.total_score);
                            fullScoreTotal += fullScore;
                        }
                        isContainFenzhi = true;
                    } else if ("1".equals(aItem.value_type)) {
                        // Type "1" rows count toward the denominator when not ignored, and toward
                        // passes when StringUtils.scoreIsHeGe accepts the score. Scores come from
                        // the status mapping above: "1" for status 3, "0" for status 2.
                        if (!isIgnoreScoreType && aItem.ignore != 1 && !TextUtils.isEmpty(aItem.score) && StringUtils.scoreIsHeGe(aItem.score)) {
                            //统计通过项数
                            panduanUserPass++;
                        }
                        //统计非忽略项数
                        if (aItem.ignore != 1) {
                            panduanScoreTotal++;
                        }
                        isContainPanduan = true;
                    }
                }
            }

            // Totals are floats, so the text reads like "13.0" followed by the unit string. With
            // userScoreTotal 16 and fullScoreTotal 15, the capped display is 15.0; when
            // fullScoreTotal is zero or negative, no cap applies.
            if (EvaluationMissionDetailEntity.Template.isFenzhi(value_type)) {
                //得分超过满分时显示满分
                float showScore = userScoreTotal > fullScoreTotal && fullScoreTotal > 0 ? fullScoreTotal : userScoreTotal;
                holder.tvCategoryScore.setText(showScore + mContext.getString(R.string.kp_event_feng));
                holder.tvCategoryScoreTotal.setText(mContext.getResources().getString(R.string.kp_category_score_total_tip, String.valueOf(fullScoreTotal)));
            } else if (EvaluationMissionDetailEntity.Template.isPanduan(value_type)) {
                int panduanTotal = (int) panduanScoreTotal;
                holder.tvCategoryScore.setText((int) panduanUserPass + "/" + panduanTotal);
                holder.tvCategoryScoreTotal.setText(mContext.getResources().getString(R.string.kp_category_score_total_tip3, String.valueOf(panduanTotal)));
            } else if (EvaluationMissionDetailEntity.Template.isZonghe(value_type)) {
                // Mixed templates show the points total and the pass count together. Here the
                // points total is not capped at the full score, unlike the plain score template.
                if (isContainFenzhi && isContainPanduan) {
                    String feng = mContext.getString(R.string.kp_event_feng);
                    int panduanTotal = (int) panduanScoreTotal;
                    holder.tvCategoryScore.setText(userScoreTotal + feng + " " + (int) panduanUserPass + "/" + panduanTotal);
                    holder.tvCategoryScoreTotal.setText(mContext.getResources().getString(R.string.kp_category_score_total_tip2, String.valueOf(fullScoreTotal), String.valueOf(panduanTotal)));
                } else if (isContainFenzhi) {
                    holder.tvCategoryScore.setText(userScoreTotal + mContext.getString(R.string.kp_event_feng));
                    holder.tvCategoryScoreTotal.setText(mContext.getResources().getString(R.string.kp_category_score_total_tip, String.valueOf(fullScoreTotal)));
                } else if (isContainPanduan) {
                    int panduanTotal = (int) panduanScoreTotal;
                    holder.tvCategoryScore.setText((int) panduanUserPass + "/" + panduanTotal);
                    holder.tvCategoryScoreTotal.setText(mContext.getResources().getString(R.string.kp_category_score_total_tip3, String.valueOf(panduanTotal)));
                } else {
                    holder.tvCategoryScore.setText("0" + mContext.getString(R.string.kp_event_feng));
                    holder.tvCategoryScoreTotal.setText(mContext.getResources().getString(R.string.kp_category_score_total_tip, "0"));
                }
            }

        } else {
            // The background is reset on every bind, because a recycled view may still carry the
            // red tint from a row bound earlier.
            holder.llContent.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.ulu20_fafafa));
            holder.llContent.setVisibility(View.VISIBLE);
            holder.llScore.setVisibility(View.GONE);
            final EvaluationManagerDetailEntity.Items item = mList.get(groupPosition).items.get(childPosition);

            holder.tv_fushu_state.setVisibility(View.GONE);
            final KPStartPosValue KPStartPosValue = new KPStartPosValue(groupPosition, childPosition);
            // The listener is detached before the radio state is restored, so checking a button
            // while binding does not run Kp_CheckChange and overwrite this row's map, score and
            // ignore fields.
            if (item.isPanDuan(value_type)) {
                holder.kpstart_statusRG.setVisibility(View.VISIBLE);
                holder.kpstart_statusRG_lay.setVisibility(View.VISIBLE);
                holder.kpstart_score_rl.setVisibility(View.GONE);
                holder.kpstart_statusRG.setOnCheckedChangeListener(null);
                if (!TextUtils.isEmpty(statusMaps.get(KPStartPosValue))) {
                    if (statusMaps.get(KPStartPosValue).equals(StatusState.kp_invalid)) {
                        setCheckStatus(holder, StatusState.kp_invalid);
                    } else if (statusMaps.get(KPStartPosValue).equals(StatusState.kp_disqualification)) {
                        setCheckStatus(holder, StatusState.kp_disqualification);
                    } else if (statusMaps.get(KPStartPosValue).equals(StatusState.kp_qualified)) {
                        setCheckStatus(holder, StatusState.kp_qualified);
                    }
                } else {//状态为空时，RadioGroup显示状态
                    setCheckStatus(holder, "");
                }
                // The tag is set before the listener is attached, so Kp_CheckChange resolves the
                // position of the row now bound, not the one the view showed before.
                holder.kpstart_statusRG.setTag(KPStartPosValue);
                holder.kpstart_statusRG.setOnCheckedChangeListener(new Kp_CheckChange(holder));
                if (isShowFirstShiFen) {
                    // statusMaps.get can return null here for a judgement row that has no status
                    // entry, so the comparison is made on the constant.
                    if ("2".equals(statusMaps.get(KPStartPosValue)))
                        holder.llContent.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.redpercent5));
                }
            } else {

                // Score rows: tv_fushu_state and the second standard string are used only for
                // value_type "2" items, both showing total_score.
                holder.tv_fushu_state.setVisibility("2".equals(item.value_type) ? View.VISIBLE : View.GONE);
                holder.kpstart_score_rl.setVisibility(View.VISIBLE);
                holder.kpstart_statusRG.setVisibility(View.GONE);
                holder.kpstart_statusRG_lay.setVisibility(View.GONE);
                if ("2".equals(item.value_type)) {
                    holder.kpstart_scoreStandard.setText(mContext.getResources().getString(R.string.kpstart_scoreStandard2, item.total_score));
                } else {
                    holder.kpstart_scoreStandard.setText(mContext.getResources().getString(R.string.kpstart_scoreStandard, item.total_score));
                }
                // The tag is updated before setText, because setText still runs onTextChanged. For
                // an unchanged value that call returns early, since the map already holds the same
                // text. For an empty value it writes "" back and recomputes the done icon.
                holder.kpstart_score.clearFocus();
                holder.kpstart_score.setTag(KPStartPosValue);
                String score = scoreMaps.get(KPStartPosValue);
                isChange = true;
                if (!TextUtils.isEmpty(score)) {
                    holder.kpstart_score.setText(score);
                } else {
                    holder.kpstart_score.setText("");
                }
                // Only the field the user last typed in regains focus; other rows are cleared, so
                // a refresh does not move the keyboard to another row.
                if (currentPos != null) {
                    if (groupPosition == currentPos.getGroupPos() && childPosition == currentPos.getChildPos()) {
                        holder.kpstart_score.requestFocus();
                        holder.kpstart_score.setSelection(holder.kpstart_score.getText().length());
                    } else {
                        holder.kpstart_score.clearFocus();
                    }
                }

                isChange = false;

                if (!item.isIgnore() && isShowFirstShiFen && !TextUtils.isEmpty(score)) {
                    // For type "2", any positive score is tinted: "3" gives -3 < 0, while "0" is
                    // not tinted. Other types are tinted when below total, for example "8" of
                    // "10".
                    if ("2".equals(item.value_type)) {
                        float parseScore = StringUtils.strToFloat(score);
                        //返回相反数后对比0，如果小于0就是负数
                        if (-parseScore < 0)
                            holder.llContent.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.redpercent5));
                    } else {
                        float parseScore = StringUtils.strToFloat(score);
                        float parseTotalScore = StringUtils.strToFloat(item.total_score);
                        if (parseScore < parseTotalScore)
                            holder.llContent.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.redpercent5));
                    }
                }

                // These dataTypes hide the ignore toggle; the click handler below is still
                // attached.
                if (dataType == 25 || dataType == 21 || dataType == 36 || dataType == 19) {
                    holder.tv_ignore.setVisibility(View.GONE);
                }

                if (item.isIgnore()) {
                    holder.tv_ignore.setText(R.string.evaluation_xdt_149);
                    holder.lay_fenshu.setVisibility(View.GONE);
                    holder.kpstart_scoreStandard.setVisibility(View.GONE);
                    holder.lay_fenshu_ignore.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_ignore.setText(R.string.evaluation_xdt_148);
                    holder.lay_fenshu.setVisibility(View.VISIBLE);
                    holder.kpstart_scoreStandard.setVisibility(View.VISIBLE);
                    holder.lay_fenshu_ignore.setVisibility(View.GONE);
                }

                // Flips item.ignore on the entity itself, with no map involved, and marks the row
                // finished whichever way it flips. The full refresh then switches between the
                // score layout and the ignored layout.
                holder.tv_ignore.setOnClickListener(v -> {
                    //隐藏软键盘
                    KeyBoardUtils.hideSoftInput(mContext);

                    item.ignore = item.isIgnore() ? String.valueOf(0) : String.valueOf(1);

                    finishMaps.put(KPStartPosValue, true);
                    nofifyAdapter(true);
                });

            }

            // The tag on tv_benzhu is how Kp_Remark_Click later finds the row whose remark it
            // edits.
            String txt = remarkMaps.get(KPStartPosValue);
            if (!TextUtils.isEmpty(txt)) {
                holder.tv_benzhu.setText(txt);
            } else {
                holder.tv_benzhu.setText("");
            }
            holder.tv_benzhu.setTag(KPStartPosValue);

            holder.tv_shenhebeizhu.setText(!TextUtils.isEmpty(item.audit_remark) ? item.audit_remark : "");
            // INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift as
            // rows become finished.
            if (finishMaps.containsKey(KPStartPosValue)) {
                if (finishMaps.get(KPStartPosValue)) {
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
            }

            // The image adapter gets its own copy of the list. Deletions reach item.pic_list
            // through onDel, not through this copy.
            List<EvaluationManagerDetailEntity.Pic_list> arrayList = new ArrayList<>();
            if (null != item.pic_list && item.pic_list.size() > 0) {
                for (EvaluationManagerDetailEntity.Pic_list picList : item.pic_list) {
                    arrayList.add(picList);
                }
            }

            // The click joins the criterion image paths with commas (["a", "b"] becomes "a,b") and
            // asks EvaluationManager for signed URLs with type 8. The loading view is hidden on
            // both success and failure, and an empty response shows the same toast as a failure.
            if (null != item.criterion_image && item.criterion_image.size() > 0) {
                holder.tv_biaozhuntu.setVisibility(View.VISIBLE);
                List<String> criterionUrls = new ArrayList<>();
                for (EvaluationManagerDetailEntity.CriterionImg img : item.criterion_image) {
                    criterionUrls.add(img.image_path);
                }
                holder.tv_biaozhuntu.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (null != criterionUrls && criterionUrls.size() > 0) {
                            mContext.showViewStubLoading();
                            NameValueUtils nv = new NameValueUtils();
                            StringBuilder sb = new StringBuilder();
                            for (String url : criterionUrls) {
                                sb.append(url).append(",");
                            }
                            sb.deleteCharAt(sb.length() - 1);
                            nv.put("files_url", sb.toString());
                            nv.put("type", 8);
                            EvaluationManager.getInstance().getbatchsigned_url(nv, new BaseIF<BatchSignedEntity>() {
                                @Override
                                public void onSuccess(BatchSignedEntity response) {
                                    mContext.hideViewStubLoading();
                                    if (response.data == null || response.data.files_url == null || response.data.files_url.size() <= 0) {
                                        Toast.makeText(mContext, mContext.getString(R.string.evaluation_str12), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    photoViewPop = PhotoViewPopupWindow.showPop(mContext, photoViewPop, response.data.files_url,
                                            mContext.getString(R.string.evaluation_str11));
                                }

                                @Override
                                public void onFailed(VolleyEntity volleyEntity) {
                                    mContext.hideViewStubLoading();
                                    Toast.makeText(mContext, mContext.getString(R.string.evaluation_str12), Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
                });
            } else {
                holder.tv_biaozhuntu.setVisibility(View.GONE);
            }
            // Existing decorations are removed before one is added, so a recycled RecyclerView
            // does not stack its spacing on each bind; the loop removes index 0 once per
            // decoration counted.
            holder.kp_start_img.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            int itemDecorationCount = holder.kp_start_img.getItemDecorationCount();
            for (int i = itemDecorationCount; i > 0; i--) {
                holder.kp_start_img.removeItemDecorationAt(0);
            }
            holder.kp_start_img.addItemDecoration(new CustSpaceItemDecoration(DPUtils.dp2px(mContext, 4), 0, false));
            // A new image adapter is built on each bind, with callbacks that capture this row's
            // item and positions.
            KpStartImgAdapter adapter = new KpStartImgAdapter(mContext, arrayList, groupPosition, childPosition, new KpStartImgAdapter.IAddDelEditCallback() {
                @Override
                public void onAdd(int groupPos, int childPos, boolean isCanEdit) {
                    if (!isCanEdit) return;
                    if (null != mAddPhotoListener) {
                        mAddPhotoListener.onAddPhoto(groupPos, childPos);
                    }
                }

                @Override
                public void onDel(int groupPos, int childPos, int position, boolean isCanEdit) {
                    if (!isCanEdit) return;
                    if (item.pic_list.size() > 0) {
                        item.pic_list.remove(position);
                    }
                    KPStartPosValue KPStartPosValue = new KPStartPosValue(groupPosition, childPosition);
                    if (item.isIgnore()) {
                        finishMaps.put(KPStartPosValue, true);
                    } else if (item.pic_list != null && item.pic_list.size() > 0) {
                        finishMaps.put(KPStartPosValue, true);
                    } else if (!item.isPanDuan(value_type) && !TextUtils.isEmpty(scoreMaps.get(KPStartPosValue))) {
                        finishMaps.put(KPStartPosValue, true);
                    } else if (item.isPanDuan(value_type) && !TextUtils.isEmpty(statusMaps.get(KPStartPosValue))) {
                        finishMaps.put(KPStartPosValue, true);
                    } else if (!TextUtils.isEmpty(remarkMaps.get(KPStartPosValue))) {
                        finishMaps.put(KPStartPosValue, true);
                    } else {
                        finishMaps.put(KPStartPosValue, false);
                    }
                    nofifyAdapter(true);
                }

                @Override
                public void onEdit(int groupPos, int childPos, int position, boolean isCanEdit) {
                    GraffitiParams params = new GraffitiParams();//涂鸦参数
                    if (null != item.pic_list && item.pic_list.size() > 0) {
                        params.mImagePath = item.pic_list.get(position).url;
                        Intent intent = new Intent(mContext, GraffitiActivity.class);
                        intent.putExtra("groupPosition", groupPosition);
                        intent.putExtra("childPosition", childPosition);
                        intent.putExtra("num", position);

                        intent.putExtra("key_graffiti_params", params);
                        intent.putExtra("KEY_canEdit", isCanEdit);
                        mContext.startActivityForResult(intent, 9);
                    } else {
                        Toast.makeText(mContext, R.string.picnonull, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.kp_start_img.setAdapter(adapter);
            //查看关联事件
            if (null != item.event_count && item.event_count.length() > 0 && !item.event_count.equals("0")) {
                holder.kp_startEvent.setVisibility(View.VISIBLE);
                holder.kp_startEvent.setText(mContext.getString(R.string.kpevent_eventcount, item.event_count));
                holder.kp_startEvent.setOnClickListener(new Kp_EventClick(groupPosition, childPosition));
            } else {
                holder.kp_startEvent.setVisibility(View.GONE);
            }
            //设置图片类别标识
            setChildDrawableTitle(item, holder.kpstartItemCustomLayout);
            // Re-enabled on every bind, because dataType 19 disables it and the view may be
            // reused.
            holder.tv_benzhu.setEnabled(true);
            holder.tv_benzhu.setOnClickListener(new Kp_Remark_Click(holder));
            // Only dataTypes 19, 21, 25 and 36 change enabled states here; any other value leaves
            // them as the layout or an earlier bind set them.
            switch (dataType) {
                case 25:
                case 21:
                    holder.tv_benzhu_left.setText(R.string.evaluation_xdt_105);
                    holder.kpstart_score.setEnabled(false);
                    holder.kp_invalid.setEnabled(false);
                    holder.kp_disqualification.setEnabled(false);
                    holder.kp_qualified.setEnabled(false);
                    holder.rel_shenhebeizhu.setVisibility(View.GONE);
                    holder.tv_shenhebeizhu.setOnClickListener(null);
                    holder.tv_shenhebeizhu.setEnabled(false);
                    break;
                case 36:
                    holder.tv_benzhu_left.setText(R.string.evaluation_xdt_105);
                    holder.kpstart_score.setEnabled(false);
                    holder.kp_invalid.setEnabled(false);
                    holder.kp_disqualification.setEnabled(false);
                    holder.kp_qualified.setEnabled(false);
                    holder.rel_shenhebeizhu.setVisibility(View.VISIBLE);
                    holder.tv_shenhebeizhu.setOnClickListener(null);
                    holder.tv_shenhebeizhu.setEnabled(false);
                    break;
                case 19:
                {
                    holder.tv_benzhu_left.setText(R.string.evaluation_xdt_105);
                    holder.kpstart_score.setEnabled(true);
                    adapter.setEditable(false, holder.kp_start_img);
                    holder.tv_benzhu.setEnabled(false);
                    holder.tv_benzhu.setOnClickListener(null);
                    holder.rel_shenhebeizhu.setVisibility(View.VISIBLE);
                    holder.tv_shenhebeizhu.setEnabled(true);
                    // The audit remark is written straight to item.audit_remark and the text view;
                    // it has no map entry and no effect on finishMaps.
                    holder.tv_shenhebeizhu.setOnClickListener(v -> {
                        CommEditPopWindow editPopWindow = new CommEditPopWindow(mContext);
                        editPopWindow.setMcallBackListener(new CommEditPopWindow.CallBacklistener() {

                            @Override
                            public void success(String text) {
                                item.audit_remark = text;
                                holder.tv_shenhebeizhu.setText(text);
                            }

                            @Override
                            public void fail() {
                                KeyBoardUtils.hideSoftInput(mContext);
                            }
                        });

                        editPopWindow.showPopupWindow(v, holder.tv_shenhebeizhu.getText().toString());
                    });
                }
                break;
            }

        }
        return convertView;
    }

    /**
     * Sets the highlight flag and rebuilds the list. Unlike nofifyAdapter, it does not call the
     * NotifyListener.
     */
    public void showFirstShiFen(boolean isShowFirstShiFen, int firstShifenGroupPosition, int firstShifenChildPosition) {
        this.isShowFirstShiFen = isShowFirstShiFen;
        this.firstShifenGroupPosition = firstShifenGroupPosition;
        this.firstShifenChildPosition = firstShifenChildPosition;
        notifyDataSetChanged();
    }

    /**
     * Any value other than the three StatusState codes, "" included, clears the group. The caller
     * detaches the change listener before calling this.
     */
    private void setCheckStatus(PositionViewHolder holder, String status) {
        if (StatusState.kp_invalid.equals(status)) {
            holder.kp_invalid.setChecked(true);
        } else if (StatusState.kp_disqualification.equals(status)) {
            holder.kp_disqualification.setChecked(true);
        } else if (StatusState.kp_qualified.equals(status)) {
            holder.kp_qualified.setChecked(true);
        } else {
            holder.kpstart_statusRG.clearCheck();
        }

    }

    /**
     * Opens a text popup preloaded with the row's remark. On success it stores the text in
     * remarkMaps, notifies only the listener, recomputes the finish flag, and paints the remark
     * and icon straight into this holder instead of rebuilding the list.
     */
    public class Kp_Remark_Click implements View.OnClickListener {
        private PositionViewHolder holder;

        Kp_Remark_Click(PositionViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            CommEditPopWindow editPopWindow = new CommEditPopWindow(mContext);
            editPopWindow.setMcallBackListener(new CommEditPopWindow.CallBacklistener() {

                @Override
                public void success(String text) {
                    // The position is read from the tag when the popup succeeds.
                    KPStartPosValue KPStartPosValue = (KPStartPosValue) holder.tv_benzhu.getTag();
                    remarkMaps.put(KPStartPosValue, text);
                    nofifyAdapter(false);
                    EvaluationManagerDetailEntity.Items item = mList.get(KPStartPosValue.getGroupPos()).items.get(KPStartPosValue.getChildPos());
                    if (item.isIgnore()) {
                        finishMaps.put(KPStartPosValue, true);
                    } else if (item.pic_list != null && item.pic_list.size() > 0) {
                        finishMaps.put(KPStartPosValue, true);
                    } else if (!item.isPanDuan(value_type) && !TextUtils.isEmpty(scoreMaps.get(KPStartPosValue))) {
                        finishMaps.put(KPStartPosValue, true);
                    } else if (item.isPanDuan(value_type) && !TextUtils.isEmpty(statusMaps.get(KPStartPosValue))) {
                        finishMaps.put(KPStartPosValue, true);
                    } else if (!TextUtils.isEmpty(remarkMaps.get(KPStartPosValue))) {
                        finishMaps.put(KPStartPosValue, true);
                    } else {
                        finishMaps.put(KPStartPosValue, false);
                    }
                    if (!TextUtils.isEmpty(remarkMaps.get(KPStartPosValue))) {
                        holder.tv_benzhu.setText(remarkMaps.get(KPStartPosValue));
                    } else {
                        holder.tv_benzhu.setText("");
                    }
                    if (finishMaps.get(KPStartPosValue)) {
                        holder.icon.setVisibility(View.VISIBLE);
                    } else {
                        holder.icon.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void fail() {
                    KeyBoardUtils.hideSoftInput(mContext);
                }
            });
            KPStartPosValue KPStartPosValue = (KPStartPosValue) holder.tv_benzhu.getTag();
            String text = !TextUtils.isEmpty(remarkMaps.get(KPStartPosValue)) ? remarkMaps.get(KPStartPosValue) : "";
            editPopWindow.showPopupWindow(v, text);
        }
    }

    /**
     * Status codes stored in statusMaps and item.status, each matched to one of the three radio
     * buttons.
     */
    public interface StatusState {
        String kp_invalid = "1";
        String kp_disqualification = "2";
        String kp_qualified = "3";
    }

    /**
     * Applies a radio choice at once to both the map and the entity. Invalid sets ignore "1" and
     * score "0"; disqualification sets score "0" with ignore "0"; qualified sets score "1" with
     * ignore "0". Each of the three marks the row finished.
     */
    public class Kp_CheckChange implements RadioGroup.OnCheckedChangeListener {
        private PositionViewHolder holder;

        Kp_CheckChange(PositionViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            KPStartPosValue KPStartPosValue = (KPStartPosValue) holder.kpstart_statusRG.getTag();
            EvaluationManagerDetailEntity.Items item = mList.get(KPStartPosValue.getGroupPos()).items.get(KPStartPosValue.getChildPos());
            if (checkedId == R.id.kp_invalid) {
                statusMaps.put(KPStartPosValue, StatusState.kp_invalid);
                finishMaps.put(KPStartPosValue, true);
                item.ignore = String.valueOf(1);
                item.score = "0";

            } else if (checkedId == R.id.kp_disqualification) {
                statusMaps.put(KPStartPosValue, StatusState.kp_disqualification);
                finishMaps.put(KPStartPosValue, true);
                item.score = "0";
                item.ignore = String.valueOf(0);
            } else if (checkedId == R.id.kp_qualified) {
                statusMaps.put(KPStartPosValue, StatusState.kp_qualified);
                finishMaps.put(KPStartPosValue, true);
                item.score = "1";
                item.ignore = String.valueOf(0);
            }
            if (finishMaps.get(KPStartPosValue)) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
            }
            nofifyAdapter(true);

        }
    }

    /**
     * Normalises typed scores and mirrors them into scoreMaps. The setText calls inside
     * onTextChanged re-enter this watcher with the corrected text; those nested calls finish
     * quickly because the map already matches or the text is already in range.
     */
    public class Kp_scoreTextWatcher implements TextWatcher {
        private PositionViewHolder holder;
        private EditText editText;

        Kp_scoreTextWatcher(PositionViewHolder holder, EditText editText) {
            this.holder = holder;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Fixes the text in order. ".5" becomes "0.5"; "3.456" is cut to "3.45"; a leading zero
         * not followed by a dot collapses to "0", so "05" becomes "0". The corrected text is then
         * compared with total_score.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            KPStartPosValue KPStartPosValue = (KPStartPosValue) (holder.kpstart_score.getTag());
            if (KPStartPosValue == null || KPStartPosValue.getGroupPos() < 0 ||
                    KPStartPosValue.getGroupPos() > mList.size() - 1) {
                return;
            }
            // The tag check above guards only the group index; the child index is used as given.
            EvaluationManagerDetailEntity.Items item = mList.get(KPStartPosValue.getGroupPos()).items.get(KPStartPosValue.getChildPos());
            if (s != null && s.length() > 0 && s.toString().trim().length() > 0) {
                CharSequence temp = s.toString().trim();

                if (temp.toString().startsWith(".")) {
                    temp = "0" + temp;
                    editText.setText(temp);
                    editText.setSelection(temp.length());
                }

                if (temp.toString().contains(".")
                        && (temp.length() - 1 - temp.toString().indexOf("."))
                        > 2) {
                    temp = temp.toString().subSequence(0, temp.toString().indexOf(".") + 3);
                    editText.setText(temp);
                    editText.setSelection(temp.length());
                }

                if (temp.toString().startsWith("0") //输入的第一个字符是否为0
                        && temp.toString().trim().length() > 1
                        && !temp.toString().substring(1, 2).equals(".")) { //0的第2个字符不等于.
                    editText.setText(temp.subSequence(0, 1));
                    editText.setSelection(1);
                }

                Double total_score = Double.valueOf(item.total_score);
                Double scoreNow = Double.valueOf(editText.getText().toString());

                // A value over the total is replaced by the total in Double text form. "12" with
                // total "10" shows and stores "10.0", and the caret moves to the end.
                if (scoreNow > total_score) {
                    //保存到map
                    holder.kpstart_score.setText(String.format("%s", total_score));
                    scoreMaps.put((KPStartPosValue) holder.kpstart_score.getTag(), total_score + "");
                    Editable text = holder.kpstart_score.getText();
                    int length = text.length();
                    if (length > 0) {
                        holder.kpstart_score.setSelection(length);
                    }
                } else {
                    // Returning here when the map already equals the text stops re-entrant calls
                    // and bind-time setText from redoing the finish update.
                    if (TextUtils.equals(scoreMaps.get((KPStartPosValue) holder.kpstart_score.getTag()),
                            editText.getText().toString())) {
                        return;
                    }
                    scoreMaps.put((KPStartPosValue) holder.kpstart_score.getTag(), editText.getText().toString());

                }
                finishMaps.put((KPStartPosValue) holder.kpstart_score.getTag(), true);
                if (finishMaps.get((KPStartPosValue) holder.kpstart_score.getTag())) {
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setVisibility(View.INVISIBLE);
                }
            } else {
                scoreMaps.put((KPStartPosValue) holder.kpstart_score.getTag(), editText.getText().toString());
                finishMaps.put((KPStartPosValue) holder.kpstart_score.getTag(), false);
                if (item.isIgnore()) {
                    finishMaps.put((KPStartPosValue) holder.kpstart_score.getTag(), true);
                } else {
                    if (!TextUtils.isEmpty(remarkMaps.get((KPStartPosValue) holder.kpstart_score.getTag()))) {
                        finishMaps.put((KPStartPosValue) holder.kpstart_score.getTag(), true);
                    } else {
                        if (item.pic_list != null && item.pic_list.size() > 0) {
                            finishMaps.put((KPStartPosValue) holder.kpstart_score.getTag(), true);
                        } else {
                            finishMaps.put((KPStartPosValue) holder.kpstart_score.getTag(), false);
                        }

                    }
                }
                if (finishMaps.get((KPStartPosValue) holder.kpstart_score.getTag())) {
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setVisibility(View.INVISIBLE);
                }
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            if (isChange) return;
            if (mScoreHandler.hasMessages(1) != false) {
                mScoreHandler.removeMessages(1);
            }
            currentPos = (KPStartPosValue) holder.kpstart_score.getTag();
            mScoreHandler.sendEmptyMessageDelayed(1, 1000);
        }

    }


    class TextViewDoubleClick implements OnDoubleClickListener.DoubleClickCallback {

        private int groupPosition;
        private int childPosition;
        EvaluationManagerDetailEntity.Items item;

        public TextViewDoubleClick(int groupPosition, int childPosition, EvaluationManagerDetailEntity.Items item) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.item = item;
        }

        @Override
        public void onDoubleClick() {
            item.isExpandText = !item.isExpandText;
            KpStartExpandableAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Holds the header views for a group row; it is stored in the view's tag for reuse.
     */
    public class GroupViewHolder {
        CustomLayout kpstartCustomLayout;
        ImageView kpstartGroupcheck;
    }

    /**
     * Holds the views of one inflated child view, which serves both as the summary row and as an
     * item row. It is stored in the view's tag and captured by that view's watcher and listeners.
     */
    public class PositionViewHolder {
        CustomLayout kpstartItemCustomLayout;
        ImageView icon;
        TextView kp_startEvent;
        TextView tv_fushu_state;
        EditText kp_remark;
        ImageView kp_remark_screenshot;
        RecyclerView kp_start_img;
        RadioButton kp_invalid;
        RadioButton kp_disqualification;
        RadioButton kp_qualified;
        RadioGroup kpstart_statusRG;
        EditText kpstart_score;
        TextView kpstart_scoreStandard;
        TextView tv_biaozhuntu;
        LinearLayout llContent;
        LinearLayout llScore;
        TextView tvCategoryScore;
        TextView tvCategoryScoreTotal;
        LinearLayout lay_fenshu;
        TextView lay_fenshu_ignore;
        LinearLayout kpstart_statusRG_lay;
        RelativeLayout rel_shenhebeizhu;
        TextView tv_shenhebeizhu;
        TextView tv_ignore;
        TextView tv_benzhu;
        TextView tv_benzhu_left;
        RelativeLayout rel_beizhu;
        RelativeLayout kpstart_score_rl;

    }


    /**
     * Handles the debounced refresh posted by Kp_scoreTextWatcher: message 1 rebuilds the list and
     * tells the listener.
     */
    private class ScoreHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    nofifyAdapter(true);
                    break;
            }
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The extra child is the summary row, so a group with no items still shows one child.
        return mList.get(groupPosition).items.size() + 1;
    }

    @Override
    public EvaluationManagerDetailEntity.Content getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Binds the group header through setGroupDrawableTitle and sets the arrow image from the
     * expanded state.
     */
    @Override
    public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.kpstartitem_v2, null);
            holder = new GroupViewHolder();
            holder.kpstartGroupcheck = (ImageView) convertView.findViewById(R.id.kpstartGroupcheck);
            holder.kpstartCustomLayout = (CustomLayout) convertView.findViewById(R.id.kpstartCustomLayout);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        EvaluationManagerDetailEntity.Content content = mList.get(position);
        //设置图片类别标识
        setGroupDrawableTitle(content, holder.kpstartCustomLayout);

        if (!isExpanded) {
            holder.kpstartGroupcheck.setImageResource(R.drawable.xiangxiazhankaijiantou_ccccccxianxing);
        } else {
            holder.kpstartGroupcheck.setImageResource(R.drawable.xiangshangzhankaijiantou_ccccccxianxing);
        }
        return convertView;
    }

    public String getContentTitle(EvaluationManagerDetailEntity.Content content) {
        return content.title;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable when the list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Called after every nofifyAdapter, including nofifyAdapter(false), after the list refresh
     * when one is requested.
     */
    public interface NotifyListener {
        void adapterNotify();
    }

    public NotifyListener adapterNotifyListener;

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setNofityListener(NotifyListener listener) {
        adapterNotifyListener = listener;
    }

    /**
     * A single listener; a later call replaces the earlier one.
     */
    public void setAddPhotoListener(IAddPhoto listener) {
        this.mAddPhotoListener = listener;
    }

    public interface IAddPhoto {
        void onAddPhoto(int groupPosition, int childPosition);
    }

    /**
     * 是否可以提交
     */
    public boolean isCanCommit(boolean isTip, KpStartFreeNewFrament fragment) {
        // Checks entity fields, not the maps. An empty list fails. Groups without items are
        // skipped unless every group is empty. The first status row with an empty status, or
        // non-ignored score row with an empty score, fails with a dialog naming "group title-item
        // title". Any non-empty status, "1" included, passes.
        if (null == mList || mList.size() == 0) {
            if (isTip) {
                fragment.showDialog(mContext.getString(R.string.evaluation_str13), mContext.getString(R.string.evaluation_xdt_136), "");
            }
            return false;
        }
        int emptyContentCount = 0;
        for (EvaluationManagerDetailEntity.Content comtent : mList) {
            if (comtent.items == null || comtent.items.size() == 0) {
                emptyContentCount++;
                continue;
            }
            for (EvaluationManagerDetailEntity.Items item : comtent.items) {
                if (item.isPanDuan(value_type)) {
                    if (item.status == null || TextUtils.isEmpty(item.status)) {
                        if (isTip) {
                            fragment.showDialog(mContext.getString(R.string.evaluation_str15) + "\"" + comtent.title + "-" + item.title + "\"," + mContext.getString(R.string.evaluation_str16), mContext.getString(R.string.evaluation_xdt_136), "");
                        }
                        return false;
                    }
                } else {
                    if (!item.isIgnore()) {
                        if (item.score == null || TextUtils.isEmpty(item.score)) {
                            if (isTip) {
                                fragment.showDialog(mContext.getString(R.string.evaluation_str15) + "\"" + comtent.title + "-" + item.title + "\"," + mContext.getString(R.string.evaluation_str16), mContext.getString(R.string.evaluation_xdt_136), "");
                            }
                            return false;
                        }
                    }
                }
            }
        }
        if (emptyContentCount == mList.size()) {
            if (isTip) {
                fragment.showDialog(mContext.getString(R.string.evaluation_str14), mContext.getString(R.string.evaluation_xdt_136), "");
            }
            return false;
        }
        return true;
    }

    /**
     * 是否所有项都有照片
     */
    public boolean hasPhotoEveryItem() {
        // Requires photos on every item except type "1" items with status "1", and ignored type
        // "2" or other-type items. It branches on each item's value_type, calls equals on
        // item.status for type "1" items, and returns false when every group is empty.
        if (null == mList || mList.size() == 0) {
            return false;
        }
        int emptyContentCount = 0;
        for (EvaluationManagerDetailEntity.Content comtent : mList) {
            if (comtent.items == null || comtent.items.size() == 0) {
                emptyContentCount++;
                continue;
            }
            for (EvaluationManagerDetailEntity.Items item : comtent.items) {
                if ("1".equals(item.value_type)) //判断制
                {
                    if (!item.status.equals("1")) {
                        if (item.pic_list == null || item.pic_list.isEmpty()) {
                            return false;
                        }
                    }
                } else if ("2".equals(item.value_type))//负值
                {
                    if (!item.isIgnore()) {
                        if (item.pic_list == null || item.pic_list.isEmpty()) {
                            return false;
                        }
                    }
                } else //分制
                {
                    if (item.isIgnore()) {
                        continue;
                    }

                    if (item.pic_list == null || item.pic_list.isEmpty()) {
                        return false;
                    }
                }
            }
        }
        if (emptyContentCount == mList.size()) {
            return false;
        }

        return true;
    }

    /**
     * 判断所有失分项是否都有图片
     */
    public boolean allShifenHasPhotoItem() {
        // Requires photos only on items that lost points: type "1" with status "2", non-ignored
        // type "2" whose score is not equal to 0, and other non-ignored items whose score differs
        // from total. For example, score "8" of "10" without photos returns false. A score
        // floatEqual cannot parse counts as not equal, so such an item needs a photo.
        if (null == mList || mList.size() == 0) {
            return false;
        }
        int emptyContentCount = 0;
        for (EvaluationManagerDetailEntity.Content comtent : mList) {
            if (comtent.items == null || comtent.items.size() == 0) {
                emptyContentCount++;
                continue;
            }
            for (EvaluationManagerDetailEntity.Items item : comtent.items) {
                if ("1".equals(item.value_type)) //判断制 选否的
                {
                    if (!item.status.equals("1"))//不是忽略
                    {
                        if (item.status.equals("2"))//不是选是的
                        {
                            if (item.pic_list == null || item.pic_list.isEmpty()) {
                                return false;
                            }
                        }
                    }
                } else if ("2".equals(item.value_type))//负值
                {
                    if (!item.isIgnore()) { //不是忽略的
                        if (!floatEqual("0", item.score)) { //是否是有负分的评测项
                            if (item.pic_list == null || item.pic_list.isEmpty()) { //是否有图片
                                return false;
                            }
                        }
                    }
                } else //分制
                {
                    if (item.isIgnore()) { //是忽略的，不处理
                        continue;
                    }

                    if (!floatEqual(item.total_score, item.score))  //不是满分
                    {
                        if (item.pic_list == null || item.pic_list.isEmpty()) {
                            return false;
                        }
                    }
                }
            }
        }
        if (emptyContentCount == mList.size()) {
            return false;
        }

        return true;
    }

    /**
     * Compares parsed values, so "10" and "10.0" are equal. Null, empty or non-numeric input on
     * either side is caught and reported as not equal.
     */
    private boolean floatEqual(String str1, String str2) {
        try {
            if (Float.compare(Float.parseFloat(str1), Float.parseFloat(str2)) == 0) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Checks only that the list is non-empty and that some group has items, showing toasts rather
     * than dialogs. As a side effect it replaces null status (status rows) or null score (score
     * rows) with "".
     */
    public boolean isCaoGaoCanCommit(boolean isTip) {
        if (null == mList || mList.size() == 0) {
            if (isTip) {
                Toast.makeText(mContext, mContext.getString(R.string.evaluation_str13), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        int emptyContentCount = 0;
        for (EvaluationManagerDetailEntity.Content comtent : mList) {
            if (comtent.items == null || comtent.items.size() == 0) {
                emptyContentCount++;
                continue;
            }
            for (EvaluationManagerDetailEntity.Items item : comtent.items) {
                if (item.isPanDuan(value_type)) {
                    if (item.status == null) {
                        item.status = "";
                    }
                } else {
                    if (item.score == null) {
                        item.score = "";
                    }
                }
            }
        }
        if (emptyContentCount == mList.size()) {
            if (isTip) {
                Toast.makeText(mContext, mContext.getString(R.string.evaluation_str14), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Copies map values onto the entities: score templates copy scoreMaps, status templates copy
     * statusMaps, mixed templates copy both, and remarks are copied for all. Any other value_type
     * copies only remarks.
     */
    public void saveData() {
        if (EvaluationMissionDetailEntity.Template.isFenzhi(value_type)) {
            Set<KPStartPosValue> scoreKey = scoreMaps.keySet();
            for (KPStartPosValue KPStartPosValue : scoreKey) {
                mList.get(KPStartPosValue.getGroupPos()).items.get(KPStartPosValue.getChildPos())
                        .score = scoreMaps.get(KPStartPosValue);
            }
        } else if (EvaluationMissionDetailEntity.Template.isPanduan(value_type)) {
            Set<KPStartPosValue> statusKey = statusMaps.keySet();
            for (KPStartPosValue KPStartPosValue : statusKey) {
                mList.get(KPStartPosValue.getGroupPos()).items.get(KPStartPosValue.getChildPos()).status =
                        statusMaps.get(KPStartPosValue);
            }
        } else if (EvaluationMissionDetailEntity.Template.isZonghe(value_type)) {
            Set<KPStartPosValue> scoreKey = scoreMaps.keySet();
            for (KPStartPosValue KPStartPosValue : scoreKey) {
                mList.get(KPStartPosValue.getGroupPos()).items.get(KPStartPosValue.getChildPos())
                        .score = scoreMaps.get(KPStartPosValue);
            }
            Set<KPStartPosValue> statusKey = statusMaps.keySet();
            for (KPStartPosValue KPStartPosValue : statusKey) {
                mList.get(KPStartPosValue.getGroupPos()).items.get(KPStartPosValue.getChildPos()).status =
                        statusMaps.get(KPStartPosValue);
            }
        }
        Set<KPStartPosValue> remarkKey = remarkMaps.keySet();
        for (KPStartPosValue KPStartPosValue : remarkKey) {
            mList.get(KPStartPosValue.getGroupPos()).items.get(KPStartPosValue.getChildPos()).remark =
                    remarkMaps.get(KPStartPosValue);
        }
    }

    /**
     * Opens the related-event screen for one item under request code 35. The template type is sent
     * as "isScore" beside the item's own value_type and the row positions.
     */
    public class Kp_EventClick implements View.OnClickListener {

        private int groupPosition;
        private int childPosition;

        Kp_EventClick(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
            EvaluationManagerDetailEntity.Items item = getChild(groupPosition, childPosition);
            Intent intent = new Intent(mContext, KpRelevanceEventActivity.class);
            intent.putExtra("id", item.items_id);
            intent.putExtra("store_ids", storeId);
            intent.putExtra("start_time", startTime);
            intent.putExtra("end_time", endTime);
            intent.putExtra("isScore", value_type);
            intent.putExtra("value_type", item.value_type);
            intent.putExtra("groupPosition", groupPosition);
            intent.putExtra("childPosition", childPosition);
            mContext.startActivityForResult(intent, 35);
        }
    }

    /**
     * 设置子项TITLE
     */
    public void setChildDrawableTitle(EvaluationManagerDetailEntity.Items item, CustomLayout layout) {
        if ("2".equals(item.item_type)) {
            layout.setCustomLayoutData(false, null, item, R.drawable.ic_evaluation_hongxian, true, true);
        } else if ("3".equals(item.item_type)) {
            layout.setCustomLayoutData(false, null, item, R.drawable.ic_evaluation_jinji, true, true);
        } else if ("4".equals(item.item_type)) {
            layout.setCustomLayoutData(false, null, item, R.drawable.ic_evaluation_jiangcheng, true, true);
        } else if ("6".equals(item.item_type)) {
            layout.setCustomLayoutData(false, null, item, R.drawable.ic_evaluation_panduan, true, true);
        } else {
            layout.setCustomLayoutData(false, null, item, -1, true, true);
        }
    }

    /**
     * 设置GROUPTITLE
     */
    public void setGroupDrawableTitle(EvaluationManagerDetailEntity.Content content, CustomLayout kpstartCustomLayout) {
        if ("2".equals(content.item_type)) {
            kpstartCustomLayout.setCustomLayoutData(true, content, null, R.drawable.ic_evaluation_hongxian, false, false);
        } else if ("3".equals(content.item_type)) {
            kpstartCustomLayout.setCustomLayoutData(true, content, null, R.drawable.ic_evaluation_jinji, false, false);
        } else if ("4".equals(content.item_type)) {
            kpstartCustomLayout.setCustomLayoutData(true, content, null, R.drawable.ic_evaluation_jiangcheng, false, false);
        } else {
            kpstartCustomLayout.setCustomLayoutData(true, content, null, -1, false, false);
        }
    }

    private boolean jumpContent() {
        if (EvaluationMissionDetailEntity.Template.isZonghe(getValue_type())) {
            List<EvaluationManagerDetailEntity.Content> contents = getmList();
            for (EvaluationManagerDetailEntity.Content content : contents) {
                List<EvaluationManagerDetailEntity.Items> items = content.items;
                for (EvaluationManagerDetailEntity.Items item : items) {
                    if (null == item) continue;
                    if ("2".equals(item.item_type) && !item.isIgnore() && "2".equals(item.red_scope)) {
                        float red_line = StringUtils.strToFloat(item.red_limit);
                        float score = StringUtils.strToFloat(item.score);
                        if (score <= red_line) {
                            return true;
                        }
                    }
                }
            }
        } else {
            List<EvaluationManagerDetailEntity.Content> contents = getmList();
            for (EvaluationManagerDetailEntity.Content content : contents) {
                if (null == content || !"2".equals(content.item_type) || !"2".equals(content.red_scope)) {
                    continue;
                }
                int red_line = StringUtils.strToInt(content.red_line);
                int num = 0;
                List<EvaluationManagerDetailEntity.Items> items = content.items;
                for (EvaluationManagerDetailEntity.Items item : items) {
                    if (!item.isIgnore()) {
                        if ("0".equals(item.score))
                            num++;
                    }
                }
                if (red_line > 0 && num >= red_line) {
                    return true;
                }

            }
        }
        return false;
    }

    /***
     * 禁止加分子项 evaluation
     */
    private boolean jumpItem(EvaluationManagerDetailEntity.Content content) {
        if (EvaluationMissionDetailEntity.Template.isZonghe(getValue_type())) {
            if (null != content) {
                List<EvaluationManagerDetailEntity.Items> items = content.items;
                for (EvaluationManagerDetailEntity.Items item : items) {
                    if (item.isIgnore()) continue;
                    if ("2".equals(item.item_type) && "1".equals(item.red_scope) && !TextUtils.isEmpty(item.score)) {
                        float red_line = StringUtils.strToFloat(item.red_limit);
                        float score = StringUtils.strToFloat(item.score);
                        if (score <= red_line) {
                            return true;
                        }
                    }


                }
            }
        } else {
            if (null == content || !"2".equals(content.item_type) || !"1".equals(content.red_scope))
                return false;
            int red_line = StringUtils.strToInt(content.red_line);
            int num = 0;
            List<EvaluationManagerDetailEntity.Items> items = content.items;
            for (EvaluationManagerDetailEntity.Items item : items) {
                if (!item.isIgnore()) {
                    if ("0".equals(item.score))
                        num++;
                }
            }
            // With red_line "2" and scores "0", "0", "5", the count is 2, so it returns true.
            // "0.0" is not counted, because the test compares strings.
            if (red_line > 0 && num >= red_line) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null and empty strings fail. Otherwise the default pattern accepts digits only; kpType 23 or
     * 25 also accepts one dot after at least one digit, so "3.5" and "3." pass but ".5" does not.
     */
    private boolean isNumeric(String str) {
        if (str == null || str.length() <= 0) return false;
        Pattern pattern = Pattern.compile("[0-9]*");

        if(kpType == 23 || kpType == 25)
        {
            pattern = Pattern.compile("[0-9]+\\.?[0-9]*");
        }
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }

        return true;
    }
}
