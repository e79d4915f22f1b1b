package nl.jaltetor.inventorymanagementeol;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of a row of the count validate list with storage locations.
 * Kept in the row's tag so each view is looked up only once.
 */
public class ViewHolderItemWarehouseValidateWithLocationListItem {
    public ImageView imgBullit;
    public ImageView imgBullitAdd;
    public ImageView imgRemove;
    public TextView lblProductCode;
    public TextView lblProductDescription;
    public TextView lblInStock;
    public TextView lblAmount;
    public TextView lblLocation;
}
