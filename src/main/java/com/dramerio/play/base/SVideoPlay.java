/*
 * Decoder option holder passed with startPlay and openLink to native code.
 */
package com.dramerio.play.base;

public class SVideoPlay
{
    public int     hardwareDecode;   // 是否是硬解码
}
