/*
 * Converts between epoch milliseconds and local yyyy-MM-dd'T'HH:mm:ss text, and renders such text
 * as relative time through Android's DateUtils.
 */
package app.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;

public class TimeFormatter {

    public static String getRelativeTime(String time) {
        CharSequence text = DateUtils.getRelativeTimeSpanString(parseToMillis(time));
        return text.toString();
    }

    public  static String formatMillis(long millis) {
        return TimeUtils.millis2String(millis,new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
    }

    public static long parseToMillis(String time){
        // Null or empty text counts as the current moment, so getRelativeTime gives the text for
        // now instead of failing.
        if(TextUtils.isEmpty(time)) return System.currentTimeMillis();
        return TimeUtils.string2Millis(time,new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
    }
}
