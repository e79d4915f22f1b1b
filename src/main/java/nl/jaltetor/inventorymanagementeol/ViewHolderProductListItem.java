package nl.jaltetor.inventorymanagementeol;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of a product_listitem row (product, purchase order and sales order lists).
 * Kept in the row's tag so each view is looked up only once.
 */
public class ViewHolderProductListItem {
    public ImageView imgBullit;
    public TextView lblProductName;
    public TextView lblSelectedAmount;
    public TextView lblAmount;
    public TextView lblAction;
}
