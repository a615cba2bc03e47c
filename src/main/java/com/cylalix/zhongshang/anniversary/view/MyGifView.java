/*
 * Extends the GifView widget so a GIF can be shown from a URL. setGifViewURL starts a background
 * task that downloads the whole file into a byte array, and the task's completion step hands those
 * bytes to the widget. A failed download leaves the view unchanged.
 */
package com.cylalix.zhongshang.anniversary.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.ant.liao.GifView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MyGifView extends GifView {

    public MyGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGifView(Context context) {
        super(context);
    }

    public void setGifViewURL(String url) {
        // Each call creates a new task, because an AsyncTask instance can be executed only once;
        // the call returns at once.
        new GetGifViewTask().execute(url);
    }

    private class GetGifViewTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            byte[] byteArray = null;
            try {
                URL uri = new URL(params[0]);
                URLConnection connection = uri.openConnection();
                InputStream in = connection.getInputStream();
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // The file is read in 1024-byte chunks until read returns -1 at end of stream,
                    // so it is held in memory in full before display.
                    byte[] b = new byte[1024];
                    int hasRead = 0;
                    while ((hasRead = in.read(b)) > 0) {
                        bos.write(b, 0, hasRead);
                    }
                    byteArray = bos.toByteArray();
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                // Any failure of the URL, the connection or the read is printed and leaves
                // byteArray null, which onPostExecute treats as nothing to show.
                e.printStackTrace();
            }
            return byteArray;
        }

        /**
         * This step runs on the UI thread, so the widget may be touched here; the bytes, the fixed
         * 300 by 300 size and synchronous decoding are applied only after a successful download.
         */
        @Override
        protected void onPostExecute(byte[] result) {
            super.onPostExecute(result);
            if (result != null) {
                MyGifView.this.setGifImage(result);
                MyGifView.this.setShowDimension(300, 300);
                MyGifView.this.setGifImageType(GifImageType.SYNC_DECODER);
            }
        }

    }

}
