/*
 * Decodes a binary stream into a Bitmap with BitmapFactory in setValue; getValue returns it, null
 * before any decode or when decoding fails.
 */
package com.huawei.netecosolar.domain;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Description: 用来接受二进制数据，然后把二维数据转化成图片
 */
public class VerifyCodingImg extends ResponseData {

    Bitmap bitmap = null;


    public Bitmap getValue(){
        return this.bitmap;
    }

    public void setValue(InputStream inputStream) {

       this.bitmap = BitmapFactory.decodeStream(inputStream);

    }




}
