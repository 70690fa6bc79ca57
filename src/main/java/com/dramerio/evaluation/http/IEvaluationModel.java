/*
 * Declares the evaluation list requests; methods return nothing because results arrive later as
 * EventBus posts, and T appears in no signature.
 */
package com.dramerio.evaluation.http;

public interface IEvaluationModel<T> {

    void getTemplateList(int count, String lastId);

    void getStoreScoreList(int count, int page, String storeId, String tId, String startTime, String endTime);

    void getExamineDataList(int count, int page, String storeId, String tId, String startTime, String endTime, String sort, String user_id);

    void getTaskList(String count, String lastId);

    void getTaskStoreList(String missionId);

}
