package com.fensaro.vanguard.employee.detail;

import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.data.ScheduleModelItems;
import com.fensaro.vanguard.employee.dataobjects.response.GetProviderScheduleList;
import com.fensaro.vanguard.employee.dataobjects.response.SchedulerDetailMemberInfo;
import com.fensaro.vanguard.employee.ui.activity.MainActivity;
import com.fensaro.vanguard.employee.ui.activity.ScheduleDetailActivity;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Map;

import stubs.StandIns;

/** The schedule-detail tests' way around the screens: open a schedule, find a member's row, answer dialogs. */
final class DetailScreens {

    /** Seeded schedules: 302 Personal Training today (Bob host and paid, Carla unpaid), no cancel fee. */
    static final String TRAINING = "5c4e0002-0000-4000-8000-000000000002";
    /** 301 Deep Tissue Massage today, Alice alone and unpaid; the service has a cancel fee. */
    static final String MASSAGE = "5c4e0001-0000-4000-8000-000000000001";
    /** 306 Personal Training in two days, Ellen alone. */
    static final String TRAINING_LATER = "5c4e0006-0000-4000-8000-000000000006";
    /** bjones's Pending schedule at site 2, David alone. */
    static final String PENDING = "5c4e0d01-0000-4000-8000-000000000001";
    /** bjones's schedule at site 2 that David paid with a series sale (9901). */
    static final String SERIES_PAID = "5c4e0d02-0000-4000-8000-000000000002";

    private DetailScreens() {
    }

    /** Opens My Schedules (main: the Intent the sign-in starts) as a list and taps the schedule: the detail screen, loaded. */
    static ScheduleDetailActivity openFromMySchedules(Intent main, String scheduleGuid) {
        MainActivity schedules = Robolectric.buildActivity(MainActivity.class,
                new Intent(main).putExtra("viewType", "listView")).setup().get();
        ListView list = schedules.findViewById(R.id.lv_list);
        waitUntil(() -> position(list, scheduleGuid) >= 0);
        int position = position(list, scheduleGuid);
        list.getAdapter().getView(position, null, list).performClick();
        waitUntil(() -> shadowOf(schedules).peekNextStartedActivity() != null);
        return show(shadowOf(schedules).getNextStartedActivity());
    }

    /**
     * Opens the schedule as the day view does (ScheduleModelItems, no extras), for schedules that
     * are not the signed-in employee's.
     */
    static ScheduleDetailActivity openDirectly(String scheduleGuid, String hostMemId) {
        ScheduleModelItems items = ScheduleModelItems.getInstance();
        items.setViewType("dayView");
        items.setScheduleGuid(scheduleGuid);
        items.setMemId(hostMemId);
        items.setIsChargeFeePayPerson(true);
        items.setIsSplit(false);
        items.setIsRequiredPayment(false);
        items.setIsPayLaterMsg(false);
        return show(new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class));
    }

    /** Builds the detail screen from its Intent and waits for its schedule and members, or a message. */
    static ScheduleDetailActivity show(Intent intent) {
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        waitUntil(() -> ((ListView) detail.findViewById(R.id.lv_sd_members)).getAdapter() != null || customDialog() != null);
        return detail;
    }

    private static int position(ListView list, String scheduleGuid) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (adapter.getItemViewType(i) == 0 && item instanceof GetProviderScheduleList
                    && scheduleGuid.equals(((GetProviderScheduleList) item).getScheduleGuid())) {
                return i;
            }
        }
        return -1;
    }

    /** The member's row as the list draws it now (null when the member is not listed). */
    static View row(ScheduleDetailActivity detail, String memberName) {
        ListView list = detail.findViewById(R.id.lv_sd_members);
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (memberName.equals(((SchedulerDetailMemberInfo) adapter.getItem(i)).getMemberName())) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 1080, 1920);
                View child = list.getChildAt(i - list.getFirstVisiblePosition());
                return child != null ? child : adapter.getView(i, null, list);
            }
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the member's name and picks the item of the QuickAction that opens. */
    static void quickAction(ScheduleDetailActivity detail, String memberName, int titleRes) {
        row(detail, memberName).findViewById(R.id.member_name).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        String title = detail.getString(titleRes);
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (title.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /** The CustomDialog showing now, or null. */
    static CustomDialog customDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof CustomDialog && dialog.isShowing() ? (CustomDialog) dialog : null;
    }

    /** Waits for a CustomDialog with the message and returns it. */
    static CustomDialog waitForDialog(String message) {
        waitUntil(() -> customDialog() != null && message.equals(message(customDialog())));
        return customDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.textView_dialog_message)).getText().toString();
    }

    /** The right-hand button of a two-button CustomDialog (Yes, OK). */
    static void pressRight(Dialog dialog) {
        dialog.findViewById(CustomDialog.DIALOG_ACTION_RIGHT).performClick();
    }

    /** The left-hand button (No, or the only OK of a message). */
    static void pressLeft(Dialog dialog) {
        dialog.findViewById(CustomDialog.DIALOG_ACTION_LEFT).performClick();
    }

    static Map<String, String> scheduleMember(String scheduleGuid, String memNum) {
        return StandIns.state().find("ScheduleMember", "scheduleGuid", scheduleGuid, "memNum", memNum);
    }

    static Map<String, String> schedule(String scheduleGuid) {
        return StandIns.state().find("Schedule", "scheduleGuid", scheduleGuid);
    }

    /** The activity the screen started last (and takes it off the list). */
    static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
