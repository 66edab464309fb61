package com.huawei.netecosolar;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netecosolar.ui.activity.HomeActivity;
import com.huawei.netecosolar.ui.activity.LoginActivity;
import com.huawei.netecosolar.ui.dialog.WheelView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.MonitoringServerStub;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its users do: the server stand-in on 127.0.0.1:33000, the permissions granted, a
 * device id, and screens opened and tapped through Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String SERVER = MonitoringServerStub.HOST;

    protected Application app;

    protected MonitoringServerStub server;

    @Before
    public void startHost() throws Exception {
        server = MonitoringServerStub.get() != null ? MonitoringServerStub.get() : MonitoringServerStub.start();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
    }

    /** Runs the main looper until the condition holds, while the app's worker threads run. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what + "; dialog: " + dialogText());
    }

    /**
     * The code of the verify-code image that the screen shows: the newest one the server drew, once no
     * other image request (the screen may ask twice) has come for half a second.
     */
    protected String shownVerifyCode() {
        String[] last = {null};
        int[] same = {0};
        waitFor("the verify code to settle", () -> {
            String code = server.getVerifyCode();
            same[0] = code != null && code.equals(last[0]) ? same[0] + 1 : 0;
            last[0] = code;
            return same[0] >= 25;
        });
        return last[0];
    }

    /**
     * Drags the wheel of the newest popup slowly up until the item of the value rests in the middle, as a
     * user picks it, and confirms.
     */
    protected static void pickOnWheel(Object value) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView wheel = popup.findViewById(R.id.wheel);
        long time = SystemClock.uptimeMillis();
        float y = 500;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 0; i < 1000 && !value.equals(wheel.getCenterItem()); i++) {
            time += 200;
            y -= 2;
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        time += 1000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, y, 0));
        popup.findViewById(R.id.right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a field key by key, as a user does. */
    protected static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText("");
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the newest message dialog that shows, or null when none shows. */
    protected static String dialogText() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView message = shown.get(i).isShowing() ? shown.get(i).findViewById(R.id.message) : null;
            if (message != null) {
                return message.getText().toString();
            }
        }
        return null;
    }

    /** Whether a shown text view under the view contains the text. */
    protected static boolean shows(View view, String text) {
        if (view == null || !view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text of the text view with the id on the screen. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the text view with the id under the root; "" while the root or the view is not there. */
    protected static String text(View root, int id) {
        View view = root == null ? null : root.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** Adds the view and every view under it that is of the type to the list. */
    protected static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Taps the text view under the root that shows the text. */
    protected static void tapText(View root, String shown) {
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        for (TextView text : texts) {
            if (shown.equals(text.getText().toString())) {
                text.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("nothing shows " + shown);
    }

    protected String string(int id) {
        return app.getString(id);
    }

    /** The login screen as the launcher opens it, its notices closed. */
    protected LoginActivity openLogin() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        closeDialogs();
        return controller.get();
    }

    protected static void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }

    /** Types the server, user and password on the login screen and taps login. */
    protected void submitLogin(LoginActivity login, String user, String password) {
        type(login, R.id.servercommit, SERVER);
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        click(login, R.id.login);
    }

    /** Logs in and opens the home screen that the login starts. */
    protected HomeActivity logIn(String user, String password) {
        LoginActivity login = openLogin();
        submitLogin(login, user, password);
        Intent home = waitForStart(HomeActivity.class);
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    /** Waits until the app starts an activity of the given class and returns its intent. */
    protected Intent waitForStart(Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /** Scrolls the list to its end, drags it up past its footer, a frame between moves, and lets go. */
    protected static void loadMore(ListView list) {
        list.setSelection(list.getCount() - 1);
        frame(list);
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 100; y -= 20) {
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
            frame(list);
        }
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** One frame: the UI clock moves on and the list takes its scroll step. */
    protected static void frame(ListView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        list.computeScroll();
    }
}
