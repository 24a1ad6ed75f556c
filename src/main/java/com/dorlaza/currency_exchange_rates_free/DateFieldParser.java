/*
 * Reads day, month and year as ints from fixed character positions: 0-1, 3-4, and 6 to the end.
 * For example, "12/34/5678" yields 12, 34 and 5678, because neither the separators nor the value
 * ranges are checked.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.util.Log;

final class DateFieldParser {
    int parseYear(String value){
        int year;
        String temp;
        temp = "0";
        // When the string is too short, substring throws, the failure passes silently and temp
        // stays "0", so the result is 0. A non-numeric slice is logged instead and also returns 0.
        try { temp = value.substring(6,value.length()); } catch (Exception e) {}
        year = 0;
        try { year = Integer.parseInt(temp); } catch(Exception e) {
            Log.e(AppConstants.logTag, "Exception " + e.toString());
        }
        return year;
    }
    int parseDay(String value){
        String temp;
        int day;
        temp = "0";
        try { temp = value.substring(0,2); } catch (Exception e) {}
        day = 0;
        try { day = Integer.parseInt(temp); } catch(Exception e) {
            Log.e(AppConstants.logTag, "Exception " + e.toString());
        }
        return day;
    }
    int parseMonth(String value){
        String temp;
        int month;
        temp = "0";
        try { temp = value.substring(3,5); } catch (Exception e) {}
        month = 0;
        try { month = Integer.parseInt(temp); } catch(Exception e) {
            Log.e(AppConstants.logTag, "Exception " + e.toString());
        }
        return month;
    }
}
