/*
 * Collects the hourly IPassengerPointer entries for one store and date, and sums their enter,
 * leave and pass counts on demand. The three totals are cached in fields. Each call that changes
 * the list through this class resets them to zero, and the next count getter rebuilds all three
 * from the list in one pass. A color index travels with the record, and setColorIndex returns this
 * so calls can be chained.
 */
package com.dramerio.model.passengeranalyzer.db.bean;

import java.util.ArrayList;
import java.util.List;

public class CPassenger implements IPassenger {

    private String store_id;
    private String date;
    private String store_name;
    /**
     * Backing list, created in each constructor so it is never null.
     */
    private List<IPassengerPointer> list;
    private int color_index = 0;
    /**
     * Cached totals, where zero means not yet computed, so a list whose real total is zero is
     * re-summed on every getter call.
     */
    private int mEnterCount = 0;
    private int mLeaveCount = 0;
    private int mPassCount = 0;


    public CPassenger() {
        list = new ArrayList<>();
    }

    public CPassenger(int color_index) {
        this.color_index = color_index;
        list = new ArrayList<>();
    }

    public CPassenger(int color_index, String store_id, String date) {
        this.color_index = color_index;
        this.store_id = store_id;
        this.date = date;
        list = new ArrayList<>();
    }

    public CPassenger(String store_id, String store_name) {
        this.store_id = store_id;
        this.store_name = store_name;
        list = new ArrayList<>();
    }

    @Override
    public void setStoreId(String store_id) {
        this.store_id = store_id;
    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    @Override
    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public void setStoreName(String store_name) {
        this.store_name = store_name;
    }

    @Override
    public String getStoreName() {
        return store_name;
    }

    /**
     * Appends one entry and clears the cached totals so they are re-summed on the next read.
     */
    @Override
    public void addPointer(IPassengerPointer pointer) {
        mEnterCount = 0;
        mLeaveCount = 0;
        mPassCount = 0;
        this.list.add(pointer);
    }

    @Override
    public void addPointer(List<IPassengerPointer> pointers) {
        mEnterCount = 0;
        mLeaveCount = 0;
        mPassCount = 0;
        this.list.clear();
        this.list.addAll(pointers == null ? list : pointers);
    }

    /**
     * Hands back the backing list itself, so edits made through it skip the cache reset that
     * addPointer performs.
     */
    @Override
    public List<IPassengerPointer> getPointer() {
        return list;
    }

    @Override
    public void cleanPointer() {
        list.clear();
        mEnterCount = 0;
        mLeaveCount = 0;
        mPassCount = 0;
    }

    @Override
    public IPassenger setColorIndex(int color_index) {
        this.color_index = color_index;
        return this;
    }

    @Override
    public int getColorIndex() {
        return color_index;
    }

    /**
     * Recomputes all three totals while this one is still zero; for example, pointers with enter
     * counts 3 and 5 give 8.
     */
    @Override
    public int getEnterCount() {
        if (mEnterCount == 0) {
            calculateCount();
        }
        return mEnterCount;
    }

    @Override
    public int getLeaveCount() {
        if (mLeaveCount == 0) {
            calculateCount();
        }
        return mLeaveCount;
    }

    @Override
    public int getPassCount() {
        if (mPassCount == 0) {
            calculateCount();
        }
        return mPassCount;
    }

    /**
     * Starts from zero so repeated calls never add onto stale sums.
     */
    private void calculateCount() {
        mEnterCount = 0;
        mLeaveCount = 0;
        mPassCount = 0;
        for (IPassengerPointer pointer : list) {
            mEnterCount += pointer.getEnterCount();
            mLeaveCount += pointer.getLeaveCount();
            mPassCount += pointer.getPassCount();
        }
    }
}
