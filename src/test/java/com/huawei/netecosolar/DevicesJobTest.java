/*
 * Exercises a plant's device page. PowerStationInfo3Activity is opened directly with the extras
 * the plant list passes. The test waits for its alarm page, swipes to the devices page, and checks
 * the inverter, meter, optimizer and battery tabs, expanding rows and opening
 * InverterDetailActivity. Before each test the stub's clock is fixed at 13:00 on a set day, and
 * after it the real clock returns, so the stub answers as at that time. The static helpers
 * openDevices, openPlant, rows, row and tapRow are package-visible for use from other tests.
 */
package com.huawei.netecosolar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.huawei.netecosolar.ui.activity.HomeActivity;
import com.huawei.netecosolar.ui.activity.InverterDetailActivity;
import com.huawei.netecosolar.ui.activity.PowerStationInfo3Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: a plant's devices and one inverter's details. */
public class DevicesJobTest extends AppTestBase {

    @Before
    public void midday() {
        // A fixed time makes the stub return the same figures on every run, whatever the real time
        // of day.
        server.setNow(LocalDateTime.of(2024, 6, 15, 13, 0));
    }

    @After
    public void realClock() {
        // null hands the stub back to the real clock, so later tests are unaffected.
        server.setNow(null);
    }

    @Test
    public void loggerInvertersMeterAndInverterDetails() {
        // Logs in without building the home screen, whose loads would otherwise compete with the
        // plant's requests.
        logInOnly("installer", "Install@2024");
        PowerStationInfo3Activity plant = openDevices("NE=10000001", "Sunny Farm");
        ListView inverters = plant.findViewById(R.id.addDeviceLayout);
        waitFor("the SmartLogger group", () -> shows(inverters, "SmartLogger-01"));
        // For this plant only the meter tab is shown; the optimizer and battery tabs stay hidden.
        assertTrue(plant.findViewById(R.id.ammeter).isShown());
        assertFalse(plant.findViewById(R.id.optimizer).isShown());
        assertFalse(plant.findViewById(R.id.battery).isShown());

        // Tapping the SmartLogger group expands it, adding its inverters as rows of the same list.
        tapRow(inverters, "SmartLogger-01");
        waitFor("the logger's inverters", () -> shows(inverters, "INV-A2"));
        assertTrue(shows(inverters, "INV-A1"));
        // both inverters fit on the first page: "see more" finds no more
        row(inverters, "INV-A2").findViewById(R.id.see_more).performClick();
        // The two inverters fit on the first page, so see-more finds nothing and shows the
        // no-more-data text.
        waitFor("the no-more-data notice", () -> string(R.string.BackFooterNoMoreDataText).equals(dialogText()));
        closeDialogs();

        tapRow(inverters, "INV-A1");
        InverterDetailActivity inverter = openStarted(InverterDetailActivity.class);
        waitFor("the inverter's SN", () -> "ES2103000011".equals(text(inverter, R.id.inverter_sn)));
        assertEquals("INV-A1", text(inverter, R.id.top_title));
        // The pattern requires a nonzero integer part and three decimals, e.g. "12.345 (kW)".
        // "0.500 (kW)" would not match, so the inverter must be producing.
        assertTrue(text(inverter, R.id.currentPower).matches("[1-9]\\d*\\.\\d{3} \\(kW\\)"));
        assertTrue(text(inverter, R.id.dayPower).matches("\\d+\\.\\d{3} \\(kWh\\)"));
        assertTrue(text(inverter, R.id.totalPower).matches("\\d+\\.\\d{3} \\(kWh\\)"));
        assertEquals("30.000 (kW)", text(inverter, R.id.meteractivepower));
        assertEquals("On-grid", text(inverter, R.id.inverterStatus));
        // four PV strings, each with its voltage and current
        assertTrue(inverter.findViewById(R.id.pv4_layout).isShown());
        assertFalse(inverter.findViewById(R.id.pv5_layout).isShown());
        assertTrue(text(inverter, R.id.pv4Voltage).matches("[1-9]\\d*\\.\\d"));
        assertTrue(text(inverter, R.id.pv4Electricity).matches("\\d+\\.\\d\\d"));
        // a three-phase grid given by line voltages
        assertTrue(inverter.findViewById(R.id.dwdydl).isShown());
        assertFalse(inverter.findViewById(R.id.singleLy).isShown());
        assertEquals("AB", text(inverter, R.id.judgeAB));
        assertEquals("CA", text(inverter, R.id.judgeCA));
        assertTrue(text(inverter, R.id.av3).matches("[1-9]\\d*\\.\\d"));
        assertTrue(text(inverter, R.id.ae3).matches("[1-9]\\d*\\.\\d\\d"));

        // back on the plant: the smart meters of its SmartLogger
        click(plant, R.id.ammeter);
        ListView meters = plant.findViewById(R.id.deviceAllList);
        waitFor("the smart meter row", () -> shows(meters, "Meter-01"));
        tapRow(meters, "Meter-01");
        // A meter row's details open in the layout named batteryLayout, reused from the battery
        // rows.
        waitFor("the meter's details", () -> row(meters, "Meter-01").findViewById(R.id.batteryLayout).isShown());
        assertTrue(text(row(meters, "Meter-01"), R.id.ABoutputVoltage).matches("\\d+\\.\\d"));
    }

