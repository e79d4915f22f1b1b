/*
 * Shows the lines of one sales order, lets the user set how much of each line goes out by scanning
 * or typing barcodes, and posts the result as a goods delivery. onResume reads the salesorderid
 * extra, and loadSalesOrderLines fetches the header and lines through SendLineCollector;
 * populateListview keeps the lines in _sendLines and binds an adapter whose change events re-run
 * setSaveButtonState. A scan flows barcodeScanned, then ProductProvider, then
 * processItemsWithBarcode, which raises one line's temporary delivered count. Saving flows
 * onSaveClick, then GoodsDeliveryLineCollection, then sendItems, which posts JSON through the
 * shared ExactApi instance. Success chains an item-warehouse cache refresh, a note update and a
 * reload of the order, while failure reloads the order and turns the save button red.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import nl.jaltetor.inventorymanagementeol.adapters.SalesOrderLineListAdapter;
import nl.jaltetor.inventorymanagementeol.businesslogic.DeleteItemWarehousesFromCache;
import nl.jaltetor.inventorymanagementeol.businesslogic.DeleteSalesOrderFromCache;
import nl.jaltetor.inventorymanagementeol.businesslogic.GoodsDeliveryLineCollection;
import nl.jaltetor.inventorymanagementeol.businesslogic.SalesOrderLineNoteUpdater;
import nl.jaltetor.inventorymanagementeol.businesslogic.SendLineCollector;
import nl.jaltetor.inventorymanagementeol.entities.GoodsDelivery;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouse;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrder;
import nl.jaltetor.inventorymanagementeol.entities.SendLine;
import nl.jaltetor.inventorymanagementeol.entities.SerialNumber;
import nl.jaltetor.inventorymanagementeol.entities.StockBatchNumber;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

/**
 * Most methods wrap their whole body in a try/catch that passes any exception to ErrorLogger. A
 * failure therefore stops only the step it happens in and is logged, and the screen stays open in
 * whatever state that step had reached.
 */
public class SalesOrderActivity extends InventoryManagementBaseActivity {

    /**
     * Each worker below is paired with the listener it reports to. Both are kept in fields so
     * onDestroy can detach that listener. A new pair is built on every call, so only the most
     * recent instance is detached.
     */
    private SendLineCollector.SendLineCollectorListener _sendLineCollectorListener;
    private SendLineCollector _sendLineCollector;
    private GoodsDeliveryLineCollection.GoodsDeliveryLineCollectionListener _goodsDeliveryLineCollectionListener;
    private GoodsDeliveryLineCollection _goodsDeliveryLineCollection;
    private DeleteSalesOrderFromCache.DeleteSalesOrderFromCacheListener _deleteSalesOrderFromCacheListener;
    private DeleteSalesOrderFromCache _deleteSalesOrderFromCache;
    private DeleteItemWarehousesFromCache.DeleteItemWarehouseFromCacheListener _deleteItemWarehouseFromCacheListener;
    private DeleteItemWarehousesFromCache _deleteItemWarehousesFromCache;
    private SalesOrderLineNoteUpdater.SalesOrderLineNoteUpdaterListener _salesOrderLineNoteUpdaterListener;
    private SalesOrderLineNoteUpdater _salesOrderLineNoteUpdater;
    private ProductProvider.ProductProviderListener _productProviderListener;
    private ProductProvider _productProvider;
    /**
     * Built in populateListview each time the list is bound. It makes every adapter change re-run
     * the save-button validation.
     */
    private SalesOrderLineListAdapter.SalesOrderLineListAdapterChangedListner _salesOrderLineListAdapterChangedListner;

    /**
     * Passed as the call id of the goods-delivery post. The ExactApi listener set in sendItems
     * ignores any callback that carries a different id.
     */
    private static Integer REQUESTIDSOACTPROVIDER = 5100;
    private static Integer REQUESTIDSOACTPROVIDER1 = 5101;

    private ListView lvSalesOrderLines;
    private SalesOrderLineListAdapter _salesOrderLineListAdapter;
    /**
     * Holds the scanned or typed code. The Enter key and the select button both pass its text to
     * barcodeScanned, and focusIdField selects all of it so the next scan replaces it.
     */
    private EditText edtTraceId;
    /**
     * Taken from the salesorderid extra in onResume. Loading, cache deletion and the details
     * screen all use it.
     */
    private String _salesOrderId;
    private ProgressBar pgbSalesOrder;
    private TextView lblDetails;
    private TextView lblSalesOrderId;
    private Button btnSave;
    private ExactApiQueue _exactApiQueue;
    private Tracker mTracker;
    /**
     * The line whose row button was tapped last. The dialog listeners read this field when they
     * fire, so it must still point at the row the dialog was opened for.
     */
    private SendLine _activeSendline;
    /**
     * Set first thing in onCreate and cleared in onDestroy. The callbacks use it as their Context.
     */
    private SalesOrderActivity thisActivity;
    /**
     * The list that backs the adapter, since populateListview passes this same object to it. It
     * stays null until the first load result arrives, and onResume reloads only while it is null.
     */
    private ArrayList<SendLine> _sendLines;
    /**
     * Filled by the goods-delivery collection's onSucces during a save. updateSalesOrderLineNotes
     * reads it after the item warehouses are refreshed, and it is reset to an empty list once the
     * notes are written.
     */
    private ArrayList<SendLine> _salesOrderLinesForNotes;
    /**
     * Created on the first successful save. Each save then appends the item warehouses of every
     * current line to it before the cache refresh.
     */
    private ArrayList<ItemWarehouse> _itemWarehouseArrayList;
    /**
     * Kept so onDestroy can remove the listener that sendItems set on the shared instance.
     */
    private ExactApi _exactApi;

