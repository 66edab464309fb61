package com.huawei.netecosolar;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.netecosolar.ui.activity.HomeActivity;
import com.huawei.netecosolar.ui.activity.LoginActivity;
import com.huawei.netecosolar.ui.activity.SercretActivity;
import com.huawei.netecosolar.ui.activity.VersionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: privacy statement and terms, version, log out and exit. */
public class SettingsJobTest extends AppTestBase {

    /**
     * The settings tab, its icon grey until tapped and blue then, and its rows: privacy statement and terms
     * to read, the version, and log out.
     */
    @Test
    public void readTermsSeeVersionAndLogOut() throws Exception {
        LoginActivity login = openLogin();
        HomeActivity home = openHome(login);
        assertEquals(0xFFBDBDBD, centrePixel(home.findViewById(R.id.powerstation_settings)));
        click(home, R.id.powerstation_settings_ly);
        assertEquals(0xFF1F6FD0, centrePixel(home.findViewById(R.id.powerstation_settings)));

        click(home, R.id.privacy);
        SercretActivity privacy = openSercret();
        assertEquals(string(R.string.privacyStatement), text(privacy, R.id.top_title));
        assertTrue(text(privacy, R.id.privacy).startsWith("Privacy statement of the test server."));
        assertFalse(privacy.findViewById(R.id.opration).isShown());

        click(home, R.id.useOfTerms);
        SercretActivity terms = openSercret();
        assertEquals(string(R.string.useClause), text(terms, R.id.top_title));
        assertTrue(text(terms, R.id.privacy).startsWith("Terms of use of the test server."));
        assertFalse(terms.findViewById(R.id.opration).isShown());

        click(home, R.id.version);
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class, waitForStart(VersionActivity.class))
                .setup().get();
        String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertTrue(text(version, R.id.versionDes).startsWith("NetEco App " + versionName));

        int logouts = server.requestCount("1009");
        click(home, R.id.exit);
        confirm(string(R.string.logout_sure));
        waitFor("home to close", home::isFinishing);
        assertEquals(logouts + 1, server.requestCount("1009"));
        assertFalse(login.isFinishing());
    }

    /** The colour at the middle of a view's background image. */
    private static int centrePixel(View view) {
        Bitmap icon = ((BitmapDrawable) view.getBackground()).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    /** The back key on home asks first, then logs out and ends the app. */
    @Test
    public void backKeyOnHomeExits() {
        HomeActivity home = openHome(openLogin());
        int logouts = server.requestCount("1009");
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        confirm(string(R.string.logout_msg));
        waitFor("the app to end", () -> ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(logouts + 1, server.requestCount("1009"));
        assertTrue(home.isFinishing());
    }

    /**
     * Logs in and waits until home has loaded its figures and its chart: the app's requests share
     * one request object, so a screen opened while home still loads may lose its own request.
     */
    private HomeActivity openHome(LoginActivity login) {
        submitLogin(login, "installer", "Install@2024");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, waitForStart(HomeActivity.class)).setup().get();
        // the overview loads a second after it is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View overview = home.introductionFragment.getView();
        waitFor("the chart figures", () -> overview.findViewById(R.id.value) != null
                && ((TextView) overview.findViewById(R.id.value)).getText().toString().endsWith("Wh"));
        return home;
    }

    private SercretActivity openSercret() {
        Intent intent = waitForStart(SercretActivity.class);
        SercretActivity screen = Robolectric.buildActivity(SercretActivity.class, intent).setup().get();
        waitFor("the text", () -> screen.findViewById(R.id.privacy).isShown());
        return screen;
    }

    /** Waits for the confirm dialog that asks the question and taps its yes button. */
    private static void confirm(String question) {
        Dialog[] asking = new Dialog[1];
        waitFor("the question " + question, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView text = dialog.findViewById(R.id.loading_text);
                if (dialog.isShowing() && text != null && question.contentEquals(text.getText())) {
                    asking[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        // dark text on the dialog's white
        TextView text = asking[0].findViewById(R.id.loading_text);
        assertTrue(Color.luminance(text.getCurrentTextColor()) < 0.2f);
        asking[0].findViewById(R.id.yes_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
