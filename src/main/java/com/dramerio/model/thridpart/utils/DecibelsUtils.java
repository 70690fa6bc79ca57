package com.dramerio.model.thridpart.utils;

import com.frame.lib.log.L;

import java.nio.ByteOrder;

public class DecibelsUtils {

    private static DecibelsUtils instance ;

    private DecibelsUtils(){

    }

    public static DecibelsUtils getInstance(){
        if(null == instance){
            instance = new DecibelsUtils() ;
        }
        return instance ;
    }

    private boolean isBigEndian() {
        return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    }
    /**
     * Writes each sample in native byte order; e.g. 0x1234 on little-endian gives 0x34, 0x12. It
     * shifts the caller's array in place, so the input samples are changed after the call.
     */
    public byte[] short2byte(short[] sData) {
        int shortArrsize = sData.length;
        byte[] bytes = new byte[shortArrsize * 2];
        for (int i = 0; i < shortArrsize; i++) {
            if (isBigEndian()) {
                bytes[i * 2 + 1] = (byte) (sData[i] & 0x00FF);
                sData[i] >>= 8;
                bytes[i * 2] = (byte) (sData[i] & 0x00FF);
            } else {
                bytes[i * 2] = (byte) (sData[i] & 0x00FF);
                sData[i] >>= 8;
                bytes[i * 2 + 1] = (byte) (sData[i] & 0x00FF);
            }
        }
        return bytes;
    }

    /**
     * Mean square in decibels: 10*log10(sum of squares / readSize). Only the first readSize items
     * of sData are summed. Silence gives -Infinity, and a readSize of 0 gives Infinity or NaN.
     */
    public double calculateDecibels(short[] sData, int readSize){
        long v = 0;
        // 将 buffer 内容取出，进行平方和运算
        for (int i = 0; i < readSize; i++) {
            // The product is computed as an int before widening, which is fine because 32768
            // squared still fits in an int.
            v += sData[i] * sData[i];
        }
        // 平方和除以数据总长度，得到音量大小。
        double mean = v * 1.0 / readSize;

        double volume = 10 * Math.log10(mean);
        L.i("dramerio", "decibels: "+volume);


        return volume;
    }

}
