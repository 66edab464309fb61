package com.huawei.netecosolar.ui.owndesin;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Gets a picture for the calling activity: from the camera (request 1), from the gallery
 * (request 2), and cropped (request 3). The activity handles the results in onActivityResult:
 * request 1 passes getTakePhoto() to startPhotoZoom, and request 3 reads the cropped file's path
 * into picPath through getPathByUri4kitkat.
 */
public class PictureExuce {
    private static final int TAKE_PHOTO = 1;

    private static final int PICK_PHOTO = 2;

    private static final int CROP_PHOTO = 3;

    /** Path of the last chosen or cropped picture file. */
    public String picPath;

    private Activity activity;

    /** Where the camera writes the last photo. */
    private Uri takePhoto;

    public PictureExuce(Context context) {
        this.activity = (Activity) context;
    }

    /**
     * Opens the camera; the photo goes to a new image entry, returned later by getTakePhoto.
     * Nothing opens when no entry can be made (no storage).
     */
    public void takePhoto() {
        takePhoto = newImageUri();
        if (takePhoto == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhoto);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Opens the gallery to pick one image; the result carries its content URI.
     */
    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, PICK_PHOTO);
    }

    public Uri getTakePhoto() {
        return takePhoto;
    }

    /**
     * Opens a crop screen on the image at uri. The crop is written to a new image entry whose
     * path is put in picPath at once. Without a crop app the image itself comes back as the
     * request 3 result, uncropped.
     */
    public void startPhotoZoom(Uri uri) {
        if (uri == null) {
            return;
        }
        Uri output = newImageUri();
        picPath = getPathByUri4kitkat(activity, output);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // The grant flags cover the clip data, not extras, so the output goes there too.
            intent.setClipData(ClipData.newRawUri("", output));
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, CROP_PHOTO);
        } catch (ActivityNotFoundException e) {
            if (output != null) {
                activity.getContentResolver().delete(output, null, null);
            }
            picPath = getPathByUri4kitkat(activity, uri);
            PendingIntent result = activity.createPendingResult(CROP_PHOTO, new Intent().setData(uri),
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            try {
                result.send(Activity.RESULT_OK);
            } catch (PendingIntent.CanceledException ignored) {
                // The activity is gone; nothing to deliver.
            }
        }
    }

    /**
     * Returns the file path behind uri: a documents-UI URI (storage or media), a content URI or
     * a file URI. A null uri means the crop app returned no data but wrote to the output made by
     * startPhotoZoom, so picPath is returned. Null when no path is known.
     */
    public String getPathByUri4kitkat(Context context, Uri uri) {
        if (uri == null) {
            return picPath;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (split.length < 2) {
                return null;
            }
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // "primary:DCIM/x.jpg" is a path on the main storage.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // "image:42" is row 42 of the media table of that kind.
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                        new String[] {split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            // An unreadable provider gives no path.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Makes a new empty JPEG entry in the shared pictures; null when storage refuses it.
     */
    private Uri newImageUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "plant_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        try {
            return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
