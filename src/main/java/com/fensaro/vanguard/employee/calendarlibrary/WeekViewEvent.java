package com.fensaro.vanguard.employee.calendarlibrary;

import java.util.Calendar;

/**
 * <p>It encapsulates all the information to draw one event object into a week view.
 * <p>Let's say that an event capsule is a single rectangle box in the week view which has a title and a subtitle.
 * A single event can encompass many event capsules.
 */

public class WeekViewEvent {
    /**
     * Only the first constructor derives this event's times from separate fields; the others take
     * Calendar objects as passed.
     */
    private long mId;
    private Calendar mStartTime;
    private Calendar mEndTime;
    private String mName;
    private int mColor;
    private int mBackground;
    private String mResourceName;
    private String mScheduleGuid;
    /**
     * Set only by the seven-argument constructor or by setMemId; otherwise it stays null.
     */
    private String memId;
    /**
     * Only setDay writes this; every constructor leaves it null.
     */
    private String day;

    /**
     * False unless it is passed to the constructor or set afterwards.
     */
    private boolean isClickable;

    /**
     * Months are taken as 1 to 12 and stored zero-based, so startMonth 3 becomes Calendar.MARCH.
     * Seconds and milliseconds keep the current clock values from getInstance.
     */
    public WeekViewEvent(long id, String name, int startYear, int startMonth, int startDay, int startHour, int startMinute, int endYear, int endMonth, int endDay, int endHour, int endMinute) {
        this.mResourceName = "";
        mScheduleGuid = "";
        this.mId = id;
        this.mStartTime = Calendar.getInstance();
        this.mStartTime.set(Calendar.YEAR, startYear);
        this.mStartTime.set(Calendar.MONTH, startMonth - 1);
        this.mStartTime.set(Calendar.DAY_OF_MONTH, startDay);
        this.mStartTime.set(Calendar.HOUR_OF_DAY, startHour);
        this.mStartTime.set(Calendar.MINUTE, startMinute);
        this.mEndTime = Calendar.getInstance();
        this.mEndTime.set(Calendar.YEAR, endYear);
        this.mEndTime.set(Calendar.MONTH, endMonth - 1);
        this.mEndTime.set(Calendar.DAY_OF_MONTH, endDay);
        this.mEndTime.set(Calendar.HOUR_OF_DAY, endHour);
        this.mEndTime.set(Calendar.MINUTE, endMinute);
        this.mName = name;
    }

    /**
     * Stores the given Calendar objects themselves, so changing them later also moves this event.
     */
    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime) {
        this.mResourceName = "";
        this.mScheduleGuid = "";
        this.mId = id;
        this.mName = name;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
    }

    /**
     * The schedule guid passed in replaces the empty default that is set first.
     */
    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime, String schGuid, String memberId, boolean clickable) {
        this.mResourceName = "";
        this.mScheduleGuid = "";
        this.mId = id;
        this.mName = name;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mScheduleGuid = schGuid;
        this.memId = memberId;
        this.isClickable = clickable;

    }


    /**
     * @return This event's start time
     */
    public Calendar getStartTime() {
        return mStartTime;
    }

    /**
     * @param startTime set the start time of the event
     */
    public void setStartTime(Calendar startTime) {
        this.mStartTime = startTime;
    }

    /**
     * @return The end time of the event
     */
    public Calendar getEndTime() {
        return mEndTime;
    }

    /**
     * @param endTime set the end time of the event
     */
    public void setEndTime(Calendar endTime) {
        this.mEndTime = endTime;
    }

    /**
     * @return The name of the event
     */
    public String getName() {
        return mName;
    }

    /**
     * @param name set the name of the event
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * @return The color of the event
     */
    public int getColor() {
        return mColor;
    }

    /**
     * @param color set the color
     */
    public void setColor(int color) {
        this.mColor = color;
    }

    /**
     * @return The identifier of this event object
     */
    public long getId() {
        return mId;
    }

    /**
     * @param id set the identifier
     */
    public void setId(long id) {
        this.mId = id;
    }

    public int getBackground() {
        return mBackground;
    }

    public void setBackground(int mBackground) {
        this.mBackground = mBackground;
    }

    public String getmResourceName() {
        return mResourceName;
    }

    public void setmResourceName(String mResourceName) {
        this.mResourceName = mResourceName;
    }

    public String getScheduleGuid() {
        return mScheduleGuid;
    }

    public void setScheduleGuid(String mScheduleGuid) {
        this.mScheduleGuid = mScheduleGuid;
    }

    public String getMemId() {
        return memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setIsClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
