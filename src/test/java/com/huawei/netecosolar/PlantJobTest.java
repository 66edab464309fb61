/*
 * Drives the app's plant screens end to end under Robolectric against the monitoring server stub,
 * which the base class keeps in server. The tests log in, open the plant list, search it, open one
 * plant and walk through its day, month, year and total charts. All tests share the stub, so
 * realClock unpins the clock after each test, and the test that adds plants restarts the stub when
 * it is done. The static helpers pick the visible rows out of the list, find the chart page on
 * screen and count the points on its chart. Each waitFor condition is built from these helpers, so
 * every check runs only after the loads it depends on.
 */
package com.huawei.netecosolar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.huawei.netecosolar.ui.activity.HomeActivity;
import com.huawei.netecosolar.ui.activity.PowerStationInfo3Activity;
import com.huawei.netecosolar.domain.PlantDetail;
import com.huawei.netecosolar.ui.adapter.LoopVPAdapter;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.dialog.WheelView;
import com.huawei.netecosolar.ui.fragment.DayFragment;
import com.huawei.netecosolar.ui.fragment.MonthFragment;
import com.huawei.netecosolar.ui.fragment.TotalFragment;
import com.huawei.netecosolar.ui.fragment.YearFragment;
import com.huawei.netecosolar.ui.owndesin.EnergyView;
import com.huawei.netecosolar.ui.owndesin.PowerStationDetail;
import com.huawei.netecosolar.util.ActivitysPool;
import com.huawei.netecosolar.view.BasePowerItemView;
import com.huawei.netecosolar.view.RefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.MonitoringServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the plant list and its search, one plant's overview and its day/month/year/total charts. */
public class PlantJobTest extends AppTestBase {

    /**
     * Runs after every test here and clears the clock that setNow pinned, so the next test sees
     * the stub on real time.
     */
    @After
    public void realClock() {
        server.setNow(null);
    }

