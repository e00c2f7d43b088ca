/*
 * Formats a server timestamp as a relative Chinese label: just now, minutes ago, hours ago or days
 * ago. Once the time is 30 days old or more, it falls back to the date.
 */
package com.insthub.BeeFramework.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's time text ("yyyy-MM-dd HH:mm:ss") into how long ago it was.
 */
public class TimeUtil {

    public static String timeAgo(String time) {
        if (time == null || time.length() == 0) {
            return "";
        }
        Date date;
        try {
            // The text is parsed in the device's default time zone. Text that does not parse is
            // returned as it was.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        // Integer division floors each unit, so 150 minutes gives 2 hours. A time in the future
        // gives a negative count and so reads as just now.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 30) {
            return minutes / (60 * 24) + "天前";
        }
        // The first ten characters are the yyyy-MM-dd part of the text that was parsed.
        return time.substring(0, 10);
    }
}
