/*
 * print takes any object and does nothing; TAG_NAME holds a fixed tag.
 */
package com.valdarex.appstudentclient.utils;

public class LogUtils {

	private static final String TAG_NAME = "jike";
	
	public static void print(Object msg){
	}
	
}
