/*
 * Holds one history record as a plain mutable bean: a device name, three integer codes, a float
 * price, start and end times kept as unparsed strings, and an integer state. Values come in
 * through the eight-argument constructor, or through the empty constructor followed by setters.
 * Nothing is validated or converted, so callers get back exactly what was stored.
 */
package com.dramerio.model.cloudstorage.data;

public class HistoryItemData
{
    private String device_name; // 设备名称（可能会没有）
    private int  cloud_cycle ;// 类型 连续、情景
    private  int cloud_type ;// 周期长度
    private int duration; // 周期
    /**
     * Stored as a float, unlike the String price in commodityItem, so a value such as 9.9 is held
     * only approximately.
     */
    private float sold_price; //  价格
    private String start_time; //开始时间
    private String end_time; // 结束时间

    private int useState; //套餐状态标签

    /**
     * Arguments are positional, and cloud_cycle, cloud_type and duration are adjacent ints, so
     * swapping two of them still compiles; callers must keep this order.
     */
    public HistoryItemData(String device_name, int cloud_cycle,int cloud_type, int duration, float sold_price, String start_time, String end_time,int useState) {
        this.device_name = device_name;
        this.cloud_cycle = cloud_cycle;
        this.cloud_type  = cloud_type;
        this.duration = duration;
        this.sold_price = sold_price;
        this.start_time = start_time;
        this.end_time = end_time;
        this.useState = useState;
    }


    /**
     * Leaves the strings null and the numbers 0 until setters run, so readers of a partly filled
     * instance must expect null device_name, start_time and end_time.
     */
    public HistoryItemData(){}


    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public int getCloud_cycle() {
        return cloud_cycle;
    }

    public void setCloud_cycle(int cloud_cycle) {
        this.cloud_cycle = cloud_cycle;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getSold_price() {
        return sold_price;
    }

    public void setSold_price(float sold_price) {
        this.sold_price = sold_price;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getCloud_type() {
        return cloud_type;
    }

    public void setCloud_type(int cloud_type) {
        this.cloud_type = cloud_type;
    }

    public int getUseState() {
        return useState;
    }

    public void setUseState(int useState) {
        this.useState = useState;
    }
}
