package nl.jaltetor.inventorymanagementeol;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Holds the child views of a serial number row.
 * Kept in the row's tag so each view is looked up only once.
 */
public class ViewHolderSerialNumberListItem {
    public TextView lblRowNumber;
    public EditText edtSerialNumber;
    public EditText edtStartDate;
    public EditText edtEndDate;
    public ImageView imgNote;
    public Switch swtBlocked;
}
