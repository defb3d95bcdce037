/*
 * A plain dialog with the window title feature removed. requestWindowFeature must run before any
 * content is set, which is why it sits in the constructor.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The dice screen's settings dialog: count, sound and read-aloud.
 */
public final class DiceSettingsDialog extends Dialog {
    public DiceSettingsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
