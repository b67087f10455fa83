/*
 * Loads a picture asynchronously: each call starts a new thread that opens the URL, decodes the
 * stream with BitmapFactory at the given sample size, and posts the outcome to the main looper,
 * where exactly one of the listener's two callbacks runs. Nothing is cached or cancelled, so every
 * call downloads again and the callback is delivered even after the caller has gone.
 */
package com.brilavan.core.common.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/**
 * Reads pictures from their URLs off the main thread and hands them back on the main thread.
 */
public class NewPictureLoader {

    private static final NewPictureLoader instance = new NewPictureLoader();

    public interface PictureBitmapListener {
        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFail(String url, String errorMessage);
    }

    public static NewPictureLoader getInstance() {
        return instance;
    }

    /**
     * @param sampleSize keeps every sampleSize-th pixel on each axis; 0 or 1 takes the picture as it is
     */
    public void getPictureBitmap(Context context, final String url, final int sampleSize, final PictureBitmapListener listener) {
        // The handler is created on the calling thread but bound to the main looper, so callbacks
        // land on the main thread whichever thread called.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // This message is kept when decodeStream returns null without throwing, for
                // example when the bytes are not an image.
                String error = "cannot decode the picture";
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                // try-with-resources closes the stream even if decoding throws; any exception,
                // from a malformed URL to an HTTP error, becomes the failure message through
                // toString.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } catch (Exception e) {
                    error = e.toString();
                }
                final Bitmap result = bitmap;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onLoadSuccess(url, result);
                        } else {
                            listener.onLoadFail(url, message);
                        }
                    }
                });
            }
        }).start();
    }
}
