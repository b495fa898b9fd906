/*
 * Loads a bitmap from the app's bundled assets; try-with-resources closes the stream after
 * decoding, and a failed open reaches the caller as IOException.
 */
package com.evvelor.ficher.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class FunctionUtil {
    /**
     * Decodes the file at path under assets/.
     */
    public static Bitmap getBitmapFromAsset(Context context, String path) throws IOException {
        try (InputStream stream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        }
    }
}
