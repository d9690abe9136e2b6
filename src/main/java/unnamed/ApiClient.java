/*
 * Each public method turns its arguments into an endpoint path plus a query string and calls
 * send(). send() notes the calling thread's Looper and runs request() on the shared worker pool.
 * request() does the whole HTTP exchange, closes the connection and returns a Runnable that picks
 * onSuccess or onFailure. send() then runs that Runnable on the caller's Looper, or on the worker
 * when the caller had none.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.idik.lib.cipher.so.CipherClient;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * HTTP calls to the art server at CipherClient.SERVICE_ENDPOINT() plus the endpoint name
 * CipherClient gives. Requests run on a small pool of worker threads; a 2xx status reaches
 * onSuccess, any other status onFailure, and an IOException onFailure with code 0.
 */
public final class ApiClient {

    /**
     * Shared by all calls: at most four requests run at once and later ones wait in the pool's
     * queue. Daemon threads do not keep the JVM alive once the other threads end.
     */
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ApiClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    private ApiClient() {
    }

    /**
     * Asks for a session token, answered as {"data": token}.
     */
    public static void getSessionToken(ApiResponseCallback callback) {
        send(CipherClient.getSessionTokenV1(), null, callback);
    }

    public static void getStyles(ApiResponseCallback callback) {
        send(CipherClient.getStyles(), null, callback);
    }

    public static void getPromotions(ApiResponseCallback callback, String param) {
        // A null param adds no query, so the path is the bare endpoint name.
        send(CipherClient.getPromotions() + query("param", param), null, callback);
    }

    /**
     * Posts the bitmap as a JPEG body; the other values go as query parameters, arg4 and arg5
     * passed on as they come. A null value is left out.
     */
    public static void upload(Activity activity, Bitmap bitmap, String sessionToken, Uri uri, Object arg4,
                              long arg5, String authToken, Long styleId, ProcessType processType, String param,
                              ApiResponseCallback callback) {
        // Example: token "t", uri null, arg4 "x", arg5 5, auth null, styleId 3, PRINT and param
        // null give "?token=t&arg4=x&arg5=5&styleId=3&type=PRINT". arg5 is a primitive long, so it
        // is always present.
        send(CipherClient.uploadV2() + query("token", sessionToken, "uri", uri, "arg4", arg4, "arg5", arg5,
                "auth", authToken, "styleId", styleId, "type", processType, "param", param), bitmap, callback);
    }

    public static void getSubmissionResult(String sessionToken, long submissionId, ApiResponseCallback callback) {
        // The id is a primitive long and so always in the query; only a null token drops out.
        send(CipherClient.getSubmissionResultV2() + query("token", sessionToken, "id", submissionId), null,
                callback);
    }

    /**
     * Builds "?name=value&..." from name, value pairs.
     */
    private static String query(Object... pairs) {
        // Pairs must alternate name and value with an even count, or pairs[i + 1] runs past the
        // end. Names go in as given and values are percent-encoded. Example: ("a", 1, "b", null,
        // "c", "x y") gives "?a=1&c=x%20y"; all-null values give an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                builder.append(builder.length() == 0 ? '?' : '&').append(pairs[i]).append('=')
                        .append(Uri.encode(String.valueOf(pairs[i + 1])));
            }
        }
        return builder.toString();
    }

    /**
     * GET, or POST of the bitmap as JPEG when it is given.
     */
    private static void send(final String path, final Bitmap bitmap, final ApiResponseCallback callback) {
        // Taken on the calling thread, since a pool thread has no Looper. A caller without one
        // gets its callback on the worker.
        Looper looper = Looper.myLooper();
        final Handler handler = looper == null ? null : new Handler(looper);
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                Runnable answer;
                try {
                    answer = request(path, bitmap, callback);
                } catch (final IOException e) {
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            // Code 0 with null headers and body marks a request that never got a
                            // status.
                            callback.onFailure(0, null, null, e);
                        }
                    };
                }
                if (handler == null) {
                    answer.run();
                } else {
                    handler.post(answer);
                }
            }
        });
    }

    private static Runnable request(String path, Bitmap bitmap, final ApiResponseCallback callback)
            throws IOException {
        HttpURLConnection connection =
                (HttpURLConnection) new URL(CipherClient.SERVICE_ENDPOINT() + path).openConnection();
        try {
            if (bitmap != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "image/jpeg");
                // JPEG at quality 90, written and closed before getResponseCode() sends the
                // request and reads the status.
                OutputStream out = connection.getOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            }
            final int code = connection.getResponseCode();
            // From 400 on, getInputStream() would throw, so the error stream is read; it can be
            // null, and the body is then null.
            final byte[] body = read(code >= 400 ? connection.getErrorStream() : connection.getInputStream());
            List<Header> list = new ArrayList<>();
            // The status line comes back under a null key and is skipped. A header with several
            // values gives one Header for each value.
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        list.add(new BasicHeader(field.getKey(), value));
                    }
                }
            }
            final Header[] headers = list.toArray(new Header[0]);
            // The Runnable holds only values already read, so the connection can be closed in
            // finally before the callback runs. Example: 204 goes to onSuccess; 404 or 500 goes to
            // onFailure with headers and body.
            return new Runnable() {
                @Override
                public void run() {
                    if (code >= 200 && code < 300) {
                        callback.onSuccess(code, headers, body);
                    } else {
                        callback.onFailure(code, headers, body, null);
                    }
                }
            };
        } finally {
            // Runs also when writing or reading throws, before the IOException reaches send().
            connection.disconnect();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        // A missing stream gives a null body rather than an empty array.
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
