/*
 * setValue decodes a stream into a Bitmap for getValue, which returns null before decoding or when
 * decoding fails.
 */
package com.huawei.netecosolar.domain;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class PowerImag extends ResponseData {
    Bitmap bitmap=null;

    public Bitmap getValue() {
        return bitmap;

    }


    public void setValue(InputStream is) {
        this.bitmap= BitmapFactory.decodeStream(is);
    }
}
