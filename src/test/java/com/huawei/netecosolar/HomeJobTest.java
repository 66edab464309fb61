package com.huawei.netecosolar;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.huawei.netecosolar.ui.fragent.DeviceAccessFragentActivity;
import com.huawei.netecosolar.ui.activity.HomeActivity;
import com.huawei.netecosolar.ui.adapter.LoopVPAdapter;
import com.huawei.netecosolar.ui.dialog.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.MonitoringServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: the home overview and the all-plant month/year/total charts. */
public class HomeJobTest extends AppTestBase {

    /** Each test starts from the data set (other jobs connect devices and add plants). */
    @Before
    public void freshServer() throws Exception {
        MonitoringServerStub.stop();
        server = MonitoringServerStub.start();
    }

    @After
    public void resetServer() throws Exception {
        server.setNow(null);
        server.resetCurrency();
    }

    /**
     * installer (2 plants, one in a currency without a rate, 2 unconnected devices) on 15 June 2024:
     * the overview, the device icon, the month chart moved by arrow and by the date picker, the year
     * chart moved by a swipe, the total chart, then a pull that shows the income once a rate exists.
     */
    @Test
    public void overviewAndCharts() {
        server.setNow(LocalDateTime.of(2024, 6, 15, 12, 0));
        HomeActivity home = logIn("installer", "Install@2024");
        View page = home.introductionFragment.getView();
        settleLoads(page);
        assertEquals("2", text(page, R.id.plantNum));
        assertTrue(text(page, R.id.currentPower).endsWith(" kW"));
        assertTrue(text(page, R.id.dayPower).endsWith("Wh"));
        assertTrue(text(page, R.id.co2reduce).length() > 0);
        assertTrue(text(page, R.id.createTime).endsWith("2024-06-15 12:00:00"));
        assertTrue(page.findViewById(R.id.setCurrencyShow).isShown());
        assertFalse(page.findViewById(R.id.incomeShow).isShown());
        String total = text(page, R.id.totalPower);

        settle("month chart", () -> shows(page, "2024-06", 15));
        tap(shown(page), R.id.ll_turn_left);
        settle("previous month", () -> shows(page, "2024-05", 31));

        tap(shown(page), R.id.tv_date);
        DialogFragment picker = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("year_month");
        View wheels = picker.getDialog().getWindow().getDecorView();
        List<WheelView> found = new ArrayList<>();
        collect(wheels, WheelView.class, found);
        found.get(0).setCenterItem(2023 - 1970);
        found.get(1).setCenterItem(3 - 1);
        tapText(wheels, string(R.string.confirm_yes_bt));
        settle("picked month", () -> shows(page, "2023-03", 31));

        click(home, R.id.rb_year);
        settle("year chart", () -> shows(page, "2024", 6));
        swipeRight((View) shown(page).getParent());
        settle("previous year", () -> shows(page, "2023", 12));

        click(home, R.id.rb_total);
        settle("total chart", () -> shows(page, null, 4));
        assertEquals(total, text(shown(page), R.id.value));
        // shown again, the month chart has its three pages and the total its own figure
        CombinedData totalShown = chartData(shown(page), R.id.cc_chart);
        click(home, R.id.rb_month);
        settle("month chart again", () -> shows(page, "2024-06", 15));
        assertEquals(3, ((ViewPager) shown(page).getParent()).getAdapter().getCount());
        click(home, R.id.rb_total);
        settle("total chart again", () -> chartData(shown(page), R.id.cc_chart) != totalShown && shows(page, null, 4));
        assertEquals(total, text(shown(page), R.id.value));

        assertTrue(page.findViewById(R.id.redImg).isShown());
        page.findViewById(R.id.accessDeviceImg).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.config_newDev), text(confirm.getWindow().getDecorView(), R.id.loading_text));
        confirm.findViewById(R.id.yes_button).performClick();
        waitForStart(DeviceAccessFragentActivity.class);

        server.setExchangeRate(2, "7.8");
        pull(page.findViewById(R.id.home_list_view));
        settle("income", () -> page.findViewById(R.id.incomeShow).isShown());
        assertFalse(page.findViewById(R.id.setCurrencyShow).isShown());
        assertTrue(text(page, R.id.income).matches("[0-9.]+ ?\\S* EUR"));
    }

    /** A user without plants gets the no-data view and no device icon. */
    @Test
    public void noPlantsShowNoData() {
        server.setRemindPassword("newuser", "");
        try {
            HomeActivity home = logIn("newuser", "Newuser@2024");
            View page = home.introductionFragment.getView();
            settle("no data", () -> page.findViewById(R.id.rl_no_data).isShown());
            assertFalse(page.findViewById(R.id.home_list_view).isShown());
            assertFalse(page.findViewById(R.id.accessDeviceImg).isShown());
        } finally {
            server.setRemindPassword("newuser", "171_5");
        }
    }

    /** The server gone: the failure message, and the overview shown before stays. */
    @Test
    public void connectionFailureKeepsOverview() throws Exception {
        HomeActivity home = logIn("installer", "Install@2024");
        View page = home.introductionFragment.getView();
        settleLoads(page);
        MonitoringServerStub.stop();
        try {
            pull(page.findViewById(R.id.home_list_view));
            settle("failure", () -> string(R.string.connect_server_failed).equals(dialogText()));
            assertEquals("2", text(page, R.id.plantNum));
        } finally {
            server = MonitoringServerStub.start();
        }
    }

    /**
     * Waits until the overview and its month chart show and stay: the home loads as it is shown
     * and again a second later, and each load builds the chart row anew.
     */
    private static void settleLoads(View page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Object[] last = {null};
        int[] same = {0};
        settle("overview and month chart", () -> {
            View chart = shown(page);
            boolean ready = text(page, R.id.plantNum).length() > 0 && chartData(chart, R.id.mp_chart) != null;
            same[0] = ready && chart == last[0] ? same[0] + 1 : 0;
            last[0] = chart;
            return same[0] >= 10;
        });
    }

    /** True when the chart page on screen shows the date (null: any) and that many bars whose sum is the yield shown. */
    private static boolean shows(View page, String date, int bars) {
        View view = shown(page);
        if (view == null || date != null && !date.equals(text(view, R.id.tv_date))) {
            return false;
        }
        CombinedData data = chartData(view, date == null ? R.id.cc_chart : R.id.mp_chart);
        if (data == null || data.getXVals().size() != bars) {
            return false;
        }
        double sum = 0;
        for (Entry e : data.getBarData().getDataSets().get(0).getEntries()) {
            sum += e.getVal();
        }
        sum *= kWh("1 " + text(view, R.id.tv_power_unit));
        double value = kWh(text(view, R.id.value));
        assertEquals(value, sum, value / 1000 + 0.01);
        assertNull(data.getLineData());
        return true;
    }

    /** The chart page on screen: the middle view of the month or year pager, or the total page. */
    private static View shown(View page) {
        ViewPager outer = page.findViewById(R.id.vp_container);
        if (outer == null || outer.getAdapter() == null) {
            return null;
        }
        Fragment fragment = ((FragmentPagerAdapter) outer.getAdapter()).getItem(outer.getCurrentItem());
        View root = fragment.getView();
        ViewPager inner = root == null ? null : root.findViewById(R.id.vp_contain);
        if (inner == null) {
            return root;
        }
        return inner.getAdapter() == null ? null
                : ((LoopVPAdapter<?>) inner.getAdapter()).getViews().get(inner.getCurrentItem());
    }

    /** What the chart with that id holds, or null while it is not built or empty. */
    private static CombinedData chartData(View view, int id) {
        View chart = view == null ? null : view.findViewById(id);
        return chart == null ? null : ((CombinedChart) chart).getData();
    }

    /** A figure such as "2.911 MWh" in kWh. */
    private static double kWh(String figure) {
        String[] parts = figure.trim().split(" ");
        double factor = parts[1].startsWith("G") ? 1e6 : parts[1].startsWith("M") ? 1e3 : 1;
        return Double.parseDouble(parts[0]) * factor;
    }

    /** Runs the main looper with its clock going on (as time passes for a user) until the condition holds. */
    private static void settle(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger from left to right across a view, a frame between moves. */
    private static void swipeRight(View view) {
        float y = view.getHeight() / 2f;
        drag(view, view.getWidth() * 0.1f, y, view.getWidth() * 0.08f, 0);
    }

    /** Pulls a list down from its top, a frame between moves, and lets go. */
    private static void pull(View list) {
        drag(list, list.getWidth() / 2f, 10, 0, 20);
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + i * dx, y + i * dy, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + 10 * dx, y + 10 * dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
