package nl.jaltetor.inventorymanagementeol;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the child views of a purchase order line row (goods receipt screen).
 * Kept in the row's tag so each view is looked up only once.
 */
public class ViewHolderPurchaseOrderLineListItem {
    public ImageView imgBullit;
    public ImageView imgBullitAdd;
    public ImageView imgSplit;
    public TextView lblProductCode;
    public TextView lblProductDescription;
    public TextView lblAmount;
    public TextView lblAmountReceived;
    public AutoCompleteTextView edtLocation;
    public LinearLayout llSerialBatchButtons;
    public Button btnSerialNumber;
    public Button btnBatchNumber;
}
