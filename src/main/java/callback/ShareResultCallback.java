/*
 * Separates a decoded share server reply from the HTTP callback: onSuccess gets the parsed JSON
 * and onFailure gets a user-facing message.
 */
package callback;

import org.json.JSONObject;

/**
 * What DelegatingCallback.onShareResponse makes of a share server reply: the JSON of a 2xx
 * reply, or the message to show.
 */
public interface ShareResultCallback {
    void onSuccess(JSONObject json);

    void onFailure(String message);
}
