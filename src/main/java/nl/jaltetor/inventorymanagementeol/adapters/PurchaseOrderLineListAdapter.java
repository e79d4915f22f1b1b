/*
 * Shows purchase-order receive lines as list rows. On each row the user sets the received quantity
 * with minus and plus buttons, fills it completely with a long press, or types it in a numeric
 * dialog by tapping the row. Where the warehouse uses storage locations, the row also holds a
 * location field that is checked through asynchronous StorageLocationProvider lookups. Several
 * methods read the shared fields _receiveLine and _viewHolder instead of taking parameters, so
 * each handler first finds its row's ReceiveLine through the ListView parent and stores it there.
 * Every quantity change then runs resizeSerialNumberArray and notifyDataSetChanged, which rebinds
 * the rows through getView and updateText.
 */
package nl.jaltetor.inventorymanagementeol.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.NumericInputDialog;
import nl.jaltetor.inventorymanagementeol.R;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.ViewHolderPurchaseOrderLineListItem;
import nl.jaltetor.inventorymanagementeol.entities.ReceiveLine;
import nl.jaltetor.inventorymanagementeol.entities.SerialNumber;
import nl.jaltetor.inventorymanagementeol.entities.StockBatchNumber;
import nl.jaltetor.inventorymanagementeol.entities.StorageLocation;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;
import nl.jaltetor.inventorymanagementeol.providers.StorageLocationProvider;
import nl.jaltetor.inventorymanagementeol.providers.UnitProvider;

/**
 * Edits the ReceiveLine objects in place, so changes to received amounts, serial lists and
 * locations are seen by whoever holds the same objects.
 */
public class PurchaseOrderLineListAdapter extends BaseAdapter {
    /**
     * Holds the listener most recently registered by a location lookup; each new lookup overwrites
     * it.
     */
    private StorageLocationProvider.StorageLocationProviderListener _storageLocationProviderListener;
    /**
     * The adapter's own list, filled once in the constructor; the ReceiveLine elements are shared
     * with the caller's list, not copied.
     */
    private ArrayList<ReceiveLine> _receiveLines = new ArrayList<>();
    /**
     * The holder of the row that getView bound last. updateText and the location validation write
     * through it, so it must point at the right row before they run.
     */
    private ViewHolderPurchaseOrderLineListItem _viewHolder;
    private LayoutInflater mInflater;
    /**
     * The line that the current operation works on. getView sets it while binding, and each click,
     * focus or dialog handler resets it to its own row, because updateText,
     * resizeSerialNumberArray and setLocationTextChangedListner read it instead of a parameter.
     */
    private ReceiveLine _receiveLine;
    private Activity _activity;
    private StorageLocationProvider _storageLocationProvider;
    /**
     * Kept apart from _receiveLine so that the dialog result goes to the row that opened it, even
     * if other rows are bound or tapped while the dialog is open.
     */
    private ReceiveLine _receiveLineDialog;

    public PurchaseOrderLineListAdapter(Context context, ArrayList<ReceiveLine> receiveLines, Activity activity) {
        // Only the list's contents are copied, so later changes to the caller's list structure do
        // not affect the rows shown.
        _receiveLines.addAll(receiveLines);
        mInflater = LayoutInflater.from(activity);
        _activity = activity;
    }

    @Override
    public int getCount() {
        return _receiveLines.size();
    }

