/*
 * Device identity fields that JAYNet.start hands to native initialization.
 */
package com.example.mediacodecencode;

/**
 * 设备通用属性
 */

public class OEM_SN_INFO {
    public int mOemid;
    public String mMacId;
    public String mSN;
    public String mModel;
    public String mOEM_name;
    public String mFactory;
}
