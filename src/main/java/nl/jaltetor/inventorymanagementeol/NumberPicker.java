package nl.jaltetor.inventorymanagementeol;

import android.content.Context;

/**
 * The system number picker, as SplitDialog builds it in code.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }
}
