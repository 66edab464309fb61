/*
 * Shifts and formats dates written as "yyyy", "yyyy-MM" or "yyyy-MM-dd" strings. Each method
 * parses the input with SimpleDateFormat, moves a Calendar, and formats the result in the same
 * pattern. Most methods write into the shared static date and dateString fields, so each call
 * overwrites what the previous one left. A null input falls back to the current time, cut to the
 * pattern's precision. getNowPreDate combines subMonth and getMonthMaxDay to build a month range
 * and the matching previous-month range.
 */
package com.huawei.netecosolar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateAndTimeUtil {

    /**
     * Last parsed or shifted value, written directly by the parse steps and through setDate by the
     * shift steps; it is null until one of them runs.
     */
    private static Date date;

    private static String dateString;

    public static Date getDate() {
        return date == null ? null : new Date(date.getTime());
    }

    public static void setDate(Date date) {
        // Stores a copy, and getDate hands out copies; a null argument throws NullPointerException
        // from getTime.
        DateAndTimeUtil.date = new Date(date.getTime());
    }

    public static String getDateString() {
        return dateString;
    }

    public static void setDateString(String dateString) {
        DateAndTimeUtil.dateString = dateString;
    }

    private DateAndTimeUtil() {

    }

    /**
     * Moves a "yyyy-MM" month by option months, and Calendar carries the change across years, so
     * ("2024-01", -1) gives "2023-12". If the input can't be parsed, the shift is skipped and the
     * previous dateString is returned.
     */
    public static String addMonth(String dateRaw, int option) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            if (dateRaw != null) {
                date = sdf.parse(dateRaw);
            } else {
                // Formatting now and parsing it back drops the day and time, which leaves the
                // first day of the current month.
                date = sdf.parse(sdf.format(new Date()));
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateAndTimeUtil.getDate());
            cal.add(Calendar.MONTH, option);
            setDate(cal.getTime());
            dateString = sdf.format(getDate());
        } catch (ParseException e) {
            // unparsable input keeps the previous result
        }

        return dateString;
    }

    /**
     * The year-precision form of addMonth, so ("2023", 2) gives "2025". A parse failure leaves
     * date as it was, and the shift then runs on that earlier value.
     */
    public static String addYear(String dateRaw, int option) {
        String pattern = "yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            if (dateRaw != null) {
                date = sdf.parse(dateRaw);
            } else {
                date = sdf.parse(sdf.format(new Date()));
            }
        } catch (ParseException e) {
            // unparsable input keeps the previously stored date
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(DateAndTimeUtil.getDate());
        cal.add(Calendar.YEAR, option);
        setDate(cal.getTime());
        dateString = sdf.format(getDate());

        return dateString;
    }

    /**
     * The day-precision form, so ("2024-02-28", 1) gives "2024-02-29", and a negative option steps
     * back across month ends.
     */
    public static String addDay(String dateRaw, int option) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            if (dateRaw != null) {
                date = sdf.parse(dateRaw);
            } else {
                date = sdf.parse(sdf.format(new Date()));
            }
        } catch (ParseException e) {
            // unparsable input keeps the previously stored date
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(DateAndTimeUtil.getDate());
        cal.add(Calendar.DAY_OF_MONTH, option);
        setDate(cal.getTime());
        dateString = sdf.format(getDate());

        return dateString;
    }

    public static String dateFormat(Date date) {
        String fmt = "yyyy-MM";
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        if (date != null) {
            dateString = sdf.format(date);
        } else {
            dateString = sdf.format(new Date());
        }

        return dateString;
    }

    /**
     * Returns the same day one month earlier, without touching dateString. Calendar clamps the
     * day, so "2024-03-31" gives "2024-02-29". Unlike the add methods, this one passes
     * ParseException on to the caller.
     */
    public static String subMonth(String dateRaw) throws ParseException {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        if (dateRaw != null) {
            date = sdf.parse(dateRaw);
        } else {
            date = sdf.parse(sdf.format(new Date()));
        }
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        cal.add(Calendar.MONTH, -1);

        return sdf.format(cal.getTime());
    }

    /**
     * Returns the day count of a "yyyy-MM" month as text: it appends "-01" and reads Calendar's
     * actual maximum, so "2023-02" gives "28". A null input uses today's month.
     */
    private static String getMonthMaxDay(String dateRaw) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar cal = Calendar.getInstance();
        try {
            if (dateRaw != null) {
                date = sdf.parse(dateRaw + "-01");
            } else {
                date = sdf.parse(sdf.format(new Date()));
            }
        } catch (ParseException e) {
            // unparsable input keeps the previously stored date
        }
        if (date != null) {
            cal.setTime(date);
        }
        dateString = String.valueOf(cal.getActualMaximum(Calendar.DAY_OF_MONTH));

        return dateString;
    }

    /**
     * True when the date, or now if it is null, falls on the last day of its month, for example
     * 2023-02-28 but not 2024-02-28.
     */
    public static boolean isMonthEnd(Date date) {
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        } else {
            cal.setTime(new Date());
        }
        int day = cal.get(Calendar.DAY_OF_MONTH);
        if (day == cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return true;
        }
        return false;
    }

    /**
     * "pre" moves a "yyyy-MM-dd" date back one day and "next" moves it forward one day, since DATE
     * and DAY_OF_YEAR shift alike. Any other option, null included, returns the parsed date
     * reformatted; for example "2024-03-01" with "pre" gives "2024-02-29".
     */
    public static String checkOption(String option, String dateRaw) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar cal = Calendar.getInstance();
        try {
            if (dateRaw != null) {
                date = sdf.parse(dateRaw);
            } else {
                date = sdf.parse(sdf.format(new Date()));
            }
        } catch (ParseException e) {
            // unparsable input keeps the previously stored date
        }
        cal.setTime(DateAndTimeUtil.getDate());
        if ("pre".equals(option)) {
            cal.add(Calendar.DATE, -1);
        } else if ("next".equals(option)) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        setDate(cal.getTime());
        dateString = sdf.format(getDate());

        return dateString;
    }

    /**
     * Returns the first and last day of the given "yyyy-MM" month, then the first and last day of
     * the month before; a null input gives four empty strings.
     */
    public static String[] getNowPreDate(String inputDate) throws ParseException {
        String[] dates = new String[4];
        Date nowDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
        String nowDateString = sdf.format(nowDate);

        String nowFirstDate;
        String nowLastDate;
        String preFirstDate;
        String preLastDate;
        if (inputDate == null) {
            nowFirstDate = "";
            nowLastDate = "";
            preFirstDate = "";
            preLastDate = "";
        } else {
            // For the running month the range ends today, and the previous range ends on the same
            // day one month back; today 2024-03-15 gives "2024-02-15".
            if (inputDate.equals(nowDateString)) {
                nowFirstDate = nowDateString + "-01";
                nowLastDate = sdf3.format(nowDate);
                preFirstDate = subMonth(nowFirstDate);
                preLastDate = subMonth(nowLastDate);
            } else {
                // Any other month is covered in full: "2023-03" gives "2023-03-01" to
                // "2023-03-31", with the previous range starting at "2023-02-01".
                String maxDay = getMonthMaxDay(inputDate);
                nowFirstDate = inputDate + "-01";
                nowLastDate = inputDate + "-" + maxDay;
                preFirstDate = subMonth(nowFirstDate);
                // The previous month runs to its own last day, so "2024-02-29" pairs with
                // "2024-01-31".
                preLastDate = preFirstDate.substring(0, 8) + getMonthMaxDay(preFirstDate.substring(0, 7));
            }
        }

        dates[0] = nowFirstDate;
        dates[1] = nowLastDate;
        dates[2] = preFirstDate;
        dates[3] = preLastDate;

        return dates;
    }
}
