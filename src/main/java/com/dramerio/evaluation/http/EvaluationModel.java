/*
 * Sends the evaluation module's list requests and hands their results to subscribers through
 * EventBus instead of return values. Each request method asks HttpUrlBuilder for a URL, wraps a
 * typed listener in an HttpRequest, turns it into a Gson GET request and adds it to the shared
 * HttpManager queue. On success the parsed entity is flagged successful and posted; on failure a
 * new empty entity of the same type is posted with the flag cleared, so subscribers tell outcomes
 * apart by the flag. The single instance also holds a user token and a message ID that callers set
 * and read.
 */
package com.dramerio.evaluation.http;

import com.google.gson.reflect.TypeToken;
import com.dramerio.evaluation.bean.StoreScoreEntityV2;
import com.dramerio.evaluation.bean.TaskEntity;
import com.dramerio.evaluation.bean.TaskStoreEntity;
import com.dramerio.evaluation.bean.TemplateEntity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class EvaluationModel implements IEvaluationModel<String> {

    /**
     * Lazily created by getInstance with a null check before and inside a class lock, so the
     * synchronized block is entered only while the instance is still missing.
     */
    private static EvaluationModel instance;
    private String mUserToken;
    private String mMessageID;

    public static EvaluationModel getInstance() {
        if (instance == null) {
            synchronized (EvaluationModel.class) {
                if (instance == null) {
                    instance = new EvaluationModel();
                }
            }
        }
        return instance;
    }

    @Override
    public void getTemplateList(int count, String lastId) {
        // The listener runs when the queued request completes; a null parsed body posts nothing at
        // all, so subscribers receive no event in that case.
        GsonRequest request = new HttpRequest<TemplateEntity>(new HttpRequest.RequestListener<TemplateEntity>() {
            @Override
            public void onRequestSuccess(TemplateEntity response) {
                if (response != null) {
                    response.setSuccess(true);
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity response) {
                PringLog.print("hb-4", "模板列表请求失败!");
                // The new entity carries no data, only the false success flag, because the failed
                // VolleyEntity is not converted.
                TemplateEntity entity = new TemplateEntity();
                entity.setSuccess(false);
                EventBus.getDefault().post(entity);
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlTemplatetList(count, lastId), null, null, new TypeToken<TemplateEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    //设置用户token
    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    public String getUserToken() {
        return mUserToken;
    }

    /**
     * Builds a dotted name from the class's package and simple name; for example a class B in
     * package com.a gives com.a.B. The value is also logged.
     */
    public void setMessageID(Class<?> cls) {
        mMessageID = cls.getPackage().getName() + "." + cls.getSimpleName();
        PringLog.print("dramerio", "messageID: " + mMessageID);
    }

    public String getMessageID() {
        return mMessageID;
    }

    @Override
    public void getStoreScoreList(int count, int page, String storeId, String tId, String startTime, String endTime) {
    }


    /**
     * tId is passed as the builder's missionIds argument, so it is sent under mission_ids, while
     * storeIds goes under store_ids.
     */
    @Override
    public void getExamineDataList(int count, int page, String storeIds, String tId, String startTime, String endTime, String sort, String user_id) {
        GsonRequest request = new HttpRequest<StoreScoreEntityV2>(new HttpRequest.RequestListener<StoreScoreEntityV2>() {
            @Override
            public void onRequestSuccess(StoreScoreEntityV2 response) {
                PringLog.print("hb-4", "门店评分列表请求成功!");
                if (response != null) {
                    response.setSuccess(true);
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity response) {
                PringLog.print("hb-4", "门店评分列表请求失败!");
                StoreScoreEntityV2 entity = new StoreScoreEntityV2();
                entity.setSuccess(false);
                EventBus.getDefault().post(entity);
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlStoreScoreListV2(count, page, storeIds, tId, startTime, endTime, sort, user_id), null, null, new TypeToken<StoreScoreEntityV2>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * count is a String here and goes to the builder's second parameter; lastId goes first,
     * matching builderURLTaskList(lastId, pageSize).
     */
    @Override
    public void getTaskList(final String count, String lastId) {

        GsonRequest request = new HttpRequest<TaskEntity>(new HttpRequest.RequestListener<TaskEntity>() {
            @Override
            public void onRequestSuccess(TaskEntity response) {

                if (response != null) {
                    // TaskEntity exposes the flag as a field, unlike the setter used for the
                    // template and score entities.
                    response.isSuccess = true;
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity response) {
                TaskEntity entity = new TaskEntity();
                entity.isSuccess = false;
                EventBus.getDefault().post(entity);
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderURLTaskList(lastId, count), null, null, new TypeToken<TaskEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fetches the stores of one mission; missionId is sent as mission_id without any check.
     */
    @Override
    public void getTaskStoreList(String missionId) {


        GsonRequest request = new HttpRequest<TaskStoreEntity>(new HttpRequest.RequestListener<TaskStoreEntity>() {
            @Override
            public void onRequestSuccess(TaskStoreEntity response) {
                if (response != null) {
                    response.isSuccess = true;
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity response) {
                TaskStoreEntity entity = new TaskStoreEntity();
                entity.isSuccess = false;
                EventBus.getDefault().post(entity);
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderURLTaskStoreList(missionId), null, null, new TypeToken<TaskStoreEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


}