    @Override
    public ReceiveLine getItem(int position) {
        return _receiveLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are unique only within the current list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        try {
            ViewHolderPurchaseOrderLineListItem holder;

            if (convertView == null) {
                view = mInflater.inflate(R.layout.purchaseorderline_listitem, null);
                holder = new ViewHolderPurchaseOrderLineListItem();

                holder.imgBullit = view.findViewById(R.id.imgBullit);
                holder.lblProductCode = view.findViewById(R.id.lblProductCode);
                holder.lblProductDescription = view.findViewById(R.id.lblProductDescription);
                holder.lblAmount = view.findViewById(R.id.lblAmount);
                holder.lblAmountReceived = view.findViewById(R.id.lblAmountReceived);
                holder.imgBullitAdd = view.findViewById(R.id.imgBullitAdd);
                holder.imgSplit = view.findViewById(R.id.imgSplit);
                holder.edtLocation = view.findViewById(R.id.edtLocation);
                holder.llSerialBatchButtons = view.findViewById(R.id.llSerialBatchButtons);
                holder.btnSerialNumber = view.findViewById(R.id.btnSerialNumber);
                holder.btnBatchNumber = view.findViewById(R.id.btnBatchNumber);

                // Stores the holder on the view so a recycled row can skip the findViewById calls.
                view.setTag(holder);
            } else {
                holder = (ViewHolderPurchaseOrderLineListItem) view.getTag();
            }

            // Must be set before setLocationTextChangedListner and updateText, which read these
            // fields.
            _receiveLine = getItem(position);
            _viewHolder = holder;

            holder.edtLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View autoCompleteButton, boolean hasFocus) {
                    // Takes the field's parent to be the row and the row's parent to be the
                    // ListView, so the location field must stay a direct child of the row's root
                    // layout.
                    ListView lstWhatToHandle = (ListView) autoCompleteButton.getParent().getParent();
                    int pos = lstWhatToHandle.getPositionForView((View) autoCompleteButton.getParent());

                    _receiveLine = (ReceiveLine) lstWhatToHandle.getItemAtPosition(pos);
                    // Writes the focused field into the shared holder, so checkIfLocationIsValid
                    // reports its error on the field the user is editing.
                    _viewHolder.edtLocation = (AutoCompleteTextView) autoCompleteButton;
                }
            });

            holder.edtLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a suggestion checks the text now in the focused field.
                    checkIfLocationIsValid(_viewHolder.edtLocation.getText().toString());
                }
            });
            holder.edtLocation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs a check on every edit. This watcher is added before
                    // setLocationTextChangedListner fills the field, so that initial setText also
                    // starts a check.
                    checkIfLocationIsValid(s.toString());
                }
            });
            setLocationTextChangedListner(holder);

            // Show serial and batch buttons if test mode is turned on.
            if (SettingsProvider.getInstance(_activity).getSettingBool("TestMode", false)) {
                // Show serial button if this is a serial item.
                if (_receiveLine.getProduct().getIsSerialItem()) {
                    _viewHolder.btnSerialNumber.setVisibility(View.VISIBLE);
                }

                // Show batch button if this is a batch item.
                if (_receiveLine.getProduct().getIsBatchItemBool()) {
                    _viewHolder.btnBatchNumber.setVisibility(View.VISIBLE);
                }
            }

            // Without an item code, the label keeps its previous text.
            if (_receiveLine.getPurchaseOrderLine().getItemCode() != null) {
                holder.lblProductCode.setText(_receiveLine.getPurchaseOrderLine().getItemCode());
            }

            if (_receiveLine.getPurchaseOrderLine().getItemDescription() != null) {
                holder.lblProductDescription.setText(_receiveLine.getPurchaseOrderLine().getItemDescription());
            } else {
                holder.lblProductDescription.setText("-");
            }

            // Runs after the labels so it can colour the row and mark the serial and batch buttons
            // from the amounts set above.
            updateText(view);

            holder.imgBullit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View button) {
                    subtractItem(button);
                }
            });

            holder.imgBullitAdd.setOnClickListener(new View.OnClickListener() {
                public void onClick(View button) {
                    addItem(button);
                }
            });

            // A long press fills the whole quantity; a short tap below opens the dialog for an
            // exact amount.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    addAllItems(v);
                    // Returning true consumes the long press, so on release the row click does not
                    // fire and open the numeric dialog.
                    return true;
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View button) {
                    showNumericInputDialog(button);
                }
            });
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }

        return view;
    }

    /**
     * Subtracts the received amount on the specific Receive Line.
     *
     * @param button The subtract button.
     */
    private void subtractItem(View button) {
        try {
            // Get the ListView and get the row values from the row at the current position.
            ListView lstWhatToHandle = (ListView) button.getParent().getParent();
            int pos = lstWhatToHandle.getPositionForView((View) button.getParent());

            _receiveLine = (ReceiveLine) lstWhatToHandle.getItemAtPosition(pos);

            // Zero and negative amounts are left alone. A fractional amount below one is clamped
            // to zero instead of going negative: 0.5 becomes 0.0, while 3.0 becomes 2.0.
            if (_receiveLine.getReceivedTemp() > 0) {
                if (_receiveLine.getReceivedTemp() - 1 >= 0) {
                    _receiveLine.setReceivedTemp(_receiveLine.getReceivedTemp() - 1);
                    // The serial list is resized before the refresh, so the rebound row counts the
                    // new number of serial entries.
                    resizeSerialNumberArray();
                    this.notifyDataSetChanged();
                } else {
                    _receiveLine.setReceivedTemp(0.0);
                    resizeSerialNumberArray();
                    this.notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Add an item to the amount received.
     *
     * @param view The add button.
     */
    private void addItem(View view) {
        try {
            // Get the ListView and get the row values from the row at the current position.
            View item = (View) view.getParent();
            ListView lstWhatToHandle = (ListView) item.getParent();
            int pos = lstWhatToHandle.getPositionForView(item);

            _receiveLine = (ReceiveLine) lstWhatToHandle.getItemAtPosition(pos);

            // Nothing happens once the full amount is reached. The step is capped at the amount to
            // receive: with 2.5 to receive and 2.0 received, min(3.0, 2.5) gives 2.5.
            if (_receiveLine.getReceivedTemp() < _receiveLine.getToReceive()) {
                _receiveLine.setReceivedTemp(Math.min(_receiveLine.getReceivedTemp() + 1, _receiveLine.getToReceive()));
                resizeSerialNumberArray();
                this.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Set the received amount to the amount to receive.
     *
     * @param view The Receive Line list item.
     */
    private void addAllItems(View view) {
        try {
            // Get the ListView and get the row values from the row at the current position.
            ListView lstWhatToHandle = (ListView) view.getParent();
            int pos = lstWhatToHandle.getPositionForView(view);

            _receiveLine = (ReceiveLine) lstWhatToHandle.getItemAtPosition(pos);
            // Sets the amount outright, replacing any partial count.
            _receiveLine.setReceivedTemp(_receiveLine.getToReceive());
            resizeSerialNumberArray();
            this.notifyDataSetChanged();
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Update the Text associated with the ListView item.
     *
     * @param view      The Receive Line list item.
     */
    private void updateText(View view) {
        // Fills the amount labels and background, then marks the serial and batch buttons. It uses
        // _receiveLine and _viewHolder as set by getView, not the passed view, except for the
        // background.
        try {
            UnitProvider unitProvider = new UnitProvider(_activity, null);

            // Although both null checks are on purchase-order line fields, the labels show the
            // receive line's own amounts.
            if (_receiveLine.getPurchaseOrderLine().getReceivedQuantity() != null &&
                _receiveLine.getPurchaseOrderLine().getQuantity() != null) {
                // Double.toString writes whole numbers like 5.0 as "5.0", and that ".0" suffix is
                // what removeFromEnd is given, so whole amounts can show without the decimal.
                _viewHolder.lblAmount.setText(Utility.textToHtml(_activity.getString(R.string.toreceive) + ": <b>" + Utility.removeFromEnd(_receiveLine.getToReceive().toString(),".0") + "</b> " +
                    unitProvider.getUnitDescription(_receiveLine.getPurchaseOrderLine().getUnit())));
                _viewHolder.lblAmountReceived.setText(Utility.textToHtml(_activity.getString(R.string.received) + ": <b>" + Utility.removeFromEnd(_receiveLine.getReceivedTemp().toString(),".0") + "</b> " +
                    unitProvider.getUnitDescription(_receiveLine.getPurchaseOrderLine().getUnit())));

                // Compares doubleValue results because == on two Double objects would compare
                // references. The background is also reset to transparent, because recycled rows
                // would otherwise keep the green colour.
                if (_receiveLine.getReceivedTemp().doubleValue() == _receiveLine.getToReceive().doubleValue()) {
                    view.setBackgroundColor(Color.parseColor("#b3ffb3"));
                } else {
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                _viewHolder.lblAmount.setText("-");
                _viewHolder.lblAmountReceived.setText("-");
            }

            // The buttons are enabled only while something is received; at zero they are disabled
            // and their error markers are left unchanged.
            if (_receiveLine.getReceivedTemp().doubleValue() != 0.0) {
                _viewHolder.btnSerialNumber.setEnabled(true);
                _viewHolder.btnSerialNumber.setClickable(true);

                // This flag stays true only when the serial list exists and every entry has a
                // non-empty serial number. An empty list leaves it true, while one blank entry or
                // a null list makes it false and shows the marker.
                Boolean invalid = true;

                if (_receiveLine.getGoodsReceiptLine().getSerialNumbers() != null) {
                    for (SerialNumber serial :
                        _receiveLine.getGoodsReceiptLine().getSerialNumbers()) {
                        if (serial.getSerialNumber() == null) {
                            invalid = false;
                        } else {
                            if (serial.getSerialNumber().equalsIgnoreCase("")) {
                                invalid = false;
                            }
                        }
                    }
                } else {
                    invalid = false;
                }

                if (!invalid) {
                    // A non-null empty message shows TextView's error icon without any text, and
                    // null clears it.
                    _viewHolder.btnSerialNumber.setError("");
                } else {
                    _viewHolder.btnSerialNumber.setError(null);
                }

                _viewHolder.btnBatchNumber.setEnabled(true);
                _viewHolder.btnBatchNumber.setClickable(true);

                // The batch marker shows if any entry has a null batch number, or if there is no
                // batch list while a positive amount is received.
                Boolean batchInvalid = false;

                if (_receiveLine.getGoodsReceiptLine().getBatchNumbers() != null) {
                    for (StockBatchNumber batchNumber :
                        _receiveLine.getGoodsReceiptLine().getBatchNumbers()) {
                        if (batchNumber.getBatchNumber() == null) {
                            batchInvalid = true;
                        }
                    }
                } else {
                    if (_receiveLine.getReceivedTemp() > 0) {
                        batchInvalid = true;
                    }
                }

                if (batchInvalid) {
                    _viewHolder.btnBatchNumber.setError("");
                } else {
                    _viewHolder.btnBatchNumber.setError(null);
                }
            } else {
                _viewHolder.btnSerialNumber.setEnabled(false);
                _viewHolder.btnSerialNumber.setClickable(false);
                _viewHolder.btnBatchNumber.setEnabled(false);
                _viewHolder.btnBatchNumber.setClickable(false);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Opens the NumericInputDialog where you can change the received amount of the Receive Line.
     *
     * @param view The Receive Line list item.
     */
    private void showNumericInputDialog(View view) {
        try {
            // Get the ListView and get the row values from the row at the current position.
            ListView lstWhatToHandle = (ListView) view.getParent();
            int pos = lstWhatToHandle.getPositionForView(view);

            _receiveLineDialog = (ReceiveLine) lstWhatToHandle.getItemAtPosition(pos);

            NumericInputDialog numericInputDialog = new NumericInputDialog(_activity);
            numericInputDialog
                .setFractional(_receiveLineDialog.getProduct().getIsFractionAllowedItem())
                .setNumericInputDialogListener(new NumericInputDialog.NumericDialogListener() {
                    @Override
                    public void onDialogPositiveClick(Double enteredNumber) {
                        _receiveLineDialog.setReceivedTemp(enteredNumber);
                        // resizeSerialNumberArray reads _receiveLine, so it is pointed at the
                        // dialog's line before the resize.
                        _receiveLine = _receiveLineDialog;
                        resizeSerialNumberArray();
                        notifyDataSetChanged();
                    }
                });

            // The unboxed amount is compared with the int 0. An untouched line opens with the full
            // amount to receive as a suggestion, and otherwise the current count is shown; input
            // is limited to 0 through the amount to receive.
            if (_receiveLineDialog.getReceivedTemp() == 0) {
                numericInputDialog
                    .setInitialNumber(Double.parseDouble(Utility.removeFromEnd(_receiveLineDialog.getToReceive().toString(), ".0")))
                    .setMinNumber(0d)
                    .setMaxNumber(_receiveLineDialog.getToReceive())
                    .show();
            } else {
                numericInputDialog
                    .setInitialNumber(Double.parseDouble(Utility.removeFromEnd(_receiveLineDialog.getReceivedTemp().toString(), ".0")))
                    .setMinNumber(0d)
                    .setMaxNumber(_receiveLineDialog.getToReceive())
                    .show();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Resize the SerialNumber ArrayList based on the added/subtracted received amount.
     */
    private void resizeSerialNumberArray() {
        try {
            if (_receiveLine.getGoodsReceiptLine().getSerialNumbers() != null) {
                // Growing appends blank entries while the size is below the amount, so a fraction
                // rounds up: with 2 entries and 3.5 received, entries are added at sizes 2 and 3,
                // giving 4.
                if (_receiveLine.getGoodsReceiptLine().getSerialNumbers().size() < _receiveLine.getReceivedTemp()) {
                    for (Integer i = _receiveLine.getGoodsReceiptLine().getSerialNumbers().size(); i < _receiveLine.getReceivedTemp(); i++) {
                        _receiveLine.getGoodsReceiptLine().getSerialNumbers().add(new SerialNumber());
                    }
                } else {
                    // Shrinking keeps the first intValue entries, so filled-in serials at the
                    // front survive: 5 entries with 3.0 received keep 3, and 4 entries with 3.5
                    // received also drop to 3. subList is only a view of the old list, so it is
                    // copied into a new ArrayList.
                    List<SerialNumber> slicedSerialnumbers = _receiveLine.getGoodsReceiptLine().getSerialNumbers().subList(0, _receiveLine.getReceivedTemp().intValue());
                    _receiveLine.getGoodsReceiptLine().setSerialNumbers(new ArrayList<SerialNumber>(slicedSerialnumbers));
                }
            } else {
                // A missing list is rebuilt with entries prefilled with the product's id, code and
                // description. Entries appended in the grow branch above are left blank instead.
                _receiveLine.getGoodsReceiptLine().setSerialNumbers(new ArrayList<>());

                // The loop runs while i is below the amount, so 2.5 received creates 3 entries and
                // 0 creates none.
                for(Integer i = 0; i < _receiveLine.getReceivedTemp(); i++) {
                    SerialNumber serial = new SerialNumber();
                    serial.setItem(_receiveLine.getProduct().getId());
                    serial.setItemCode(_receiveLine.getProduct().getCode());
                    serial.setItemDescription(_receiveLine.getProduct().getDescription());
                    _receiveLine.getGoodsReceiptLine().getSerialNumbers().add(serial);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Listner to check if the location exists.
     *
     * @param holder The holder.
     */
    private void setLocationTextChangedListner(final ViewHolderPurchaseOrderLineListItem holder) {
        try {
            if (!(_receiveLine.getWarehouse() == null) && _receiveLine.getWarehouse().getUseStorageLocations().equalsIgnoreCase("1")) {
                holder.edtLocation.setVisibility(View.VISIBLE);

                // The split icon appears only when more than one unit is to be received.
                if (_receiveLine.getToReceive() > 1) {
                    holder.imgSplit.setVisibility(View.VISIBLE);
                }

                // A location already chosen on the goods-receipt line takes precedence over the
                // default storage location.
                if (_receiveLine.getGoodsReceiptLine().getLocationCode() == null) {
                    holder.edtLocation.setText((_receiveLine.getDefaultStorageLocation()));
                } else {
                    holder.edtLocation.setText((_receiveLine.getGoodsReceiptLine().getLocationCode()));
                }

                // Added after the initial setText, so filling the field does not start this
                // lookup, though every later edit starts it in addition to the check from getView.
                holder.edtLocation.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Captures the line current when the edit happens, so the asynchronous
                            // result is stored on that line even if _receiveLine changes before
                            // the answer arrives.
                            final ReceiveLine receiveLine = _receiveLine;
                            final StorageLocationProvider storageLocationProvider = new StorageLocationProvider(_activity);
                            _storageLocationProviderListener = new StorageLocationProvider.StorageLocationProviderListener() {

                                @Override
                                public void onSucces(ArrayList<StorageLocation> storageLocations) {
                                    // Only a non-empty result is used, and it takes the first
                                    // match. Unlike checkIfLocationIsValid, no error is shown
                                    // here.
                                    if (!(storageLocations == null) && storageLocations.size() > 0) {

                                        StorageLocation storageLocation = storageLocations.get(0);
                                        receiveLine.getGoodsReceiptLine().setLocation(storageLocation.getId());
                                        receiveLine.getGoodsReceiptLine().setLocationCode(storageLocation.getCode());
                                        receiveLine.getGoodsReceiptLine().setLocationDescription(storageLocation.getDescription());
                                    }

                                    // The listener removes itself after one answer, so each
                                    // provider serves exactly one lookup.
                                    storageLocationProvider.removeListener(this);
                                }
                            };
                            _storageLocationProvider = storageLocationProvider;
                            _storageLocationProvider.setListener(_storageLocationProviderListener);
                            _storageLocationProvider.getStorageLocationsByLocationCode(s.toString());
                        } catch (Exception ex) {
                            ErrorLogger.getInstance().LogException(_activity, ex);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Check if the location is valid for the receive line.
     *
     * @param locationCode The StorageLocation code.
     */
    private void checkIfLocationIsValid(final String locationCode) {
        try {
            // Captures the line and field now, because the focus and bind handlers may repoint the
            // shared fields before the asynchronous answer arrives.
            final ReceiveLine receiveLine = _receiveLine;
            final AutoCompleteTextView edtLocation = _viewHolder.edtLocation;
            final StorageLocationProvider storageLocationProvider = new StorageLocationProvider(_activity);
            _storageLocationProviderListener = new StorageLocationProvider.StorageLocationProviderListener() {

                @Override
                public void onSucces(ArrayList<StorageLocation> storageLocations) {
                    // A null result marks the field invalid, while an empty non-null list changes
                    // nothing: the line's location and any earlier error stay as they were.
                    if (storageLocations == null) {
                        // Location is invalid.
                        edtLocation.setError(_activity.getString(R.string.novalidlocation));
                    } else {
                        if (storageLocations.size() > 0) {
                            // Location is valid.
                            StorageLocation storageLocation = storageLocations.get(0);

                            receiveLine.getGoodsReceiptLine().setLocation(storageLocation.getId());
                            receiveLine.getGoodsReceiptLine().setLocationCode(storageLocation.getCode());
                            receiveLine.getGoodsReceiptLine().setLocationDescription(storageLocation.getDescription());
                            edtLocation.setError(null);
                        }
                    }

                    storageLocationProvider.removeListener(this);
                }
            };
            // Only the latest provider and listener stay in the fields; older lookups still finish
            // through their captured locals.
            _storageLocationProvider = storageLocationProvider;
            _storageLocationProvider.setListener(_storageLocationProviderListener);
            _storageLocationProvider.getStorageLocationByLocationCodeCaseInsensitive(locationCode);
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
}
