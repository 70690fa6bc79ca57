/*
 * Holds process-wide member screen state: a date range and the face templates whose open flags
 * decide which report modules are shown. Templates accumulate through addTemplates until
 * clearTemplate; isHasModel tests one model id against them, the isHasX methods test fixed id
 * groups, and getModelIdStr filters an id array to the open ones. The label helpers map raw codes
 * to string resources, getAgeStr via the age map kept in CustomerUtil.
 */
package com.dramerio.model.membermanage.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.FaceTemplateEntity;

import java.util.ArrayList;
import java.util.List;

public class MemberUtils {

    /**
     * Never reassigned; getAlltemplates returns this same list, so changes a caller makes to it
     * show up here.
     */
    private List<FaceTemplateEntity.SonBean> alltemplates = new ArrayList<>();

    private String startDate;
    private String endDate;

    public void setStartEndDate(String sDate,String eDate){
        // Both are cleared first, so a null or empty input leaves both null rather than one stale
        // date beside one new one.
        startDate = null;
        endDate =null;
        if(sDate==null||eDate==null||TextUtils.isEmpty(sDate)||TextUtils.isEmpty(eDate))
            return;

        startDate = sDate;
        endDate = eDate;
    }

    public String getStartDate(){
        return startDate;
    }

    public String getEndDate(){
        return endDate;
    }


    private static class MemberUtilsHolder {
        private static final MemberUtils memberUtils = new MemberUtils();
    }

    public static MemberUtils getInstance() {
        return MemberUtilsHolder.memberUtils;
    }

    public String getAgeStr(Context context, String age) {
        ArrayMap<String, String> maps = CustomerUtil.getInstance().getMaps();
        // The age code is a key in the shared map whose values are labels; the result is that
        // label plus a suffix resource, or empty text when the map is unset or age is empty.
        if (maps != null && !TextUtils.isEmpty(age))
            return maps.get(age) + context.getString(R.string.gkfx_ketj177);
        else
            return "";
    }

    public String getShenfenStr(Context context, String shenfen) {
        // "1" and "2" map to string resources; any other value, null included, comes back
        // unchanged.
        if ("1".equals(shenfen))
            return context.getResources().getString(R.string.gkfx_ketj34);
        else if ("2".equals(shenfen))
            return context.getResources().getString(R.string.gkfx_ketj35);
        else
            return shenfen;
    }

    public String getHyStr(Context context, String hy) {
        // Only "1" picks the first string; every other value, null included, gets the second.
        if ("1".equals(hy)) {
            return context.getResources().getString(R.string.gkfx_ketj78);
        } else {
            return context.getResources().getString(R.string.gkfx_ketj79);
        }
    }

    public String getModelIdStr(String[] modelIds) {
        StringBuilder modelIdStr = new StringBuilder();
        if (modelIds != null) {
            for (String id : modelIds) {
                // Keeps only ids that are open templates, comma-joined with the trailing comma
                // removed: ["1","9","3"] with 1 and 3 open gives "1,3", and a null or all-closed
                // array gives "".
                if (isHasModel(id))
                    modelIdStr.append(id).append(",");
            }
        }

        if (modelIdStr.length() > 0)
            modelIdStr.deleteCharAt(modelIdStr.length() - 1);

        return modelIdStr.toString();
    }

    public void addTemplates(List<FaceTemplateEntity.SonBean> templates) {
        if (templates != null) {
            // Appends without removing duplicates; a null list is ignored.
            alltemplates.addAll(templates);
        }
    }

    public List<FaceTemplateEntity.SonBean> getAlltemplates() {
        return alltemplates;
    }

    public void clearTemplate() {
        alltemplates.clear();
    }

    public boolean isHasModel(String model_id) {
        if (!TextUtils.isEmpty(model_id) && alltemplates != null && alltemplates.size() > 0) {
            for (FaceTemplateEntity.SonBean sonBean : alltemplates) {
                // A match needs the same model_id and is_open equal to "1", so a closed template
                // with that id does not count; the scan stops at the first hit.
                if (model_id.equals(sonBean.model_id) && "1".equals(sonBean.is_open))
                    return true;
            }
        }
        return false;
    }

