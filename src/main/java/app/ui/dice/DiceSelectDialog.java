/*
 * A light Material dialog whose title is copied from the title field when the dialog is first
 * created. title therefore has to be set before the first show, and changes to it afterwards are
 * not picked up.
 */
package app.ui.dice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;

/**
 * Dialog listing the dice counts; a picked row goes to itemClickListener.
 */
public final class DiceSelectDialog extends Dialog {
    public String title;
    public AdapterView.OnItemClickListener itemClickListener;

    public DiceSelectDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
    }
}
