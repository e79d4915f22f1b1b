/*
 * Binds each send line of a sales order to a list row showing product, stock, amount to deliver
 * and amount picked. The user changes the picked amount with minus and plus icons, with a long
 * press that picks as much as possible, or with a tap that opens a numeric dialog. Every such
 * change goes through onDataChanged, which redraws the list and tells the one registered listener.
 * The fields _sendLine and _viewHolder hold the row being bound or focused, and updateText,
 * setLocationTextChangedListner and checkIfLocationIsValid read them, so getView sets them before
 * calling those. Typed location codes are looked up through a new StorageLocationProvider for each
 * edit, and a match is written into the line's goods delivery line.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.NumericInputDialog;
import nl.jaltetor.inventorymanagementeol.R;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.ViewHolderSalesOrderLineListItem;
import nl.jaltetor.inventorymanagementeol.entities.SendLine;
import nl.jaltetor.inventorymanagementeol.entities.SerialNumber;
import nl.jaltetor.inventorymanagementeol.entities.StockBatchNumber;
import nl.jaltetor.inventorymanagementeol.entities.StorageLocation;
import nl.jaltetor.inventorymanagementeol.entities.Warehouse;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;
import nl.jaltetor.inventorymanagementeol.providers.StorageLocationProvider;

public class SalesOrderLineListAdapter extends BaseAdapter {

    private Activity _activity;
    /**
     * Holder of the row last bound in getView, or of the row whose location field last took focus;
     * the location callbacks put their error on its edtLocation.
     */
    private ViewHolderSalesOrderLineListItem _viewHolder;
    /**
     * Line the user last acted on through the icons, the long press or the dialog.
     * resizeSerialNumberArray works on this line, so each of those paths sets it first.
     */
    private SendLine _sendLineDialog;
    /**
     * Line of the row being bound, replaced by the focus listener with the line of the focused
     * location field; updateText and the location lookups read it.
     */
    private SendLine _sendLine;
    /**
     * Latest provider started by a location lookup; each lookup replaces it with a new instance.
     */
    private StorageLocationProvider _storageLocationProvider;
    private StorageLocationProvider.StorageLocationProviderListener _storageLocationProviderListener;

    public interface SalesOrderLineListAdapterChangedListner {
        void onChange();
    }

    /**
     * Single change listener; setting another one replaces it.
     */
    private SalesOrderLineListAdapterChangedListner _listener;

    private ArrayList<SendLine> _sendLines = new ArrayList<>();
    private LayoutInflater mInflater;

    /**
     * Copies the lines into the adapter's own list, so lines added to or removed from the caller's
     * list later are not seen here. The SendLine objects themselves are shared, so edits to them
     * are seen on both sides.
     */
    public SalesOrderLineListAdapter(Context ctx, ArrayList<SendLine> details, Activity activity) {
        _sendLines.addAll(details);
        mInflater = LayoutInflater.from(activity);
        _activity = activity;
    }

    @Override
    public int getCount() {
        return _sendLines.size();
    }

    @Override
    public SendLine getItem(int position) {
        return _sendLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View itemListView = convertView;

        try {
            // Child views are looked up only for a new row and kept in its tag; recycled rows
            // reuse that holder.
            if (itemListView == null) {
                itemListView = mInflater.inflate(
                        R.layout.salesorderline_listitem, null);

                ViewHolderSalesOrderLineListItem viewHolder = new ViewHolderSalesOrderLineListItem();
                viewHolder.imgBullit = (ImageView) itemListView.findViewById(R.id.imgBullit);
                viewHolder.lblProductCode = (TextView) itemListView.findViewById(R.id.lblProductCode);
                viewHolder.lblProductDescription = (TextView) itemListView.findViewById(R.id.lblProductDescription);
                viewHolder.lblInStock = (TextView) itemListView.findViewById(R.id.lblInStock);
                viewHolder.lblAmount = (TextView) itemListView.findViewById(R.id.lblAmount);
                viewHolder.lblAmountDeliverd = (TextView) itemListView.findViewById(R.id.lblAmountDeliverd);
                viewHolder.imgBullitAdd = (ImageView) itemListView.findViewById(R.id.imgBullitAdd);
                viewHolder.imgSplit = (ImageView) itemListView.findViewById(R.id.imgSplit);
                viewHolder.edtLocation = (AutoCompleteTextView) itemListView.findViewById(R.id.edtLocation);
                viewHolder.llSerialBatchButtons = (LinearLayout) itemListView.findViewById(R.id.llSerialBatchButtons);
                viewHolder.btnSerialNumber = (Button) itemListView.findViewById(R.id.btnSerialNumber);
                viewHolder.btnBatchNumber = (Button) itemListView.findViewById(R.id.btnBatchNumber);
                itemListView.setTag(viewHolder);
            }

            ViewHolderSalesOrderLineListItem holder = (ViewHolderSalesOrderLineListItem) itemListView.getTag();
            // Sets the shared fields before the helpers below run, since updateText and
            // setLocationTextChangedListner take the row from these fields rather than from a
            // parameter.
            _viewHolder = holder;
            _sendLine = getItem(position);

            SettingsProvider.getInstance(_activity).getSettingString("Warehouseid");

            // On focus, walks from the location field to its row and from the row to the ListView
            // to find the line, which expects the field to sit directly in the row's root view. It
            // then points _sendLine and _viewHolder.edtLocation at that row, so lookups that
            // follow typing go to the focused line.
            holder.edtLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    View rootView = (View) view.getParent();
                    ListView list = (ListView) rootView.getParent();
                    int listPostion = list.getPositionForView(rootView);
                    _sendLine = (SendLine) list.getItemAtPosition(listPostion);

                    _viewHolder.edtLocation = (AutoCompleteTextView) view;
                }
            });

            // Choosing a suggestion checks the text now in the field of the last focused row.
            holder.edtLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    checkIfLocationIsValid(_viewHolder.edtLocation.getText().toString());
                }
            });

            // Each text edit starts a case-insensitive location lookup for the current text.
            holder.edtLocation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    checkIfLocationIsValid(editable.toString());
                }
            });

            // Shows and prefills the location field only when the line's warehouse uses storage
            // locations. The prefill fires the watcher added above, so a lookup starts at once.
            setLocationTextChangedListner(_sendLine.getWarehouse());

            boolean testMode = SettingsProvider.getInstance(_activity).getSettingBool("TestMode", false);

            // Serial and batch buttons are made visible only in test mode, and only for serial or
            // batch products.
            if (testMode) {
                if (_sendLine.getProduct().getIsSerialItem())
                    _viewHolder.btnSerialNumber.setVisibility(View.VISIBLE);

                if (_sendLine.getProduct().getIsBatchItemBool())
                    _viewHolder.btnBatchNumber.setVisibility(View.VISIBLE);
            }

            if (_sendLine.getSalesOrderLine().getItemCode() != null) {
                holder.lblProductCode.setText(_sendLine.getSalesOrderLine().getItemCode());
            }

            if (_sendLine.getSalesOrderLine().getItemDescription() != null) {
                holder.lblProductDescription.setText(_sendLine.getSalesOrderLine().getItemDescription());
            } else {
                holder.lblProductDescription.setText("-");
            }

            // Tints the row when stock is missing or below the amount still to deliver (for
            // example 3 in stock against 5 to deliver); otherwise the background is set to
            // transparent. removeFromEnd turns "3.0" into "3" for display.
            if (_sendLine.getStockInWarehouse() != null) {
                holder.lblInStock.setText(Utility.textToHtml(_activity.getString(R.string.instock) + ": <b>" + Utility.removeFromEnd(_sendLine.getStockInWarehouse().toString(), ".0") + "</b>"));

                if (_sendLine.getStockInWarehouse() < _sendLine.getToDeliver()) {
                    itemListView.setBackgroundColor(Color.parseColor("#ffbbbb"));
                } else {
                    itemListView.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                holder.lblInStock.setText(Utility.textToHtml(_activity.getString(R.string.instock) + ": <b>0</b>"));
                itemListView.setBackgroundColor(Color.parseColor("#ffbbbb"));
            }

            // Runs after the stock tint, so the green tint for a fully picked line replaces it.
            updateText(itemListView);

            // The icons find their line through their own parent at click time, so they act on
            // whichever line the row shows when clicked.
            holder.imgBullit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    subtractItem(view);
                }
            });

            holder.imgBullitAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addItem(view);
                }
            });

            // Returning true consumes the long press, so the release is not treated as a click.
            itemListView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    addAllItems(view);
                    return true;
                }
            });

            // A tap on the row opens the numeric dialog for that line.
            itemListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNumericInputDialog(view);
                }
            });

        } catch (Exception e) {
            // Any failure while binding is logged, and the row is returned as far as it was bound.
            ErrorLogger.getInstance().LogException(_activity, e);
        }

        return itemListView;
    }


    /**
     * Sets the picked amount to the smaller of the amount to deliver and the stock. For example, 5
     * to deliver with 3 in stock gives 3, and 2 to deliver with 10 in stock gives 2; equal values
     * give that value. A null stock makes the comparison throw, and the catch logs it.
     */
    private void addAllItems(View it) {
        try {
            // The long-pressed view is the row itself, so its parent is the ListView.
            ListView list = (ListView) it.getParent();
            int listPostion = list.getPositionForView(it);

            _sendLineDialog = (SendLine) list.getItemAtPosition(listPostion);

            if (_sendLineDialog.getToDeliver() < _sendLineDialog.getStockInWarehouse()) {

                _sendLineDialog.setDeliverdTemp(_sendLineDialog.getToDeliver());
                resizeSerialNumberArray();
                onDataChanged();
            } else {

                _sendLineDialog.setDeliverdTemp(_sendLineDialog.getStockInWarehouse());
                resizeSerialNumberArray();
                onDataChanged();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Opens a numeric dialog bounded from 0 to the amount to deliver, allowing fractions only when
     * the product does. Confirming stores the entered value as the picked amount and redraws.
     */
    private void showNumericInputDialog(View view) {
        try {
            ListView list = (ListView) view.getParent();
            int listPostion = list.getPositionForView(view);

            _sendLineDialog = (SendLine) list.getItemAtPosition(listPostion);

            NumericInputDialog numberInput = new NumericInputDialog(_activity);
            numberInput
                    .setFractional(_sendLineDialog.getProduct().getIsFractionAllowedItem())
                    .setNumericInputDialogListener(new NumericInputDialog.NumericDialogListener() {

                        @Override
                        public void onDialogPositiveClick(Double value) {

                            _sendLineDialog.setDeliverdTemp(value);

                            onDataChanged();
                        }
                    });

            // With nothing left to deliver, the dialog starts from the current picked amount;
            // otherwise it starts from the full amount to deliver. The number passes through
            // removeFromEnd and back through parseDouble, for example "4.0" to "4" to 4.0.
            if (_sendLineDialog.getToDeliver() == 0) {
                numberInput
                        .setInitialNumber(Double.parseDouble(Utility.removeFromEnd(_sendLineDialog.getDeliverdTemp().toString(), ".0")))
                        .setMinNumber(0.00)
                        .setMaxNumber(_sendLineDialog.getToDeliver())
                        .show();
            } else {
                numberInput
                        .setInitialNumber(Double.parseDouble(Utility.removeFromEnd(_sendLineDialog.getToDeliver().toString(), ".0")))
                        .setMinNumber(0.00)
                        .setMaxNumber(_sendLineDialog.getToDeliver())
                        .show();
            }

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Adds one to the picked amount while it is below the amount to deliver and below the stock.
     * Once the picked amount has reached the stock, it is set to the stock instead, so 4.5 picked
     * with 4 in stock becomes 4; with no stock above zero it becomes 0. When the picked amount is
     * at or above the amount to deliver, nothing changes.
     */
    private void addItem(View it) {
        try {
            // The icon sits inside the row, so the row is the icon's parent and the ListView is
            // the row's parent.
            View parent = (View) it.getParent();
            ListView list = (ListView) parent.getParent();
            int listPostion = list.getPositionForView(parent);

            _sendLineDialog = (SendLine) list.getItemAtPosition(listPostion);

            if (_sendLineDialog.getDeliverdTemp() < _sendLineDialog.getToDeliver()) {

                if (_sendLineDialog.getDeliverdTemp() < _sendLineDialog.getStockInWarehouse()) {


                    _sendLineDialog.setDeliverdTemp(_sendLineDialog.getDeliverdTemp() + 1);
                    resizeSerialNumberArray();
                    onDataChanged();
                } else {
                    if (_sendLineDialog.getStockInWarehouse() > 0) {

                        _sendLineDialog.setDeliverdTemp(_sendLineDialog.getStockInWarehouse());
                        resizeSerialNumberArray();
                        onDataChanged();
                    } else {

                        _sendLineDialog.setDeliverdTemp(Double.valueOf(0));
                        resizeSerialNumberArray();
                        onDataChanged();
                    }

                }
            }

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);

        }
    }

    /**
     * Takes one off the picked amount while it is above zero and stops at zero for fractions: 2.5
     * becomes 1.5, and 0.5 becomes 0.
     */
    private void subtractItem(View it) {
        try {
            View parent = (View) it.getParent();
            ListView list = (ListView) parent.getParent();
            int listPostion = list.getPositionForView(parent);

            _sendLineDialog = (SendLine) list.getItemAtPosition(listPostion);

            if (_sendLineDialog.getDeliverdTemp() > 0) {

                if ((_sendLineDialog.getDeliverdTemp() - 1) >= 0) {

                    _sendLineDialog.setDeliverdTemp(_sendLineDialog.getDeliverdTemp() - 1);
                    resizeSerialNumberArray();
                    onDataChanged();
                } else {

                    _sendLineDialog.setDeliverdTemp(Double.valueOf(0));
                    resizeSerialNumberArray();
                    onDataChanged();


                }
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Sizes the picked line's serial number list to the whole part of the picked amount, so the
     * serial dialog shows one row per unit. New rows carry the product, which the location check
     * needs. The list is a new one, so a split copy no longer shares it.
     */
    private void resizeSerialNumberArray() {
        try {
            ArrayList<SerialNumber> serialNumbers = new ArrayList<SerialNumber>();
            // A null list is treated as empty.
            if (_sendLineDialog.getGoodsDeliveryLine().getSerialNumbers() != null) {
                serialNumbers.addAll(_sendLineDialog.getGoodsDeliveryLine().getSerialNumbers());
            }
            // For a picked amount of 2.7 the list ends with two entries. Surplus entries come off
            // the end, so serials already typed into the first rows stay.
            while (serialNumbers.size() < _sendLineDialog.getDeliverdTemp().intValue()) {
                SerialNumber serialNumber = new SerialNumber();
                serialNumber.setItem(_sendLineDialog.getProduct().getId());
                serialNumbers.add(serialNumber);
            }
            while (serialNumbers.size() > _sendLineDialog.getDeliverdTemp().intValue()) {
                serialNumbers.remove(serialNumbers.size() - 1);
            }
            _sendLineDialog.getGoodsDeliveryLine().setSerialNumbers(serialNumbers);
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Fills the amount labels and sets the error markers on the serial and batch buttons for the
     * line in _sendLine, using the views in _viewHolder. The row argument only receives the green
     * tint.
     */
    private void updateText(View it) {
        try {
            // Both labels need the order line's delivered quantity and quantity to be set,
            // although what they show is the line's amount to deliver and its picked amount.
            if (_sendLine.getSalesOrderLine().getQuantityDelivered() != null && _sendLine.getSalesOrderLine().getQuantity() != null) {
                _viewHolder.lblAmount.setText(Utility.textToHtml(_activity.getString(R.string.todeliver) + ": <b>" + Utility.removeFromEnd(_sendLine.getToDeliver().toString(), ".0") + "</b> " + _sendLine.getSalesOrderLine().getUnitDescription()));
                _viewHolder.lblAmountDeliverd.setText(Utility.textToHtml(_activity.getString(R.string.deliverd) + ": <b>" + Utility.removeFromEnd(_sendLine.getDeliverdTemp().toString(), ".0") + "</b> " + _sendLine.getSalesOrderLine().getUnitDescription()));

                // Exact double equality decides the green tint, for example 3.0 picked of 3.0 to
                // deliver.
                if (_sendLine.getDeliverdTemp().doubleValue() == _sendLine.getToDeliver().doubleValue()) {
                    it.setBackgroundColor(Color.parseColor("#b3ffb3"));
                }
            } else {
                _viewHolder.lblAmount.setText("-");
                _viewHolder.lblAmountDeliverd.setText("-");
            }

            // With a picked amount of zero, both buttons are disabled.
            if (_sendLine.getDeliverdTemp() != 0) {
                _viewHolder.btnSerialNumber.setEnabled(true);
                _viewHolder.btnSerialNumber.setClickable(true);

                // The serial button is flagged unless the list exists and every entry has a
                // non-empty serial; an empty list passes.
                Boolean isSerialValid = true;

                if (_sendLine.getGoodsDeliveryLine().getSerialNumbers() != null) {
                    for (SerialNumber serialNumber : _sendLine.getGoodsDeliveryLine().getSerialNumbers()) {
                        if (serialNumber.getSerialNumber() == null) {
                            isSerialValid = false;
                        } else {
                            if (serialNumber.getSerialNumber().equalsIgnoreCase(""))
                                isSerialValid = false;
                        }
                    }
                } else {
                    isSerialValid = false;
                }

                if (!isSerialValid) {
                    // An empty error text shows the error icon without a message, and null clears
                    // it.
                    _viewHolder.btnSerialNumber.setError("");
                } else {
                    _viewHolder.btnSerialNumber.setError(null);
                }

                _viewHolder.btnBatchNumber.setEnabled(true);
                _viewHolder.btnBatchNumber.setClickable(true);

                // Here a true value puts the error marker on the batch button. It becomes true
                // when any batch entry lacks a number, or when there is no batch list and
                // something is picked.
                Boolean isBatchValid = false;

                if (_sendLine.getGoodsDeliveryLine().getBatchNumbers() != null) {
                    for (StockBatchNumber stockBatchNumber : _sendLine.getGoodsDeliveryLine().getBatchNumbers()) {
                        if (stockBatchNumber.getBatchNumber() == null) {
                            isBatchValid = true;
                        }
                    }
                } else {
                    if (_sendLine.getDeliverdTemp() > 0) {
                        isBatchValid = true;
                    }
                }

                if (isBatchValid) {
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
     * Acts only for a non-null warehouse whose storage-location setting equals "1", compared
     * ignoring case. Within that, the location field is made visible only for stock items.
     */
    private void setLocationTextChangedListner(Warehouse warehouse) {
        try {
            if (warehouse != null) {

                Boolean useStorageLocations = (warehouse.getUseStorageLocations().equalsIgnoreCase("1")) ? true : false;

                if (useStorageLocations) {

                    if (_sendLine.getProduct().getIsStockItem()){
                        _viewHolder.edtLocation.setVisibility(LinearLayout.VISIBLE);
                    }


                    // This watcher looks up the code with getStorageLocationsByLocationCode and
                    // writes the first match's id, code and description into the goods delivery
                    // line, without touching the field's error.
                    _viewHolder.edtLocation.addTextChangedListener(new TextWatcher() {


                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            try {
                                // Captures the line now, so a later change of _sendLine does not
                                // redirect the result.
                                final SendLine sendLine = _sendLine;
                                final StorageLocationProvider storageLocationProvider = new StorageLocationProvider(_activity);
                                _storageLocationProviderListener = new StorageLocationProvider.StorageLocationProviderListener() {
                                    @Override
                                    public void onSucces(ArrayList<StorageLocation> list) {
                                        if (list != null) {

                                            if (list.size() > 0) {
                                                StorageLocation storageLocation = list.get(0);

                                                sendLine.getGoodsDeliveryLine().setStorageLocation(storageLocation.getId());
                                                sendLine.getGoodsDeliveryLine().setStorageLocationCode(storageLocation.getCode());
                                                sendLine.getGoodsDeliveryLine().setStorageLocationDescription(storageLocation.getWarehouseDescription());
                                            }
                                        }

                                        // Deregisters from the provider after the first result.
                                        storageLocationProvider.removeListener(this);

                                    }
                                };

                                _storageLocationProvider = storageLocationProvider;
                                _storageLocationProvider.setListener(_storageLocationProviderListener);
                                _storageLocationProvider.getStorageLocationsByLocationCode(editable.toString());


                            } catch (Exception ex) {
                                ErrorLogger.getInstance().LogException(_activity, ex);
                            }

                        }
                    });

                    // The split icon appears when more than one unit is still to deliver.
                    if (_sendLine.getToDeliver() > 1)
                        _viewHolder.imgSplit.setVisibility(ImageView.VISIBLE);

                    // A location already on the goods delivery line takes precedence over the
                    // line's default. Setting the text fires both watchers.
                    if (_sendLine.getGoodsDeliveryLine().getStorageLocationCode() == null) {
                        if (_sendLine.getDefaultStorageLocationCode() != null) {
                            _viewHolder.edtLocation.setText(_sendLine.getDefaultStorageLocationCode());

                        }
                    } else {
                        _viewHolder.edtLocation.setText(_sendLine.getGoodsDeliveryLine().getStorageLocationCode());


                    }

                }
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Looks up the location without regard to case. A null result puts the no-valid-location error
     * on the field. A non-empty result stores the first match's id, code and description on the
     * goods delivery line and clears the error. An empty result changes nothing.
     */
    private void checkIfLocationIsValid(String location) {
        try {
            // The line is captured at call time, while the field that gets the error is read from
            // _viewHolder when the result arrives.
            final SendLine sendLine = _sendLine;
            final StorageLocationProvider storageLocationProvider = new StorageLocationProvider(_activity);
            _storageLocationProviderListener = new StorageLocationProvider.StorageLocationProviderListener() {
                @Override
                public void onSucces(ArrayList<StorageLocation> list) {
                    if (list == null) {
                        _viewHolder.edtLocation.setError(_activity.getString(R.string.novalidlocation));
                    } else {
                        if (list.size() > 0) {
                            StorageLocation storageLocation = list.get(0);

                            sendLine.getGoodsDeliveryLine().setStorageLocation(storageLocation.getId());
                            sendLine.getGoodsDeliveryLine().setStorageLocationCode(storageLocation.getCode());
                            sendLine.getGoodsDeliveryLine().setStorageLocationDescription(storageLocation.getWarehouseDescription());

                            _viewHolder.edtLocation.setError(null);
                        }
                    }

                    storageLocationProvider.removeListener(this);

                }
            };

            _storageLocationProvider = storageLocationProvider;
            _storageLocationProvider.setListener(_storageLocationProviderListener);
            _storageLocationProvider.getStorageLocationByLocationCodeCaseInsensitive(location);
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * notifyDataSetChanged makes the ListView rebind its visible rows through getView, which
     * recomputes labels and tints before the listener hears of the change.
     */
    private void onDataChanged() {
        notifyDataSetChanged();

        if (_listener != null) {
            _listener.onChange();
        }
    }

    /**
     * Clears the current listener, whichever listener is passed in.
     */
    public void removeListener(SalesOrderLineListAdapterChangedListner salesOrderChangedListner) {
        try {
            if (_listener != null) {
                _listener = null;
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    public void setOnChangedListener(SalesOrderLineListAdapterChangedListner salesOrderChangedListner) {

        _listener = salesOrderChangedListner;
    }

}
