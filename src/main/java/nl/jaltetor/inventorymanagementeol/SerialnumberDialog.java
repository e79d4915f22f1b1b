/*
 * Builds an AlertDialog that holds a ListView with one editable row per serial number.
 * setIsSalesorderSelection and setLocationCode have to be called before the dialog is created,
 * because onCreateDialog passes their values to the adapter only then. After creation, a posted
 * task clears the window flags that block focus and the soft keyboard, and a second task half a
 * second later selects the first row and gives it focus.
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.adapters.SerialNumberListAdapter;
import nl.jaltetor.inventorymanagementeol.entities.SerialNumber;

/**
 * Lists the serial numbers passed in the "serialnumbers" argument, padded with blank ones to the
 * "size" argument. OK hands that same list object to the listener.
 */
public class SerialnumberDialog extends DialogFragment
{
    /**
     * May be null; OK then does nothing beyond the button's default dismissal.
     */
    private SerialNumberDialogListener _listener;
    private SerialNumberListAdapter _serialNumberListAdapter;
    private ArrayList<SerialNumber> _serialNumbers;
    private ListView lvSerialNumbers;
    private Integer _size;
    private Boolean _isSalesorderSelection;
    private String _locationCode;
    private Dialog _returnDialog;

    public interface SerialNumberDialogListener
    {
        public void onDialogPositiveClick(ArrayList<SerialNumber> serialNumbers);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        try
        {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // getInt gives 0 when "size" is absent, and then no blank rows are added.
            _size = getArguments().getInt("size");
            // An unchecked cast; a missing argument gives null, which is replaced by a new list.
            _serialNumbers = (ArrayList<SerialNumber>) getArguments().getSerializable("serialnumbers");
            if (_serialNumbers == null)
                _serialNumbers = new ArrayList<>();
            // Pads but never trims, e.g. 2 given numbers and size 5 append 3 blank entries for 5
            // rows, while 6 given numbers and size 5 keep all 6.
            while (_serialNumbers.size() < _size)
                _serialNumbers.add(new SerialNumber());
            builder.setTitle(R.string.serialnumbers);

            // Set up the input
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            lvSerialNumbers = new ListView(getActivity());
            _serialNumberListAdapter = new SerialNumberListAdapter(getActivity(), _serialNumbers, getActivity());
            // What setIsSalesorderSelection stored: true for a delivery, false for a receipt.
            _serialNumberListAdapter.setIsSalesorderSelection(_isSalesorderSelection);
            // Passed as stored, so it is null if setLocationCode was not called first.
            _serialNumberListAdapter.setLocationCode(_locationCode);
            lvSerialNumbers.setAdapter(_serialNumberListAdapter);
            layout.addView(lvSerialNumbers);
            builder.setView(layout);

            // Set up the buttons
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    if (_listener != null)
                        _listener.onDialogPositiveClick(_serialNumbers);
                }
            });

            // Create the AlertDialog object and return it
            _returnDialog = builder.create();

            // Posted rather than run now, so it runs once the list is attached, after create() has
            // returned the dialog and its window exists.
            lvSerialNumbers.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Clear the focus flags of the dialog's window so EditText fields can get the focus and the keyboard
                    _returnDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            });

            // The 500 ms delay gives the list time to lay out its rows; if none are laid out by
            // then, getChildAt(0) is null and focus is not moved.
            lvSerialNumbers.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    lvSerialNumbers.setSelection(0);
                    View firstChild = lvSerialNumbers.getChildAt(0);
                    if (firstChild != null)
                        firstChild.requestFocus();
                }
            }, 500);
            return _returnDialog;
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(getActivity(), ex);
        }
        // Reached only after an exception, so the caller gets null instead of a dialog.
        return null;
    }

    /**
     * Must be called before the dialog is created; a later call does not reach the adapter.
     */
    public void setIsSalesorderSelection(Boolean isSalesorderSelection)
    {
        _isSalesorderSelection = isSalesorderSelection;
    }

    public void setLocationCode(String locationCode)
    {
        _locationCode = locationCode;
    }
    public void setSerialNumberDialogListener(SerialNumberDialogListener listener)
    {
        _listener = listener;
    }
}
