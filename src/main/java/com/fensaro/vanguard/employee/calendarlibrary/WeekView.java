package com.fensaro.vanguard.employee.calendarlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A calendar of one or more day columns under a header row, with the 24 hours of the day down the
 * side. The events of each month come from the {@link MonthChangeListener} and are kept until
 * {@link #notifyDatasetChanged()}; each is drawn in its colour with its name, and events that
 * overlap are put side by side.
 * <p>Layout: the header is one text line high; the time column is as wide as the widest hour
 * label; each day column is (width - time column) / visible days wide, less the column gap on its
 * right; an hour is 60dp high. A drag or fling sideways moves by days and settles on a whole day,
 * up and down it moves through the hours. Scrolling sideways stays between the min and max dates.
 * A tap on a drawn event is reported to the {@link EventClickListener}.
 */
public class WeekView extends View {

    /**
     * Asked for the events of a month the first time a day of that month is shown.
     */
    public interface MonthChangeListener {
        /**
         * @param newYear  the year, e.g. 2024
         * @param newMonth the month, 1 (January) to 12
         * @return the events starting in that month; null counts as none
         */
        List<WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }

    public interface EventClickListener {
        /**
         * @param event       the event tapped
         * @param eventRect   where the event is drawn, in view coordinates
         * @param clickedTime the day and time of the day at the tapped point
         */
        void onEventClick(WeekViewEvent event, RectF eventRect, Calendar clickedTime);
    }

    /**
     * Used only on wall-clock millis after localDay has added the zone and DST offsets, so every
     * local day is exactly this long.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final int DEFAULT_EVENT_COLOR = Color.parseColor("#9FC6E7");
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_HORIZONTAL = 1;
    private static final int DIRECTION_VERTICAL = 2;

    private final TextPaint mHeaderTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTimeTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mEventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();

    private final GestureDetector mGestureDetector;
    /** Sideways flings and the settling on a whole day, in pixels of (day position * column width). */
    private final Scroller mHorizontalScroller;
    private final OverScroller mVerticalScroller;

    /** Midnight of the day the view was made; day positions count days from it. */
    private final Calendar mOrigin;
    private final float mHourHeight;
    private final float mPadding;

    private MonthChangeListener mMonthChangeListener;
    private EventClickListener mEventClickListener;
    private DateTimeInterpreter mDateTimeInterpreter;
    private int mFirstDayOfWeek;
    private int mColumnGap;
    private int mNumberOfVisibleDays = 7;
    private Calendar mMinDate;
    private Calendar mMaxDate;

    /** First visible day as days from mOrigin (fractional while moving); null until set by goToDate or a scroll. */
    private Double mDayPosition;
    private float mScrollY;
    private boolean mScrolledVertically;
    private int mScrollDirection = DIRECTION_NONE;

    /** Events returned by the listener, by year * 12 + Calendar.MONTH. */
    private final Map<Integer, List<WeekViewEvent>> mEventCache = new HashMap<>();
    /** The event rectangles of the last draw; taps are matched against these. */
    private final List<EventRect> mEventRects = new ArrayList<>();

    // Measures of the last draw, used to turn a tap into a day and time.
    private float mTimeColumnWidth;
    private float mHeaderHeight;
    private float mColumnWidth;

    private static class EventRect {
        final WeekViewEvent event;
        final RectF rect;

        EventRect(WeekViewEvent event, RectF rect) {
            this.event = event;
            this.rect = rect;
        }
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Hour height is fixed at 60dp; maxScrollY, timeAt and the event rectangles all scale by
        // it.
        mHourHeight = 60 * density;
        mPadding = 4 * density;
        mColumnGap = (int) (2 * density);
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        mHeaderTextPaint.setTextSize(textSize);
        mHeaderTextPaint.setColor(Color.DKGRAY);
        mHeaderTextPaint.setFakeBoldText(true);
        mHeaderTextPaint.setTextAlign(Paint.Align.CENTER);
        mTimeTextPaint.setTextSize(textSize);
        mTimeTextPaint.setColor(Color.GRAY);
        mEventTextPaint.setTextSize(textSize);
        mEventTextPaint.setColor(Color.WHITE);
        mLinePaint.setColor(Color.parseColor("#E0E0E0"));
        mLinePaint.setStrokeWidth(density);

        // Day positions are counted from today's local midnight, and the first day of the week
        // comes from the default locale.
        mOrigin = Calendar.getInstance();
        toMidnight(mOrigin);
        mFirstDayOfWeek = mOrigin.getFirstDayOfWeek();

        mHorizontalScroller = new Scroller(context);
        mVerticalScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        // With long press on, a finger held still before moving would be taken as a long press,
        // and its drag would not scroll.
        mGestureDetector.setIsLongpressEnabled(false);
    }

    // ---------------------------------------------------------------- settings

    public void setMonthChangeListener(MonthChangeListener listener) {
        mMonthChangeListener = listener;
        // Clears the cache so the new listener is asked for every month in view.
        notifyDatasetChanged();
    }

    public void setOnEventClickListener(EventClickListener listener) {
        mEventClickListener = listener;
    }

    public void setDateTimeInterpreter(DateTimeInterpreter dateTimeInterpreter) {
        mDateTimeInterpreter = dateTimeInterpreter;
        invalidate();
    }

    /**
     * @param firstDayOfWeek Calendar.SUNDAY (1) to Calendar.SATURDAY (7); a seven-day view not moved
     *                       by goToDate opens on the week that starts on this day
     */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        mFirstDayOfWeek = firstDayOfWeek;
        invalidate();
    }

    /** @param columnGap pixels left free on the right of each day column */
    public void setColumnGap(int columnGap) {
        mColumnGap = columnGap;
        invalidate();
    }

    /** @param textSize pixels, for the day headers and hour labels */
    public void setTextSize(int textSize) {
        mHeaderTextPaint.setTextSize(textSize);
        mTimeTextPaint.setTextSize(textSize);
        invalidate();
    }

    /** @param eventTextSize pixels, for the event names */
    public void setEventTextSize(int eventTextSize) {
        mEventTextPaint.setTextSize(eventTextSize);
        invalidate();
    }

    /** The first day that can be shown (its time of day is ignored); null for no limit. */
    public void setMinDate(Calendar minDate) {
        // Kept as a copy, so later changes to the caller's calendar do not move the limit.
        mMinDate = minDate == null ? null : (Calendar) minDate.clone();
        invalidate();
    }

    /** The last day that can be shown (its time of day is ignored); null for no limit. */
    public void setMaxDate(Calendar maxDate) {
        mMaxDate = maxDate == null ? null : (Calendar) maxDate.clone();
        invalidate();
    }

    /** Seven unless set. */
    public void setNumberOfVisibleDays(int numberOfVisibleDays) {
        // At least 1, so the column width in onDraw is never divided by zero.
        mNumberOfVisibleDays = Math.max(1, numberOfVisibleDays);
        invalidate();
    }

    /**
     * Shows the given day as the first visible day, within the min and max dates.
     */
    public void goToDate(Calendar date) {
        // Stops any fling or settling first; otherwise computeScroll would overwrite the new
        // position on its next frame.
        mHorizontalScroller.forceFinished(true);
        // The time of day is dropped and the value is not clamped here. getDayPosition clamps on
        // every read, so limits set later still apply.
        mDayPosition = (double) dayIndex(date);
        invalidate();
    }

    /**
     * @return midnight of the last day shown (of the day shown the most while moving); valid
     * before the first layout
     */
    public Calendar getLastVisibleDay() {
        return dayAt((int) Math.round(getDayPosition()) + mNumberOfVisibleDays - 1);
    }

    /**
     * Forgets the events kept for every month, so each month on screen is asked for again, and
     * redraws.
     */
    public void notifyDatasetChanged() {
        mEventCache.clear();
        invalidate();
    }

    /**
     * Stops a sideways fling or settling at once on the nearest whole day. A finger still on the
     * screen keeps its drag, and scrolling through the hours goes on; nothing is laid out again.
     * Safe to call while the view draws (from interpretDate or onMonthChange).
     */
    public void forceFinishScroll() {
        if (!mHorizontalScroller.isFinished()) {
            mHorizontalScroller.forceFinished(true);
            mDayPosition = clampPosition(Math.round(getDayPosition()));
            postInvalidateOnAnimation();
        }
    }

    // ---------------------------------------------------------------- days

    private static void toMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Whole days since the epoch in the calendar's own zone. The second branch floors negative
     * values, e.g. local = -1 gives -1, not 0. Example: local midnight at UTC+2 is k*DAY_MS - 2h
     * in millis; adding the 2h offset gives exactly day k.
     */
    private static long localDay(Calendar calendar) {
        long local = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET)
                + calendar.get(Calendar.DST_OFFSET);
        return local >= 0 ? local / DAY_MS : (local + 1) / DAY_MS - 1;
    }

    private int dayIndex(Calendar date) {
        // Counts local days rather than millis / DAY_MS, so a DST change between the two dates
        // neither loses nor adds a day.
        return (int) (localDay(date) - localDay(mOrigin));
    }

    private Calendar dayAt(int index) {
        Calendar day = (Calendar) mOrigin.clone();
        // Adding DATE keeps local midnight across DST changes; adding millis would not.
        day.add(Calendar.DATE, index);
        return day;
    }

    private double minPosition() {
        return mMinDate == null ? Double.NEGATIVE_INFINITY : dayIndex(mMinDate);
    }

    private double maxPosition() {
        if (mMaxDate == null) {
            return Double.POSITIVE_INFINITY;
        }
        // The first visible day is placed so that the last visible day is the max date, e.g. max
        // index 10 with 7 days gives 4. The result is never below the min, so a range shorter than
        // the view still clamps to the min.
        return Math.max(minPosition(), dayIndex(mMaxDate) - mNumberOfVisibleDays + 1);
    }

    private double clampPosition(double position) {
        return Math.max(minPosition(), Math.min(maxPosition(), position));
    }

    /** The first visible day; before goToDate or a scroll: today, or the start of its week for seven days. */
    private double getDayPosition() {
        if (mDayPosition != null) {
            // Clamped on every read, because the min and max dates or the day count may change
            // after the position was stored.
            return clampPosition(mDayPosition);
        }
        int start = 0;
        if (mNumberOfVisibleDays == 7) {
            // Days back to the start of the week. Example: today Wednesday (4) with weeks starting
            // Monday (2) gives (4-2+7)%7 = 2, so the start is -2. Today Sunday (1) gives 6.
            start = -((mOrigin.get(Calendar.DAY_OF_WEEK) - mFirstDayOfWeek + 7) % 7);
        }
        return clampPosition(start);
    }

    private List<WeekViewEvent> eventsOfMonth(Calendar day) {
        // MONTH is 0-based, so year * 12 + month is unique for every month.
        int key = day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH);
        List<WeekViewEvent> events = mEventCache.get(key);
        if (events == null) {
            events = new ArrayList<>();
            // Stored before the call, so the listener's forceFinishScroll cannot ask again.
            mEventCache.put(key, events);
            if (mMonthChangeListener != null) {
                List<WeekViewEvent> returned = mMonthChangeListener.onMonthChange(
                        day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
                if (returned != null) {
                    // The returned list's items are copied in, so later changes to that list are
                    // not seen until notifyDatasetChanged.
                    events.addAll(returned);
                }
            }
        }
        return events;
    }

    /** The events starting on the given day, sorted by start. */
    private List<WeekViewEvent> eventsOfDay(Calendar day) {
        List<WeekViewEvent> result = new ArrayList<>();
        for (WeekViewEvent event : eventsOfMonth(day)) {
            Calendar start = event.getStartTime();
            // Events without a start or an end are skipped. Only the start day counts, so an event
            // running past midnight appears on its start day alone, cut at midnight by endMinutes.
            if (start != null && event.getEndTime() != null
                    && start.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && start.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                result.add(event);
            }
        }
        // drawEvents groups overlapping events and relies on this order by start.
        Collections.sort(result, new Comparator<WeekViewEvent>() {
            @Override
            public int compare(WeekViewEvent a, WeekViewEvent b) {
                return Float.compare(startMinutes(a), startMinutes(b));
            }
        });
        return result;
    }

    private static float startMinutes(WeekViewEvent event) {
        Calendar start = event.getStartTime();
        // Returned as a float so that dividing by 60 in drawEvents keeps fractions of an hour.
        return start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE);
    }

    private static float endMinutes(WeekViewEvent event) {
        Calendar start = event.getStartTime();
        Calendar end = event.getEndTime();
        // An end on a later local day maps to 1440, the bottom of the grid. An end earlier than
        // the start gives a negative height, and drawEvents then skips the event.
        if (localDay(end) > localDay(start)) {
            return 24 * 60;
        }
        return end.get(Calendar.HOUR_OF_DAY) * 60 + end.get(Calendar.MINUTE);
    }

    // ---------------------------------------------------------------- drawing

    private float maxScrollY() {
        // 0 when all 24 hours fit below the header.
        return Math.max(0, 24 * mHourHeight - (getHeight() - mHeaderHeight));
    }

    private String timeLabel(int hour) {
        if (mDateTimeInterpreter != null) {
            return mDateTimeInterpreter.interpretTime(hour);
        }
        return String.format("%02d:00", hour);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared before the early return, so a zero-size view keeps no stale tap targets.
        mEventRects.clear();
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // A snapshot: the interpreter and the listener may call forceFinishScroll during the draw.
        double position = getDayPosition();
        // floor, not a cast, so a position of -0.5 starts at day -1 rather than day 0.
        int firstDay = (int) Math.floor(position);

        Paint.FontMetrics headerMetrics = mHeaderTextPaint.getFontMetrics();
        mHeaderHeight = headerMetrics.descent - headerMetrics.ascent + 2 * mPadding;
        String[] timeLabels = new String[24];
        float widest = 0;
        for (int hour = 0; hour < 24; hour++) {
            timeLabels[hour] = timeLabel(hour);
            widest = Math.max(widest, mTimeTextPaint.measureText(timeLabels[hour]));
        }
        mTimeColumnWidth = widest + 2 * mPadding;
        // Example: width 1080 with a 120 px time column and 7 days gives columns 137.1 px wide.
        mColumnWidth = (getWidth() - mTimeColumnWidth) / mNumberOfVisibleDays;

        // The days in view, one more than the count while a column is only partly shown.
        int dayCount = position == firstDay ? mNumberOfVisibleDays : mNumberOfVisibleDays + 1;
        List<Calendar> days = new ArrayList<>();
        List<List<WeekViewEvent>> dayEvents = new ArrayList<>();
        for (int i = 0; i < dayCount; i++) {
            Calendar day = dayAt(firstDay + i);
            days.add(day);
            dayEvents.add(eventsOfDay(day));
        }

        // Until the user scrolls up or down, open on the hour of the earliest event in view that
        // does not start at midnight (8 AM without one).
        if (!mScrolledVertically) {
            float first = 8 * 60;
            boolean found = false;
            for (List<WeekViewEvent> events : dayEvents) {
                for (WeekViewEvent event : events) {
                    if (startMinutes(event) > 0) {
                        first = found ? Math.min(first, startMinutes(event)) : startMinutes(event);
                        found = true;
                    }
                }
            }
            // Rounded down to the whole hour, e.g. 9:30 opens at 9:00. It is recomputed on every
            // draw until the first vertical scroll, so moving to other days can change it.
            mScrollY = (int) (first / 60) * mHourHeight;
        }
        // Clamped again because a height change or a fling can leave mScrollY out of range.
        // maxScrollY uses the header height computed in this draw.
        mScrollY = Math.max(0, Math.min(maxScrollY(), mScrollY));
        float gridTop = mHeaderHeight - mScrollY;

        // Hour lines and labels.
        canvas.save();
        // The clip starts below the header, so hours scrolled above it are hidden; the header is
        // drawn last over everything else.
        canvas.clipRect(0, mHeaderHeight, getWidth(), getHeight());
        float timeBaseline = -mTimeTextPaint.getFontMetrics().ascent;
        for (int hour = 0; hour < 24; hour++) {
            float y = gridTop + hour * mHourHeight;
            canvas.drawLine(mTimeColumnWidth, y, getWidth(), y, mLinePaint);
            canvas.drawText(timeLabels[hour], mPadding, y + mPadding + timeBaseline, mTimeTextPaint);
        }
        canvas.restore();

        // Day columns and their events.
        canvas.save();
        canvas.clipRect(mTimeColumnWidth, mHeaderHeight, getWidth(), getHeight());
        for (int i = 0; i < dayCount; i++) {
            // The first column can start left of the time column while it is only partly shown.
            // Example: position 2.25, firstDay 2, a 60 px time column and 100 px columns give left
            // = 60 - 25 = 35, and the clip hides the part to the left.
            float left = (float) (mTimeColumnWidth + (firstDay + i - position) * mColumnWidth);
            canvas.drawLine(left, mHeaderHeight, left, getHeight(), mLinePaint);
            drawEvents(canvas, dayEvents.get(i), left, gridTop);
        }
        canvas.restore();

        // Header.
        mFillPaint.setColor(Color.parseColor("#F5F5F5"));
        canvas.drawRect(0, 0, getWidth(), mHeaderHeight, mFillPaint);
        canvas.drawLine(0, mHeaderHeight, getWidth(), mHeaderHeight, mLinePaint);
        canvas.save();
        canvas.clipRect(mTimeColumnWidth, 0, getWidth(), mHeaderHeight);
        float headerBaseline = mPadding - headerMetrics.ascent;
        for (int i = 0; i < dayCount; i++) {
            float left = (float) (mTimeColumnWidth + (firstDay + i - position) * mColumnWidth);
            String label = mDateTimeInterpreter != null
                    ? mDateTimeInterpreter.interpretDate((Calendar) days.get(i).clone())
                    : String.format("%1$ta %1$te", days.get(i));
            if (label != null) {
                label = TextUtils.ellipsize(label, mHeaderTextPaint, mColumnWidth - mColumnGap,
                        TextUtils.TruncateAt.END).toString();
                canvas.drawText(label, left + (mColumnWidth - mColumnGap) / 2, headerBaseline, mHeaderTextPaint);
            }
        }
        canvas.restore();
    }

    /**
     * Draws one day's events (sorted by start). Events that overlap, directly or through others,
     * share the column width in sub-columns; each goes in the first sub-column free at its start.
     */
    private void drawEvents(Canvas canvas, List<WeekViewEvent> events, float left, float gridTop) {
        float width = mColumnWidth - mColumnGap;
        int i = 0;
        while (i < events.size()) {
            List<Float> columnEnds = new ArrayList<>();
            List<Integer> columnOf = new ArrayList<>();
            float groupEnd = endMinutes(events.get(i));
            int j = i;
            // The group goes on while the next event starts before the latest end so far. Example:
            // A 9-11, B 10-12 and C 11:30-13 form one group; an event starting at 13:00 starts a
            // new one.
            while (j < events.size() && (j == i || startMinutes(events.get(j)) < groupEnd)) {
                WeekViewEvent event = events.get(j);
                int column = 0;
                // Takes the first sub-column whose last event ended at or before this start, so
                // events that only touch share a sub-column. In the example, C joins A in column
                // 0.
                while (column < columnEnds.size() && columnEnds.get(column) > startMinutes(event)) {
                    column++;
                }
                if (column == columnEnds.size()) {
                    columnEnds.add(endMinutes(event));
                } else {
                    columnEnds.set(column, endMinutes(event));
                }
                columnOf.add(column);
                groupEnd = Math.max(groupEnd, endMinutes(event));
                j++;
            }
            // Every event in the group gets the same width, however few of the sub-columns overlap
            // it.
            float subWidth = width / columnEnds.size();
            for (int k = i; k < j; k++) {
                WeekViewEvent event = events.get(k);
                float eventLeft = left + columnOf.get(k - i) * subWidth;
                RectF rect = new RectF(eventLeft, gridTop + startMinutes(event) / 60 * mHourHeight,
                        eventLeft + subWidth, gridTop + endMinutes(event) / 60 * mHourHeight);
                // Events of zero or negative height are neither drawn nor tappable.
                if (rect.height() > 0) {
                    drawEvent(canvas, event, rect);
                    mEventRects.add(new EventRect(event, rect));
                }
            }
            i = j;
        }
    }

    private void drawEvent(Canvas canvas, WeekViewEvent event, RectF rect) {
        mFillPaint.setColor(event.getColor() == 0 ? DEFAULT_EVENT_COLOR : event.getColor());
        // The one-pixel inset leaves a gap between neighbouring events, while the tap rectangle
        // keeps its full size.
        canvas.drawRect(rect.left, rect.top, rect.right - 1, rect.bottom - 1, mFillPaint);
        if (event.getName() == null) {
            return;
        }
        Paint.FontMetrics metrics = mEventTextPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float textWidth = rect.width() - 2 * mPadding;
        float y = rect.top + mPadding - metrics.ascent;
        // Each line is ellipsized to the width. Lines that do not fit in the height are dropped,
        // even the first when the event is too short.
        for (String line : event.getName().split("\n")) {
            if (textWidth <= 0 || y + metrics.descent > rect.bottom) {
                break;
            }
            String shown = TextUtils.ellipsize(line, mEventTextPaint, textWidth, TextUtils.TruncateAt.END).toString();
            canvas.drawText(shown, rect.left + mPadding, y, mEventTextPaint);
            y += lineHeight;
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector runs first, so a fling has already started the scroller by now and this is
        // skipped. A drag, or a fractional position left when onDown stopped a scroll, settles on
        // the nearest day.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mHorizontalScroller.isFinished() && (mScrollDirection == DIRECTION_HORIZONTAL
                || getDayPosition() != Math.round(getDayPosition()))) {
            // Not flung: settle on the nearest whole day.
            settleOn(Math.round(getDayPosition()));
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Reset only after the check above has read it.
            mScrollDirection = DIRECTION_NONE;
        }
        return handled;
    }

    private void settleOn(double targetPosition) {
        // Before the first layout there is no width to animate over, so this jumps straight to the
        // target.
        if (mColumnWidth <= 0) {
            mDayPosition = clampPosition(targetPosition);
            invalidate();
            return;
        }
        // The scroller works in whole pixels of position * column width, e.g. 3.4 * 137.1 = 466.
        int from = (int) Math.round(getDayPosition() * mColumnWidth);
        int to = (int) Math.round(clampPosition(targetPosition) * mColumnWidth);
        mHorizontalScroller.startScroll(from, 0, to - from, 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mHorizontalScroller.computeScrollOffset() && mColumnWidth > 0) {
            mDayPosition = mHorizontalScroller.getCurrX() / (double) mColumnWidth;
            if (mHorizontalScroller.isFinished()) {
                // Rounded on the last frame to remove pixel rounding, so the position ends on a
                // whole day.
                mDayPosition = (double) Math.round(mDayPosition);
            }
            postInvalidateOnAnimation();
        }
        if (mVerticalScroller.computeScrollOffset()) {
            mScrollY = mVerticalScroller.getCurrY();
            postInvalidateOnAnimation();
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch catches a moving view at once. A fractional position left here is settled on
            // the up.
            mHorizontalScroller.forceFinished(true);
            mVerticalScroller.forceFinished(true);
            mScrollDirection = DIRECTION_NONE;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mScrollDirection == DIRECTION_NONE) {
                // The axis of the first move is locked for the whole gesture; a tie goes vertical.
                mScrollDirection = Math.abs(distanceX) > Math.abs(distanceY)
                        ? DIRECTION_HORIZONTAL : DIRECTION_VERTICAL;
                // From here on, the parent cannot take over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (mScrollDirection == DIRECTION_HORIZONTAL) {
                if (mColumnWidth > 0) {
                    // distanceX is positive when the finger moves left, which moves to later days.
                    mDayPosition = clampPosition(getDayPosition() + distanceX / mColumnWidth);
                }
            } else {
                mScrolledVertically = true;
                mScrollY = Math.max(0, Math.min(maxScrollY(), mScrollY + distanceY));
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mScrollDirection == DIRECTION_HORIZONTAL && mColumnWidth > 0) {
                // Where a free fling would stop, rounded to a whole day.
                int from = (int) Math.round(getDayPosition() * mColumnWidth);
                // The bounds are halved so that start plus distance cannot overflow an int. The
                // fling only yields its end point and is stopped at once; settleOn clamps to the
                // min and max dates.
                mHorizontalScroller.fling(from, 0, (int) -velocityX, 0,
                        Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                double target = Math.round(mHorizontalScroller.getFinalX() / (double) mColumnWidth);
                mHorizontalScroller.forceFinished(true);
                settleOn(target);
            } else if (mScrollDirection == DIRECTION_VERTICAL) {
                // Bounded to 0..maxScrollY, the same range onDraw keeps.
                mVerticalScroller.fling(0, (int) mScrollY, 0, (int) -velocityY, 0, 0, 0, (int) maxScrollY());
                postInvalidateOnAnimation();
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mEventClickListener == null) {
                return false;
            }
            // Searched from last drawn to first, so of two overlapping rectangles the one drawn on
            // top wins.
            for (int i = mEventRects.size() - 1; i >= 0; i--) {
                EventRect eventRect = mEventRects.get(i);
                if (eventRect.rect.contains(e.getX(), e.getY())) {
                    // The listener gets a copy, so it cannot change the stored tap rectangle.
                    mEventClickListener.onEventClick(eventRect.event, new RectF(eventRect.rect), timeAt(e.getX(), e.getY()));
                    return true;
                }
            }
            return false;
        }
    }

    /** The day and time (to the minute) at a point of the grid. */
    private Calendar timeAt(float x, float y) {
        // Example: position 2.25, a tap 100 px right of the time column with 100 px columns gives
        // 3.25, which is day 3.
        int day = (int) Math.floor(getDayPosition() + (x - mTimeColumnWidth) / mColumnWidth);
        Calendar time = dayAt(day);
        int minutes = (int) ((y - mHeaderHeight + mScrollY) / mHourHeight * 60);
        // A tap at or below the bottom of the grid maps to 23:59, and one above its top maps to
        // 00:00.
        minutes = Math.max(0, Math.min(24 * 60 - 1, minutes));
        time.set(Calendar.HOUR_OF_DAY, minutes / 60);
        time.set(Calendar.MINUTE, minutes % 60);
        return time;
    }
}
