package nl.jaltetor.inventorymanagementeol;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the child views of a sales order line row (delivery and check screens).
 * Kept in the row's tag so each view is looked up only once.
 */
public class ViewHolderSalesOrderLineListItem {
    public ImageView imgBullit;
    public ImageView imgBullitAdd;
    public ImageView imgSplit;
    public TextView lblProductCode;
    public TextView lblProductDescription;
    public TextView lblInStock;
    public TextView lblAmount;
    public TextView lblAmountDeliverd;
    public AutoCompleteTextView edtLocation;
    public LinearLayout llSerialBatchButtons;
    public Button btnSerialNumber;
    public Button btnBatchNumber;
}
