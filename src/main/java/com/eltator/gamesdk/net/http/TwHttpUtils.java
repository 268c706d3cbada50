/*
 * Builds form POSTs to the platform server through a chained PostRequest and sends each one on a
 * new thread. The path is resolved against the tw_base_url resource, read through
 * TwBaseInfo.gContext, so that context must be set before execute. The body or the failure goes to
 * Callback.onResponse on the main looper. Without a callback, the request is still sent and the
 * answer is dropped.
 */
package com.eltator.gamesdk.net.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * 平台服务器的表单 POST: 后台线程发出, 应答交回主线程
 */
public class TwHttpUtils {
    private static final TwHttpUtils INSTANCE = new TwHttpUtils();

    public static TwHttpUtils getInstance() {
        return INSTANCE;
    }

    public PostRequest post() {
        return new PostRequest();
    }

    public static class PostRequest {
        private String mUrl;
        /**
         * Uri.Builder percent-encodes each field, so addDo("fast_reg") plus addParams("uname", "a
         * b") sends do=fast_reg&uname=a%20b.
         */
        private final Uri.Builder mForm = new Uri.Builder();

        public PostRequest url(String url) {
            mUrl = url;
            return this;
        }

        public PostRequest addDo(String doParam) {
            return addParams("do", doParam);
        }

        public PostRequest addParams(String key, String value) {
            mForm.appendQueryParameter(key, value);
            return this;
        }

        /**
         * Returns the same object, because the setters have already assembled the request.
         */
        public PostRequest build() {
            return this;
        }

        public void execute() {
            execute(null);
        }

        public void execute(final Callback<?> callback) {
            Context context = TwBaseInfo.gContext;
            // Read on the calling thread, before the worker starts.
            final String base = context.getString(TwUtils.addRInfo(context, "string", "tw_base_url"));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String body = null;
                    Exception error = null;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(new URL(base), mUrl).openConnection();
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        connection.getOutputStream().write(mForm.build().getEncodedQuery().getBytes("UTF-8"));
                        // Any status other than 200 becomes an IOException, so the callback gets
                        // an error and no body.
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                            throw new IOException("HTTP " + connection.getResponseCode());
                        // The \A delimiter makes the whole stream one token, and an empty stream
                        // becomes "".
                        Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                        body = answer.hasNext() ? answer.next() : "";
                    } catch (IOException e) {
                        error = e;
                    }
                    if (callback == null)
                        return;
                    final String finalBody = body;
                    final Exception finalError = error;
                    // Posted to the main looper so that onNext and onError run on the main thread,
                    // not on this worker.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(finalBody, finalError);
                        }
                    });
                }
            }).start();
        }
    }
}
