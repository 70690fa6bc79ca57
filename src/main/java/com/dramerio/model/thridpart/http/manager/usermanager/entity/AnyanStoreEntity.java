/*
 * Response holding a list of store records; the list starts empty rather than null, so callers can
 * iterate it directly.
 */
package com.dramerio.model.thridpart.http.manager.usermanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnyanStoreEntity extends BaseEntity implements Serializable {

    public List<AnyanStoreInfo> data = new ArrayList<>();


}
