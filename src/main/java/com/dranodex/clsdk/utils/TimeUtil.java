/*
 * Converts epoch seconds into local-time calendar fields, for hour-of-day and for an age worked
 * out from the yyyyMMdd birth date found at characters 6 to 13 of an ID-card string.
 */
package com.dranodex.clsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static int getAgeFromIdCard(String idCard){
        return getAgeFromIdCard(idCard,getCurrentTimeSeconds());
    }

    public static int getAgeFromIdCard(String idCard, long seconds) {
        int age = 0;
        // A string shorter than 14 characters or with non-digits there throws rather than
        // returning 0.
        int birthYear = Integer.parseInt(idCard.substring(6,10));
        int birthMonth = Integer.parseInt(idCard.substring(10,12));
        int birthDay = Integer.parseInt(idCard.substring(12,14));
        Date date = new Date(seconds*1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String sNow = dateFormat.format(date);
        int year = Integer.parseInt(sNow.substring(0, 4));
        int month = Integer.parseInt(sNow.substring(4, 6));
        int day = Integer.parseInt(sNow.substring(6));
        age=year-birthYear;
        int monthDiff = month - birthMonth;
        int dayDiff = day - birthDay;
        // Subtracts one year when the birthday has not yet come this year: a year gap of 24 with
        // the same month and a day one earlier gives 23. A gap of 0 is never adjusted.
        if (age != 0) {
            age = monthDiff < 0 ? age - 1 : age;
            if (monthDiff == 0) {
                age = dayDiff < 0 ? age - 1 : age;
            }
        }
        return age;
    }
    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
    public static int getHour(){
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH");
        return Integer.parseInt(dateFormat.format(date));
    }

    public static int getHour(long seconds) {
        Date date = new Date(seconds * 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH");//HH-->24小时制,hh-->12小时制
        return Integer.parseInt(dateFormat.format(date));
    }
}
