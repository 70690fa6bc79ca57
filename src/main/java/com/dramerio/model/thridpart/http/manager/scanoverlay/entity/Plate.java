/*
 * Holds one plate record as a flat bean of many fields, nearly all strings, plus a list of
 * MemberBqBean tags from the traffic package and an integer out_id. It does no parsing, validation
 * or conversion: each getter returns exactly what its setter stored, so times, speeds, counts and
 * ids stay as text, and any caller doing arithmetic or date comparison must convert them and
 * handle null. Every field is private and there is no constructor logic, so a new Plate starts
 * with every string null, tags null and out_id 0.
 */
package com.dramerio.model.thridpart.http.manager.scanoverlay.entity;

import com.dramerio.model.thridpart.http.manager.traffic.entity.MemberBqBean;

import java.util.ArrayList;

/**
 * Inherits Object equality, so two Plates holding the same values are not equal and collections
 * compare them by reference.
 */
public class Plate {
        /**
         * The identifier fields are all strings, so ids that look numeric compare as text: "10"
         * sorts before "9" unless the caller parses them first.
         */
        private String id;
        private String appid;
        private String app_b_auto_id;
        private String b_auto_id;
        private String store_id;
        /**
         * Several fields start with a lower-case letter followed by an upper-case one, and their
         * accessors capitalise that first letter, as in getSDeviceID, so a property name taken
         * from an accessor differs in case from the field name.
         */
        private String sDeviceID;
        private String alias;
        private String ulRecordID;
        /**
         * Stored exactly as given, with any spacing or case intact, so matching plates across
         * records needs the caller to normalise both sides.
         */
        private String szCarPlate;
        /**
         * Kept as text; ordering records by it works only if every value shares one fixed-width
         * format, otherwise compare after parsing.
         */
        private String szPassTime;
        private String lLaneID;
        private String lPlateType;
        private String lPlateColor;
        private String lVehicleColorDept;
        private String cVehicleColor;
        /**
         * The speed values are strings, so comparing lVehicleSpeed with lLimitedSpeed needs
         * parsing first: as text "100" is less than "90".
         */
        private String lVehicleSpeed;
        private String lLimitedSpeed;
        private String lMarkedSpeed;
        private String lDriveStatus;
        private String pcData;
        private String ulDataLen;
        private String reliability;
        private String imgurl;
        /**
         * state, the arrival values and stay_time are strings too; a numeric stay_time must be
         * parsed before sums or averages, and a null one must be handled because nothing gives it
         * a default.
         */
        private String  state;
        private String  arrive_num;
        private String  arrive_date;
        private String  arrive_hour;
        private String  stay_time;
        private String  leaveTime;
        private String  parking_alias;
        /**
         * Stored on its own and never derived from sDeviceID or lLaneID, so setting either of
         * those does not update it.
         */
        private String  deviceIdLaneId;
        /**
         * create_time and create_usec_time are independent strings, and nothing here keeps them
         * consistent with each other.
         */
        private String create_time;
        private String create_usec_time;
        private String last_update_date;
        private String type;
        private String es_id;
        /**
         * tag_name and tag_id are single strings kept apart from the tags list below, and nothing
         * here syncs them with that list.
         */
        private String tag_name;
        private String tag_id;
        private String group_name;
        /**
         * Null until setTags is called; setTags keeps the given list itself, so later changes the
         * caller makes to that list show in this Plate.
         */
        private ArrayList<MemberBqBean> tags;
        /**
         * The only primitive field: it reads 0 when never set and cannot signal absence with null,
         * so a caller cannot tell an unset value from a real 0.
         */
        private int out_id;
        /**
         * A string, unlike the int out_id beside it, so it can be null while out_id still reads 0.
         */
        private String out_time;

        public String getId() {
                return id;
        }

        public void setId(String id) {
                this.id = id;
        }

        public String getAppid() {
                return appid;
        }

        public void setAppid(String appid) {
                this.appid = appid;
        }

        public String getApp_b_auto_id() {
                return app_b_auto_id;
        }

        public void setApp_b_auto_id(String app_b_auto_id) {
                this.app_b_auto_id = app_b_auto_id;
        }

        public String getB_auto_id() {
                return b_auto_id;
        }

        public void setB_auto_id(String b_auto_id) {
                this.b_auto_id = b_auto_id;
        }

        public String getStore_id() {
                return store_id;
        }

        public void setStore_id(String store_id) {
                this.store_id = store_id;
        }

        public String getSDeviceID() {
                return sDeviceID;
        }

        public void setSDeviceID(String sDeviceID) {
                this.sDeviceID = sDeviceID;
        }

        public String getAlias() {
                return alias;
        }

        public void setAlias(String alias) {
                this.alias = alias;
        }

        public String getUlRecordID() {
                return ulRecordID;
        }

        public void setUlRecordID(String ulRecordID) {
                this.ulRecordID = ulRecordID;
        }

        public String getSzCarPlate() {
                return szCarPlate;
        }

        public void setSzCarPlate(String szCarPlate) {
                this.szCarPlate = szCarPlate;
        }

