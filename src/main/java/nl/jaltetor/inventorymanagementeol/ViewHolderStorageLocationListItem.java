package nl.jaltetor.inventorymanagementeol;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Holds the child views of a storagelocation_listitem row (warehouse list).
 * Kept in the row's tag so each view is looked up only once.
 */
public class ViewHolderStorageLocationListItem {
    public ImageButton ibWareHouse;
    public TextView lblName;
    public TextView lblDescription;
}
