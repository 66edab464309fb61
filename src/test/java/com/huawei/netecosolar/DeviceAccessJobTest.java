/*
 * Exercises the device-access wizard. The user opens it from the settings tab or the overview's
 * device icon, ticks unconnected devices, names them, and attaches them to an existing or a new
 * plant; the wizard ends on a summary. Before each test the stub server is restarted, so devices
 * one test connects are unconnected again in the next. The second test also registers devices by
 * SN, typed or read by CaptureActivity from a synthetic camera frame built by qrFrame with ZXing.
 * The third stops the server mid-wizard. Row and plant helpers are reused from NewPlantJobTest.
 */
package com.huawei.netecosolar;

import android.os.Looper;
import android.view.View;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.netecosolar.ui.activity.HomeActivity;
import com.huawei.netecosolar.ui.fragent.DeviceAccessFragentActivity;
import com.huawei.netecosolar.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import stub.server.MonitoringServerStub;

import static com.huawei.netecosolar.NewPlantJobTest.field;
import static com.huawei.netecosolar.NewPlantJobTest.fillPlant;
import static com.huawei.netecosolar.NewPlantJobTest.rowsHave;
import static com.huawei.netecosolar.NewPlantJobTest.step;
import static com.huawei.netecosolar.NewPlantJobTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: connect devices to a plant, and register a device by its SN (typed or scanned). */
public class DeviceAccessJobTest extends AppTestBase {

    /** Each test starts from the data set, as these jobs connect its unconnected devices. */
    @Before
    public void freshServer() throws Exception {
        // The stub is stopped before it is started, and AppTestBase's server field is replaced, so
        // the next requests reach a stub holding the data set afresh.
        MonitoringServerStub.stop();
        server = MonitoringServerStub.start();
    }

    @Test
    public void connectADeviceToAPlant() {
        DeviceAccessFragentActivity wizard = openFromSettings("installer", "Install@2024");

        waitFor("the unconnected devices", () -> shows(wizard.findViewById(R.id.device), "ES2310000102"));
        // Next with no device ticked must be refused with the device_select message.
        click(wizard, R.id.next);
        assertEquals(string(R.string.device_select), dialogText());
        closeDialogs();
        tick(wizard, "ES2310000102");
        click(wizard, R.id.next);

        ListView rows = wizard.findViewById(R.id.deviceMessage);
        waitFor("the device details", () -> shows(rows, "ES2310000102"));
        // An emptied name is refused with the message for code 314 when the user moves on to an
        // existing plant.
        field(rows, R.id.deviceName).setText("");
        click(wizard, R.id.input_has_station);
        assertEquals(string(R.string.msg_device_error_314), dialogText());
        closeDialogs();
        field(rows, R.id.deviceName).setText("Carport Inverter");
        field(rows, R.id.series).setText("4");
        click(wizard, R.id.input_has_station);

        ListView plants = wizard.findViewById(R.id.inputDevice);
        waitFor("the plants", () -> shows(plants, "Rooftop Home"));
        // Next with no plant ticked must be refused with the plant_select message.
        click(wizard, R.id.next);
        assertEquals(string(R.string.plant_select), dialogText());
        closeDialogs();
        // Only the visible rows are searched, and the checkbox of every row showing Rooftop Home
        // is clicked.
        for (int i = 0; i < plants.getChildCount(); i++) {
            if (shows(plants.getChildAt(i), "Rooftop Home")) {
                ((CheckBox) plants.getChildAt(i).findViewById(R.id.isCheck)).performClick();
            }
        }
        // back tapped while the submit is pending: the summary still follows
        wizard.findViewById(R.id.next).performClick();
        // Back is tapped right after next, without waiting, and the summary must still appear.
        wizard.findViewById(R.id.back_text).performClick();

        waitFor("the plant's summary", () -> shows(step(wizard, R.id.groupName), "Rooftop Home")
                && rowsHave(step(wizard, R.id.stringPowerList), "Carport Inverter"));
        // The title switches to the device_configSuccess text once the wizard reaches its summary.
        assertEquals(string(R.string.device_configSuccess), text(wizard, R.id.top_title));
        assertTrue(shows(step(wizard, R.id.countryName), "China"));
    }

