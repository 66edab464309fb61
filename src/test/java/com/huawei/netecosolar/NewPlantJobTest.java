package com.huawei.netecosolar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netecosolar.ui.activity.HomeActivity;
import com.huawei.netecosolar.ui.fragent.NewPowerFragentActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.server.MonitoringServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: create a plant with devices from the settings tab. */
public class NewPlantJobTest extends AppTestBase {

    /** Each test starts from the data set, as these jobs connect its unconnected devices. */
    @Before
    public void freshServer() throws Exception {
        MonitoringServerStub.stop();
        server = MonitoringServerStub.start();
    }

    @Test
    public void newPlantWithADevice() {
        HomeActivity home = logIn("installer", "Install@2024");
        click(home, R.id.powerstation_settings_ly);
        click(home, R.id.register_user);
        NewPowerFragentActivity wizard = Robolectric.buildActivity(NewPowerFragentActivity.class,
                waitForStart(NewPowerFragentActivity.class)).setup().get();

        fillPlant(wizard, "Hillside Barn");
        // another zone with daylight saving keeps the toggle on
        click(wizard, R.id.cityId);
        pickOnWheel("Europe/London");
        click(wizard, R.id.next);
        waitFor("the device step", () -> shows(wizard.findViewById(R.id.device), "ES2310000101"));
        click(wizard, R.id.next);
        assertEquals(string(R.string.device_select), dialogText());
        closeDialogs();

        tick(wizard, "ES2310000101");
        tick(wizard, "ES2310000102");
        click(wizard, R.id.next);
        ListView rows = wizard.findViewById(R.id.deviceMessage);
        waitFor("the device details", () -> shows(rows, "ES2310000101") && shows(rows, "ES2310000102"));
        field(rows, R.id.deviceName).setText("Orchard East");
        field(rows, R.id.series).setText("6.5");
        ((EditText) rows.getChildAt(1).findViewById(R.id.deviceName)).setText("Orchard West");
        ((EditText) rows.getChildAt(1).findViewById(R.id.series)).setText("3");
        click(wizard, R.id.next);

        // the summary shows the typed names, and its string power rows have room on a small screen
        waitFor("the new plant's summary", () -> shows(step(wizard, R.id.groupName), "Hillside Barn")
                && rowsHave(step(wizard, R.id.stringPowerList), "Orchard East"));
        ListView summary = (ListView) step(wizard, R.id.stringPowerList);
        assertTrue(rowsHave(summary, "Orchard West"));
        assertFalse(rowsHave(summary, "Inverter-N"));
        assertTrue(summary.getChildCount() > 0);
        assertEquals(string(R.string.device_configSuccess), text(wizard, R.id.top_title));
        assertTrue(shows(step(wizard, R.id.countryName), "France"));
        assertTrue(shows(step(wizard, R.id.smartCity), "(UTC+00:00) London"));
        assertTrue(shows(step(wizard, R.id.currencyUnitName), "CNY"));
        assertTrue(shows(step(wizard, R.id.dtsEnable), string(R.string.dstEnable)));
        assertTrue(rowsHave(step(wizard, R.id.stringPowerList), "6.5"));
        click(wizard, R.id.operation);

        click(home, R.id.power_station_ly);
        waitFor("the plant in the plant list", () -> shows(home.findViewById(R.id.power_station_list), "Hillside Barn"));
    }

