package com.fensaro.vanguard.employee.availability;

import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.control;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.customDialog;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.nextStarted;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.openFromDrawer;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.pickTime;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.pressLeft;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.pressRight;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.row;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.rowTexts;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.rows;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.show;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.startedForResult;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.tab;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.tabView;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.waitForLoad;
import static com.fensaro.vanguard.employee.availability.AvailabilityScreens.waitForMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.TestSupport;
import com.fensaro.vanguard.employee.ui.activity.DayOfWeekActivity;
import com.fensaro.vanguard.employee.ui.activity.ProviderAvailEditAddTemplateActivity;
import com.fensaro.vanguard.employee.ui.activity.ProviderAvailabilityActivity;
import com.fensaro.vanguard.employee.ui.activity.SelectWeekDayActivity;
import com.fensaro.vanguard.employee.ui.activity.TemplateDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;

import stubs.AvailabilityOps;
import stubs.StandIns;

/** The rules provider availability rests on: ranges, whole days, template dates, failed loads, error answers. */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityRulesTest {

    private ActivityController<ProviderAvailabilityActivity> host;

    @Before
    public void openAvailability() {
        host = openFromDrawer();
    }

    @Test
    public void aRangeMustEndAfterItStartsAndOverlapNoOther() {
        DayOfWeekActivity add = addForWeekday("Monday");
        pickTime(add, add.findViewById(R.id.tv_from_duration), 15, 0);
        pickTime(add, add.findViewById(R.id.tv_to_duration), 14, 0);
        add.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(add.getString(R.string.msg_err_time), waitForMessage());
        pressLeft();

        pickTime(add, add.findViewById(R.id.tv_from_duration), 11, 0);
        add.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(AvailabilityOps.OVERLAP + "Monday.", waitForMessage());
        pressLeft();
        assertEquals(2, rows("WeeklyAvail", "siteId", "1", "dayOfWeek", "Monday").size());
        assertEquals(Arrays.asList("9:00 AM", "1:00 PM"),
                rowTexts(add.findViewById(R.id.lv_prov_current_avail_time), R.id.tv_row_from_duration));
    }

    @Test
    public void aCancelledRowRemovalLeavesTheNextTimeToTheNewRange() {
        DayOfWeekActivity add = addForWeekday("Monday");
        ListView times = add.findViewById(R.id.lv_prov_current_avail_time);
        row(times, R.id.tv_row_from_duration, "9:00 AM").findViewById(R.id.iv_prov_del_duration).performClick();
        pressLeft();

        pickTime(add, add.findViewById(R.id.tv_from_duration), 18, 0);
        assertEquals("6:00 PM", TestSupport.text(add, R.id.tv_from_duration));
        assertEquals(Arrays.asList("9:00 AM", "1:00 PM"), rowTexts(times, R.id.tv_row_from_duration));
    }

    @Test
    public void aWholeDayUnavailableHasNoRangeOrTheZeroOne() {
        // A weekday: ticking the box drops its ranges
        DayOfWeekActivity add = addForWeekday("Monday");
        add.findViewById(R.id.cb_prov_un_avail).performClick();
        add.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(add.getString(R.string.msg_time_update_success), waitForMessage());
        assertFalse("no progress left under the message", progressShowing());
        pressLeft();
        assertTrue(add.isFinishing());
        assertTrue(rows("WeeklyAvail", "siteId", "1", "dayOfWeek", "Monday").isEmpty());

        // A date unavailable all day (0-0) opens ticked; a range given instead makes it available
        host.restart().resume();
        waitForLoad();
        host.get().findViewById(R.id.tv_tab_specific_date).performClick();
        waitForLoad();
        row(tabView(host.get()).findViewById(R.id.lv_specific_date), R.id.tv_templates_sd,
                host.get().getString(R.string.un_available_whole_day)).performClick();
        DayOfWeekActivity edit = show(DayOfWeekActivity.class, nextStarted(host.get()));
        CheckBox wholeDay = edit.findViewById(R.id.cb_prov_un_avail);
        assertTrue(wholeDay.isChecked());
        wholeDay.performClick();
        pickTime(edit, edit.findViewById(R.id.tv_from_duration), 9, 0);
        pickTime(edit, edit.findViewById(R.id.tv_to_duration), 10, 0);
        edit.findViewById(R.id.btn_provider_save).performClick();
        assertEquals(edit.getString(R.string.msg_time_update_success), waitForMessage());
        pressLeft();
        assertEquals(1, rows("DateAvail", "availDate", LocalDate.now().plusDays(4) + "T00:00:00",
                "startMin", "540", "endMin", "600").size());
        assertEquals(1, rows("DateAvail", "availDate", LocalDate.now().plusDays(4) + "T00:00:00").size());
    }

    @Test
    public void aTemplatesDatesMustBeInOrderAndFreeOfOtherTemplates() {
        host.get().findViewById(R.id.tv_tab_templates).performClick();
        waitForLoad();
        tabView(host.get()).findViewById(R.id.iv_floaticon_templates).performClick();
        ProviderAvailEditAddTemplateActivity add = show(ProviderAvailEditAddTemplateActivity.class, nextStarted(host.get()));
        pickDate(add, R.id.tv_temp_from_duration, 10);
        pickDate(add, R.id.tv_temp_to_duration, 8);
        add.findViewById(R.id.btn_temp_provider_save).performClick();
        assertEquals(add.getString(R.string.provider_date_error), waitForMessage());
        pressLeft();

        // Up to a day inside the seeded template's dates (+30 to +60)
        pickDate(add, R.id.tv_temp_to_duration, 30);
        add.findViewById(R.id.btn_temp_provider_save).performClick();
        assertEquals(AvailabilityOps.TEMPLATE_OVERLAP, waitForMessage());
        pressLeft();
        assertEquals(1, rows("AvailTemplate").size());
    }

    @Test
    public void aTemplateThatFailsToLoadClosesItsScreen() {
        ActivityController<TemplateDetailsActivity> details = openTemplate();
        tab(details.get(), R.id.provider_template_container).getView().findViewById(R.id.iv_temp_details_floaticon).performClick();
        ActivityController<ProviderAvailEditAddTemplateActivity> edit = control(ProviderAvailEditAddTemplateActivity.class,
                nextStarted(details.get()));
        assertEquals(7, ((ListView) edit.get().findViewById(R.id.lv_provider_day_list)).getAdapter().getCount());

        // Removed meanwhile (another device): the reload on coming back is refused
        StandIns.state().delete("AvailTemplate", "templateId", "41");
        edit.pause().stop().restart().resume();
        waitUntil(() -> edit.get().isFinishing());
    }

    @Test
    public void errorAnswersAreShownAndNotSentAgainOnBack() {
        // Removing every range of a date that has none (the Add screen opens on today)
        host.get().findViewById(R.id.tv_tab_specific_date).performClick();
        waitForLoad();
        tabView(host.get()).findViewById(R.id.iv_floaticon_specific_date).performClick();
        DayOfWeekActivity add = show(DayOfWeekActivity.class, nextStarted(host.get()));
        shadowOf(add).clickMenuItem(R.id.action_delete_item);
        pressRight();
        assertEquals(AvailabilityOps.NO_SUCH_RANGE + LocalDate.now() + ".", waitForMessage());
        backOnMessage();
        assertFalse(add.isFinishing());

        // Deleting a template someone else deleted meanwhile
        add.finish();
        ActivityController<TemplateDetailsActivity> details = openTemplate();
        StandIns.state().delete("AvailTemplate", "templateId", "41");
        shadowOf(details.get()).clickMenuItem(R.id.action_delete_item);
        pressRight();
        assertEquals(AvailabilityOps.NO_SUCH_TEMPLATE, waitForMessage());
        backOnMessage();
        assertFalse(details.get().isFinishing());
    }

    /** Closes the message with Back and checks no request went again (it would show the message again). */
    private static void backOnMessage() {
        customDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        waitForLoad();
        assertNull(customDialog());
    }

    /** The weekly Add screen, on the weekday. */
    private DayOfWeekActivity addForWeekday(String day) {
        tabView(host.get()).findViewById(R.id.iv_prov_avail_floaticon).performClick();
        DayOfWeekActivity add = show(DayOfWeekActivity.class, nextStarted(host.get()));
        host.pause().stop();
        add.findViewById(R.id.tv_day).performClick();
        ShadowActivity.IntentForResult pick = startedForResult(add, SelectWeekDayActivity.class);
        SelectWeekDayActivity days = show(SelectWeekDayActivity.class, pick.intent);
        row(days.findViewById(R.id.custom_list), R.id.radio_button, day).findViewById(R.id.radio_button).performClick();
        days.findViewById(R.id.ok_dialog).performClick();
        shadowOf(add).receiveResult(pick.intent, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        return add;
    }

    /** Taps the seeded template in the Templates tab: its details, loaded. */
    private ActivityController<TemplateDetailsActivity> openTemplate() {
        host.get().findViewById(R.id.tv_tab_templates).performClick();
        waitForLoad();
        ListView templates = tabView(host.get()).findViewById(R.id.lv_templates);
        templates.getAdapter().getView(0, null, templates).performClick();
        ActivityController<TemplateDetailsActivity> details = control(TemplateDetailsActivity.class, nextStarted(host.get()));
        waitForLoad();
        return details;
    }

    private static void pickDate(ProviderAvailEditAddTemplateActivity screen, int field, int days) {
        LocalDate day = LocalDate.now().plusDays(days);
        screen.findViewById(field).performClick();
        ((DatePicker) screen.findViewById(R.id.date)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        screen.findViewById(R.id.btn_apply_date).performClick();
    }

    private static boolean progressShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