    @Test
    public void plantListSearchOverviewAndCharts() {
        LocalDate today = LocalDate.now();
        // Pins the stub's clock to noon today. Today's curve then ends at midday and has a fixed,
        // shorter point count than yesterday's whole day.
        server.setNow(today.atTime(12, 0));
        HomeActivity home = logIn("installer", "Install@2024");
        click(home, R.id.power_station_ly);
        RefreshListView list = home.findViewById(R.id.power_station_list);
        // Also waits for both picture bitmaps, because images load apart from the rows and row 0
        // is read straight after.
        waitFor("both plants with their pictures", () -> rows(list).size() == 2
                && picture(rows(list).get(0).findViewById(R.id.plantImage))
                && picture(rows(list).get(1).findViewById(R.id.plantImage)));
        View sunny = rows(list).get(0);
        assertEquals("Sunny Farm", text(sunny, R.id.plantName));
        // both rows show at the same scale
        assertEquals(((TextView) sunny.findViewById(R.id.plantName)).getTextSize(),
                ((TextView) rows(list).get(1).findViewById(R.id.plantName)).getTextSize(), 0.01);
        assertEquals("Major", text(sunny, R.id.status));
        assertEquals("2021-04-15", text(sunny, R.id.createTime));
        // Day energy has two decimals and kWh with no space, e.g. 12.34kWh. The ratio below has
        // one decimal and a percent sign, e.g. 81.5%.
        assertTrue(text(sunny, R.id.daypower).matches("\\d+\\.\\d\\dkWh"));
        assertTrue(text(sunny, R.id.performanceRatio).matches("\\d+\\.\\d%"));

        // pull to refresh reloads the list
        pull(list);
        // pull returns only once the header has shrunk back, so this count is read after the
        // reload.
        assertEquals(2, rows(list).size());

        // search by name; a name that matches nothing shows the no-data view; cancel shows all
        click(home, R.id.powerstationname1);
        // search types the text and fires the keyboard's search action. Only Rooftop Home is
        // expected to match.
        search(home, "roof");
        waitFor("the found plant", () -> rows(list).size() == 1 && "Rooftop Home".equals(text(rows(list).get(0), R.id.plantName)));
        // Kept without its unit to compare with the plant screen's day yield later. The list's two
        // decimals explain the 0.006 tolerance there.
        String listDay = text(rows(list).get(0), R.id.daypower).replace("kWh", "");
        search(home, "no such plant");
        View tab = home.findViewById(R.id.power_station_li);
        // The no-data view sits inside the tab layout, and the list is hidden rather than emptied.
        waitFor("the no-data view", () -> tab.findViewById(R.id.rl_no_data).isShown() && !list.isShown());
        click(home, R.id.bt_cancel);
        waitFor("all plants", () -> list.isShown() && rows(list).size() == 2);

        // the plant's screen: name, picture, overview
        View rooftop = rows(list).get(1);
        // performItemClick needs the adapter position, which counts header rows, not the index
        // within rows.
        int position = list.getPositionForView(rooftop);
        list.performItemClick(rooftop, position, list.getItemIdAtPosition(position));
        // The click only records the started Intent. The screen is built from that Intent here, so
        // it carries the same extras the list put on it.
        Intent open = waitForStart(PowerStationInfo3Activity.class);
        ActivityController<PowerStationInfo3Activity> screen = Robolectric.buildActivity(PowerStationInfo3Activity.class, open).setup();
        PowerStationInfo3Activity plant = screen.get();
        assertEquals("Rooftop Home", ((TextView) plant.findViewById(R.id.top_title)).getText().toString());
        // currentPower may be absent until the overview layout is added, hence the null check
        // before reading it.
        waitFor("the overview and picture", () -> plant.findViewById(R.id.currentPower) != null
                && number(plant, R.id.currentPower) > 0 && picture(plant.findViewById(R.id.powerDetailImg)));
        double day = number(plant, R.id.dayPower);
        assertEquals(Double.parseDouble(listDay), day, 0.006);
        assertTrue(number(plant, R.id.totalPower) > day);
        assertTrue(text(plant, R.id.dayincome).matches("\\d+\\.\\d+ \\(CNY\\)"));
        assertTrue(text(plant, R.id.co2reduce).endsWith("(t)"));
        assertTrue(text(plant, R.id.performanceRatio).endsWith("%"));
        assertTrue(text(plant, R.id.address).contains("Shanghai"));
        // the energy flow has a battery and a meter here; the battery panel flips in
        assertTrue(text(plant, R.id.tv_dianchi_gonglv).startsWith(string(R.string.batteryPower)));
        assertTrue(plant.findViewById(R.id.ll_dianbiao).isShown());
        plant.findViewById(R.id.iv_dianchi).performClick();
        // idleFor lets two seconds of the flip animation run, so the SOC panel is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(plant.findViewById(R.id.batterySOC).isShown());
        assertTrue(text(plant, R.id.batterySOC).length() > 0);

        // day chart: today's total is the overview's, to 12:00; the arrow goes to yesterday
        waitFor("today's curve", () -> points(page(plant, DayFragment.class)) == 49);
        // The day chart's total must match the overview's day yield to three decimals.
        assertEquals(day, number(page(plant, DayFragment.class), R.id.value), 0.0005);
        page(plant, DayFragment.class).findViewById(R.id.ll_turn_left).performClick();
        String yesterday = today.minusDays(1).toString();
        // Waits for both the date label and the whole-day curve, since the label can change before
        // the new data lands.
        waitFor("yesterday's curve", () -> yesterday.equals(text(page(plant, DayFragment.class), R.id.tv_date))
                && points(page(plant, DayFragment.class)) == 96);
        assertTrue(number(page(plant, DayFragment.class), R.id.value) > 0);

        // month, year and total charts
        click(plant, R.id.rb_month);
        // One bar per day of this month so far, e.g. 17 bars on the 17th.
        waitFor("this month's bars", () -> points(page(plant, MonthFragment.class)) == today.getDayOfMonth());
        // The month label is the ISO date cut to year and month.
        assertEquals(today.toString().substring(0, 7), text(page(plant, MonthFragment.class), R.id.tv_date));
        // the picker: January of this year
        page(plant, MonthFragment.class).findViewById(R.id.tv_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is the latest dialog, and its wheels are found by walking its view tree.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> wheels = new ArrayList<>();
        collect(picker, WheelView.class, wheels);
        // Centring item 0 of the second wheel picks January, which the check below expects.
        wheels.get(1).setCenterItem(0);
        tapText(picker, string(R.string.confirm_yes_bt));
        String january = today.getYear() + "-01";
        // January shows all 31 bars unless it is the current month. Then only the days so far
        // count, e.g. 10 bars on January 10th.
        int januaryDays = today.getMonthValue() == 1 ? today.getDayOfMonth() : 31;
        waitFor("January's bars", () -> january.equals(text(page(plant, MonthFragment.class), R.id.tv_date))
                && points(page(plant, MonthFragment.class)) == januaryDays);
        click(plant, R.id.rb_year);
        // One bar per month so far, e.g. 3 in March.
        waitFor("this year's bars", () -> points(page(plant, YearFragment.class)) == today.getMonthValue());
        assertEquals(String.valueOf(today.getYear()), text(page(plant, YearFragment.class), R.id.tv_date));
        click(plant, R.id.rb_total);
        // One bar per year, from the fixed starting year through this year, with both ends
        // counted.
        waitFor("the yearly bars", () -> points(page(plant, TotalFragment.class)) == today.getYear() - 2023 + 1);
        // the lifetime total is the overview's total yield, in MWh
        assertEquals(number(plant, R.id.totalPower) / 1000, number(page(plant, TotalFragment.class), R.id.value), 0.0005);

        // the day chart shown again has its three pages; the screen made anew (as after a rotation)
        // shows its month chart
        click(plant, R.id.rb_day);
        waitFor("today's curve again", () -> points(page(plant, DayFragment.class)) == 49);
        // The day page's parent is the tab's ViewPager. Its adapter must still report three pages
        // when the tab is shown a second time.
        assertEquals(3, ((ViewPager) page(plant, DayFragment.class).getParent()).getAdapter().getCount());
        // recreate tears down and rebuilds the activity. Later lookups go through screen.get(),
        // because plant still refers to the old instance.
        screen.recreate();
        click(screen.get(), R.id.rb_month);
        waitFor("the month's bars again", () -> points(page(screen.get(), MonthFragment.class)) == today.getDayOfMonth());
    }

    /** A three-phase meter's panel shows the phase voltages in its voltage rows and the currents in its current rows. */
    @Test
    public void threePhaseMeterPanel() {
        // openSunnyFarm returns only after the meter's phase voltage text is filled in.
        PowerStationInfo3Activity plant = openSunnyFarm();
        // Tapping the meter icon flips in its panel, and idleFor runs the two-second animation.
        plant.findViewById(R.id.iv_dianbiao).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(plant.findViewById(R.id.title_three).isShown());
        for (int voltage : new int[] {R.id.meterAoutputVoltage3, R.id.meterBoutputVoltage3, R.id.meterCoutputVoltage3}) {
            // Each phase voltage must lie within 25 of 230, that is between 205 and 255.
            assertEquals(230, number(plant, voltage), 25);
        }
        for (int current : new int[] {R.id.meterAOutputElectricity4, R.id.meterBOutputElectricity4, R.id.meterCOutputElectricity4}) {
            assertTrue(number(plant, current) < 150);
        }
        // back closes the screen, which leaves the app's list of open screens
        plant.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(plant.isFinishing());
        assertFalse(ActivitysPool.ACTIVITYSPOOLSTYLE.contains(plant));
    }

    /**
     * The overview shows a day income with no currency and equivalent hours with no unit as plain numbers,
     * and a refresh that gets no energy flow (no 1036 reply) keeps the flow drawn before.
     */
    @Test
    public void overviewPlainValuesAndNoFlow() {
        PowerStationInfo3Activity plant = openSunnyFarm();
        View root = plant.getWindow().getDecorView();
        // A detail built by hand, bypassing the server. It sets only income, equivalent hours and
        // creation time, with setIsExistsEDI false.
        PlantDetail detail = new PlantDetail();
        detail.setIsExistsEDI(false);
        detail.setIncome("12.50");
        detail.setRealEquivalentPower("3.5");
        detail.setCreateTime("2024-05-02 12:00:00");
        ((PowerStationDetail) root.findViewById(R.id.summaryDetailPart1)).setValue(detail, new TextView(plant));
        assertEquals("12.50", text(root, R.id.dayincome));
        assertEquals("3.5", text(root, R.id.realEquivalentPower));
        EnergyView flow = root.findViewById(R.id.ev_energy);
        // Null data stands for a refresh with no flow reply. idle runs any work posted by setData
        // before drawing.
        flow.setData(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Drawing into an offscreen bitmap runs the view's drawing with null data. The meter row
        // must still be shown afterwards.
        flow.draw(new Canvas(Bitmap.createBitmap(flow.getWidth(), flow.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(plant.findViewById(R.id.ll_dianbiao).isShown());
    }

    /** Logs in and opens Sunny Farm's screen once its energy flow is in. */
    private PowerStationInfo3Activity openSunnyFarm() {
        logIn("installer", "Install@2024");
        // The Intent carries the extras the list would give it: plant id, name, image path and the
        // jump marker.
        Intent intent = new Intent(app, PowerStationInfo3Activity.class);
        intent.putExtra("plantsn", "NE=10000001");
        intent.putExtra("plantName", "Sunny Farm");
        intent.putExtra("imgUrl", "plantimage/NE=10000001.png");
        intent.putExtra("jump", "jumpPlant");
        PowerStationInfo3Activity plant = Robolectric.buildActivity(PowerStationInfo3Activity.class, intent).setup().get();
        // the energy flow view is added once its data is in
        waitFor("the energy flow", () -> text(plant.getWindow().getDecorView(), R.id.meterAoutputVoltage3).length() > 0);
        return plant;
    }

    /** With more plants than a page, the list shown again after its next page was loaded has each once. */
    @Test
    public void listShownAgainAfterItsNextPage() throws Exception {
        HomeActivity home = logIn("installer", "Install@2024");
        try {
            // Nine extra plants sent with request 1024 push the total past one page. Ten plants
            // are on the first page and the eleventh is on the next.
            for (int i = 1; i <= 9; i++) {
                Map<String, String> plant = new HashMap<>();
                plant.put("groupName", "Plant " + i);
                plant.put("tariff", "0.2");
                MyApplication.getCommunicator().sendRequest("1024", plant);
            }
            click(home, R.id.power_station_ly);
            RefreshListView list = home.findViewById(R.id.power_station_list);
            // plants counts adapter rows without header and footer, unlike rows, which counts only
            // the views on screen.
            waitFor("the first page", () -> plants(list) == 10);
            loadMore(list);
            waitFor("the next page", () -> plants(list) == 11);
            click(home, R.id.power_station_general_ly);
            click(home, R.id.power_station_ly);
            // Waits for the reload to change the count, then requires exactly ten. A reload that
            // appended to the rows already loaded would show more.
            waitFor("the list again", () -> plants(list) != 11);
            assertEquals(10, plants(list));
        } finally {
            // Restarting drops the added plants for later tests. server is reassigned because
            // start returns a new stub.
            MonitoringServerStub.stop();
            server = MonitoringServerStub.start();
        }
    }

    private static int plants(ListView list) {
        // A null adapter, before the first load, counts as zero plants.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void search(Activity activity, String name) {
        // Firing IME_ACTION_SEARCH runs what the keyboard's search key would, and idle lets that
        // work finish.
        type(activity, R.id.plantName, name);
        ((EditText) activity.findViewById(R.id.plantName)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags the list down from its top, lets go and waits until the refresh is over: its header,
     * held at full height while the list loads, goes back. Frames run between moves and while
     * waiting.
     */
    static void pull(RefreshListView list) {
        View header = list.getMyHeaderView();
        // The header content's laid-out height is the threshold: the header is dragged past it,
        // and falling back below it marks the refresh as over.
        int full = header.findViewById(R.id.mylistview_header_content).getHeight();
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp. The drag starts near the top at y 10.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves 20 pixels at a time from 30 to 390, then releases at 400. frame after each move
        // lets layout apply the header's new height.
        for (int y = 30; y <= 400; y += 20) {
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
            frame(list);
        }
        // Fails early if the drag did not stretch the header past its full height.
        assertTrue(list.getMyHeaderView().getVisiableHeight() > full);
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        waitFor("the refresh", () -> {
            frame(list);
            return list.getMyHeaderView().getVisiableHeight() < full;
        });
    }

    /** The plant rows that the list shows. */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Counts only shown BasePowerItemView children, which skips header, footer and hidden
            // rows. Rows scrolled out of view are not children, so they are never counted.
            if (list.getChildAt(i) instanceof BasePowerItemView && list.getChildAt(i).isShown()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    static boolean picture(ImageView image) {
        // True once the image holds a BitmapDrawable with a bitmap, not some other drawable.
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null;
    }

    /** The number at the start of a shown value such as "2.669 (kWh)". */
    private static double number(View root, int id) {
        // Cuts from the first character that is neither a digit nor a dot, so "2.669 (kWh)" gives
        // 2.669. Text that starts with anything else, such as a minus sign, or blank text gives
        // -1.
        String shown = text(root, id).replaceAll("[^0-9.].*$", "");
        return shown.isEmpty() ? -1 : Double.parseDouble(shown);
    }

    private static double number(Activity activity, int id) {
        return number(activity.getWindow().getDecorView(), id);
    }

    /** The chart page that a chart tab shows now: the pager page on screen, its current period. */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View view = f.getView();
            // Skips fragments of another type, without a view, not laid out yet or scrolled away.
            // The page on screen is the one whose left edge equals its parent's scroll, e.g. left
            // 1080 with scrollX 1080.
            if (!type.isInstance(f) || view == null || view.getWidth() == 0
                    || view.getLeft() != ((View) view.getParent()).getScrollX()) {
                continue;
            }
            // A tab with an inner pager returns the loop adapter's view at the current item, which
            // is the period on screen. A tab without one is its own page.
            ViewPager pager = view.findViewById(R.id.vp_contain);
            if (pager == null) {
                return view;
            }
            // Null while the pager has no adapter yet, which points turns into -1.
            return pager.getAdapter() == null ? null
                    : ((LoopVPAdapter<?>) pager.getAdapter()).getViews().get(pager.getCurrentItem());
        }
        return null;
    }

    /** The number of points or bars of the page's chart, -1 while it has none. */
    static int points(View page) {
        // cc_chart wins when both ids exist, and a null page gives -1.
        View chart = page == null ? null
                : page.findViewById(R.id.cc_chart) != null ? page.findViewById(R.id.cc_chart) : page.findViewById(R.id.mp_chart);
        if (chart instanceof LineChart) {
            LineChart line = (LineChart) chart;
            // Counts the entries of the first data set only.
            return line.getData() == null || line.getData().getDataSets().isEmpty() ? -1
                    : line.getData().getDataSets().get(0).getEntries().size();
        }
        if (chart instanceof CombinedChart) {
            CombinedChart combined = (CombinedChart) chart;
            // For a combined chart only its bar data counts.
            return combined.getData() == null || combined.getData().getBarData() == null ? -1
                    : combined.getData().getBarData().getDataSets().get(0).getEntries().size();
        }
        return -1;
    }
}
