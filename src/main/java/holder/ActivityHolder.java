/*
 * Carries a share fetch from the network thread back to ShareGetActivity. A reply goes to
 * DelegatingCallback kind 12, which decodes it and calls onSuccess or onFailure, and a network
 * failure becomes a fixed message. onSuccess checks that the reply has a type and content and that
 * the type matches the screen's expected type, then parses content as JSON of its own. Every UI
 * change goes through runOnUiThread, since these callbacks run on OkHttp's thread.
 */
package holder;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.util.DelegatingCallback;
import app.wheel.games.ContentErrorRunnable;
import app.wheel.games.ReturnErrorRunnable;

import callback.ShareResultCallback;

import cn.sollelor.wheel.ui.activity.ShareGetActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the reply to fetching a share by its code, for ShareGetActivity.
 */
public final class ActivityHolder implements Callback, ShareResultCallback {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        new DelegatingCallback(12, this).onShareResponse(response);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        onFailure("获取分享失败，请检查网络");
    }

    /**
     * The reply holds the share's type and its content, the JSON text that was shared.
     */
    @Override
    public void onSuccess(JSONObject json) {
        ShareGetActivity activity = (ShareGetActivity) this.activity;
        if (!json.has("type") || !json.has("content")) {
            // ReturnErrorRunnable kind 1 reports a reply that lacks a field; kind 0 below reports
            // a type mismatch.
            activity.runOnUiThread(new ReturnErrorRunnable(this, 1));
            return;
        }
        int type = json.optInt("type");
        if (type != activity.shareType) {
            activity.runOnUiThread(new ReturnErrorRunnable(this, 0));
            return;
        }
        try {
            // content is JSON text held inside a string, so it is parsed a second time. Malformed
            // text shows ContentErrorRunnable instead of escaping as an exception.
            JSONObject content = new JSONObject(json.getString("content"));
            // Type 1 is a wheel, and any other type that matched the screen goes to
            // handleTextShare.
            if (type == 1) {
                ShareGetActivity.handleWheelShare(activity, content);
            } else {
                ShareGetActivity.handleTextShare(activity, content);
            }
        } catch (JSONException e) {
            activity.runOnUiThread(new ContentErrorRunnable(activity, 0));
        }
    }

    @Override
    public void onFailure(String message) {
        activity.runOnUiThread(() -> ((ShareGetActivity) activity).showError(message));
    }
}
