/*
 * Bridges an OkHttp upload reply to the share screen. onResponse hands the raw Response to a new
 * DelegatingCallback that is given this object as its ShareResultCallback, and the outcome comes
 * back through onSuccess or onFailure. Both outcomes post a ShareResultRunnable to the activity's
 * main thread, carrying the loading dialog, the list position and kind minus 3.
 */
package share;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.util.DelegatingCallback;
import app.wheel.games.ShareResultRunnable;

import callback.ShareResultCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Receives the reply to a share upload: kind 3 for a flip card, 4 for a wheel. On the main
 * thread the loading dialog closes and the share screen opens with the code, or a failure shows.
 */
public final class ShareCallback implements Callback, ShareResultCallback {
    public final Activity activity;
    public final DelegatingCallback loading;
    public final int position;
    public final int kind;

    public ShareCallback(Activity activity, DelegatingCallback loading, int position, int kind) {
        this.activity = activity;
        this.loading = loading;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        new DelegatingCallback(kind, this).onShareResponse(response);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // A network error takes the same path as a refused reply.
        onFailure(e.toString());
    }

    @Override
    public void onSuccess(JSONObject json) {
        // OkHttp runs its callbacks off the main thread, so the UI work is posted; kind - 3 maps 3
        // to 0 and 4 to 1.
        activity.runOnUiThread(new ShareResultRunnable(this, loading, json.optString("code"), position, kind - 3));
    }

    /**
     * The message is not shown; an empty code makes the runnable report the failure.
     */
    @Override
    public void onFailure(String message) {
        activity.runOnUiThread(new ShareResultRunnable(this, loading, "", position, kind - 3));
    }
}
