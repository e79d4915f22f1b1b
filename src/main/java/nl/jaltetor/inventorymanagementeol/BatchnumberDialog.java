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

import nl.jaltetor.inventorymanagementeol.adapters.BatchNumberListAdapter;
import nl.jaltetor.inventorymanagementeol.entities.StockBatchNumber;

/**
 * Dialog that lists batch numbers for editing and passes the edited list back to the listener when
 * OK is pressed.
 */
public class BatchnumberDialog extends DialogFragment {

    private ArrayList<StockBatchNumber> _batchNumbers;

    /**
     * Implemented by the caller to receive the batch number list once the user confirms.
     */
    public interface BatchNumberDialogListener {
        void onDialogPositiveClick(ArrayList<StockBatchNumber> batchNumbers);
    }

    /**
     * Reference to the calling listener
     */
    private BatchNumberDialogListener _listener;

    private Dialog _returnDialog;
    private Boolean _isSalesorderSelection;
    private String _locationCode;

    /**
     * Reference to the list view
     */
    private ListView lvBatchNumbers;

    /**
     * Reference to the Batchnumbers list adapter
     */
    private BatchNumberListAdapter _batchNumberListAdapter;

    @Override
    public Dialog onCreateDialog(Bundle bundle)
    {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            // Arguments must hold the list under the key "batchnumbers" before the dialog is
            // shown; a missing key gives null.
            _batchNumbers = (ArrayList<StockBatchNumber>) getArguments().getSerializable("batchnumbers");

            // With no list supplied, one blank entry is added so the list shows a row to type
            // into.
            if(_batchNumbers == null) {
                _batchNumbers = new ArrayList<StockBatchNumber>();
                _batchNumbers.add(new StockBatchNumber());
            }

            // Adding title
            builder.setTitle(R.string.batchnumber);

            // put a layout in the dialog
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            // Add a listview to the LinearLayout
            lvBatchNumbers = new ListView(getActivity());

            // Declare batchnumber adapter and set it to the adapter
            _batchNumberListAdapter = new BatchNumberListAdapter(getActivity(), _batchNumbers, getActivity());
            // The setters must be called before the dialog is created, because their values are
            // only handed to the adapter here.
            _batchNumberListAdapter.setIsSalesorderSelection(_isSalesorderSelection);
            _batchNumberListAdapter.setLocationCode(_locationCode);
            lvBatchNumbers.setAdapter(_batchNumberListAdapter);

            linearLayout.addView(lvBatchNumbers);

            // Add the LinearLayout to the builder
            builder.setView(linearLayout);

            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (_listener != null) {
                        // The same list instance given to the adapter is returned, so edits made
                        // through the adapter are included.
                        _listener.onDialogPositiveClick(_batchNumbers);
                    }
                }
            });

            _returnDialog = builder.create();

            // Allow the soft keyboard to appear for input in the list
            lvBatchNumbers.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the window exists; clearing these flags lets the soft keyboard
                    // show for inputs inside the list rows.
                    _returnDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            });

            // set focus on first entry in list so we can start entering
            lvBatchNumbers.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvBatchNumbers.setSelection(0);
                    View firstChild = lvBatchNumbers.getChildAt(0);
                    if (firstChild != null) {
                        firstChild.requestFocus();
                    }
                }
            },500);

            return _returnDialog;
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(getActivity(), ex);
            return null;
        }
    }

    /**
     * Sets the BatchNumberDialogListener
     * @param batchnumberDialogListener
     */
    public void setBatchNumberDialogListener(BatchNumberDialogListener batchnumberDialogListener) {
        _listener = batchnumberDialogListener;
    }

    /**
     * Sets wether the selection is for stockbalances with or without salesorders
     * @param isSalesorderSelection
     */
    public void setIsSalesorderSelection(Boolean isSalesorderSelection) {
        _isSalesorderSelection = isSalesorderSelection;
    }

    /**
     * Code of location to get batchnumbers for
     * @param locationCode
     */
    public void setLocationCode(String locationCode) {
        _locationCode = locationCode;
    }
}
