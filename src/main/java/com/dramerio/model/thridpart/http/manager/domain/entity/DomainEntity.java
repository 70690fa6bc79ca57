/*
 * Holds the domain list: each DomainBean pairs a short_name key with its domain, and DomainManager
 * caches these pairs in preferences.
 */
package com.dramerio.model.thridpart.http.manager.domain.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class DomainEntity extends BaseEntity {


    public List<DomainBean> data;

    public static class DomainBean {
        /**
         * short_name : keliu
         * domain :
         */

        public String short_name;
        public String domain;
    }
}
