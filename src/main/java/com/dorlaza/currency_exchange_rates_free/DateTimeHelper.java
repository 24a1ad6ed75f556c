/*
 * Converts between date strings and epoch milliseconds with one shared SimpleDateFormat. Each
 * method resets the formatter's pattern before using it, so no call depends on the pattern a
 * previous call left. Because that state is shared, calls should not run on several threads at
 * once.
 */
package com.dorlaza.currency_exchange_rates_free;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateTimeHelper {
    private static String datePattern;
    private static String dateTimePattern;
    private static SimpleDateFormat dateFormat;

    static {
        datePattern = "dd/MM/yyyy";
        dateTimePattern = "dd-MM-yyyy HH:mm:ss";
        dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
    }

    public static long parseDate(String strDate){
        dateFormat.applyPattern(datePattern);
        long result = 0;
        // The string is read in the default time zone, so a plain dd/MM/yyyy value maps to
        // midnight of that day. On a ParseException the stack trace is printed and the method
        // returns 0.
        try {result = dateFormat.parse(strDate).getTime();}
        catch (ParseException e) { e.printStackTrace(); }
        return result;
    }

    public static long parseDateWithPattern(String strDate, String pattern){
        dateFormat.applyPattern(pattern);
        long result = 0;
        try {result = dateFormat.parse(strDate).getTime();}
        catch (ParseException e) { e.printStackTrace(); }
        return result;
    }

    public static String formatDate(Long date, String pattern){
        dateFormat.applyPattern(pattern);
        Date dDate = new Date();
        // The Long parameter is unboxed here, so it must not be null.
        dDate.setTime(date);
        return dateFormat.format(dDate);
    }
}
