package com.huawei.netecosolar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netecosolar.ui.activity.Currencyactivity;
import com.huawei.netecosolar.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job: base currency and exchange rates. */
public class CurrencyJobTest extends AppTestBase {

    private long lastSave;

    @Before
    public void startRates() throws Exception {
        server.resetCurrency();
    }

    @After
    public void restoreRates() throws Exception {
        server.resetCurrency();
    }

    /** From the settings row: a new base on the wheel, its rates typed and saved; home shows income in it. */
    @Test
    public void setBaseCurrencyAndRates() {
        HomeActivity home = openHome("installer", "Install@2024");
        View overview = home.introductionFragment.getView();
        waitFor("currency prompt", () -> shown(overview, R.id.setCurrency));

        Currencyactivity screen = openCurrency(home, 2);
        assertEquals("EUR", text(screen, R.id.textValue));
        assertEquals("EUR(" + string(R.string.baseCurrency) + ")", label(screen, 0));
        assertEquals("CNY", label(screen, 1));
        assertEquals("", rateField(screen, 1).getText().toString());

        // the wheel opens on the base currency, so confirming it unmoved keeps the base
        pickBase(screen, "EUR");
        assertEquals("EUR(" + string(R.string.baseCurrency) + ")", label(screen, 0));

        pickBase(screen, "USD");
        waitFor("rows for the new base", () -> rows(screen) == 3);
        assertEquals("USD(" + string(R.string.baseCurrency) + ")", label(screen, 0));
        assertEquals("1.0000", rateField(screen, 0).getText().toString());
        assertEquals("EUR", label(screen, 1));
        assertEquals("CNY", label(screen, 2));
        typeRate(screen, 1, "0.92");
        typeRate(screen, 2, "7.1");
        save(screen);
        waitFor("success message", () -> string(R.string.save_success).equals(dialogText()));

        closeDialogs();
        click(screen, R.id.top_back);
        click(home, R.id.power_station_general_ly);
        waitFor("income in USD", () -> shown(overview, R.id.income)
                && text(overview, R.id.income).endsWith(" USD"));
        assertFalse(shown(overview, R.id.setCurrency));
    }

    /** From the home prompt the save closes the screen, and home reloads with the income. */
    @Test
    public void homePromptReloadsHome() {
        HomeActivity home = openHome("installer", "Install@2024");
        View overview = home.introductionFragment.getView();
        waitFor("currency prompt", () -> shown(overview, R.id.setCurrency));

        overview.findViewById(R.id.setCurrency).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        Currencyactivity screen = Robolectric.buildActivity(Currencyactivity.class, request.intent).setup().get();
        waitFor("rate rows", () -> rows(screen) == 2);
        typeRate(screen, 1, "7.9");
        save(screen);
        waitFor("screen closed", screen::isFinishing);
        assertEquals(11, shadowOf(screen).getResultCode());

        shadowOf(home).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("income in EUR", () -> shown(overview, R.id.income)
                && text(overview, R.id.income).endsWith(" EUR"));
    }

    /** Rates that the screen refuses as typed, or on save, where nothing is sent. */
    @Test
    public void rateChecks() {
        HomeActivity home = openHome("installer", "Install@2024");
        Currencyactivity screen = openCurrency(home, 2);

        for (String wrong : new String[] {"1a", "1.23456", "10000"}) {
            typeRate(screen, 1, wrong);
            assertEquals(wrong, "", rateField(screen, 1).getText().toString());
            assertEquals(wrong, string(R.string.validate_range), dialogText());
            closeDialogs();
        }
        typeRate(screen, 1, "9999.9999");
        assertEquals("9999.9999", rateField(screen, 1).getText().toString());
        assertNull(dialogText());

        int saves = server.requestCount("1027");
        for (String wrong : new String[] {"", "0"}) {
            typeRate(screen, 1, wrong);
            save(screen);
            assertEquals("[" + wrong + "]", string(R.string.rate_placeholder), dialogText());
            closeDialogs();
        }
        assertEquals(saves, server.requestCount("1027"));

        // a list that scrolls binds its row views again for other rows; here the two swap, and each
        // then shows, checks and clears its new row alone
        ListView list = screen.findViewById(R.id.cxratesetListView);
        View base = list.getChildAt(0);
        String baseRate = rateField(screen, 0).getText().toString();
        list.getAdapter().getView(1, base, list);
        list.getAdapter().getView(0, list.getChildAt(1), list);
        assertEquals("CNY", label(screen, 0));
        typeRate(screen, 0, "1.23456");
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        closeDialogs();
        typeRate(screen, 0, "7.5");
        base.findViewById(R.id.delete_cra).performClick();
        assertEquals("", rateField(screen, 0).getText().toString());
        assertEquals(baseRate, rateField(screen, 1).getText().toString());
    }

    /** With its plants all in the base currency the only row is the base one: emptied, it blocks the save. */
    @Test
    public void emptyBaseRateIsRefused() {
        HomeActivity home = openHome("starter", "Starter@2024");
        Currencyactivity screen = openCurrency(home, 1);
        typeRate(screen, 0, "");
        save(screen);
        assertEquals(string(R.string.rate_placeholder), dialogText());
    }

    // ---- steps ----

    /**
     * Logs in and waits until home has loaded its figures and its chart: the app's requests share
     * one request object, so a screen opened while home still loads may lose its own request.
     */
    private HomeActivity openHome(String user, String password) {
        HomeActivity home = logIn(user, password);
        // the overview loads a second after it is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View overview = home.introductionFragment.getView();
        waitFor("the chart figures", () -> overview.findViewById(R.id.value) != null
                && text(overview, R.id.value).endsWith("Wh"));
        return home;
    }

    /** Opens the rates from the settings tab. */
    private Currencyactivity openCurrency(HomeActivity home, int rows) {
        click(home, R.id.powerstation_settings_ly);
        click(home, R.id.currencyexchange_ratesetting);
        Intent intent = waitForStart(Currencyactivity.class);
        Currencyactivity screen = Robolectric.buildActivity(Currencyactivity.class, intent).setup().get();
        waitFor("rate rows", () -> rows(screen) == rows);
        return screen;
    }

    /** Opens the wheel, drags it until the currency is in the middle and confirms. */
    private void pickBase(Activity screen, String currency) {
        click(screen, R.id.more);
        pickOnWheel(currency);
        assertEquals(currency, text(screen, R.id.textValue));
    }

    /** Types a rate key by key into a row, as the user does. */
    private static void typeRate(Activity screen, int row, String rate) {
        EditText field = rateField(screen, row);
        field.setText("");
        for (char c : rate.toCharArray()) {
            field.append(String.valueOf(c));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps save; the screen ignores a tap within a second of the one before, so the user waits. */
    private void save(Activity screen) {
        long ready = lastSave + 1000;
        waitFor("a second after the last save", () -> System.currentTimeMillis() > ready);
        click(screen, R.id.save);
        lastSave = System.currentTimeMillis();
    }

    private static int rows(Activity screen) {
        return ((ListView) screen.findViewById(R.id.cxratesetListView)).getChildCount();
    }

    private static EditText rateField(Activity screen, int row) {
        ListView list = screen.findViewById(R.id.cxratesetListView);
        return list.getChildAt(row).findViewById(R.id.exchangeRate);
    }

    private static String label(Activity screen, int row) {
        ListView list = screen.findViewById(R.id.cxratesetListView);
        return ((TextView) list.getChildAt(row).findViewById(R.id.psctype)).getText().toString();
    }

    private static boolean shown(View page, int id) {
        View view = page.findViewById(id);
        return view != null && view.isShown();
    }
}
