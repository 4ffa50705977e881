/*
 * Formats Unix timestamps given in seconds as text, either as month-day and time or as a full date
 * and time, in the default time zone.
 */
package com.talvedor.yirenshi.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description : 日期格式化
 */
public class DateFormatter {  
    private static final SimpleDateFormat shortFormat = new SimpleDateFormat("MM-dd HH:mm");
    private static final SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  
    public static String formatShort(long date) {
    	// Seconds become milliseconds here. For example, 90 becomes 90000 ms, a minute and a half
    	// after the epoch, which formats in UTC as "01-01 00:01".
    	return shortFormat.format(new Date(date * 1000));
    }
    
    public static String formatFull(long date){
		return fullFormat.format(new Date(date * 1000));
    }
    
    private DateFormatter() {}
}
