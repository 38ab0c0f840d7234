package com.zenvenor.huaweisdk;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form parameters to the app's backend (url_host + path) off the main thread. The body of a
 * 2xx answer goes to onSuccess; any other status goes to onError with that status, and a failed
 * connection with -1.
 */
public class FeedbackClient {
    private static final int TIMEOUT_MS = 5000;
    private static FeedbackClient instance;
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "FeedbackClient");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized FeedbackClient getInstance() {
        if (instance == null) {
            instance = new FeedbackClient();
        }
        return instance;
    }

    public void postAsync(String path, Map<String, String> params, AdRequestCallback callback, Context context) {
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(MyApplication.getConfig().getUrlHost() + path).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(formEncode(params).getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                if (code / 100 == 2) {
                    callback.onSuccess(readAll(connection.getInputStream()));
                } else {
                    callback.onError(code, connection.getResponseMessage());
                }
            } catch (IOException e) {
                Log.i(AppUtils.TAG, "post " + path + " failed: " + e);
                callback.onError(-1, e.toString());
            } finally {
                if (connection != null) connection.disconnect();
            }
        });
    }

    private static String formEncode(Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), StandardCharsets.UTF_8));
        }
        return form.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