    @Test
    public void optimizersBatteriesInverterMeterAndSinglePhaseInverter() {
        logInOnly("installer", "Install@2024");
        PowerStationInfo3Activity plant = openDevices("NE=10000002", "Rooftop Home");
        ListView inverters = plant.findViewById(R.id.addDeviceLayout);
        waitFor("the inverter row", () -> shows(inverters, "INV-H1"));

        click(plant, R.id.optimizer);
        ListView devices = plant.findViewById(R.id.deviceAllList);
        waitFor("the optimizer rows", () -> shows(devices, "Optimizer 1-1"));
        // rows counts items the adapter holds, including ones scrolled out of view, so exactly
        // four optimizers are expected.
        assertEquals(4, rows(devices));
        tapRow(devices, "Optimizer 1-2");
        waitFor("the optimizer's details", () -> row(devices, "Optimizer 1-2").findViewById(R.id.optimizerdetail).isShown());
        assertEquals("45.0", text(row(devices, "Optimizer 1-2"), R.id.outputVoltage));
        // Only the tapped optimizer expands; its neighbour stays closed.
        assertFalse(row(devices, "Optimizer 1-1").findViewById(R.id.optimizerdetail).isShown());
        // another optimizer's details close the first one's: scrolled down, no other row shows details
        tapRow(devices, "Optimizer 1-1");
        waitFor("the other optimizer's details", () -> row(devices, "Optimizer 1-1").findViewById(R.id.optimizerdetail).isShown());
        // Scrolling rebinds recycled row views to other rows. After the idle, no visible row other
        // than Optimizer 1-1's may still show details.
        devices.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < devices.getChildCount(); i++) {
            View details = devices.getChildAt(i).findViewById(R.id.optimizerdetail);
            // Fails only when a row has its details open and does not show Optimizer 1-1.
            assertFalse(details != null && details.isShown() && !shows(devices.getChildAt(i), "Optimizer 1-1"));
        }
        devices.setSelection(0);

        click(plant, R.id.battery);
        // Waiting for the optimizer rows to vanish proves the list switched tabs, since INV-H1 may
        // be listed under more than one tab.
        waitFor("the battery row", () -> shows(devices, "INV-H1") && !shows(devices, "Optimizer 1-1"));
        tapRow(devices, "INV-H1");
        waitFor("the battery's details", () -> row(devices, "INV-H1").findViewById(R.id.batteryLayout).isShown());
        assertEquals("98.0", text(row(devices, "INV-H1"), R.id.batterySOH));

        click(plant, R.id.ammeter);
        // The inverter's meter row is found by the positiveActivePower label text, not by a device
        // name.
        String exported = string(R.string.positiveActivePower);
        waitFor("the inverter meter", () -> shows(devices, exported));
        View meter = row(devices, exported);
        // a single-phase meter of the inverter
        assertTrue(meter.findViewById(R.id.title1).isShown());
        assertFalse(meter.findViewById(R.id.title_three).isShown());
        assertTrue(text(meter, R.id.meterAOutputVoltage).matches("[1-9]\\d*\\.\\d"));

