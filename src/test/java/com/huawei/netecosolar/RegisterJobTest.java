/*
 * Drives the registration screen through Robolectric, reaching it from the login screen with
 * openRegister and typing the four account fields with fill. Each test taps register and compares
 * the dialog text with the app's string resources. Replies from the server arrive later, so those
 * checks go through waitFor. One test completes a registration and then logs in with the new name.
 * The other goes through the form's refusals in turn and ends on a name that already exists.
 */
package com.huawei.netecosolar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netecosolar.ui.activity.LoginActivity;
import com.huawei.netecosolar.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job: register a new account. */
public class RegisterJobTest extends AppTestBase {

    @Test
    public void registerThenLogIn() {
        RegisterActivity register = openRegister();
        fill(register, "solarfan01", "Solar@2024", "Solar@2024", "solarfan01@example.com");
        type(register, R.id.company, "Sunny Roofs");
        pickOwner(register);
        type(register, R.id.organizationCode, "installer@example.com");
        // Focus moves onto and then off the organization code field, as the second test does after
        // typing a code, before the verify code is filled in.
        register.findViewById(R.id.organizationCode).requestFocus();
        register.findViewById(R.id.verifycoding).requestFocus();
        // openRegister has already tapped for a fresh code image, so the code read here belongs to
        // the image now on screen.
        type(register, R.id.verifycoding, shownVerifyCode());
        click(register, R.id.register_checkbox);
        click(register, R.id.register);

        String success = string(R.string.regist_success);
        // The success dialog depends on the server's reply, so its text is polled rather than
        // asserted straight after the tap.
        waitFor("the success dialog", () -> success.equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Confirming the success dialog is what closes the register screen.
        assertTrue(register.isFinishing());

        assertNotNull(logIn("solarfan01", "Solar@2024"));
    }

    @Test
    public void formChecksAndTakenName() {
        RegisterActivity register = openRegister();
        click(register, R.id.register);
        // Until the agreement box is ticked, tapping register must show no dialog at all.
        assertNull("register works before the agreement is ticked", dialogText());
        click(register, R.id.register_checkbox);

        // an organization code that the server refuses blocks the form with the server's reason
        type(register, R.id.organizationCode, "boss@example.c");
        register.findViewById(R.id.organizationCode).requestFocus();
        register.findViewById(R.id.userName).requestFocus();
        String invalid = string(R.string.regist_error_351);
        // Each round closes any open dialog and taps register again, because the server's verdict
        // on the code may still be on its way and an earlier tap can show another message.
        waitFor("the refused code's message", () -> {
            closeDialogs();
            click(register, R.id.register);
            return invalid.equals(dialogText());
        });
        closeDialogs();
        // The code is cleared and focus moved away again so that the later form checks are not
        // blocked by the refused code.
        type(register, R.id.organizationCode, "");
        register.findViewById(R.id.organizationCode).requestFocus();
        register.findViewById(R.id.userName).requestFocus();

        // The two passwords differ only in their last digit, which is enough for the mismatch
        // message.
        fill(register, "solarfan02", "Solar@2024", "Solar@2025", "solarfan02@example.com");
        click(register, R.id.register);
        assertEquals(string(R.string.regist_password_diseq), dialogText());
        closeDialogs();

        // A five-letter name such as "solar" gets the minimum-length message, while the ten-letter
        // "solarfan02" used around it gets past that check.
        fill(register, "solar", "Solar@2024", "Solar@2024", "solarfan02@example.com");
        click(register, R.id.register);
        assertEquals(string(R.string.userName_min), dialogText());
        closeDialogs();

        // An address without an @ gets the e-mail error.
        fill(register, "solarfan02", "Solar@2024", "Solar@2024", "solarfan02.example.com");
        click(register, R.id.register);
        assertEquals(string(R.string.email_error), dialogText());
        closeDialogs();

        // a dot before the @ is a valid address
        fill(register, "installer", "Solar@2024", "Solar@2024", "solar.fan02@example.com");
        type(register, R.id.verifycoding, shownVerifyCode());
        click(register, R.id.register);
        // The name "installer" already exists on the server, so this time the form passes every
        // local check and the server's answer is the taken-name message.
        String taken = string(R.string.regist_hasUser);
        waitFor("the taken-name message", () -> taken.equals(dialogText()));
    }

    /**
     * Sets the stand-in's address on the login screen, taps the register link it then shows, and
     * taps the code image for a fresh code.
     */
    private RegisterActivity openRegister() {
        LoginActivity login = openLogin();
        View address = login.findViewById(R.id.servercommit);
        address.requestFocus();
        type(login, R.id.servercommit, SERVER);
        login.findViewById(R.id.username).requestFocus();
        // The register link is only shown after a server address has been entered and focus has
        // left that field.
        waitFor("the register link", () -> login.findViewById(R.id.register).isShown());
        click(login, R.id.register);
        Intent intent = waitForStart(RegisterActivity.class);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ImageView image = register.findViewById(R.id.verifycodingimg);
        waitFor("the code image", () -> image.getDrawable() != null);
        Drawable first = image.getDrawable();
        click(register, R.id.verifycodingimg);
        // The test waits for a different drawable object after the tap, so it only continues once
        // the new code image has replaced the first one.
        waitFor("a new code image", () -> image.getDrawable() != first);
        return register;
    }

    private static void fill(RegisterActivity register, String user, String pass1, String pass2, String mail) {
        type(register, R.id.userName, user);
        type(register, R.id.pass1, pass1);
        type(register, R.id.pass2, pass2);
        type(register, R.id.mailbox, mail);
    }

    /** Opens the role wheel, drags it up one item slowly and confirms. */
    private void pickOwner(RegisterActivity register) {
        click(register, R.id.roleId);
        pickOnWheel(string(R.string.regist_costomer));
        // After the wheel is confirmed, the role field must show the owner label.
        assertEquals(string(R.string.regist_costomer), ((TextView) register.findViewById(R.id.roleId)).getText().toString());
    }
}
