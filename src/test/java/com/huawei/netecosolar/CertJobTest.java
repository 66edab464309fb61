/*
 * Exercises the certificate-change screen from login under Robolectric: each test opens login,
 * goes through the settings gear to the certificate screen, picks a .cer file from a certs folder
 * under the external storage directory, and confirms. Setup marks storage mounted and creates that
 * folder. Teardown empties it, writes the bundled server.cer asset back under files/cer, and
 * rebuilds the HTTP client, so later tests log in with it. The tests check three outcomes: a
 * foreign certificate makes the next login fail, an empty folder shows the none-found text, and a
 * file deleted before confirmation ends in the failure toast.
 */
package com.huawei.netecosolar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netecosolar.network.HttpFactory;
import com.huawei.netecosolar.store.GlobalConstant;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activity.LauncherActivity;
import com.huawei.netecosolar.ui.activity.LoginActivity;
import com.huawei.netecosolar.ui.activity.share.ChangeCertActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: replace the server certificate from a .cer file on the phone's storage. */
public class CertJobTest extends AppTestBase {

    /**
     * Folder whose .cer files the certificate screen lists; the tests write into it directly, and
     * teardown empties it.
     */
    private File storage;

    @Before
    public void mountStorage() {
        // Under Robolectric, Environment.getExternalStorageState returns whatever this sets, so it
        // must run before any screen reads the state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = new File(GlobalConstant.EXTERNAL_STORAGE_DIRECTORY, "certs");
        // The result of mkdirs is ignored, so a folder left by an earlier run is reused as it is.
        storage.mkdirs();
    }

    /** Puts the stand-in's certificate back and builds the client from it, as the next test expects. */
    @After
    public void restoreCertificate() throws IOException {
        // Only the top level is emptied, which is enough because every test writes its files
        // straight into storage.
        for (File file : storage.listFiles()) {
            file.delete();
        }
        // The asset is written under files/cer inside the app's files directory, with
        // REPLACE_EXISTING overwriting any file of that name.
        File dir = new File(app.getFilesDir(), "files/cer");
        dir.mkdirs();
        try (InputStream in = app.getAssets().open("server.cer")) {
            Files.copy(in, new File(dir, "server.cer").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The flag is cleared before getSHttpClient, as replaceCertificate also does, so the
        // client is built again from the file just written rather than reused from the test.
        HttpFactory.setInitFlag(false);
        HttpFactory.getSHttpClient();
        GlobalStore.setCertPath(false);
    }

    @Test
    public void replacedCertificateDecidesTheNextLogin() throws IOException {
        // getResourceAsStream resolves other.cer relative to this class's package. Without
        // REPLACE_EXISTING the copy would fail on an existing file, which the teardown's emptying
        // prevents.
        try (InputStream in = getClass().getResourceAsStream("other.cer")) {
            Files.copy(in, new File(storage, "other.cer").toPath());
        }
        try (InputStream in = app.getAssets().open("server.cer")) {
            // The app's own certificate is copied under a second name, so the screen lists two
            // files and the test can switch back to one the server accepts.
            Files.copy(in, new File(storage, "stand-in.cer").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        replaceCertificate("other.cer");
        submitLogin(openLogin(), "installer", "Install@2024");
        waitFor("authentication failure", () -> string(R.string.authentication_result).equals(dialogText()));
        closeDialogs();

        // Switching back to the app's certificate makes the same credentials succeed, so the
        // failure above came from the certificate and not the account.
        replaceCertificate("stand-in.cer");
        logIn("installer", "Install@2024");
    }

    @Test
    public void noCertificateOnStorageSaysSo() {
        // Storage is empty here: teardown cleared it and this test writes nothing.
        ChangeCertActivity screen = openCertScreen(openLogin());
        waitFor("none found", () -> screen.findViewById(R.id.cert_none_text).isShown());
    }

    /** A file gone from storage by the time it is confirmed is not reported as replaced. */
    @Test
    public void failedCopyIsNoSuccess() throws IOException {
        File gone = new File(storage, "gone.cer");
        Files.write(gone.toPath(), new byte[] {1});
        ChangeCertActivity screen = openCertScreen(openLogin());
        ListView list = screen.findViewById(R.id.cert_item_list);
        // Waiting for exactly one row proves the file was listed before it is deleted, so the
        // screen still offers a source that no longer exists.
        waitFor("certificate list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        gone.delete();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the outcome", () -> ShadowToast.getLatestToast() != null);
        // The toast carries its own view, and its message sits in the TextViewInfo text view.
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo);
        assertEquals(string(R.string.changeCertificate_fail), shown.getText().toString());
    }

    /** Opens the certificate screen from login's gear, picks the file, confirms and restarts. */
    private void replaceCertificate(String name) {
        ChangeCertActivity screen = openCertScreen(openLogin());
        ListView list = screen.findViewById(R.id.cert_item_list);
        waitFor("certificate list", () -> list.getAdapter() != null);
        // -1 marks the file as not found. If two rows had the same name, the last one would be
        // kept.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            String path = ((TextView) item.findViewById(R.id.item_cert_filePath)).getText().toString();
            if (name.equals(((TextView) item.findViewById(R.id.item_cert_fileName)).getText().toString())) {
                // Besides the name, the path column of the matching row must equal storage/name.
                assertEquals(new File(storage, name).getPath(), path);
                row = i;
            }
        }
        assertTrue("not listed: " + name, row >= 0);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("copied", () -> string(R.string.changeCertificate_seccess).equals(dialogText()));
        // The success dialog is closed with its own positive button, and the app then starts
        // LauncherActivity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        waitForStart(LauncherActivity.class);
        // a new process builds its client with the certificate now in place
        HttpFactory.setInitFlag(false);
    }

    /**
     * Login's gear opens a menu, whose updatecertchange entry starts the screen. The started
     * intent is then built into a real activity with setup.
     */
    private ChangeCertActivity openCertScreen(LoginActivity login) {
        click(login, R.id.setting);
        click(login, R.id.updatecertchange);
        Intent intent = waitForStart(ChangeCertActivity.class);
        return Robolectric.buildActivity(ChangeCertActivity.class, intent).setup().get();
    }

    /**
     * Takes a view instead of an id, for buttons inside dialogs. The condition is already true
     * when waitFor first checks it.
     */
    private static void click(View view) {
        view.performClick();
        waitFor("click", () -> true);
    }
}
