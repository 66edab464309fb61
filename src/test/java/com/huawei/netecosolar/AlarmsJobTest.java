/*
 * Robolectric tests that walk the alarm screens with the server that AppTestBase starts. Each test
 * logs in without building the home screen, opens a plant through DevicesJobTest helpers, and
 * waits for server replies before checking rows. They cover expanding alarm details, paging with
 * loadMore, pull-to-refresh after the session ends, and a plant with no alarms. Only alarmPages
 * changes the shared server, and it puts the single alarm copy back in finally.
 */
package com.huawei.netecosolar;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.netecosolar.ui.activity.HomeActivity;
import com.huawei.netecosolar.ui.activity.InverterDetailActivity;
import com.huawei.netecosolar.ui.activity.PowerStationInfo3Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.huawei.netecosolar.DevicesJobTest.openPlant;
import static com.huawei.netecosolar.DevicesJobTest.row;
import static com.huawei.netecosolar.DevicesJobTest.rows;
import static com.huawei.netecosolar.DevicesJobTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job: alarms of a plant and of an inverter. */
public class AlarmsJobTest extends AppTestBase {

    @Test
    public void plantAlarmsAndAnInvertersAlarms() {
        // logInOnly rather than logIn, so no home screen is built whose own loads could race this
        // test.
        logInOnly("installer", "Install@2024");
        // as a plant's status label in the plant list opens it
        PowerStationInfo3Activity plant = openPlant("NE=10000001", "Sunny Farm", "jumpAlarm");
        ListView alarms = plant.findViewById(R.id.alarmList);
        // The list fills after a reply on worker threads, so a known title is awaited before rows
        // are counted.
        waitFor("the plant's alarms", () -> shows(alarms, "Low Insulation Resistance"));
        assertEquals(2, rows(alarms));
        View first = row(alarms, "Low Insulation Resistance");
        assertEquals("Major", text(first, R.id.alarmlevel));
        assertEquals("2024-05-02 10:14:31", text(first, R.id.occurTime));
        assertEquals("PV2", text(first, R.id.nodeName));
        // Every alarm row starts with its details collapsed.
        assertFalse(first.findViewById(R.id.alarmDetailLayout).isShown());

        tapRow(alarms, "Grid Overvoltage");
        // Tapping a row expands that row's details, which is awaited before the texts are read.
        waitFor("the alarm's details", () -> row(alarms, "Grid Overvoltage").findViewById(R.id.alarmDetailLayout).isShown());
        View detail = row(alarms, "Grid Overvoltage");
        assertEquals("The grid voltage is above the allowed range.", text(detail, R.id.alarmReasonCN));
        assertEquals("Ask the grid operator to check the grid voltage.", text(detail, R.id.proposedrepairactions));
        // each label keeps its room, however long its value
        View shortValue = detail.findViewById(R.id.alarmID);
        View longValue = detail.findViewById(R.id.proposedrepairactions);
        // Child 0 of each value's parent is taken as its label. The label beside the short alarm
        // ID and the one beside the long repair action must have equal widths.
        assertEquals(((ViewGroup) shortValue.getParent()).getChildAt(0).getWidth(),
                ((ViewGroup) longValue.getParent()).getChildAt(0).getWidth());
        assertEquals("INV-A1", text(detail, R.id.alarmdevsn));
        assertEquals("Sunny Farm", text(detail, R.id.plantName));
        // another alarm's details close the first one's, which shows when scrolled to
        tapRow(alarms, "Low Insulation Resistance");
        waitFor("the other alarm's details", () -> row(alarms, "Low Insulation Resistance")
                .findViewById(R.id.alarmDetailLayout).isShown());
        // Scrolling and idling makes the list lay out and rebind its rows. The check then sees the
        // Grid Overvoltage row as bound after the second expansion.
        alarms.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(row(alarms, "Grid Overvoltage").findViewById(R.id.alarmDetailLayout).isShown());

        // an inverter's own alarms, from its status label on the devices page
        ((ViewPager) plant.findViewById(R.id.powerStationViewPager)).setCurrentItem(1);
        // The devices page shows its rows in this ListView, once page 1 of the pager is selected.
        ListView inverters = plant.findViewById(R.id.addDeviceLayout);
        waitFor("the SmartLogger group", () -> shows(inverters, "SmartLogger-01"));
        // Tapping the logger's row expands the inverters under it.
        tapRow(inverters, "SmartLogger-01");
        waitFor("the logger's inverters", () -> shows(inverters, "INV-A2"));
        // The status label is clicked, not the row. The activity it starts is built from the
        // caught intent, because Robolectric only records the start.
        row(inverters, "INV-A2").findViewById(R.id.status).performClick();
        InverterDetailActivity inverter = Robolectric.buildActivity(InverterDetailActivity.class,
                waitForStart(InverterDetailActivity.class)).setup().get();
        ListView own = inverter.findViewById(R.id.InAlarmList);
        waitFor("the inverter's alarms", () -> shows(own, "Low Insulation Resistance"));
        // This inverter has a single alarm, while the plant has two.
        assertEquals(1, rows(own));
        // Opened from its status label, the inverter screen shows its alarm list and hides the
        // summary.
        assertFalse(inverter.findViewById(R.id.summaryLayout).isShown());
        tapRow(own, "Low Insulation Resistance");
        waitFor("the inverter alarm's details", () -> row(own, "Low Insulation Resistance")
                .findViewById(R.id.alarmDetailLayout).isShown());
        assertEquals("Check the PV string cables and the ground connection.",
                text(row(own, "Low Insulation Resistance"), R.id.proposedrepairactions));
    }

