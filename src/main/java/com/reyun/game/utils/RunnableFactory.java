/*
 * Builds runnable network tasks: one location gives a single-URL task, while two or three URLs
 * give a multi-URL task, each reporting through the given callback.
 */
package com.reyun.game.utils;

public class RunnableFactory {
	
	public static Runnable createTask(String location,ResultCallback callback){
		return new UrlTask(location,callback);
	}
	public static Runnable createTask(String c_url,String e_url,ResultCallback callback){
		return new MultiUrlTask(c_url, e_url, callback);
	}
	public static Runnable createTask(String c_url, String e_url, String p_url, ResultCallback callback) {
		return new MultiUrlTask(c_url, e_url, p_url, callback);
	}
	
}
