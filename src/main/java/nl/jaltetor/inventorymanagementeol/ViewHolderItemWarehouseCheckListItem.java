package nl.jaltetor.inventorymanagementeol;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds the child views of a row of the count check list.
 * Kept in the row's tag so each view is looked up only once.
 */
public class ViewHolderItemWarehouseCheckListItem {
    public CheckBox checkBox;
    public TextView lblProductCode;
    public TextView lblProductDescription;
}
