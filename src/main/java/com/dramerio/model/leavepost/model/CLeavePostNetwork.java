/*
 * Wraps the leave-post HTTP layer: each public method forwards its arguments to one call on the
 * HTTP object created in the constructor and supplies a listener that checks the server's code. A
 * code of "0" counts as success, and list responses are then converted into the app's bean types
 * before reaching the callback. Any other code is turned into a VolleyEntity and sent down the
 * same failure path as a failed request. Results arrive only through callbacks, never as return
 * values.
 */
package com.dramerio.model.leavepost.model;

import android.text.TextUtils;

import com.frame.lib.log.L;
import com.dramerio.model.leavepost.db.bean.CGuardList;
import com.dramerio.model.leavepost.db.bean.CGuardListPics;
import com.dramerio.model.leavepost.db.bean.Devices;
import com.dramerio.model.leavepost.db.bean.IGuardList;
import com.dramerio.model.leavepost.db.bean.IGuardListPics;
import com.dramerio.model.leavepost.http.CLeavePostHttpImpl;
import com.dramerio.model.leavepost.http.ILeavePostHttpDao;
import com.dramerio.model.leavepost.http.entity.GuardDeviceEntity;
import com.dramerio.model.leavepost.http.entity.GuardListEntity;
import com.dramerio.model.leavepost.http.entity.GuardPicsEntity;
import com.dramerio.model.leavepost.http.entity.GuardReceiverEntity;
import com.dramerio.model.leavepost.model.interf.ILeavePostADDCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostCloseCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostDELCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostEditCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostListCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostOpenCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostPicsCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostReceiverCallback;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.CUserList;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CLeavePostNetwork {
    /**
     * Created once per instance in the constructor and shared by every request method; it is never
     * replaced afterwards.
     */
    private ILeavePostHttpDao mGuardHttpDao;

    public CLeavePostNetwork() {
        mGuardHttpDao = new CLeavePostHttpImpl();
    }

    /**
     * Fetches all plans and turns each server record into a CGuardList, attaching its picture when
     * present. A non-empty list is sorted newest first before delivery, while an empty or missing
     * data array is delivered as an empty, unsorted list.
     */
    public void requestGuardList(final ILeavePostListCallback<List<IGuardList>> callback){
        mGuardHttpDao.requestGuardList(new OnRequestListener<GuardListEntity>() {
            @Override
            public void onRequestSuccess(int requestId, GuardListEntity obj) {
                // Only the string "0" means success; a null code also falls through to the failure
                // branch because equals is called on the literal.
                if("0".equals(obj.getCode())){
                    List<IGuardList> beans = new ArrayList<>();
                    List<GuardListEntity.GuardList> alarms = obj.getData();
                    if(null != alarms&&alarms.size()!=0){
                        for (GuardListEntity.GuardList alarm:alarms){
                            IGuardList bean = new CGuardList();
                            bean.setPlanID(alarm.getPlan_id());
                            bean.setUserID(alarm.getUser_id());
                            bean.setStoreID(alarm.getStore_id());
                            bean.setStoreName(alarm.getStore_name());
                            bean.setGuardStatus(alarm.getPlan_status());
                            bean.setScreenshotTime(alarm.getScreenshot_time());
                            bean.setCounts(alarm.getCount());
                            bean.setCreateTime(alarm.getCreate_time());
                            // Collapses the server's array of [start, end] pairs into two strings;
                            // see createExecuteTime for the shapes it handles.
                            String[] executeTime = createExecuteTime(alarm.getExecute_cycle());
                            bean.setStartTime(executeTime[0]);
                            bean.setEndTime(executeTime[1]);
                            GuardListEntity.GuardPic pic = alarm.getPic();
                            if(null != pic){
                                IGuardListPics iGuardListPics = new CGuardListPics();
                                iGuardListPics.setID(pic.getId());
                                iGuardListPics.setPlanID(pic.getPlan_id());
                                iGuardListPics.setPicID(pic.getPic_id());
                                iGuardListPics.setPicUrl(pic.getPic_url());
                                iGuardListPics.setCreateTime(pic.getCreate_time());
                                iGuardListPics.setPicUploadTime(pic.getPic_upload_time());
                                iGuardListPics.setScreenshotTime(pic.getScreenshot_time());
                                bean.setGuardPics(iGuardListPics);
                                // A non-empty picture create time replaces the plan's own create
                                // time, so the sort key computed below reflects the picture rather
                                // than the plan's creation.
                                if(!TextUtil.isEmpty(pic.getCreate_time())){
                                    bean.setCreateTime(pic.getCreate_time());
                                }
                            }
                            // Must run after the override above. The parsed millisecond value is
                            // the sort key; it is 0 when the text is empty or unparseable, which
                            // places such plans at the end.
                            bean.setCreateTimeUTC(getUtcTime(bean.getCreateTime()));
                            beans.add(bean);
                        }
                        // Logging and sorting both happen only inside this null check, so the list
                        // is neither logged nor sorted when no callback is given.
                        if(null != callback){
                            L.i("lbin6666",beans.toString());
                            Collections.sort(beans,comparator);
                            L.i("lbin6666",beans.toString());
                            callback.onGuardListHTTPSuccess(beans);
                        }
                    }else{
                        if(null != callback){
                            callback.onGuardListHTTPSuccess(beans);
                        }
                    }
                }else{
                    // Calls this listener's own failure method, so a non-zero server code reaches
                    // the caller exactly like a transport error, carrying the server's code and
                    // message.
                    onRequestFailed(requestId,new VolleyEntity(obj.getCode(),obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity entity) {
                if(null != callback){
                    callback.onGuardListHTTPFailed(entity);
                }
            }
        });
    }

    /**
     * Orders plans by descending create time. Example: a at 1000 and b at 2000 gives 1000 - 2000 <
     * 0, so compare returns 1 and the plan at 2000 sorts ahead; equal times return 0 and keep
     * their relative order under Collections.sort.
     */
    Comparator<IGuardList> comparator = new Comparator<IGuardList>() {
        @Override
        public int compare(IGuardList a, IGuardList b) {
            if(a.getCreateTimeUTC()-b.getCreateTimeUTC()<0){
                return 1;
            }else if(a.getCreateTimeUTC()-b.getCreateTimeUTC()>0){
                return -1;
            }else{
                return 0;
            }
        }
    };

    /**
     * Derives display start and end strings from the execute cycle. One pair maps straight
     * through. Two pairs joined at 23:59:59/00:00:00 form one overnight span: for example,
     * [22:00:00,23:59:59],[00:00:00,06:00:00] gives start 22:00:00 and end 06:00:00. Two unjoined
     * pairs yield start "a,b" from the first pair and end "c,d" from the second. Four pairs are
     * read as two spans, and three pairs need one of the two midnight joins.
     */
    private String[] createExecuteTime(String[][] times) {
        String[] result = new String[2];
        // Both default to a lone comma. That value is returned for a null cycle, for lengths other
        // than one to four, and for three pairs without a midnight join.
        String startTime = ",", endTime = ",";
        try {
            if (null != times) {
                if (times.length == 1) {
                    startTime = times[0][0];
                    endTime = times[0][1];
                } else if (times.length == 2) {
                    // The joined pair uses the first pair's start and the second pair's end,
                    // dropping the midnight boundary values.
                    if (times[0][1].equals("23:59:59") && times[1][0].equals("00:00:00")) {
                        //23:59:59-00:00:00
                        startTime = times[0][0];
                        endTime = times[1][1];
                    } else {
                        startTime = times[0][0] + "," + times[0][1];
                        endTime = times[1][0] + "," + times[1][1];
                    }
                } else if (times.length == 4) {
                    // Four pairs become two spans: the first start with the second end, and the
                    // third start with the fourth end. The boundary values in between are not
                    // compared.
                    startTime = times[0][0] + "," + times[1][1];
                    endTime = times[2][0] + "," + times[3][1];
                } else if (times.length == 3) {
                    // With three pairs, the midnight join can sit between pairs one and two or
                    // between pairs two and three. The joined span becomes one half, and the lone
                    // pair becomes the other half, written as start,end.
                    if (times[0][1].equals("23:59:59") && times[1][0].equals("00:00:00")) {
                        //23:59:59-00:00:00
                        startTime = times[0][0] + "," + times[1][1];
                        endTime = times[2][0] + "," + times[2][1];
                    } else if (times[1][1].equals("23:59:59") && times[2][0].equals("00:00:00")) {
                        //23:59:59-00:00:00
                        startTime = times[0][0] + "," + times[0][1];
                        endTime = times[1][0] + "," + times[2][1];
                    }
                }
            }
        } catch (Exception e) {
            // An inner pair shorter than two entries or a null element lands here. Values assigned
            // before the exception are kept, so start may already be set while end is still the
            // comma default.
            e.printStackTrace();
        }
        result[0] = startTime;
        result[1] = endTime;
        return result;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns milliseconds
     * since the epoch; empty input or a parse error yields 0.
     */
    private long getUtcTime(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return 0;
        }
        Date date = null;
        // A fresh SimpleDateFormat per call means no formatter instance, a class that is not
        // thread-safe, is shared between invocations.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (null != date) {
            return date.getTime();
        }

        return 0;
    }

    /**
     * Fetches a plan's screenshots between startTime and endTime and converts each item to a
     * CShotPicture. A missing data object or an empty item list still reports success, with an
     * empty list.
     */
    public void requestGuardPics(String planId, String startTime, String endTime, final ILeavePostPicsCallback<List<IShotPicture>> callback){
        mGuardHttpDao.requestGuardPics(planId, startTime, endTime,new OnRequestListener<GuardPicsEntity>() {
            @Override
            public void onRequestSuccess(int requestId, GuardPicsEntity obj) {
                if("0".equals(obj.getCode())){
                    List<IShotPicture> beans = new ArrayList<>();
                    GuardPicsEntity.GuardPics guardPics = obj.getData();
                    if(null != guardPics){
                        List<GuardPicsEntity.GuardPicsItem> picsItems = guardPics.getItems();
                        if(null != picsItems&&picsItems.size()!=0){
                            // The page's next cursor is read once and stored as the ID of every
                            // picture on this page. All beans from one response therefore share
                            // the same ID, while delId keeps the per-item id.
                            String cursor = guardPics.getNext_cursor();
                            DateUtils dateUtils = DateUtils.getInstance();
                            for (GuardPicsEntity.GuardPicsItem item:picsItems){
                                IShotPicture bean = new CShotPicture();
                                bean.setID(cursor);//先设置游标
                                bean.setDelId(item.getId());
                                bean.setPlanID(item.getPlan_id());
                                bean.setPicID(item.getPic_id());
                                bean.setUrl(item.getPic_url());
                                bean.setStoreID(item.getStore_id());
                                bean.setChannel(item.getChannel_id());
                                bean.setDeviceAutoID(item.getDevice_auto_id());
                                bean.setPropertyID(item.getProperty_id());
                                bean.setPicUploadTime(item.getPic_upload_time());
                                bean.setChannelName(item.getAlias());
                                bean.setCreateTime(item.getCreate_time());
                                bean.setLastUpdateTime(item.getLast_update_time());
                                bean.setScreenshotTime(item.getScreenshot_time());
                                //得到访问时间
                                bean.setVisitTime(dateUtils.convertoDate(item.getScreenshot_time())+"");
                                bean.setTime(item.getStart_time(),item.getEnd_time());
                                beans.add(bean);
                            }
                        }
                    }
                    if(null != callback){
                        callback.onGuardPicsHTTPSuccess(beans);
                    }
                }else{
                    onRequestFailed(requestId,new VolleyEntity(obj.getCode(),obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity entity) {
                if(null != callback){
                    callback.onGuardPicsHTTPFailed(entity);
                }
            }
        });
    }

    /**
     * Looks up receivers for the given store ids and maps each to a CUserList holding only a user
     * id and real name; empty or missing data gives an empty list.
     */
    public void requestGuardReceiver(String store_ids,final ILeavePostReceiverCallback<List<IUserList>> callback){
        mGuardHttpDao.requestGuardReceiver(store_ids,new OnRequestListener<GuardReceiverEntity>() {
            @Override
            public void onRequestSuccess(int requestId, GuardReceiverEntity obj) {
                if("0".equals(obj.getCode())){
                    List<IUserList> beans = new ArrayList<>();
                    List<GuardReceiverEntity.GuardReceiver> alarms = obj.getData();
                    if(null != alarms&&alarms.size()!=0){
                        for (GuardReceiverEntity.GuardReceiver alarm:alarms){
                            CUserList bean = new CUserList(alarm.getUser_id(),alarm.getReal_name());
                            beans.add(bean);
                        }
                    }
                    if(null != callback){
                        callback.onGuardReceiverHTTPSuccess(beans);
                    }
                }else{
                    onRequestFailed(requestId,new VolleyEntity(obj.getCode(),obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity entity) {
                if(null != callback){
                    callback.onGuardReceiverHTTPFailed(entity);
                }
            }
        });
    }

    /**
     * Add, edit, delete, open and close all follow the same shape. No payload is read, a "0" code
     * calls the success method with null as the Void type parameter requires, and anything else
     * goes to the failure method.
     */
    public void requestGuardAdd(String planId, String userId, String storeId, String executeCycle ,final ILeavePostADDCallback<Void> callback){
        mGuardHttpDao.requestGuardAdd(planId, userId, storeId, executeCycle ,new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestId, BaseEntity obj) {
                if("0".equals(obj.getCode())){
                    if(null != callback){
                        callback.onGuardADDHTTPSuccess(null);
                    }
                }else{
                    onRequestFailed(requestId,new VolleyEntity(obj.getCode(),obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity entity) {
                if(null != callback){
                    callback.onGuardADDHTTPFailed(entity);
                }
            }
        });
    }


    /**
     * Takes the same arguments as add, but reports through the edit callback.
     */
    public void requestGuardEdit(String planId, String userId, String storeId, String executeCycle,final ILeavePostEditCallback<Void> callback){
        mGuardHttpDao.requestGuardEdit(planId, userId, storeId, executeCycle,new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestId, BaseEntity obj) {
                if("0".equals(obj.getCode())){
                    if(null != callback){
                        callback.onGuardEditHTTPSuccess(null);
                    }
                }else{
                    onRequestFailed(requestId,new VolleyEntity(obj.getCode(),obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity entity) {
                if(null != callback){
                    callback.onGuardEditHTTPFailed(entity);
                }
            }
        });
    }

    public void requestGuardDel(String planId,final ILeavePostDELCallback<Void> callback){
        mGuardHttpDao.requestGuardDel(planId,new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestId, BaseEntity obj) {
                if("0".equals(obj.getCode())){
                    if(null != callback){
                        callback.onGuardDELHTTPSuccess(null);
                    }
                }else{
                    onRequestFailed(requestId,new VolleyEntity(obj.getCode(),obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity entity) {
                if(null != callback){
                    callback.onGuardDELHTTPFailed(entity);
                }
            }
        });
    }

    public void requestGuardOpen(String planId,final ILeavePostOpenCallback<Void> callback){
        mGuardHttpDao.requestGuardOpen(planId,new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestId, BaseEntity obj) {
                if("0".equals(obj.getCode())){
                    if(null != callback){
                        callback.onGuardOpenHTTPSuccess(null);
                    }
                }else{
                    onRequestFailed(requestId,new VolleyEntity(obj.getCode(),obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity entity) {
                if(null != callback){
                    callback.onGuardOpenHTTPFailed(entity);
                }
            }
        });
    }

    public void requestGuardClose(String planId,final ILeavePostCloseCallback<Void> callback){
        mGuardHttpDao.requestGuardClose(planId,new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestId, BaseEntity obj) {
                if("0".equals(obj.getCode())){
                    if(null != callback){
                        callback.onGuardCloseHTTPSuccess(null);
                    }
                }else{
                    onRequestFailed(requestId,new VolleyEntity(obj.getCode(),obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity entity) {
                if(null != callback){
                    callback.onGuardCloseHTTPFailed(entity);
                }
            }
        });
    }

    /**
     * Unlike the other requests, the device list is handed to the generic BaseIF callback exactly
     * as the entity holds it, with no conversion or empty check.
     */
    public void requestLeavePostDevices(String storeId,final BaseIF<List<Devices>> callback){
        mGuardHttpDao.requestLeavePostDevices(storeId,new OnRequestListener<GuardDeviceEntity>() {
            @Override
            public void onRequestSuccess(int requestId, GuardDeviceEntity entity) {
                if("0".equals(entity.getCode())){
                    if(null != callback){
                        callback.onSuccess(entity.getData());
                    }
                }else{
                    onRequestFailed(requestId,new VolleyEntity(entity.getCode(),entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity entity) {
                if(null != callback){
                    callback.onFailed(entity);
                }
            }
        });
    }

    /**
     * Removes pictures from a plan, with pic_ids passed as one string. The result is reported
     * through the same delete callback type used for deleting a whole plan.
     */
    public void requestPictureDelete(String planId,String pic_ids,final ILeavePostDELCallback<Void> callback){
        mGuardHttpDao.deletePicture(planId,pic_ids,new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestId, BaseEntity obj) {
                if("0".equals(obj.getCode())){
                    if(null != callback){
                        callback.onGuardDELHTTPSuccess(null);
                    }
                }else{
                    onRequestFailed(requestId,new VolleyEntity(obj.getCode(),obj.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity entity) {
                if(null != callback){
                    callback.onGuardDELHTTPFailed(entity);
                }
            }
        });
    }
}
