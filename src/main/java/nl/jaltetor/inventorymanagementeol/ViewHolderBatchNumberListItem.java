package nl.jaltetor.inventorymanagementeol;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

/**
 * Holds the child views of a batch number row.
 * Kept in the row's tag so each view is looked up only once.
 */
public class ViewHolderBatchNumberListItem {
    public EditText edtBatchNumber;
    public EditText edtExpiryDate;
    public ImageView imgNote;
    public Switch swtBlocked;
}
