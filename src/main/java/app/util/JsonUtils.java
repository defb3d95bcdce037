/*
 * Stateless helpers shared across screens: dp conversion, status bar colour, JSON puts without a
 * checked exception, an MD5 hex digest and an asynchronous JSON POST. post sends through one
 * shared OkHttpClient, so all requests reuse its pool and dispatcher threads. Its callback runs
 * off the main thread, so callers must move UI work back with runOnUiThread.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers for JSON requests, the status bar and pixel sizes.
 */
public class JsonUtils {
    /**
     * Origin of the share server; the system property share.server replaces it, e.g. with a
     * server on this machine.
     */
    public static final String SHARE_ORIGIN = "https://api.example";
    /**
     * One client for the whole process; an OkHttp client owns its connection pool and dispatcher,
     * so sharing it avoids a new pool per request.
     */
    public static final OkHttpClient client = new OkHttpClient();

    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel, e.g. 24dp at density 2.75 gives 66.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Null makes the status bar transparent, so the screen's own background shows behind it.
     */
    public static void setStatusBarColor(Activity activity, Integer color) {
        // A non-null color is unboxed and used as given.
        activity.getWindow().setStatusBarColor(color == null ? Color.TRANSPARENT : color);
    }

    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // JSONException becomes unchecked so callers need no try block; org.json raises it,
            // for example, for a NaN or infinite number.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Sign 1 makes BigInteger read the digest as positive. %032x pads the leading zeros a
            // plain hex conversion would drop, so the result always has 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Posts the JSON body; the callback runs on okhttp's thread, not the main thread.
     */
    public static void post(JSONObject json, String url, Callback callback) {
        String origin = System.getProperty("share.server");
        if (origin != null) {
            // Only the share origin prefix is swapped; a URL that does not contain it is sent
            // unchanged.
            url = url.replace(SHARE_ORIGIN, origin);
        }
        RequestBody body = RequestBody.create(json.toString(), MediaType.get("application/json; charset=utf-8"));
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }
}
