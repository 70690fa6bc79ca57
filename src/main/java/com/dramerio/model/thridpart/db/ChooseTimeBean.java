/*
 * Parcelable holder for a chosen time range: an int time, start and end strings, an info string,
 * and two prior-period date ranges prefixed tb and hb. writeToParcel and the protected Parcel
 * constructor must keep the same field order, and CREATOR rebuilds instances through that
 * constructor. text() turns one of the prior ranges into a display label.
 */
package com.dramerio.model.thridpart.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dramerio.library.model.thridpart.R;

public class ChooseTimeBean implements Parcelable {
    private int time;

    public String info;
    public String tbLastStartDate;
    public String tbLastEndDate;

    public String hbLastStartDate;
    public String hbLastEndDate;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    private String startTime;
    private String endTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is time, startTime, endTime, info, tb start/end, hb start/end; the Parcel
        // constructor reads in exactly this order, so a new field has to be added at the same
        // position in both.
        dest.writeInt(this.time);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.info);
        dest.writeString(this.tbLastStartDate);
        dest.writeString(this.tbLastEndDate);
        dest.writeString(this.hbLastStartDate);
        dest.writeString(this.hbLastEndDate);
    }

    public ChooseTimeBean() {
    }

    /**
     * Since isHB selects exactly one branch, at most one range is appended; with isHB true,
     * hbLastStartDate "A" and hbLastEndDate "B", the result is the comm_huanbi string followed by
     * "A～B", and if either date is null or empty the result is "".
     */
    public String text(boolean isHB, Context context) {
        StringBuilder sb = new StringBuilder();
        if (isHB && !TextUtils.isEmpty(hbLastStartDate) && !TextUtils.isEmpty(hbLastEndDate)) {
            String hbText = hbLastStartDate + "～" + hbLastEndDate;
            sb.append(context.getString(R.string.comm_huanbi)).append(hbText);
        }
        if (!isHB && !TextUtils.isEmpty(tbLastStartDate) && !TextUtils.isEmpty(tbLastEndDate)) {
            String tbText = tbLastStartDate + "～" + tbLastEndDate;
            sb.append(context.getString(R.string.comm_tongbi)).append(tbText);
        }
        return sb.toString();
    }

    protected ChooseTimeBean(Parcel in) {
        this.time = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.info = in.readString();

        this.tbLastStartDate = in.readString();
        this.tbLastEndDate = in.readString();
        this.hbLastStartDate = in.readString();
        this.hbLastEndDate = in.readString();
    }

    public static final Creator<ChooseTimeBean> CREATOR = new Creator<ChooseTimeBean>() {
        @Override
        public ChooseTimeBean createFromParcel(Parcel source) {
            return new ChooseTimeBean(source);
        }

        @Override
        public ChooseTimeBean[] newArray(int size) {
            return new ChooseTimeBean[size];
        }
    };
}