    @Test
    public void alarmTabOfTheInverterScreen() {
        logInOnly("installer", "Install@2024");
        PowerStationInfo3Activity plant = DevicesJobTest.openDevices("NE=10000002", "Rooftop Home");
        ListView inverters = plant.findViewById(R.id.addDeviceLayout);
        waitFor("the inverter row", () -> shows(inverters, "INV-H1"));
        // Tapping the row itself, not its status label, opens the inverter on its summary, with
        // the alarm list hidden.
        tapRow(inverters, "INV-H1");
        InverterDetailActivity inverter = Robolectric.buildActivity(InverterDetailActivity.class,
                waitForStart(InverterDetailActivity.class)).setup().get();
        // The summary's serial number marks that the screen has loaded before the tab is switched.
        waitFor("the inverter's details", () -> "ES2306000031".equals(text(inverter, R.id.inverter_sn)));
        ListView own = inverter.findViewById(R.id.InAlarmList);
        assertFalse(own.isShown());
        click(inverter, R.id.alarmLayout);
        waitFor("the inverter's alarms", () -> shows(own, "Optimizer Offline"));
        assertEquals("Warning", text(row(own, "Optimizer Offline"), R.id.alarmlevel));
        // Switching to the alarm tab hides the summary.
        assertFalse(inverter.findViewById(R.id.summaryLayout).isShown());
    }

    @Test
    public void pullAsksTheServerAgain() {
        logInOnly("installer", "Install@2024");
        PowerStationInfo3Activity plant = openPlant("NE=10000002", "Rooftop Home", "jumpAlarm");
        ListView alarms = plant.findViewById(R.id.alarmList);
        waitFor("the plant's alarm", () -> shows(alarms, "Optimizer Offline"));
        // the session has ended meanwhile: the reload meets it
        server.expireSessions();
        // A reload that reached the server meets the ended session, so the timeout notice proves
        // the pull asked again.
        pullDown(alarms);
        waitFor("the session notice", () -> string(R.string.session_time_out).equals(dialogText()));
    }

    /** Fifteen alarms come as a page of ten and one of five, once; the inverter's tab reopens on the first. */
    @Test
    public void alarmPages() {
        // The server instance is shared, because startHost reuses a running one. The finally block
        // returns it to one copy so other tests see their usual data.
        server.setAlarmCopies(15);
        try {
            logInOnly("installer", "Install@2024");
            PowerStationInfo3Activity plant = openPlant("NE=10000002", "Rooftop Home", "jumpAlarm");
            ListView alarms = plant.findViewById(R.id.alarmList);
            // Ten rows make a full first page.
            waitFor("the first page", () -> rows(alarms) == 10);
            loadMore(alarms);
            waitFor("the second page", () -> rows(alarms) == 15);
            // The third load finds nothing more. The plant page reports this in a no_data dialog,
            // while the inverter page below uses a toast.
            loadMore(alarms);
            waitFor("the end of the list", () -> string(R.string.no_data).equals(dialogText()));
            assertEquals(15, rows(alarms));
            // The dialog is closed so it neither covers the next taps nor is read by dialogText
            // later.
            closeDialogs();

            ((ViewPager) plant.findViewById(R.id.powerStationViewPager)).setCurrentItem(1);
            ListView inverters = plant.findViewById(R.id.addDeviceLayout);
            waitFor("the inverter row", () -> shows(inverters, "INV-H1"));
            tapRow(inverters, "INV-H1");
            InverterDetailActivity inverter = Robolectric.buildActivity(InverterDetailActivity.class,
                    waitForStart(InverterDetailActivity.class)).setup().get();
            click(inverter, R.id.alarmLayout);
            ListView own = inverter.findViewById(R.id.InAlarmList);
            waitFor("the inverter's first page", () -> rows(own) == 10);
            loadMore(own);
            waitFor("the inverter's second page", () -> rows(own) == 15);
            loadMore(own);
            waitFor("the end of the inverter's list", () -> ShadowToast.getLatestToast() != null);
            assertEquals(15, rows(own));
            // Leaving the alarm tab for the summary and coming back reloads the list from its
            // first page, so only ten rows remain.
            click(inverter, R.id.summaryIDLayout);
            click(inverter, R.id.alarmLayout);
            waitFor("the first page again", () -> rows(own) == 10);
        } finally {
            server.setAlarmCopies(1);
        }
    }

    @Test
    public void plantWithoutAlarmsShowsNoData() {
        logInOnly("starter", "Starter@2024");
        PowerStationInfo3Activity plant = openPlant("NE=A0000001", "Fresh Field", "jumpAlarm");
        ListView alarms = plant.findViewById(R.id.alarmList);
        // The no-data view is a sibling of the list, so it is found through the list's parent.
        View noData = ((View) alarms.getParent()).findViewById(R.id.rl_no_data);
        waitFor("the no-data view", noData::isShown);
        // While the no-data view shows, the list itself is hidden.
        assertFalse(alarms.isShown());
    }

    /** Logs in; the home screen that the login starts is left unbuilt, so its loads stay out of the way. */
    private void logInOnly(String user, String password) {
        // Only the intent of the home screen is awaited; the activity is never built.
        submitLogin(openLogin(), user, password);
        waitForStart(HomeActivity.class);
    }

    /** Pulls a list down from its top and lets go, as a user refreshes it; the list lays out between moves. */
    private static void pullDown(ListView list) {
        // All events share this down time; each move's event time is offset by its y.
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // Thirteen moves, from y=40 to y=400 in steps of 30, after a down at y=10 near the top.
        for (int y = 40; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 50, y, 0));
            // Idling between moves lets the list handle each move and lay out before the next one.
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 50, 400, 0));
    }
}
