package com.dramerio.model.thridpart.volley;

/*
 * 	volley请求结果回调抽象类
 */
public abstract class OnRequestListener<T> {

	/**
	 * 请求成功
	 * @param tag 请求数据类型的标识
	 * @param resultObj 请求的结果
	 */
	public abstract void onRequestSuccess(int tag, T resultObj);
	
	/**
	 * 服务器返回的数据，自定义的错误（因网络请求导致的等）
	 * @param tag 请求数据类型的标识
	 * @param errorEntity volley类用来表示错误情况的实体类
	 */
	public abstract void onRequestFailed(int tag, VolleyEntity errorEntity);

	/**
	 * 网络链接错误
	 * @param tag 请求数据类型的标识
	 * @param errorEntity volley类用来表示错误情况的实体类
	 */
	public void onRequestDisconnect(int tag, VolleyEntity errorEntity){

	}
}
