/*
 * Holds daily passenger data in a DataBean whose lists reuse the passengers, age, sex and identity
 * beans nested in the parent entity.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class CustomerPassengerDailyEntity extends CustomerPassengerEntity {

    public DataBean data;

    /**
     * Same shape as the hourly entity's DataBean, but a separate type.
     */
    public static class DataBean {

        public List<CustomerPassengerEntity.PassengersBean> passengers;
        public List<CustomerPassengerEntity.AgeBean> age;
        public List<CustomerPassengerEntity.SexBean> sex;
        public List<CustomerPassengerEntity.IdentityBean> identity;
    }

}