        click(plant, R.id.inverter);
        waitFor("the inverter row again", () -> shows(inverters, "INV-H1"));
        tapRow(inverters, "INV-H1");
        InverterDetailActivity inverter = openStarted(InverterDetailActivity.class);
        waitFor("the inverter's SN", () -> "ES2306000031".equals(text(inverter, R.id.inverter_sn)));
        // Two strings: the second PV block is shown and the third hidden, with a single-phase
        // grid.
        assertTrue(inverter.findViewById(R.id.pv2_layout).isShown());
        assertFalse(inverter.findViewById(R.id.pv3_layout).isShown());
        assertTrue(inverter.findViewById(R.id.singleLy).isShown());
        assertFalse(inverter.findViewById(R.id.dwdydl).isShown());
        assertTrue(text(inverter, R.id.av11).matches("[1-9]\\d*\\.\\d"));
    }

    @Test
    public void plantWithoutDevicesShowsNoData() {
        logInOnly("starter", "Starter@2024");
        PowerStationInfo3Activity plant = openDevices("NE=A0000001", "Fresh Field");
        // The no-data view is a sibling of the device list, so it is found through the list's
        // parent.
        View noData = ((View) plant.findViewById(R.id.addDeviceLayout).getParent()).findViewById(R.id.rl_no_data);
        waitFor("the no-data view", noData::isShown);
        // With no devices, the tab bar and the list are hidden as well.
        assertFalse(plant.findViewById(R.id.titleLyout).isShown());
        assertFalse(plant.findViewById(R.id.addDeviceLayout).isShown());
    }

    /**
     * Opens a plant's screen as a plant's status label in the plant list does (on its alarms, which
     * keeps the overview's own loads out of the way) and swipes to the devices once the alarms came.
     */
    static PowerStationInfo3Activity openDevices(String plantSN, String name) {
        PowerStationInfo3Activity plant = openPlant(plantSN, name, "jumpAlarm");
        ListView alarms = plant.findViewById(R.id.alarmList);
        View noAlarms = ((View) alarms.getParent()).findViewById(R.id.rl_no_data);
        // The alarms are done loading when the list has a row or the alarm page's no-data view is
        // shown.
        waitFor("the plant's alarms", () -> rows(alarms) > 0 || noAlarms.isShown());
        ((ViewPager) plant.findViewById(R.id.powerStationViewPager)).setCurrentItem(1);
        return plant;
    }

    /** Opens a plant's screen with the extras that the plant list gives it. */
    static PowerStationInfo3Activity openPlant(String plantSN, String name, String jump) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PowerStationInfo3Activity.class);
        intent.putExtra("plantsn", plantSN);
        intent.putExtra("plantName", name);
        // The image path is derived from the SN, e.g. "plantimage/NE=10000001.png" for the first
        // plant.
        intent.putExtra("imgUrl", "plantimage/" + plantSN + ".png");
        intent.putExtra("jump", jump);
        return Robolectric.buildActivity(PowerStationInfo3Activity.class, intent).setup().get();
    }

    /** Logs in; the home screen that the login starts is left unbuilt, so its loads stay out of the way. */
    void logInOnly(String user, String password) {
        submitLogin(openLogin(), user, password);
        // Waits only until the home intent is started and never builds it.
        waitForStart(HomeActivity.class);
    }

    /** Builds the activity that the app has started last of the given class. */
    <T extends Activity> T openStarted(Class<T> type) {
        // Builds the last started activity of that class with setup, so its lifecycle runs through
        // resume.
        return Robolectric.buildActivity(type, waitForStart(type)).setup().get();
    }

    /** The number of rows in a list, shown or scrolled away. */
    static int rows(ListView list) {
        // getCount includes header and footer views, so they are subtracted. For four items and
        // one footer, getCount is 5 and the result is 4.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row of a list that shows the text. */
    static View row(ListView list, String text) {
        // Only child views, the rows currently laid out, are searched. A row scrolled away raises
        // the AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(ListView list, String text) {
        View row = row(list, text);
        // A child's index counts from the first visible row. With first visible position 2 and
        // child index 1, the position is 3.
        int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Idling the main looper runs the work the click posted before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
