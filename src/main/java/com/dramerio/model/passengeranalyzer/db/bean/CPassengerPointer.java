/*
 * Holds one hour's enter, leave and pass counts, parsed from strings or given as ints, and derives
 * an entry rate from them. The string constructor and setHour shift the hour up by one, while the
 * int constructor stores it as given.
 */
package com.dramerio.model.passengeranalyzer.db.bean;

public class CPassengerPointer implements IPassengerPointer {

    private int hour;
    private int enter_count;
    private int leave_count;
    private int pass_count;

    public CPassengerPointer() {
    }

    public CPassengerPointer(String hourStr, String enterCountStr, String leaveCountStr, String passCountStr) {
        // The parsed hour is shifted by one, so "9" is stored as 10; any non-numeric string throws
        // NumberFormatException.
        this.hour=Integer.parseInt(hourStr)+1;
        this.enter_count = Integer.parseInt(enterCountStr);
        this.leave_count = Integer.parseInt(leaveCountStr);
        this.pass_count = Integer.parseInt(passCountStr);
    }

    public CPassengerPointer(int hour, int enter_count, int leave_count, int pass_count) {
        this.hour = hour;
        this.enter_count = enter_count;
        this.leave_count = leave_count;
        this.pass_count = pass_count;
    }

    @Override
    public void setHour(String hourStr) {
        this.hour = Integer.parseInt(hourStr)+1;
    }

    @Override
    public int getHour() {
        return this.hour;
    }

    @Override
    public void setEnterCount(String enterCountStr) {
        this.enter_count = Integer.parseInt(enterCountStr);
    }

    @Override
    public int getEnterCount() {
        return this.enter_count;
    }

    @Override
    public void setLeaveCount(String leaveCountStr) {
        this.leave_count = Integer.parseInt(leaveCountStr);
    }

    @Override
    public int getLeaveCount() {
        return this.leave_count;
    }

    @Override
    public void setPassCount(String passCountStr) {
        this.pass_count = Integer.parseInt(passCountStr);
    }

    @Override
    public int getPassCount() {
        return this.pass_count;
    }

    /**
     * Gives enter as a truncated percentage of enter plus pass: enter 1 and pass 2 give 100/3 =
     * 33. A zero sum uses divisor 1, so both zero yields 0.
     */
    @Override
    public int getRate() {
        int totalNum = enter_count + pass_count;
        totalNum = totalNum == 0 ? 1 : totalNum;
        return (int) (enter_count * 100f / totalNum);
    }
}
