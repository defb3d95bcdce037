/*
 * Lets WheelFragment react to results: when an activity started through its launcher finishes with
 * RESULT_OK, the fragment's wheel is reloaded from the database, and other results change nothing.
 */
package app.wheel.pages;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import listener.RotationListener;

public final class WheelReloadCallback implements ActivityResultCallback, RotationListener {
    public final WheelFragment fragment;

    public WheelReloadCallback(WheelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // -1 is Activity.RESULT_OK
        if (activityResult.getResultCode() == -1) {
            fragment.loadWheel();
        }
    }
}
