/*
 * Shows a confirmation dialog for a ShareGetActivity before a shared item is stored. Both branches
 * build the same title and a message made of the item's name followed by the content text the
 * caller built. Each adds a cancel button with a ButtonDismissListener and a save button with a
 * SaveDialogClickHandler that does the database write. data must be a FlipCard in mode 0 and a
 * Wheel in any other mode, and dbHolder must be a WheelStore, or the casts fail.
 */
package app.wheel.games;

import androidx.appcompat.app.AlertDialog;
import cn.sollelor.wheel.ui.activity.ShareGetActivity;
import database.WheelStore;
import wheel.FlipCard;
import wheel.Wheel;

/**
 * Asks whether to save a shared item: mode 0 for a flip card, any other mode for a wheel.
 */
public final class SaveConfirmRunnable implements Runnable
{
    public final int mode;
    public final ShareGetActivity activity;
    public final Object data;
    /**
     * Text listing the shared items; the caller builds it, and it is appended as is under the
     * items label.
     */
    public final StringBuilder content;
    public final Object dbHolder;

    public SaveConfirmRunnable(ShareGetActivity activity, Object data, StringBuilder content, Object dbHolder, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
        this.content = content;
        this.dbHolder = dbHolder;
    }
    @Override
    public final void run() {
        Object dbHolder2 = dbHolder;
        StringBuilder sb = content;
        Object data2 = data;
        ShareGetActivity activity2 = activity;
        switch (mode) {
            case 0:
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity2);
                    String title = "保存分享";
                    builder.setTitle(title);
                    FlipCard flipCard = (FlipCard) data2;
                    StringBuilder message = new StringBuilder();
                    String nameLabel = "名称：";
                    message.append(nameLabel);
                    String cardName = flipCard.name;
                    message.append(cardName);
                    // The newline puts the items label on a second line below the name.
                    String itemsLabel = "\n项目：";
                    message.append(itemsLabel);
                    message.append(sb);
                    builder.setMessage(message.toString());
                    ButtonDismissListener cancelListener = new ButtonDismissListener(1);
                    builder.setNegativeButton("取消", cancelListener);
                    String saveText = "保存";
                    // The flip card goes to SaveDialogClickHandler with mode 1, because that class
                    // uses mode 0 for wheels; the mode numbers are swapped between the two
                    // classes.
                    SaveDialogClickHandler saveDialogClickHandler = new SaveDialogClickHandler(activity2, (WheelStore) dbHolder2, flipCard, 1);
                    builder.setPositiveButton(saveText, saveDialogClickHandler);
                    builder.create().show();
                    break;
                }
            default:
                {
                    AlertDialog.Builder wheelBuilder = new AlertDialog.Builder(activity2);
                    String wheelTitle = "保存分享";
                    wheelBuilder.setTitle(wheelTitle);
                    Wheel resultWheel2 = (Wheel) data2;
                    StringBuilder wheelMessage = new StringBuilder();
                    String wheelNameLabel = "名称：";
                    wheelMessage.append(wheelNameLabel);
                    String wheelName = resultWheel2.name;
                    wheelMessage.append(wheelName);
                    String wheelItemsLabel = "\n项目：";
                    wheelMessage.append(wheelItemsLabel);
                    wheelMessage.append(sb);
                    wheelBuilder.setMessage(wheelMessage.toString());
                    ButtonDismissListener wheelCancelListener = new ButtonDismissListener(3);
                    wheelBuilder.setNegativeButton("取消", wheelCancelListener);
                    String wheelSaveText = "保存";
                    // Mode 0 is the wheel branch of SaveDialogClickHandler, so here 0 goes with
                    // the wheel, although this class uses 0 for flip cards.
                    SaveDialogClickHandler saveDialogClickHandler2 = new SaveDialogClickHandler(activity2, (WheelStore) dbHolder2, resultWheel2, 0);
                    wheelBuilder.setPositiveButton(wheelSaveText, saveDialogClickHandler2);
                    wheelBuilder.create().show();
                }
        }
    }
}
