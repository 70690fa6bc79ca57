/*
 * Turns byte arrays into strings, returning null for null input.
 */
package com.dramerio.play.support;

public class Transform {
	
	public static String Bytes2String(byte[] bytes){
		if(bytes == null)
			return null;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			buffer.append((char)bytes[i]);
		}
		return buffer.toString();
	}
	
	public static String Bytes2HexString(String divider, byte ...bytes) {  
	    if (bytes == null)  
	        return null;  
	    StringBuffer buffer = new StringBuffer();
	    for (int i = 0; i < bytes.length; i++) {
	    	// The divider follows every byte, the last included: divider " " with 0x0A and -1
	    	// gives "0A FF ".
	    	buffer.append(String.format("%02X"+divider, bytes[i]));
		}
	    return buffer.toString();  
	}
}
