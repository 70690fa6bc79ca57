/*
 * Holds the parsed reply listing stores as plain strings.
 */
package com.dramerio.model.hotzoneanalysis.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class HotStoresEntity extends BaseEntity {

    public ArrayList<String> data;

}