    @Test
    public void registerAScannedDeviceToANewPlant() throws Exception {
        HomeActivity home = logIn("installer", "Install@2024");
        View overview = home.introductionFragment.getView();
        // Each check moves the main looper's clock on by 100 ms, so the delayed overview load
        // eventually runs.
        waitFor("the red device icon", () -> {
            // The overview loads after a delay, so the clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return overview.findViewById(R.id.redImg).isShown();
        });
        overview.findViewById(R.id.accessDeviceImg).performClick();
        // The device icon opens a confirmation dialog, and its yes button starts the wizard.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        DeviceAccessFragentActivity wizard = Robolectric.buildActivity(DeviceAccessFragentActivity.class,
                waitForStart(DeviceAccessFragentActivity.class)).setup().get();
        waitFor("the unconnected devices", () -> shows(wizard.findViewById(R.id.device), "ES2310000101"));
        // The user ticks a listed device first; the list later shows its row's box for another device.
        tick(wizard, "ES2310000101");

        EditText sn = wizard.findViewById(R.id.layout_asset_entry_input_et);
        // Registering with an empty SN field is refused with the message for code 314.
        click(wizard, R.id.deviceNameImg);
        assertEquals(string(R.string.msg_device_error_314), dialogText());
        closeDialogs();
        // A typed SN that the server knows already is refused with its code's message.
        type(wizard, R.id.layout_asset_entry_input_et, "ES2310000101");
        ((EditText) step(wizard, R.id.deviceName)).setText("Twin");
        click(wizard, R.id.deviceNameImg);
        // The server refuses an SN it already knows, and the app shows the message for code 362.
        waitFor("the server's answer", () -> string(R.string.device_regist_362).equals(dialogText()));
        closeDialogs();
        // delete_scann empties the SN field, checked on the next line.
        click(wizard, R.id.delete_scann);
        assertEquals("", sn.getText().toString());

        // A new typed SN is registered; the user scrolls down to it: it is ticked.
        type(wizard, R.id.layout_asset_entry_input_et, "ES2409000555");
        ((EditText) step(wizard, R.id.deviceName)).setText("Shed Inverter");
        click(wizard, R.id.deviceNameImg);
        ListView devices = wizard.findViewById(R.id.device);
        // Registration adds the new device to the list adapter. The test waits until the adapter
        // holds three entries.
        waitFor("the typed device", () -> devices.getAdapter().getCount() == 3);
        // Scrolling to position 2 makes the list bind a row view for the third device, so its text
        // can be found.
        devices.setSelection(2);
        waitFor("its row", () -> shows(devices, "Shed Inverter"));

        // The scanner sees the QR code of the SN in its camera frames, and its result fills the field.
        click(wizard, R.id.layout_asset_entry_scan_ll);
        ShadowActivity.IntentForResult scan = shadowOf(wizard).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan intent is built into a CaptureActivity, so camera frames can be fed to it by
        // hand.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // 640*480*3/2 = 460800 bytes is the NV21 size for 640x480. An all-zero frame holds no
        // code, so the scanner must stay open.
        capture.onPreviewFrame(new byte[640 * 480 * 3 / 2], (Camera) null);
        assertFalse(capture.isFinishing());
        // The second frame holds the QR code, and decoding it finishes the activity with a result.
        capture.onPreviewFrame(qrFrame("ES2409000777", 640, 480), null);
        assertTrue(capture.isFinishing());
        // The scanner's result is handed to the wizard, which must put the SN into the field.
        shadowOf(wizard).receiveResult(scan.intent, shadowOf(capture).getResultCode(),
                shadowOf(capture).getResultIntent());
        assertEquals("ES2409000777", sn.getText().toString());

