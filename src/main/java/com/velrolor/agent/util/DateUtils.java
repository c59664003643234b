package com.velrolor.agent.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    /**
     * A new SimpleDateFormat per call, since the tasks call this off the UI thread.
     */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