    @Test
    public void plantFormChecks() {
        logIn("installer", "Install@2024");
        NewPowerFragentActivity wizard = Robolectric.buildActivity(NewPowerFragentActivity.class).setup().get();
        fillPlant(wizard, "Hillside Barn");
        // leaving the name field hides the keyboard
        wizard.findViewById(R.id.groupName).requestFocus();
        wizard.findViewById(R.id.tariff).requestFocus();
        assertFalse(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        refusedAtNext(wizard, R.id.groupName, "", R.string.msg_device_error_310);
        type(wizard, R.id.groupName, "Hillside Barn");

        refusedAtNext(wizard, R.id.tariff, "", R.string.msg_device_error_314);

        // Typing past 99.9999 clears the field; a tariff below 0.00001 is refused at next.
        type(wizard, R.id.tariff, "100");
        assertEquals(string(R.string.validate_range2), dialogText());
        assertEquals("", text(wizard, R.id.tariff));
        closeDialogs();
        refusedAtNext(wizard, R.id.tariff, "0.000001", R.string.validate_range2);
        type(wizard, R.id.tariff, "0.2");

        // A name that the server already has is refused by its check.
        type(wizard, R.id.groupName, "Sunny Farm");
        click(wizard, R.id.next);
        waitFor("the name check", () -> string(R.string.msg_device_error_312).equals(dialogText()));
        assertFalse(wizard.findViewById(R.id.jump).isShown());
    }

    /**
     * A jump whose submit cannot reach the server leaves the device step on screen, where next goes
     * on to the details; their row (the device's own name kept) is then sent, and a back tap while
     * that submit is pending still ends on the summary.
     */
    @Test
    public void detailsSentAfterAFailedJump() throws Exception {
        logIn("installer", "Install@2024");
        NewPowerFragentActivity wizard = Robolectric.buildActivity(NewPowerFragentActivity.class).setup().get();
        fillPlant(wizard, "Hillside Barn");
        click(wizard, R.id.next);
        waitFor("the device step", () -> shows(wizard.findViewById(R.id.device), "ES2310000101"));
        MonitoringServerStub.stop();
        click(wizard, R.id.jump);
        waitFor("the failure", () -> string(R.string.connect_server_failed).equals(dialogText()));
        closeDialogs();
        server = MonitoringServerStub.start();
        logIn("installer", "Install@2024");

        tick(wizard, "ES2310000101");
        click(wizard, R.id.next);
        ListView rows = wizard.findViewById(R.id.deviceMessage);
        waitFor("the device details", () -> shows(rows, "ES2310000101"));
        // back tapped while the submit is pending
        wizard.findViewById(R.id.next).performClick();
        wizard.findViewById(R.id.back_text).performClick();
        waitFor("the summary", () -> rowsHave(step(wizard, R.id.stringPowerList), "Inverter-N1"));
    }

    /** Types the value into the field and taps next: the wizard refuses it with the message. */
    private void refusedAtNext(Activity wizard, int field, String value, int message) {
        type(wizard, field, value);
        click(wizard, R.id.next);
        assertEquals(string(message), dialogText());
        closeDialogs();
    }

    /**
     * Fills the plant step as a user does: name, country from the server's list (which sets its time
     * zone), daylight saving, currency from the wheel, tariff and address.
     */
    static void fillPlant(Activity wizard, String name) {
        waitFor("the pickers", () -> text(wizard, R.id.currencyUnit).length() > 0);
        type(wizard, R.id.groupName, name);

        click(wizard, R.id.countryId);
        // looked up among the shown dialogs: home's loads may still put a progress dialog above it
        Dialog countries = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.plantName) != null) {
                countries = dialog;
            }
        }
        EditText search = countries.findViewById(R.id.plantName);
        search.setText("Fra");
        ListView list = countries.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("France", text(wizard, R.id.countryId));
        waitFor("the country's time zone", () -> "(UTC+01:00) Paris".equals(text(wizard, R.id.cityId)));
        click(wizard, R.id.dtsEnableImg);

        click(wizard, R.id.currencyUnit);
        pickOnWheel("2");
        assertEquals("CNY", text(wizard, R.id.currencyUnit));

        type(wizard, R.id.tariff, "0.25");
        type(wizard, R.id.city, "Lyon");
        type(wizard, R.id.street, "5 Rue Haute");
        type(wizard, R.id.postCode, "69001");
    }

    /** Ticks the device's box in the device step's list. */
    static void tick(Activity wizard, String sn) {
        ListView list = wizard.findViewById(R.id.device);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, sn)) {
                ((CheckBox) row.findViewById(R.id.isSelect)).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + sn);
    }

    /** The view with the id in the wizard's step on screen. */
    static View step(Activity wizard, int id) {
        ViewGroup steps = wizard.findViewById(R.id.addLyout);
        for (int i = 0; i < steps.getChildCount(); i++) {
            if (steps.getChildAt(i).isShown() && steps.getChildAt(i).findViewById(id) != null) {
                return steps.getChildAt(i).findViewById(id);
            }
        }
        return null;
    }

    /** The field with the id in the first row of a list. */
    static EditText field(ListView rows, int id) {
        return rows.getChildAt(0).findViewById(id);
    }

    /** Whether a row of the list (as its adapter draws it) has a text view containing the text. */
    static boolean rowsHave(View list, String text) {
        ListView rows = (ListView) list;
        for (int i = 0; rows != null && rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            if (has(rows.getAdapter().getView(i, null, rows), text)) {
                return true;
            }
        }
        return false;
    }

    static boolean has(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
