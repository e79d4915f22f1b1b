package nl.jaltetor.inventorymanagementeol;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of a transaction_listitem row.
 * Kept in the row's tag so each view is looked up only once.
 */
public class ViewHolderTransaction {
    public ImageView imgBullit;
    public TextView lblLine1;
    public TextView lblLine2;
    public TextView lblLine3;
    public TextView lblLine4;
}
