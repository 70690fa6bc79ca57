/*
 * Holds hourly passenger data in a DataBean whose lists reuse the parent entity's passengers, age,
 * sex and identity beans, matching the daily entity.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class CustomerPassengerHourlyEntity extends CustomerPassengerEntity {

    public DataBean data;

    public static class DataBean {

        public List<CustomerPassengerEntity.PassengersBean> passengers;
        public List<CustomerPassengerEntity.AgeBean> age;
        public List<CustomerPassengerEntity.SexBean> sex;
        public List<CustomerPassengerEntity.IdentityBean> identity;
    }
}