    /**
     * Calls focusIdField first so the field is selected for the next scan, then asks
     * ProductProvider for the products with this barcode. The answer arrives in the listener,
     * which hands it to processItemsWithBarcode.
     */
    private void barcodeScanned(String search){
        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");


            focusIdField();

            _productProviderListener = new ProductProvider.ProductProviderListener() {
                @Override
                public void onSucces(ArrayList<Product> products) {
                    processItemsWithBarcode(products);
                }
            };

            _productProvider = new ProductProvider(thisActivity);
            _productProvider.setListener(_productProviderListener);
            _productProvider.getProductsByBarcode(search);

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * An empty error is set only when the button has no error yet. A message that
     * setSaveButtonState placed just before this call is therefore kept.
     */
    private void disableSaveButton(){

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            final Button button = (Button) findViewById(R.id.btnSave);
            button.setEnabled(false);
            button.setClickable(false);
            if(button.getError() == null){
                button.setError("");
            }

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Clears the error that validation or disableSaveButton put on the button.
     */
    private void enableSaveButton(){

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            final Button button = (Button) findViewById(R.id.btnSave);
            button.setEnabled(true);
            button.setClickable(true);
            button.setError(null);

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Relies on HashSet.add returning false for an element that is already present, so the method
     * stops at the first repeat. Example: ["A","B","A"] returns true on the third element, while
     * an empty input returns false. Equality follows equals and hashCode, and two null elements
     * also count as a repeat.
     */
    public static <T> boolean hasDuplicate(Iterable<T> all) {
        Set<T> set = new HashSet<T>();
        for (T each: all) if (!set.add(each)) return true;
        return false;
    }

    /**
     * Enables save without checking the lines. Disabling for invalid lines is left to
     * setSaveButtonState, which runs on adapter changes.
     */
    private void hideProgressbar() {
        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            pgbSalesOrder.setVisibility(View.GONE);
            lvSalesOrderLines.setVisibility(View.VISIBLE);
            btnSave.setEnabled(true);
            btnSave.setVisibility(View.VISIBLE);

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        }catch (Exception ex){
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * No lines to show: the list is hidden, and the save button stays visible but disabled.
     */
    private void hideProgressbarNoResults() {
        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            pgbSalesOrder.setVisibility(View.GONE);
            lvSalesOrderLines.setVisibility(View.GONE);
            btnSave.setEnabled(false);
            btnSave.setVisibility(Button.VISIBLE);

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        }catch (Exception ex){
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * The progress bar shown here stays up until populateListview hides it. The collector reports
     * twice: onSalesOrderFound fills the header through processSalesOrder, and onSucces fills the
     * list through populateListview.
     */
    private void loadSalesOrderLines() {
        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            showProgressBar();
            _sendLineCollectorListener = new SendLineCollector.SendLineCollectorListener() {

                @Override
                public void onSucces(ArrayList<SendLine> sendLines) {
                    Log.d("SalesOrderActivity","loadSalesOrderLines - onSucces");
                    populateListview(sendLines);
                }

                @Override
                public void onSalesOrderFound(SalesOrder salesOrder) {
                    Log.d("SalesOrderActivity","loadSalesOrderLines - onSalesOrderFound");
                    processSalesOrder(salesOrder);
                }
            };

            // The collector is scoped to the warehouse stored in the Warehouseid setting.
            _sendLineCollector = new SendLineCollector(thisActivity,SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid"));
            _sendLineCollector.setListener(_sendLineCollectorListener);
            _sendLineCollector.getSendLinesBySalesOrderId(_salesOrderId);

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * For each product, this looks for the first line whose item id matches the product id,
     * ignoring case, and that is not yet at its to-deliver quantity. It updates that one line and
     * returns, so one scan changes at most one line. A null result shows the unknown-barcode
     * toast, and an empty result only hides the progress bar.
     */
    private void processItemsWithBarcode(ArrayList<Product> products) {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            if (products != null) {
                if (products.size() != 0) {
                    for (Product product : products) {
                        if(_sendLines != null) {
                            for (int i = 0; i < _sendLines.size(); i++) {
                                // The boxed quantities are compared through doubleValue, so equal
                                // numbers count as equal even in different Double objects. Lines
                                // that are already complete are skipped, which sends repeated
                                // scans on to the next open line for the same item, for example
                                // the copy made by a split.
                                if ((_sendLines.get(i).getSalesOrderLine().getItem().equalsIgnoreCase(product.getId())) && (_sendLines.get(i).getDeliverdTemp().doubleValue() != _sendLines.get(i).getToDeliver().doubleValue())) {

                                    synchronized (_sendLines) {

                                        // With OutScanEachItem (true by default), each scan adds
                                        // one unit, capped by the stock in the warehouse. Example:
                                        // to deliver 3, stock 2. A temp count of 1 becomes 2, and
                                        // the next scan finds 2 not below stock 2 and sets it to 2
                                        // again.
                                        if (SettingsProvider.getInstance(thisActivity).getSettingBool("OutScanEachItem", true)) {
                                            if (_sendLines.get(i).getDeliverdTemp() < _sendLines.get(i).getToDeliver()) {
                                                if (_sendLines.get(i).getDeliverdTemp() < _sendLines.get(i).getStockInWarehouse()) {
                                                    _sendLines.get(i).setDeliverdTemp(_sendLines.get(i).getDeliverdTemp() + 1);
                                                } else {
                                                    _sendLines.get(i).setDeliverdTemp(_sendLines.get(i).getStockInWarehouse());
                                                }
                                            }
                                        } else {

                                            // In the other mode, one scan sets the temp count to
                                            // the smaller of the to-deliver quantity and the
                                            // stock. Example: to deliver 5 and stock 3 gives 3.
                                            if (_sendLines.get(i).getToDeliver() < _sendLines.get(i).getStockInWarehouse()) {
                                                _sendLines.get(i).setDeliverdTemp(_sendLines.get(i).getToDeliver());
                                            } else {
                                                _sendLines.get(i).setDeliverdTemp(_sendLines.get(i).getStockInWarehouse());
                                            }
                                        }

                                        // Redraws the rows so the new temp count shows.
                                        _salesOrderLineListAdapter.notifyDataSetChanged();

                                        // Leaves the whole method. The remaining products and the
                                        // unknown-barcode toast are skipped once a line has been
                                        // updated.
                                        return;
                                    }
                                }
                            }
                        }

                        // Reached only when no open line matched this product, and shown once for
                        // each such product.
                        Toast.makeText(thisActivity, getString(R.string.unknownbarcode), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // An empty product list gives no toast; it only restores the list and the save
                    // button.
                    hideProgressbar();
                }
            } else {
                Toast.makeText(thisActivity, getString(R.string.unknownbarcode), Toast.LENGTH_SHORT).show();
            }

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * The cached order is deleted on a new thread. The listener then restores the screen and calls
     * loadSalesOrderLines, which fetches the order again and replaces the lines now on screen.
     */
    private void refreshSalesOrders() {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            showProgressBar();

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    _deleteSalesOrderFromCacheListener = new DeleteSalesOrderFromCache.DeleteSalesOrderFromCacheListener() {
                        @Override
                        public void onSucces() {
                            hideProgressbar();
                            loadSalesOrderLines();
                        }
                    };

                    _deleteSalesOrderFromCache = new DeleteSalesOrderFromCache(thisActivity);
                    _deleteSalesOrderFromCache.setListener(_deleteSalesOrderFromCacheListener);
                    _deleteSalesOrderFromCache.deleteSalesOrderById(_salesOrderId);
                }
            });

            thread.start();

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Reloading the order replaces the quantities entered on screen with the loaded data. The red
     * background marks the failure, and the button text is left as it was.
     */
    private void saveFailed(String message){

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            refreshSalesOrders();

            Button b = (Button) findViewById(R.id.btnSave);
            b.setBackground(ContextCompat.getDrawable(thisActivity, R.drawable.red_button));

            logGuiEvent("Save failed: " + message);

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        }catch (Exception ex){

            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Gathers the item warehouses of every line and asks DeleteItemWarehousesFromCache to refresh
     * them. Its listener continues the success chain: updateItemWarehousesSuccesfull, then
     * updateSalesOrderLineNotes, then refreshSalesOrders.
     */
    private void saveSuccesfull() {

        try {

            if (_itemWarehouseArrayList == null){
                _itemWarehouseArrayList = new ArrayList<ItemWarehouse>();
            }

            for (SendLine sl: _sendLines) {

                _itemWarehouseArrayList.addAll(sl.getItemWarehouses());
            }

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            _deleteItemWarehouseFromCacheListener = new DeleteItemWarehousesFromCache.DeleteItemWarehouseFromCacheListener() {
                @Override
                public void onSucces() {
                    updateItemWarehousesSuccesfull();
                }
            };

            _deleteItemWarehousesFromCache = new DeleteItemWarehousesFromCache(thisActivity);
            _deleteItemWarehousesFromCache.setListener(_deleteItemWarehouseFromCacheListener);
            _deleteItemWarehousesFromCache.refreshItemWarehousesByItemWareHouses(_itemWarehouseArrayList);

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Runs on its own thread because it serializes and posts. A delivery with no lines takes the
     * nothing-to-save path on the UI thread and posts nothing.
     */
    private void sendItems(final GoodsDelivery goodsDelivery){

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    Log.d("SalesOrderActivity", new Object() {
                    }.getClass().getEnclosingMethod().getName() + " - Start");

                    if (goodsDelivery.getGoodsDeliveryLines().length > 0) {

                        // Serialize field names without underscores and with a leading capital
                        FieldNamingStrategy fieldNamingStrategy = new FieldNamingStrategy() {
                            @Override
                            public String translateName(Field field) {
                                // Example: a field named _quantityDelivered becomes
                                // QuantityDelivered, and a field named item becomes Item.
                                StringBuilder builder = new StringBuilder(field.getName().replace("_", ""));
                                builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
                                return builder.toString();
                            }
                        };

                        Gson gson = new GsonBuilder().setFieldNamingStrategy(fieldNamingStrategy).create();
                        final String data = gson.toJson(goodsDelivery);

                        // The instance is shared, so setting its listener replaces any listener
                        // set earlier. That is why both callbacks below check the call id.
                        _exactApi = ExactApi.getInstance(thisActivity);

                        // The listener is set before apiCallPost so the response cannot arrive
                        // with no listener in place.
                        _exactApi.setExactApiListener(new ExactApi.ExactApiListener() {
                            @Override
                            public void onCallSucces(final String response, final Integer id) {

                                // The ids are compared as ints. Comparing two Integer objects
                                // holding 5100 with == would compare references, not values.
                                if (id.intValue() == REQUESTIDSOACTPROVIDER.intValue()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            saveSuccesfull();
                                            Log.d("SalesOrderActivity","sendItems - onCallSuccess");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCallFailed(final String errorResponse, final Integer id) {

                                if(id.intValue() == REQUESTIDSOACTPROVIDER.intValue()){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            Log.d("SalesOrderActivity","sendItems - onCallFailed - ErrorResponse: " + errorResponse + " - CallId: " +  String.valueOf(id));
                                            // The evaluator shows the server's error to the user.
                                            // saveFailed then reloads the order and marks the
                                            // button red.
                                            ResponseEvaluaterExactOnline re = new ResponseEvaluaterExactOnline(thisActivity,errorResponse,id);
                                            re.DisplayErrorMessage();
                                            saveFailed(errorResponse);
                                            ErrorLogger.getInstance().LogMessage(thisActivity,"No valid response from the server: " + errorResponse);

                                        }
                                    });
                                }
                            }
                        });

                        // The post carries REQUESTIDSOACTPROVIDER as its id, and that id comes
                        // back in whichever callback fires.
                        ExactApi.getInstance(thisActivity).apiCallPost("salesorder/GoodsDeliveries", data, SalesOrderActivity.REQUESTIDSOACTPROVIDER);


                        // Logs the full JSON payload as a GUI event, right after the post has been
                        // queued.
                        logGuiEvent("Save: " + data);

                    } else {

                        // UI work moves to the main thread because this code runs on the worker
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                logGuiEvent("Save: " + "No items to save.");
                                saveFailed(getString(R.string.nothingtosave));
                                Toast.makeText(thisActivity, getString(R.string.nothingtosave), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(thisActivity, ex);
                }
            }
        });

        thread.start();
    }

    /**
     * Checks every adapter row on three rules: the line's own isValid, no repeated serial number
     * on a serial item, and no two lines of one product code sharing a storage location. Any
     * failed rule clears valid and disables save, and only a pass on all of them enables it.
     * Example: a line split into two copies that both point at location L gives the
     * locationusedtwice error.
     */
    private void setSaveButtonState(){

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            Boolean valid = true;

            for (int i = 0; i < _salesOrderLineListAdapter.getCount(); i++) {
                SendLine sl = _salesOrderLineListAdapter.getItem(i);
                if (sl != null) {


                    // When only isValid fails, no message is set, so disableSaveButton puts the
                    // empty error marker on the button.
                    if (!sl.isValid()) {

                        valid = false;
                        disableSaveButton();
                    }

                    if (sl.getProduct() != null) {


                        if (sl.getProduct().getIsSerialItem()) {

                            ArrayList<String> serialNumberArrayList = new ArrayList<String>();

                            // Lines with no serial numbers yet skip the duplicate check.
                            if (sl.getGoodsDeliveryLine().getSerialNumbers() != null) {
                                for (SerialNumber serialNumber : sl.getGoodsDeliveryLine().getSerialNumbers()) {

                                    serialNumberArrayList.add(serialNumber.getSerialNumber());
                                }

                                if (hasDuplicate(serialNumberArrayList)) {

                                    // The message is set before disableSaveButton, which keeps an
                                    // error that is already there.
                                    btnSave.setError(getString(R.string.enteredduplicateserialnumber));
                                    valid = false;
                                    disableSaveButton();
                                }
                            }
                        }

                        // Each line is compared against every row, including itself. The reference
                        // check sl != comparedSendLine keeps a line from clashing with itself.
                        for (int j = 0; j < _salesOrderLineListAdapter.getCount(); j++) {

                            SendLine comparedSendLine = _salesOrderLineListAdapter.getItem(j);

                            // Product codes and location codes are both compared ignoring case,
                            // and a null location on either side skips the check.
                            if (sl.getProduct().getCode().equalsIgnoreCase(comparedSendLine.getProduct().getCode())) {

                                if ((sl.getGoodsDeliveryLine().getStorageLocationCode()) != null && (comparedSendLine.getGoodsDeliveryLine().getStorageLocationCode() != null)) {

                                    if ((sl.getGoodsDeliveryLine().getStorageLocationCode().equalsIgnoreCase(comparedSendLine.getGoodsDeliveryLine().getStorageLocationCode())) && sl != comparedSendLine) {

                                        btnSave.setError(getString(R.string.locationusedtwice));
                                        valid = false;
                                        disableSaveButton();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // enableSaveButton also clears any error left over from an earlier pass.
            if (valid) {

                enableSaveButton();
            }

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Hides the list and the save button while data loads or a save runs, so the button cannot be
     * tapped a second time in the meantime.
     */
    private void showProgressBar(){

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            pgbSalesOrder.setVisibility(View.VISIBLE);
            lvSalesOrderLines.setVisibility(View.GONE);
            btnSave.setVisibility(Button.GONE);

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        }catch (Exception ex){
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Starts the note update, whose listener will reload the order, then marks the button green
     * with the saved text.
     */
    private void updateItemWarehousesSuccesfull() {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            updateSalesOrderLineNotes();

            Button b = (Button) findViewById(R.id.btnSave);
            b.setBackground(ContextCompat.getDrawable(thisActivity, R.drawable.green_button));
            b.setText(getString(R.string.saved));

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Passes the lines captured during the save to SalesOrderLineNoteUpdater. On success the
     * captured list is emptied and the order is reloaded.
     */
    private void updateSalesOrderLineNotes() {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            _salesOrderLineNoteUpdaterListener = new SalesOrderLineNoteUpdater.SalesOrderLineNoteUpdaterListener() {
                @Override
                public void onSucces() {

                    _salesOrderLinesForNotes = new ArrayList<SendLine>();
                    refreshSalesOrders();

                }
            };

            _salesOrderLineNoteUpdater = new SalesOrderLineNoteUpdater(thisActivity);
            _salesOrderLineNoteUpdater.setListener(_salesOrderLineNoteUpdaterListener);
            _salesOrderLineNoteUpdater.updateSalesOrderLineNotes(_salesOrderLinesForNotes);

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * The work is posted with runOnUiThread, so this may also be called from a worker thread.
     * selectAll makes the next typed or scanned text replace the old code, and the soft keyboard
     * is hidden and kept hidden for this window.
     */
    public void focusIdField() {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    edtTraceId.selectAll();
                    edtTraceId.requestFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtTraceId.getWindowToken(), 0);

                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            });

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * parseActivityResult returns null for any result that is not from the scanner, and that case
     * counts as unreadable here. A scan is used only when both its format and its contents are
     * present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanResult != null) {

                String contents = scanResult.getContents();
                String format = scanResult.getFormatName();


                if (format != null && contents != null) {

                    // The field is filled first so it shows the code that barcodeScanned is about
                    // to look up.
                    edtTraceId.setText(contents);

                    // Sends an analytics event with the scanned contents and their format.
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Scan Id")
                            .setAction(contents + " - " + format)
                            .build());

                    barcodeScanned(contents);

                } else {

                    showUnreadableBarcode();
                }

            } else {

                showUnreadableBarcode();
            }

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Opens the batch-number dialog for the tapped row. The location is the line's storage
     * location, or else the Warehouseid setting. On OK, the chosen batch numbers replace the
     * line's batch numbers and the list is redrawn.
     */
    public void onBatchNumberClick(View view) {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            // The button sits two levels below the row view, and the row's parent is the ListView.
            // A change to the row layout changes these casts.
            View listRow = (View)view.getParent().getParent();
            ListView list = (ListView)listRow.getParent();
            int position = list.getPositionForView(listRow);
            _activeSendline = (SendLine)list.getItemAtPosition(position);
            BatchnumberDialog dialog = new BatchnumberDialog();
            dialog.setIsSalesorderSelection(true);

            if (_activeSendline.getGoodsDeliveryLine().getStorageLocationCode() != null){
                dialog.setLocationCode(_activeSendline.getGoodsDeliveryLine().getStorageLocationCode());
            }else{
                dialog.setLocationCode(SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid"));
            }

            // A first batch row carries the product, which the dialog's location check needs.
            ArrayList<StockBatchNumber> batchNumbers = _activeSendline.getGoodsDeliveryLine().getBatchNumbers();
            if (batchNumbers == null) {
                batchNumbers = new ArrayList<StockBatchNumber>();
                batchNumbers.add(new StockBatchNumber());
                batchNumbers.get(0).setItem(_activeSendline.getProduct().getId());
            }

            Bundle args = new Bundle();
            args.putSerializable("batchnumbers", batchNumbers);
            dialog.setArguments(args);

            dialog.setBatchNumberDialogListener(new BatchnumberDialog.BatchNumberDialogListener() {
                @Override
                public void onDialogPositiveClick(ArrayList<StockBatchNumber> batchNumbers) {
                    _activeSendline.getGoodsDeliveryLine().setBatchNumbers(batchNumbers);
                    _salesOrderLineListAdapter.notifyDataSetChanged();
                }
            });

            dialog.show(getFragmentManager(), "Split");

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * thisActivity is set before anything else so the catch block can log with it. The method then
     * binds the views, sends the screen-view analytics hit and wires the Enter key on the code
     * field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {


            thisActivity = this;
            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_sales_order);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.parseColor("#FFFF6600"));
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            edtTraceId = (EditText) findViewById(R.id.edtTraceId);
            lblSalesOrderId = (TextView) findViewById(R.id.lblSalesOrderId);
            lblDetails = (TextView) findViewById(R.id.lblDetails);
            lvSalesOrderLines = (ListView) findViewById(R.id.lvSalesOrderLines);
            pgbSalesOrder = (ProgressBar) findViewById(R.id.pgbSalesOrder);
            btnSave = (Button) findViewById(R.id.btnSave);
            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);
            _exactApiQueue.stopConnecting();

            // Obtain the shared Tracker instance.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();

            mTracker.setScreenName("SalesOrder");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            edtTraceId.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Only the key release counts, so one press starts one lookup rather than two.
                    // Returning true marks that release as handled.
                    if ((event.getAction() == KeyEvent.ACTION_UP) && keyCode == KeyEvent.KEYCODE_ENTER) {

                        barcodeScanned(edtTraceId.getText().toString());
                        return true;
                    }
                    return false;
                }
            });

            focusIdField();

            logGuiEvent("");

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Each listener is detached from its worker so a late callback does not reach a destroyed
     * activity. After that the references are dropped, and super.onDestroy runs last.
     */
    @Override
    public void onDestroy(){

        try {

            Log.d("SalesOrderActivity","onDestroy - Start");

            if(_sendLineCollector != null){
                _sendLineCollector.removeListener(_sendLineCollectorListener);
            }

            if(_goodsDeliveryLineCollection != null) {
                _goodsDeliveryLineCollection.removeListener(_goodsDeliveryLineCollectionListener);
            }

            if(_deleteSalesOrderFromCache != null) {
                _deleteSalesOrderFromCache.removeListener(_deleteSalesOrderFromCacheListener);
            }

            if(_salesOrderLineNoteUpdater != null) {
                _salesOrderLineNoteUpdater.removeListener(_salesOrderLineNoteUpdaterListener);
            }

            if(_productProvider != null) {
                _productProvider.removeListener(_productProviderListener);
            }

            if(_deleteItemWarehousesFromCache != null) {
                _deleteItemWarehousesFromCache.removeListener(_deleteItemWarehouseFromCacheListener);
            }

            if(_salesOrderLineListAdapter != null){
                _salesOrderLineListAdapter.removeListener(_salesOrderLineListAdapterChangedListner);
            }

            _sendLineCollectorListener = null;
            _sendLineCollector = null;
            _goodsDeliveryLineCollectionListener = null;
            _goodsDeliveryLineCollection = null;
            _deleteSalesOrderFromCacheListener = null;
            _deleteItemWarehousesFromCache = null;
            _salesOrderLineNoteUpdaterListener = null;
            _salesOrderLineNoteUpdater = null;
            _productProviderListener = null;
            _productProvider = null;
            _deleteItemWarehouseFromCacheListener = null;
            _deleteItemWarehousesFromCache = null;
            _salesOrderLineListAdapterChangedListner = null;
            _salesOrderLineListAdapter = null;

            if(_exactApi != null){
                // Removes the listener that sendItems set on the shared ExactApi instance.
                _exactApi.removeListener();
            }

            _exactApiQueue = null;
            thisActivity = null;
            super.onDestroy();

        }catch (Exception ex){

            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            // If request is cancelled, the result arrays are empty.
            switch (requestCode) {
                // Request code 103 retries the scan when the first grant result is granted. An
                // empty result array, which means the request was cancelled, is treated like a
                // denial and shows the campermissionbarcode text.
                case 103: {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onScanId(edtTraceId);
                    } else {
                        Toast.makeText(thisActivity, getText(R.string.campermissionbarcode), Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                default: {
                    Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
                    break;
                }
            }

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * The order is loaded only while no lines are held, so returning from the scanner or the
     * details screen keeps the lines on screen. Without a non-empty salesorderid extra, the
     * activity closes.
     */
    @Override
    public void onResume() {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            super.onResume();

            Intent intent = thisActivity.getIntent();

            if (!intent.hasExtra("salesorderid")) {

                thisActivity.finish();
            } else {

                // Bundle.getString with a default returns "" when the key maps to null as well, so
                // a null id also closes the activity.
                _salesOrderId = intent.getExtras().getString("salesorderid", "");

                if (_salesOrderId.equalsIgnoreCase("")) {

                    thisActivity.finish();
                } else {

                    if (_sendLines == null) {
                        loadSalesOrderLines();
                    }
                    Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
                }
            }

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Opens the details screen for the same order id. On return, onResume keeps the current lines
     * because _sendLines is already set.
     */
    public void onSalesOrderDetailsClick(View view) {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            Intent intent = new Intent(thisActivity, nl.jaltetor.inventorymanagementeol.SalesOrderDetailsActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("salesorderid", _salesOrderId);
            intent.putExtras(bundle);
            startActivity(intent);

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Shows the progress bar and builds the delivery on a worker thread.
     * GoodsDeliveryLineCollection calls onSucces with the delivery and its lines. The batch-item
     * and serial-item callbacks each show a toast naming the line's item.
     */
    public void onSaveClick(View view) {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            showProgressBar();

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {

                        Log.d("SalesOrderActivity", new Object() {
                        }.getClass().getEnclosingMethod().getName() + " - Start");

                        _goodsDeliveryLineCollectionListener = new GoodsDeliveryLineCollection.GoodsDeliveryLineCollectionListener() {
                            @Override
                            public void onSucces(GoodsDelivery goodsDelivery, ArrayList<SendLine> sendLines) {

                                // sendItems starts its own thread. The lines kept for notes are
                                // read only after the post succeeds and the item warehouses have
                                // been refreshed.
                                sendItems(goodsDelivery);

                                _salesOrderLinesForNotes = sendLines;

                            }

                            @Override
                            public void hasBatchNumberItem(SendLine sendLine) {

                                Toast.makeText(thisActivity, sendLine.getSalesOrderLine().getItemCode() + " - " + sendLine.getSalesOrderLine().getItemDescription() + " " + getString(R.string.isbatchitem), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void hasSerialNumberItem(SendLine sendLine) {

                                Toast.makeText(thisActivity, sendLine.getSalesOrderLine().getItemCode() + " - " + sendLine.getSalesOrderLine().getItemDescription() + " " + getString(R.string.isserialitem), Toast.LENGTH_LONG).show();
                            }
                        };

                        _goodsDeliveryLineCollection = new GoodsDeliveryLineCollection(thisActivity);
                        _goodsDeliveryLineCollection.setListener(_goodsDeliveryLineCollectionListener);

                        ArrayList<SendLine> sendLines = new ArrayList<SendLine>();
                        // A snapshot of every adapter row, split copies included, is handed to the
                        // collection.
                        for (int i = 0; i < _salesOrderLineListAdapter.getCount(); i++) {

                            sendLines.add(_salesOrderLineListAdapter.getItem(i));
                        }

                        _goodsDeliveryLineCollection.createGoodsDeliveryLines(sendLines);

                        Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

                    } catch (Exception ex) {
                        ErrorLogger.getInstance().LogException(thisActivity, ex);
                    }
                }
            });

            thread.start();

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * The scanner starts only when camera permission is already held. Its result comes back
     * through onActivityResult.
     */
    public void onScanId(View view) {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            if(PermissionManager.hasCameraPermission(thisActivity)) {
                new IntentIntegrator(thisActivity).initiateScan();
            }

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    public void onSelectButtonClick(View view) {

        // Does the same as pressing Enter in the code field; barcodeScanned catches its own
        // errors.
        barcodeScanned(edtTraceId.getText().toString());
    }

    /**
     * Opens the serial-number dialog for the tapped row. The size argument is the temp delivered
     * count cut to an int, so 3.0 gives three serial entries. The line's current serial numbers
     * are passed in for editing.
     */
    public void onSerialNumberClick(View view) {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            View listRow = (View)view.getParent().getParent();
            ListView list = (ListView)listRow.getParent();
            int position = list.getPositionForView(listRow);
            _activeSendline = (SendLine)list.getItemAtPosition(position);
            SerialnumberDialog dialog = new SerialnumberDialog();
            dialog.setIsSalesorderSelection(true);
            if (_activeSendline.getGoodsDeliveryLine().getStorageLocationCode() != null){
                dialog.setLocationCode(_activeSendline.getGoodsDeliveryLine().getStorageLocationCode());
            }else{
                dialog.setLocationCode(SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid"));
            }


            Bundle args = new Bundle();
            // The dialog's size is tied to the count being delivered now, not to the ordered
            // quantity.
            args.putInt("size", _activeSendline.getDeliverdTemp().intValue());
            args.putSerializable("serialnumbers",_activeSendline.getGoodsDeliveryLine().getSerialNumbers());
            dialog.setArguments(args);


            dialog.setSerialNumberDialogListener(new SerialnumberDialog.SerialNumberDialogListener() {
                @Override
                public void onDialogPositiveClick(ArrayList<SerialNumber> serialnumbers) {
                    _activeSendline.getGoodsDeliveryLine().setSerialNumbers(serialnumbers);
                    _salesOrderLineListAdapter.notifyDataSetChanged();
                }
            });

            dialog.show(getFragmentManager(), "Split");

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    public void onSplitClick(View view) {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            // Unlike the batch and serial buttons, the split button is a direct child of the row
            // view.
            View listRow = (View)view.getParent();
            ListView list = (ListView)listRow.getParent();
            int position = list.getPositionForView(listRow);
            _activeSendline = (SendLine)list.getItemAtPosition(position);


            // Above 2, the user picks the split quantity, with a maximum of to-deliver minus 1.
            // Example: to deliver 5 gives a maximum of 4. At 2 or less the line is split by 1
            // straight away, so a to-deliver of 2 becomes 1 and 1.
            if (_activeSendline.getToDeliver() > 2) {

                SplitDialog dialog = new SplitDialog();
                dialog.setMaxValue(_activeSendline.getToDeliver().intValue() - 1);

                dialog.setSplitDialogListener(new SplitDialog.SplitDialogListener() {
                    @Override
                    public void onDialogPositiveClick(Integer quantity) {
                        splitSendLine(quantity, _activeSendline);

                    }
                });

                dialog.show(getFragmentManager(), "Split");
            } else {

                splitSendLine(1, _activeSendline);
            }

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Stores the list even when it is null or empty. An empty list leaves _sendLines non-null, so
     * onResume will not reload it. Each call builds a new adapter and change listener, and
     * splitSendLine calls this to rebind after it changes the list.
     */
    public void populateListview(ArrayList<SendLine> sendLines){

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            _sendLines = sendLines;

            if (_sendLines != null) {
                if (_sendLines.size() > 0) {
                    Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - SendLines - Count: " + String.valueOf(_sendLines.size()));

                    _salesOrderLineListAdapterChangedListner = new SalesOrderLineListAdapter.SalesOrderLineListAdapterChangedListner() {
                        @Override
                        public void onChange() {

                            setSaveButtonState();
                        }
                    };

                    // The adapter gets the same list object as _sendLines, so edits made in place
                    // by processItemsWithBarcode and splitSendLine show up in it.
                    _salesOrderLineListAdapter = new SalesOrderLineListAdapter(getApplicationContext(), sendLines,thisActivity);
                    _salesOrderLineListAdapter.setOnChangedListener(_salesOrderLineListAdapterChangedListner);

                    lvSalesOrderLines.setAdapter(_salesOrderLineListAdapter);
                    // Sizes the ListView to fit all of its rows.
                    Utility.setListViewHeightBasedOnChildren(lvSalesOrderLines);
                    hideProgressbar();

                } else {

                    Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - SendLines = " + "Count: 0");
                    hideProgressbarNoResults();
                }
            } else {

                Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - SendLines = null");
                hideProgressbarNoResults();
            }

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    public void processSalesOrder(SalesOrder salesOrder) {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            String details = "";

            // Each header part is added only when its value is non-null.
            if (salesOrder.getOrderNumber() != null)
            {
                lblSalesOrderId.setText(getText(R.string.salesordernumber) + ": " +  salesOrder.getOrderNumber().toString());
                logGuiEvent("Sales ordernr: " + salesOrder.getOrderNumber().toString());
            }

            if (salesOrder.getDeliverToName() != null) {

                details += getString(R.string.deliverto) + ": " + salesOrder.getDeliverToName();
            }

            if (salesOrder.getDescription() != null) {

                // The separator goes only before the description. When deliver-to is null, the
                // details text therefore starts with a line break.
                details += System.getProperty("line.separator");
                details += getString(R.string.description) + ": " + salesOrder.getDescription();
            }

            lblDetails.setText(details);

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Records the failed scan in analytics only; the user sees no message.
     */
    public void showUnreadableBarcode() {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Scan")
                    .setAction("No code")
                    .build());

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Splits one line into two lines with the same data. The original keeps the chosen quantity on
     * top of what it has already delivered. The copy gets the rest of the quantity still open on
     * the line, with nothing delivered yet. Example: order quantity 10, delivered 2, split 3
     * gives the original 3 + 2 = 5 and the copy 10 - 2 - 3 = 5.
     */
    public void splitSendLine(Integer quantity, SendLine sl) {

        try {

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            ArrayList<SendLine> newsl = new ArrayList<SendLine>();

            // Rebuilds the list in its original order, with the copy placed directly after the
            // line it came from. The line is found by reference, not by equals.
            for (SendLine s : _sendLines) {

                if (s == sl) {

                    // The copy's ordered quantity is the to-deliver value read before the
                    // original's ordered quantity is changed.
                    Double newQuantity = sl.getToDeliver() - quantity;
                    SendLine newsendline = sl.getCopy();

                    sl.getGoodsDeliveryLine().setQuantityOrdered(quantity + sl.getGoodsDeliveryLine().getQuantityDelivered());
                    newsendline.getGoodsDeliveryLine().setQuantityOrdered(newQuantity);
                    newsendline.getGoodsDeliveryLine().setQuantityDelivered(0.0);

                    // Any temp count above the original's to-deliver value, read after its new
                    // ordered quantity is set, moves to the copy, and the original is capped.
                    // Example: a temp count of 6 against a to-deliver value of 3 gives the copy 3
                    // and leaves the original at 3.
                    if (sl.getDeliverdTemp() > sl.getToDeliver()) {
                        newsendline.setDeliverdTemp(sl.getDeliverdTemp() - sl.getToDeliver());
                        sl.setDeliverdTemp(sl.getToDeliver());
                    }

                    newsl.add(sl);
                    newsl.add(newsendline);
                } else {

                    newsl.add(s);
                }
            }

            // Refills the list in place, so the same list object stays shared with any holder of
            // _sendLines, and then rebinds it.
            _sendLines.clear();

            _sendLines.addAll(newsl);

            populateListview(_sendLines);

            Log.d("SalesOrderActivity",new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
}
