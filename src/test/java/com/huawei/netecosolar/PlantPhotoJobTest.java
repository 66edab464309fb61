/*
 * Changes a plant's photo through the app's picture popup and checks the result on the plant
 * screen, in the list and on the stub server. Robolectric records the camera, crop and gallery
 * Intents instead of starting those apps, so the test plays their part. It writes JPEG bytes into
 * the file behind each output Uri and hands back a result. The nested Media provider, registered
 * under the media store authority, maps image Uris to files, so the app and the test read and
 * write the same bytes. Media must be set up before any Uri is made, and its static file list is
 * cleared each time a provider is created.
 */
package com.huawei.netecosolar;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.huawei.netecosolar.ui.activity.HomeActivity;
import com.huawei.netecosolar.ui.activity.PowerStationInfo3Activity;
import com.huawei.netecosolar.ui.fragment.DayFragment;
import com.huawei.netecosolar.view.RefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job: change a plant's photo (camera and crop, or gallery) and see it on the plant and in the list. */
public class PlantPhotoJobTest extends AppTestBase {

    @Test
    public void photoIsCroppedUploadedAndShown() throws Exception {
        // Registers Media before login, so every media store Uri the app builds or queries
        // resolves to Media's files.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        HomeActivity home = logIn("installer", "Install@2024");
        click(home, R.id.power_station_ly);
        RefreshListView list = home.findViewById(R.id.power_station_list);
        waitFor("the plant rows", () -> PlantJobTest.rows(list).size() == 2);
        View row = PlantJobTest.rows(list).get(1);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        PowerStationInfo3Activity plant = Robolectric.buildActivity(PowerStationInfo3Activity.class,
                waitForStart(PowerStationInfo3Activity.class)).setup().get();
        ImageView picture = plant.findViewById(R.id.powerDetailImg);
        // Both the picture and the day chart must be in before the popup is used.
        waitFor("the plant's picture and day chart", () -> PlantJobTest.picture(picture)
                && PlantJobTest.points(PlantJobTest.page(plant, DayFragment.class)) > 0);
        ShadowActivity screen = shadowOf(plant);

        // a tap in the dimmed area above the menu closes it
        click(plant, R.id.powerDetailImg);
        // Robolectric keeps the most recently shown popup on the application's shadow.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        long time = SystemClock.uptimeMillis();
        // Down and up are 80 ms apart at (50, 5), near the top of the content view, in the dimmed
        // area above the menu.
        menu.getContentView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 5, 0));
        menu.getContentView().dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, 50, 5, 0));
        assertFalse(menu.isShowing());

        // take a photo: the camera writes it where the app asks, then the crop app writes its crop
        choose(plant, R.id.tackPik);
        // getNextStartedActivityForResult takes the recorded Intent off the queue, so each call
        // sees the next app started.
        Intent camera = screen.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Acts as the camera by writing a 320x240 JPEG to the file behind the app's output Uri.
        write(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), jpeg(320, 240, 0));
        screen.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] photo = jpeg(120, 90, 0);
        write(cropped, photo);
        // The crop result carries the cropped Uri as its data. A width of 120 tells the new
        // picture apart from the 320-wide capture.
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropped));
        waitFor("the new picture", () -> width(picture) == 120);
        // The server must hold exactly the cropped bytes.
        assertArrayEquals(photo, server.getPlantImage("NE=10000002"));

        // the plant list shows it too
        PlantJobTest.pull(list);
        waitFor("the new picture in the list", () -> PlantJobTest.rows(list).size() == 2
                && width(PlantJobTest.rows(list).get(1).findViewById(R.id.plantImage)) == 120);

        // a picture from the gallery that the server finds too large: its message, the old picture stays
        Uri large = Media.add(jpeg(100, 80, 3 * 1024 * 1024));
        choose(plant, R.id.selectPic);
        Intent gallery = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(large));
        // The expected text is the two resource halves joined around 5.
        String message = string(R.string.msg_login_error_code_203_1) + "5" + string(R.string.msg_login_error_code_203_2);
        waitFor("the size message", () -> message.equals(dialogText()));
        // Neither the screen nor the server took the large picture.
        assertEquals(120, width(picture));
        assertArrayEquals(photo, server.getPlantImage("NE=10000002"));

        // the saved server certificate can no longer be read: the upload fails with its message
        closeDialogs();
        // Deleting the certificate file under the app's files directory is what makes the next
        // upload fail.
        new File(app.getFilesDir(), "files/cer/server.cer").delete();
        choose(plant, R.id.selectPic);
        gallery = screen.getNextStartedActivityForResult().intent;
        // This picture is small, so only the missing certificate can explain the failure.
        screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Media.add(jpeg(100, 80, 0))));
        waitFor("the upload failure", () -> string(R.string.upload_fail_msg).equals(dialogText()));
        assertEquals(120, width(picture));
    }

    /** Taps the plant's picture and an entry of the popup that opens. */
    private void choose(Activity plant, int entry) {
        click(plant, R.id.powerDetailImg);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        // idle runs the entry's click handling, which starts the camera or gallery Intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int width(ImageView image) {
        // Gives -1 while no bitmap is shown yet.
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return -1;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    /** A JPEG photo of the size, padded with trailing bytes to make a large file. */
    private static byte[] jpeg(int width, int height, int padding) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Red rises across, green rises down and blue stays at 0x40, so the image is a
                // gradient rather than one flat colour.
                image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8 | 0x40);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        // Appends zero bytes after the JPEG data to grow the file. A padding of 0 appends nothing.
        out.write(new byte[padding]);
        return out.toByteArray();
    }

    private static void write(Uri uri, byte[] bytes) throws IOException {
        // Overwrites the file that Media maps to this Uri.
        try (FileOutputStream out = new FileOutputStream(Media.file(uri))) {
            out.write(bytes);
        }
    }

    /** The host's media store as the camera, crop and gallery apps share it: image rows backed by files. */
    public static class Media extends ContentProvider {

        /**
         * Index i holds the file for row id i + 1. The list is static, so add and file work
         * without a provider instance.
         */
        private static final List<File> FILES = new ArrayList<>();

        private static File dir;

        @Override
        public boolean onCreate() {
            // Files live in the app's external Pictures directory, created if absent. Clearing the
            // list restarts ids at 1 for each provider set up.
            dir = getContext().getExternalFilesDir("Pictures");
            dir.mkdirs();
            FILES.clear();
            return true;
        }

        /** A picture already in the gallery. */
        static Uri add(byte[] bytes) throws IOException {
            // Names follow the list size, so the first picture added is gallery_0.jpg with id 1.
            Uri uri = newRow("gallery_" + FILES.size() + ".jpg");
            write(uri, bytes);
            return uri;
        }

        static File file(Uri uri) {
            // Throws for an id with no file, such as 0 or one past the list.
            return FILES.get((int) ContentUris.parseId(uri) - 1);
        }

        private static Uri newRow(String name) {
            FILES.add(new File(dir, name));
            // The id is the new list size, e.g. the third row gets id 3 and index 2.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FILES.size());
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A row that the app inserts takes its DISPLAY_NAME as the file name.
            return newRow(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers any query with one row holding the file's path in the DATA column, whatever
            // projection was asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[] {file(uri).getPath()});
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Removes nothing, so rows and files stay for the whole test.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            // Every row is reported as a JPEG.
            return "image/jpeg";
        }
    }
}