    /**
     * 客流分布
     *
     * @return
     */
    public boolean isHasKlfb() {
        // The empty check only shortcuts the result, since isHasModel also returns false on an
        // empty list.
        if (alltemplates == null || alltemplates.size() == 0)
            return false;
        else
            return isHasModel("1") ||
                    isHasModel("2") ||
                    isHasModel("3") ||
                    isHasModel("4") ||
                    isHasModel("5");
    }

    /**
     * @return 停留时长
     */
    public boolean isHasTlsc() {
        // Like the other isHasX checks, the ids are literals that mirror ModelId rather than
        // references to it, so a changed ModelId value must be changed here too.
        if (alltemplates == null || alltemplates.size() == 0)
            return false;
        else
            return isHasModel("120") ||
                    isHasModel("121") ||
                    isHasModel("122") ||
                    isHasModel("123") ||
                    isHasModel("124") ||
                    isHasModel("125") ||
                    isHasModel("126") ||
                    isHasModel("127") ||
                    isHasModel("128") ||
                    isHasModel("129") ||
                    isHasModel("130");
    }


    /**
     * 转化率
     *
     * @return
     */
    public boolean isHasZhl() {
        if (alltemplates == null || alltemplates.size() == 0)
            return false;
        else
            return isHasModel("91") ||
                    isHasModel("92");
    }

    /**
     * 门店排行
     *
     * @return
     */
    public boolean isHasMdph() {
        if (alltemplates == null || alltemplates.size() == 0)
            return false;
        else
            return isHasModel("151") ||
                    isHasModel("152");
    }


    /**
     * Ids grouped as in the isHasX methods: 1 to 5, 120 to 130, 91 and 92, 151 and 152.
     */
    public interface ModelId {
        //属于客流分布
        String PASSENGER_flow = "1";
        String PASSENGER_flow_sex = "2";
        String PASSENGER_flow_age = "3";
        String PASSENGER_flow_identity = "4";
        String PASSENGER_flow_old = "5";

        //属于停留时长
        String PASSENGER_need_stay_distribute = "120";
        String PASSENGER_need_stay_time = "121";
        String PASSENGER_need_age = "122";
        String PASSENGER_need_sex = "123";
        String PASSENGER_need_identity = "124";
        String PASSENGER_need_passenger_flow_old = "125";
        String PASSENGER_passenger_flow_old = "126";
        String PASSENGER_identity_aggs1gender_aggs = "127";
        String PASSENGER_age_aggs1new_old_aggs = "128";
        String PASSENGER_age_aggs1gender_aggs = "129";
        String PASSENGER_age_aggs1identity_aggs = "130";


        //属于转化率
        String PASSENGER_inversion_rate_overview = "91";
        String PASSENGER_inversion_rate = "92";


        //门店客流排行
        String PASSENGER_store_area_rank = "151";
        String PASSENGER_store_area_staytime_rank = "152";
    }

    public static final String EXTRA_passengerFlowParamsBean = "EXTRA_passengerFlowParamsBean";
    //是否为尖调客流规则
    public static final String IS_JZKL = "EXTRA_is_jzkl";

    /**
     * Module ids are a separate set of constants from ModelId, though the strings "1" to "5" occur
     * in both.
     */
    public static final String GKHX_MODULE_ID = "1";
    public static final String KLTJ_MODULE_ID = "2";
    public static final String DDRLZS_MODULE_ID = "3";
    public static final String HTKFX_MODULE_ID = "4";
    public static final String RYGL_MODULE_ID = "5";
    public static final String DDJL_MODULE_ID = "6"; // 到店记录
    public static final String BQGL_MODULE_ID = "7";
    public static final String XFFX_MODULE_ID = "8";
}