        ((EditText) step(wizard, R.id.deviceName)).setText("Garage Inverter");
        click(wizard, R.id.deviceNameImg);
        waitFor("the registered device", () -> devices.getAdapter().getCount() == 4);
        // After registration the SN field is cleared again.
        assertEquals("", sn.getText().toString());
        // The user scrolls down to it: it is ticked below the typed one, which the user unticks;
        // that one came from the list's earlier load.
        devices.setSelection(3);
        waitFor("its row", () -> shows(devices, "Garage Inverter"));
        // Ticking ES2409000555 again clears its box, so only the other ticked devices go on.
        tick(wizard, "ES2409000555");
        click(wizard, R.id.next);
        ListView rows = wizard.findViewById(R.id.deviceMessage);
        waitFor("the device details", () -> shows(rows, "ES2409000777"));
        // Exactly two devices reach the details step.
        assertEquals(2, rows.getAdapter().getCount());

        click(wizard, R.id.input_new_station);
        fillPlant(wizard, "Garage Plant");
        click(wizard, R.id.next);
        waitFor("the new plant's summary", () -> shows(step(wizard, R.id.groupName), "Garage Plant")
                && rowsHave(step(wizard, R.id.stringPowerList), "Garage Inverter"));
        // The unticked device must not appear among the new plant's devices.
        assertFalse(rowsHave(step(wizard, R.id.stringPowerList), "Shed Inverter"));
    }

    /** A device that comes without a name gets an empty name field; then the server goes away. */
    @Test
    public void namelessDeviceThenServerGone() {
        DeviceAccessFragentActivity wizard = openFromSettings("starter", "Starter@2024");
        waitFor("the unconnected device", () -> shows(wizard.findViewById(R.id.device), "ES2310000103"));
        tick(wizard, "ES2310000103");
        click(wizard, R.id.next);
        ListView rows = wizard.findViewById(R.id.deviceMessage);
        waitFor("the device details", () -> shows(rows, "ES2310000103"));
        // A device with no name arrives with an empty name field.
        assertEquals("", field(rows, R.id.deviceName).getText().toString());
        field(rows, R.id.deviceName).setText("Barn Inverter");

        // The server stops before the plant list is requested. The next tap's request must then
        // fail, showing both the connect_server_failed dialog and the empty-list view.
        MonitoringServerStub.stop();
        click(wizard, R.id.input_has_station);
        waitFor("the failure message and the empty plant list", () -> step(wizard, R.id.rl_no_data).isShown()
                && string(R.string.connect_server_failed).equals(dialogText()));
    }

    /** Logs in and opens the device wizard from the settings tab. */
    private DeviceAccessFragentActivity openFromSettings(String user, String password) {
        HomeActivity home = logIn(user, password);
        // The settings tab's deviceaccessmore entry starts the wizard, whose intent is then built
        // into a real activity.
        click(home, R.id.powerstation_settings_ly);
        click(home, R.id.deviceaccessmore);
        return Robolectric.buildActivity(DeviceAccessFragentActivity.class,
                waitForStart(DeviceAccessFragentActivity.class)).setup().get();
    }

    /** An NV21 frame whose Y plane holds the QR code of the text (0 dark, 255 light), the rest grey. */
    static byte[] qrFrame(String text, int width, int height) throws WriterException {
        // QRCodeWriter scales the code to at least the requested 300x300, so qr.getWidth() and
        // qr.getHeight() are 300 here.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 uses 12 bits per pixel: 640*480*12/8 = 460800 bytes. The first width*height bytes
        // (307200) form the Y plane, and the rest holds chroma.
        byte[] frame = new byte[width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8];
        // 128 is neutral chroma, so the colour bytes after the Y plane carry no tint.
        Arrays.fill(frame, (byte) 128);
        // The code is centred. For 640x480 and a 300-pixel code, left = 170 and top = 90. A frame
        // narrower than the code gives a negative offset, and the code is cropped.
        int left = (width - qr.getWidth()) / 2;
        int top = (height - qr.getHeight()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int qx = x - left;
                int qy = y - top;
                // Pixels outside the matrix count as light, so the code sits on a white field
                // within the Y plane.
                boolean dark = qx >= 0 && qy >= 0 && qx < qr.getWidth() && qy < qr.getHeight() && qr.get(qx, qy);
                // Only the Y plane is written: 0 for set modules, 255 for everything else.
                frame[y * width + x] = dark ? 0 : (byte) 255;
            }
        }
        return frame;
    }
}
