/*
 * Holds one page of list rows: curPage and totalPage with a list of KpManaFragBeanData, whose
 * public fields carry each row's strings, names, scores and flags. With no methods, callers fill
 * and read fields directly.
 */
package com.dramerio.evaluation.bean;

import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDraftEntity;

import java.util.ArrayList;
import java.util.List;

public class KpManaFragBean {
    public int curPage;
    public int totalPage;
    /**
     * Created empty with the object, so callers can add rows or read its size without a null
     * check.
     */
    public List<KpManaFragBeanData> Data = new ArrayList<>();

    public static class KpManaFragBeanData {
        public String title;
        public String real_name;
        public String status;
        public String type;
        public String time;

        public String storeId;
        public String id;
        public String name;
        public String score;
        public String total_score;
        public String mission_id;
        public String mission_title;
        public List<String> mission_user;//巡检人
        public String mission_userids;//巡检人
        public List<String> mission_auditor;//抄送人
        public String template_title;

        /**
         * positionType and kpType default to 0, and isShowCreateEventBtn to false, until a caller
         * sets them.
         */
        public int positionType;
        public String scene_from;
        public EvaluationManagerDraftEntity.Screenshot screenshot;
        public String user_id;
        public String judge_score;//审核
        public String judge_total_score;//审核
        public String origin_total_score;
        public String judge_origin_total_score;

        public int kpType;
        public boolean isShowCreateEventBtn;
    }
}