        public String getSzPassTime() {
                return szPassTime;
        }

        public void setSzPassTime(String szPassTime) {
                this.szPassTime = szPassTime;
        }

        public String getLLaneID() {
                return lLaneID;
        }

        public void setLLaneID(String lLaneID) {
                this.lLaneID = lLaneID;
        }

        public String getLPlateType() {
                return lPlateType;
        }

        public void setLPlateType(String lPlateType) {
                this.lPlateType = lPlateType;
        }

        public String getLPlateColor() {
                return lPlateColor;
        }

        public void setLPlateColor(String lPlateColor) {
                this.lPlateColor = lPlateColor;
        }

        public String getLVehicleColorDept() {
                return lVehicleColorDept;
        }

        public void setLVehicleColorDept(String lVehicleColorDept) {
                this.lVehicleColorDept = lVehicleColorDept;
        }

        public String getCVehicleColor() {
                return cVehicleColor;
        }

        public void setCVehicleColor(String cVehicleColor) {
                this.cVehicleColor = cVehicleColor;
        }

        public String getLVehicleSpeed() {
                return lVehicleSpeed;
        }

        public void setLVehicleSpeed(String lVehicleSpeed) {
                this.lVehicleSpeed = lVehicleSpeed;
        }

        public String getLLimitedSpeed() {
                return lLimitedSpeed;
        }

        public void setLLimitedSpeed(String lLimitedSpeed) {
                this.lLimitedSpeed = lLimitedSpeed;
        }

        public String getLMarkedSpeed() {
                return lMarkedSpeed;
        }

        public void setLMarkedSpeed(String lMarkedSpeed) {
                this.lMarkedSpeed = lMarkedSpeed;
        }

        public String getLDriveStatus() {
                return lDriveStatus;
        }

        public void setLDriveStatus(String lDriveStatus) {
                this.lDriveStatus = lDriveStatus;
        }

        public String getPcData() {
                return pcData;
        }

        public void setPcData(String pcData) {
                this.pcData = pcData;
        }

        public String getUlDataLen() {
                return ulDataLen;
        }

        public void setUlDataLen(String ulDataLen) {
                this.ulDataLen = ulDataLen;
        }

        public String getReliability() {
                return reliability;
        }

        public void setReliability(String reliability) {
                this.reliability = reliability;
        }

        public String getImgurl() {
                return imgurl;
        }

        public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
        }

        public String getState() {
                return state;
        }

        public void setState(String state) {
                this.state = state;
        }

        public String getArrive_num() {
                return arrive_num;
        }

        public void setArrive_num(String arrive_num) {
                this.arrive_num = arrive_num;
        }

        public String getArrive_date() {
                return arrive_date;
        }

        public void setArrive_date(String arrive_date) {
                this.arrive_date = arrive_date;
        }

        public String getArrive_hour() {
                return arrive_hour;
        }

        public void setArrive_hour(String arrive_hour) {
                this.arrive_hour = arrive_hour;
        }

        public String getDeviceIdLaneId() {
                return deviceIdLaneId;
        }

        public void setDeviceIdLaneId(String deviceIdLaneId) {
                this.deviceIdLaneId = deviceIdLaneId;
        }

        public String getStay_time() {
                return stay_time;
        }

        public void setStay_time(String stay_time) {
                this.stay_time = stay_time;
        }

        public String getLeaveTime() {
                return leaveTime;
        }

        public void setLeaveTime(String leaveTime) {
                this.leaveTime = leaveTime;
        }

        public String getCreate_time() {
                return create_time;
        }

        public void setCreate_time(String create_time) {
                this.create_time = create_time;
        }

        public String getCreate_usec_time() {
                return create_usec_time;
        }

        public void setCreate_usec_time(String create_usec_time) {
                this.create_usec_time = create_usec_time;
        }

        public String getLast_update_date() {
                return last_update_date;
        }

        public void setLast_update_date(String last_update_date) {
                this.last_update_date = last_update_date;
        }

        public String getType() {
                return type;
        }

        public void setType(String type) {
                this.type = type;
        }

        public String getEs_id() {
                return es_id;
        }

        public void setEs_id(String es_id) {
                this.es_id = es_id;
        }

        public String getParking_alias() {
                return parking_alias;
        }

        public void setParking_alias(String parking_alias) {
                this.parking_alias = parking_alias;
        }

        public String getTag_name() {
                return tag_name;
        }

        public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
        }

        public String getTag_id() {
                return tag_id;
        }

        public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
        }

        public String getGroup_name() {
                return group_name;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to it changes this Plate; it
         * returns null if no list was set.
         */
        public ArrayList<MemberBqBean> getTags() {
                return tags;
        }

        public void setTags(ArrayList<MemberBqBean> tags) {
                this.tags = tags;
        }

        public void setGroup_name(String group_name) {
                this.group_name = group_name;
        }

        public int getOut_id() {
                return out_id;
        }

        public void setOut_id(int out_id) {
                this.out_id = out_id;
        }

        public String getOut_time() {
                return out_time;
        }

        public void setOut_time(String out_time) {
                this.out_time = out_time;
        }
}
