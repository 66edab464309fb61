/*
 * Drives the login screen against a stub monitoring server and checks either the home's plant
 * count or the dialog the login shows. Tests that change a server behaviour flag set it back in
 * finally, so tests that follow see the default data set. statement and home build the activity
 * from the intent the login started, and plantCount polls the overview until the count appears.
 */
package com.huawei.netecosolar;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netecosolar.ui.activity.HomeActivity;
import com.huawei.netecosolar.ui.activity.LoginActivity;
import com.huawei.netecosolar.ui.activity.SercretActivity;
import com.huawei.netecosolar.util.RootCryptUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: log in (verify code, remember password, privacy acceptance, device id). */
public class LoginJobTest extends AppTestBase {

    /** As in a new process, the secrets' root key is made again from this test's files. */
    @Before
    public void newProcess() {
        RootCryptUtils.setRootKey(null);
    }

    @Test
    public void loginOpensHome() {
        HomeActivity home = logIn("installer", "Install@2024");
        assertNotNull(home);
        assertEquals("2", plantCount(home));
    }

    @Test
    public void gzipRepliesAreRead() {
        // Gzip replies are switched off again in finally, so later tests on the same server get
        // plain replies.
        server.setGzipPosts(true);
        try {
            assertEquals("2", plantCount(logIn("installer", "Install@2024")));
        } finally {
            server.setGzipPosts(false);
        }
    }

    @Test
    public void verifyCodeShownByServerIsSentWithLogin() {
        server.setVerifyCodeRequired(true);
        try {
            LoginActivity login = openLogin();
            // The verify code image is awaited only after the server address has been typed and
            // focus has moved on to the user name field.
            enterServer(login);
            ImageView image = login.findViewById(R.id.iv_show_code);
            // the server's image, not the placeholder for a failed load
            waitFor("verify code image", () -> image.isShown() && image.getDrawable() instanceof BitmapDrawable
                    && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.share_verifycode_faild);
            type(login, R.id.username, "installer");
            type(login, R.id.password, "Install@2024");
            type(login, R.id.et_verification_code, shownVerifyCode());
            click(login, R.id.login);
            assertEquals("2", plantCount(home()));
        } finally {
            server.setVerifyCodeRequired(false);
        }
    }

    @Test
    public void rememberedPasswordLogsInOnNextStart() {
        LoginActivity first = openLogin();
        // The remember box is ticked before submitting, so the second openLogin below finds the
        // fields already filled.
        click(first, R.id.remeberpassword);
        submitLogin(first, "installer", "Install@2024");
        home();

        LoginActivity next = openLogin();
        assertEquals(SERVER, text(next, R.id.servercommit));
        assertEquals("installer", text(next, R.id.username));
        // The password field shows the fixed text NetEco, not the typed password, yet tapping
        // login still reaches a home with two plants.
        assertEquals("NetEco", text(next, R.id.password));
        click(next, R.id.login);
        assertEquals("2", plantCount(home()));
    }

    @Test
    public void inputChecksStopTheLogin() {
        // The count of requests under key 1004 is taken first; the same count at the end shows
        // that none of the refused inputs reached the server.
        int sent = server.requestCount("1004");
        LoginActivity login = openLogin();
        for (String address : new String[] {"abc", "999.1.1.1"}) {
            type(login, R.id.servercommit, address);
            click(login, R.id.login);
            assertEquals(string(R.string.invalid_ip), dialogText());
            closeDialogs();
        }
        // An empty name is checked with a valid password, then an empty password with a valid
        // name, each giving its own message.
        submitLogin(login, "", "Install@2024");
        assertEquals(string(R.string.empty_name), dialogText());
        closeDialogs();
        submitLogin(login, "installer", "");
        assertEquals(string(R.string.empty_password), dialogText());
        assertEquals(sent, server.requestCount("1004"));
    }

    @Test
    public void wrongPasswordShowsServerErrorAndClearsPassword() {
        LoginActivity login = openLogin();
        submitLogin(login, "newuser", "Wrong@2024");
        // The message arrives only after the server replies, and the server's text sits between
        // two string parts, so the start and the end are checked separately.
        waitFor("error dialog", () -> dialogText() != null
                && dialogText().startsWith(string(R.string.msg_login_error_code_132_1)));
        assertTrue(dialogText().endsWith(string(R.string.msg_login_error_code_132_2)));
        assertEquals("", text(login, R.id.password));
    }

    @Test
    public void privacyStatementDeclinedThenAgreed() {
        // With the last flag false, the server still asks owner to accept the privacy statement;
        // finally sets it back to true.
        server.setUserFlags("owner", true, false);
        try {
            LoginActivity login = openLogin();
            submitLogin(login, "owner", "Owner@2024");
            SercretActivity statement = statement();
            // Declining finishes the statement, and the login then shows error 141.
            click(statement, R.id.quxiao);
            waitFor("back on login", () -> statement.isFinishing() && dialogText() != null);
            assertEquals(string(R.string.msg_login_error_code_141), dialogText());
            closeDialogs();

            submitLogin(login, "owner", "Owner@2024");
            // The second submit opens a new statement screen; agreeing there reaches the owner's
            // home, which has one plant.
            click(statement(), R.id.tongyi);
            assertEquals("1", plantCount(home()));
        } finally {
            server.setUserFlags("owner", true, true);
        }
    }

    @Test
    public void deviceIdRowShowsPhoneId() {
        LoginActivity login = openLogin();
        click(login, R.id.setting);
        click(login, R.id.showidfvchange);
        assertEquals("861234567890123", dialogText());
    }

    /** Types the server address as a user does: into the field, then on to the user name. */
    private void enterServer(LoginActivity login) {
        // Focus enters the server field before typing and leaves it afterwards, as it does for a
        // user.
        login.findViewById(R.id.servercommit).requestFocus();
        type(login, R.id.servercommit, SERVER);
        login.findViewById(R.id.username).requestFocus();
    }

    /** The privacy statement screen that the login opens, with the server's text shown. */
    private SercretActivity statement() {
        // The activity is built from the started intent, so it gets whatever extras the login put
        // in it.
        Intent intent = waitForStart(SercretActivity.class);
        SercretActivity activity = Robolectric.buildActivity(SercretActivity.class, intent).setup().get();
        // The privacy text comes from the server, so the test waits until it is shown before
        // checking its opening.
        waitFor("statement text", () -> activity.findViewById(R.id.privacy).isShown());
        assertTrue(text(activity, R.id.privacy).startsWith("Privacy statement of the test server"));
        return activity;
    }

    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class, waitForStart(HomeActivity.class)).setup().get();
    }

    /** The plant count that the home overview shows, once loaded. */
    private static String plantCount(HomeActivity home) {
        View page = home.introductionFragment.getView();
        // the overview loads a second after the page shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The row may not exist yet while the page inflates, so the view is checked before its
        // text.
        waitFor("plant count", () -> page.findViewById(R.id.plantNum) != null
                && ((TextView) page.findViewById(R.id.plantNum)).getText().length() > 0);
        return ((TextView) page.findViewById(R.id.plantNum)).getText().toString();
    }
}
