/*
 * Pairs a count with a type code whose values are listed beside the field.
 */
package com.dramerio.model.inspect.bean;

public class ParamCount {
	public int count;
	public int type; //1无图片，2有图片，0：全部
}
