/*
 * Reports which week of the year today falls in, counting weeks as starting on Monday instead of
 * the locale default.
 */
package com.valdarex.appstudentclient.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeTools {

	/**
	 * 返回当前日期在年中的周数
	 */
	public static int getCurrentWeekNum(){
		Date curDate = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		//设置周起始日
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setTime(curDate);
		return calendar.get(Calendar.WEEK_OF_YEAR);
	}
}
