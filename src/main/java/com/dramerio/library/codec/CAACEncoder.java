/*
 * JNI wrapper over the native AACEncoder library, which is loaded when the class is first
 * initialized.
 */
package com.dramerio.library.codec;

public class CAACEncoder {
    static {
        System.loadLibrary("AACEncoder");
    }
    public native boolean Init(long lSampleRate, int iChannel);
    public native byte[] Encoder(byte[] in );
    public native boolean Close();

}
