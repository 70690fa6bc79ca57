/*
 * Declares the leave-post operations offered to callers: listing plans, fetching screenshots and
 * receivers, adding, editing, deleting, opening and closing a plan, listing devices and deleting
 * pictures. Every method is void and reports only through the callback it is given, and every
 * identifier is passed as a string.
 */
package com.dramerio.model.leavepost.model;

import com.dramerio.model.leavepost.db.bean.Devices;
import com.dramerio.model.leavepost.db.bean.IGuardList;
import com.dramerio.model.leavepost.model.interf.ILeavePostADDCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostCloseCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostDELCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostEditCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostListCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostOpenCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostPicsCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostReceiverCallback;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.thridpart.volley.BaseIF;

import java.util.List;

public interface ILeavePostManager {
    /**
     * Both list methods take the same callback type, so a caller handles their results the same
     * way.
     */
    void queryLeavePostList(ILeavePostListCallback<List<IGuardList>> callback);
    void requestLeavePostList(ILeavePostListCallback<List<IGuardList>> callback);
    void requestLeavePostPics(String planId, String startTime,
                                                      String endTime, final ILeavePostPicsCallback<List<IShotPicture>> callback);
    void requestLeavePostReceiver(String store_ids,final ILeavePostReceiverCallback<List<IUserList>> callback);
    void requestLeavePostAdd(String planId, String userId, String storeId, String executeCycle , final ILeavePostADDCallback<Void> callback);
    void requestLeavePostEdit(String planId, String userId, String storeId, String executeCycle,final ILeavePostEditCallback<Void> callback);
    void requestLeavePostDel(String planId,final ILeavePostDELCallback<Void> callback);
    void requestLeavePostOpen(String planId,final ILeavePostOpenCallback<Void> callback);
    void requestLeavePostClose(String planId,final ILeavePostCloseCallback<Void> callback);
    void requestLeavePostDevices(String storeId,final BaseIF<List<Devices>> callback);
    /**
     * pic_ids is a single string. Success or failure comes back through the delete callback type
     * shared with requestLeavePostDel.
     */
    void requestDelLeavePostPicture(String planId,String pic_ids,final ILeavePostDELCallback<Void> callback);
}
