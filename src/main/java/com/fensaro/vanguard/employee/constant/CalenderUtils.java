/*
 * Static date helpers that reparse server timestamps, mostly in the yyyy-MM-dd'T'HH:mm:ss pattern,
 * into display strings, hour or minute counts, weekday lists and Date objects. Other routines add
 * events to the device calendar through CalendarContract and order schedule lists by session date.
 * Each parse helper builds fresh SimpleDateFormat objects on every call with an English locale.
 * Parse failures are caught and produce a fallback (null, an empty string, 0 or the input) instead
 * of an exception. insertEvent consults isEventInCal before inserting, and sort relies on getDate
 * for its comparisons.
 */
package com.fensaro.vanguard.employee.constant;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;
import android.widget.Toast;

import com.fensaro.vanguard.employee.dataobjects.response.GetProviderScheduleList;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CalenderUtils {
    /**
     * Private constructor, because the class only offers static methods.
     */
    private CalenderUtils() {

    }
    /**
     * Reformats a full timestamp to the full month name, a two-digit day and the four-digit year
     * (MMMM dd, yyyy). Returns null if the input does not parse.
     */
    public static String getDateAsDD(String getStartDate) {

        String dateStr = null;
        try {
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
            DateFormat targetFormat = new SimpleDateFormat("MMMM dd, yyyy",Locale.ENGLISH);
            // DateFormat.parse reads from the start of the string and ignores trailing text, so
            // characters after the seconds still parse.
            java.util.Date date12 = originalFormat.parse(getStartDate);
            dateStr = targetFormat.format(date12);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * Returns the two-digit day of the month, so day 5 gives "05". Returns null when the input
     * does not parse.
     */
    public static String getDateAsDay(String getStartDate) {

        String dateStr = null;
        try {
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
            DateFormat targetFormat = new SimpleDateFormat("dd",Locale.ENGLISH);
            java.util.Date date12 = originalFormat.parse(getStartDate);
            dateStr = targetFormat.format(date12);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * Lists the English weekday names covered from the start timestamp to the end timestamp, in
     * order of first appearance. A span of seven or more whole days returns all seven names,
     * Sunday first. Shorter spans step one day at a time from the start. Any exception returns the
     * list as built so far.
     */
    public static ArrayList<String> getDayOfWeek(String getStartDate, String getEndDate) {
        ArrayList<String> days = new ArrayList<>();
        String[] weekdays = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        try {

            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
            java.util.Date fromDate = originalFormat.parse(getStartDate);
            java.util.Date toDate = originalFormat.parse(getEndDate);
            long diff = toDate.getTime() - fromDate.getTime();
            // Counts whole days, truncated. Monday 09:00 to Wednesday 08:00 is 47 hours, giving 1,
            // so the loop names only Monday and Tuesday, and the end-day step below adds
            // Wednesday.
            long diffDays = (diff / (24 * 60 * 60 * 1000));
            if (diffDays >= 7) {
                days = new ArrayList<>(Arrays.asList(weekdays));

            } else {

                // The bound is inclusive, so diffDays+1 days are visited, starting with the start
                // date's own weekday. The contains check keeps the names unique.
                for (int i = 0; i <= diffDays; i++) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(fromDate);
                    cal.add(Calendar.DATE, i);
                    SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE",Locale.US); // the day of the week spelled out completely
                    String text = simpleDateformat.format(cal.getTime());
                    // Logs today's weekday to standard output; the returned list does not depend
                    // on it.
                    Calendar calendar = Calendar.getInstance();
                    int day = calendar.get(Calendar.DAY_OF_WEEK);
                    System.out.println("Day := " + weekdays[day - 1]);
                    if (!days.contains(text)) {
                        days.add(text);
                    }
                }
                // Adds the end date's weekday when truncation left it out. The diff >= 0 test
                // stops an end before the start from adding a name.
                String endText = new SimpleDateFormat("EEEE",Locale.US).format(toDate);
                if (diff >= 0 && !days.contains(endText)) {
                    days.add(endText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }


    /**
     * Returns the two-digit month number, so the third month gives "03". Returns null on a parse
     * failure.
     */
    public static String getMonthAsMM(String getStartDate) {

        String dateStr = null;
        try {
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
            DateFormat targetFormat = new SimpleDateFormat("MM",Locale.ENGLISH);
            java.util.Date date12 = originalFormat.parse(getStartDate);
            dateStr = targetFormat.format(date12);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * Turns a month/year string such as "07/24" into "0724" by dropping the slash through a
     * reparse. Returns null if it does not parse.
     */
    public static String getMonthAsMMyy(String getStartDate) {

        String dateStr = null;
        try {
            DateFormat originalFormat = new SimpleDateFormat("MM/yy",Locale.ENGLISH);
            DateFormat targetFormat = new SimpleDateFormat("MMyy",Locale.ENGLISH);
            java.util.Date date12 = originalFormat.parse(getStartDate);
            dateStr = targetFormat.format(date12);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }
    /**
     * Returns the abbreviated month and an unpadded day (MMM d), so day 5 of the third month gives
     * "Mar 5". Returns null on a parse failure.
     */
    public static String getMonthAsMMdd(String getStartDate) {

        String dateStr = null;
        try {

            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss",Locale.ENGLISH);
            DateFormat targetFormat = new SimpleDateFormat("MMM d",Locale.ENGLISH);
            java.util.Date date12 = originalFormat.parse(getStartDate);
            dateStr = targetFormat.format(date12);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }
    /**
     * Pads to two digits: 7 gives "07", 0 gives "00", and 12 stays "12".
     */
    public static String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }


    /**
     * Returns the four-digit year of a full timestamp, or null when parsing fails.
     */
    public static String getYearAsYYYY(String getStartDate) {

        String dateStr = null;
        try {
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
            DateFormat targetFormat = new SimpleDateFormat("yyyy",Locale.ENGLISH);
            java.util.Date date12 = originalFormat.parse(getStartDate);
            dateStr = targetFormat.format(date12);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }


    /**
     * Gives the abbreviated month, the unpadded day and the year (MMM d, yyyy), so the output
     * carries more than the month. Returns null on failure.
     */
    public static String getMonthAsMMMM(String getStartDate) {
        String monthSelected = null;


        try {
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss",Locale.ENGLISH);
            DateFormat monthFormat = new SimpleDateFormat("MMM d, yyyy",Locale.ENGLISH);
            java.util.Date dateMonth = originalFormat.parse(getStartDate);
            monthSelected = monthFormat.format(dateMonth);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return monthSelected;
    }

    /**
     * Returns the hour of the day, 0 to 23, read back through the HH pattern, so T14:30:00 gives
     * 14. A parse failure returns 0, the same value as midnight.
     */
    public static int getHours(String strDate) {
        int hour = 0;

        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH",Locale.ENGLISH);
            Date date1 = sdf1.parse(strDate);
            hour = Integer.parseInt(sdf2.format(date1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hour;
    }


    /**
     * Returns the two-digit minute, so T14:05:00 gives "05". The parameter doubles as the result,
     * so on a parse failure the input string comes back unchanged.
     */
    public static String getMinutes(String strDate) {

        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
            SimpleDateFormat sdf2 = new SimpleDateFormat("mm",Locale.ENGLISH);
            Date date1 = sdf1.parse(strDate);
            strDate = sdf2.format(date1);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }


    /**
     * Formats the time of a full timestamp on the 12-hour clock, so T14:30:00 gives "2:30 PM" and
     * T00:15:00 gives "12:15 AM". Returns an empty string on failure.
     */
    public static String getTimeInAM_PM(String strDate) {
        String time = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
        SimpleDateFormat output = new SimpleDateFormat("h:mm a",Locale.ENGLISH);
        Date starttime = null;
        try {
            starttime = sdf.parse(strDate);
            time = output.format(starttime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Gives the same output as getTimeInAM_PM but from a bare HH:mm:ss time, so "09:05:00" gives
     * "9:05 AM".
     */
    public static String getTimeInAM_PMFromTime(String strDate) {
        String time = "";
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss",Locale.ENGLISH);
        SimpleDateFormat output = new SimpleDateFormat("h:mm a",Locale.ENGLISH);
        Date starttime = null;
        try {
            starttime = sdf.parse(strDate);
            time = output.format(starttime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }



    /**
     * Returns today's date shifted by the given number of days as yyyy-MM-dd; -1 gives yesterday
     * and 0 gives today. Calendar.add rolls over the ends of months and years.
     */
    public static String getCurrentDateToCompare(int date){
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, date);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        String formatted = format1.format(cal.getTime());
        return formatted;

    }

    /**
     * Adds an event to the device calendar unless isEventInCal finds one with the same title and
     * start millis, in which case it shows a toast and returns an empty string. After an insert it
     * returns the last path segment of the new row's URI as the event id. A parse failure also
     * returns an empty string.
     */
    public static String insertEvent(Context ctx, String startTime, String endTime, String title, String des) {
      String idStr = "";

        try {
            //Insert event
            SimpleDateFormat StartTimeFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
            Date startScheduleTime = StartTimeFormater.parse(startTime);
            Date endScheduleTime = StartTimeFormater.parse(endTime);

            // The start time goes in as epoch milliseconds in string form, the same value written
            // to DTSTART below, so an event inserted here is found again on a later call.
            if (isEventInCal(ctx, title, "" + startScheduleTime.getTime())) {
                Toast.makeText(ctx, "The event already exists in calendar.", Toast.LENGTH_SHORT).show();
            } else {
                ContentResolver cr = ctx.getContentResolver();
                ContentValues values = new ContentValues();
                // The parsed start and end are epoch millis computed in the default zone, and that
                // same zone's id is stored with the event.
                TimeZone timeZone = TimeZone.getDefault();
                values.put(CalendarContract.Events.DTSTART, startScheduleTime.getTime());
                values.put(CalendarContract.Events.DTEND, endScheduleTime.getTime());
                values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
                values.put(CalendarContract.Events.TITLE, title);
                values.put(CalendarContract.Events.DESCRIPTION, des);
                values.put(CalendarContract.Events.CALENDAR_ID, 1);
                Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                Log.d("CSI", "uri is hrs " + uri);

                // The new row's URI ends with its id, so a path ending in /events/42 yields "42".
                String[] separated = uri.getPath().split("/");

                idStr = separated[separated.length - 1];
            }
        } catch (ParseException exp) {
            exp.printStackTrace();

        }
        return idStr;
    }


    /**
     * Queries the calendar events provider for rows whose title and dtstart both equal the given
     * strings exactly. Returns true if at least one row matches.
     */
    public static boolean isEventInCal(Context context, String cal_meeting_id, String date) {
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.android.calendar/events"),
                new String[]{"title", "dtstart"}, " title=? AND dtstart=? ",
                new String[]{cal_meeting_id,date}, null);

        // moveToFirst succeeds only when the query matched a row. The cursor is closed on both
        // return paths.
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }


    /**
     * Formats the span between two timestamps. 09:00 to 10:45 gives "1 hr 45 mins", 09:00 to 11:00
     * gives "2 hr " with a trailing space, and 09:00 to 09:25 gives "25 mins". Returns an empty
     * string on a parse failure.
     */
    public static String calculateHour(String getStartTime, String getEndTime){
        String totalTime="";
        SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
        try {
            Date startTime = sdf.parse(getStartTime);
            Date endTime = sdf.parse(getEndTime);
            long difference = endTime.getTime() - startTime.getTime();

            // Integer division drops leftover seconds, so a 90-second span counts as 1 minute.
            final long minutes = difference / 1000 / 60;
            int hours = (int) minutes / 60;
            int dMinutes = (int) minutes % 60;
            if(hours > 0){
                if(dMinutes > 0){
                    totalTime=hours+" hr "+dMinutes+" mins";
                }else{
                    totalTime=hours+" hr ";
                }
            }else{
                totalTime=dMinutes+" mins";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return totalTime;
    }
    /**
     * Parses a full timestamp to a Date that keeps its time of day. Returns null if parsing fails.
     */
    public static Date getDate(String sessionDate) {
        Date date=null;

        try {
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
            date=originalFormat.parse(sessionDate);



        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * Returns a new list ordered by ascending session date, using a bubble sort on an array copy
     * so the input list keeps its order. Each outer pass moves the latest remaining date to the
     * end. Equal dates are never swapped, so ties keep their input order.
     */
    public static List<GetProviderScheduleList> sort(List<GetProviderScheduleList> another) {
        GetProviderScheduleList temp;
        GetProviderScheduleList[] somearray = another.toArray(new GetProviderScheduleList[another.size()]);
        int num=another.size();
        for (int i = 0; i < num - 1; i++) {

            for (int j = 0; j < num - i - 1; j++) {
                // Every comparison reparses both session dates through getDate, so each pair costs
                // two parses on every pass.
                Date currEventDate =getDate(somearray[j].getSessionDate());
                Date nextEventDate =getDate(somearray[j + 1].getSessionDate());

                if (currEventDate.compareTo(nextEventDate) > 0) {
                    temp = somearray[j];
                    somearray[j] =somearray[j + 1];
                    somearray[j + 1] = temp;
                }
            }
        }
        return new ArrayList<>(Arrays.asList(somearray));
    }
    /**
     * Converts a 24-hour HH:mm time to 12-hour form, so "13:05" gives "1:05 PM". Returns an empty
     * string on failure.
     */
    public static String getAvailableTime(String time) {
        String fromTime = "";
        SimpleDateFormat format = new SimpleDateFormat("HH:mm",Locale.ENGLISH);
        SimpleDateFormat output = new SimpleDateFormat("h:mm a",Locale.ENGLISH);
        Date date = null;
        try {
            date = format.parse(time);
            fromTime = output.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return fromTime ;
    }

    /**
     * Returns minutes since midnight for the timestamp's time, so T14:30:00 gives 14*60+30 = 870.
     * Returns 0 on a parse failure.
     */
    public static int getTimeInMins(String startDate) {
        int min = 0;

        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH",Locale.ENGLISH);
            SimpleDateFormat sdf3 = new SimpleDateFormat("mm",Locale.ENGLISH);
            Date date1 = sdf1.parse(startDate);
            int hour = Integer.parseInt(sdf2.format(date1));
            min = Integer.parseInt(sdf3.format(date1));
            min=(hour*60)+min;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return min;
    }
    /**
     * Keeps only the date part of a full timestamp as yyyy-MM-dd. Returns an empty string on a
     * parse failure.
     */
    public static String getDateFromString(String getStartDate) {

        String dateStr = "";
        try {

            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss",Locale.ENGLISH);
            DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
            java.util.Date date = originalFormat.parse(getStartDate);
            dateStr = targetFormat.format(date);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * Converts a 12-hour time to minutes since midnight by reading the hour back through the HH
     * pattern. "2:30 PM" gives hour 14, so 14*60+30 = 870, and "12:00 AM" gives 0. Returns 0 on
     * failure.
     */
    public static int getAM_PM_InMins(String startDate) {
        int totalMins=0;
        try {
            SimpleDateFormat output = new SimpleDateFormat("h:mm a",Locale.ENGLISH);
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH",Locale.ENGLISH);
            SimpleDateFormat sdf3 = new SimpleDateFormat("mm",Locale.ENGLISH);
            Date date = output.parse(startDate);
            int strtHour = Integer.parseInt(sdf2.format(date));
            int strtMin = Integer.parseInt(sdf3.format(date));
            totalMins=(strtHour*60)+strtMin;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return totalMins;
    }
    /**
     * Works like getDayOfWeek but takes plain yyyy-MM-dd dates, which parse to midnight, and has
     * no separate end-day step. A start on a Monday and an end two days later give a diffDays of
     * 2, so the result is Monday, Tuesday and Wednesday.
     */
    public static ArrayList<String> getDayOfWeekByApiFormat(String getStartDate, String getEndDate) {
        ArrayList<String> days = new ArrayList<>();
        String[] weekdays = {"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
        try {


            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
            java.util.Date fromDate = originalFormat.parse(getStartDate);
            java.util.Date toDate = originalFormat.parse(getEndDate);
            long diff = toDate.getTime() - fromDate.getTime();
            long diffDays = (diff / (24 * 60 * 60 * 1000));
            if(diffDays >=7){
                days = new ArrayList<>(Arrays.asList(weekdays));

            }else{

                for(int i=0;i<=diffDays;i++){
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(fromDate);
                    cal.add(Calendar.DATE, i);
                    SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE",Locale.US); // the day of the week spelled out completely
                    String text= simpleDateformat.format(cal.getTime());
                    Calendar calendar = Calendar.getInstance();
                    int day = calendar.get(Calendar.DAY_OF_WEEK);
                    System.out.println("Day := "+   weekdays[day-1]);
                    if (!days.contains(text)) {
                        days.add(text);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }
}
