/*
 * Shows the open lines of one purchase order, lets the user record received quantities by scanning
 * or typing product barcodes, and posts the result as a goods receipt. On resume the order id
 * comes from the intent, and while no lines are held, loadReceiveLines asks ReceiveLineCollector
 * for the order header and its lines. populateListview filters and prepares those lines into
 * _receiveLineArrayList and binds an adapter whose change observer reruns setSaveButtonState. A
 * barcode goes through ProductProvider to processItemsWithBarcode, which raises the matching
 * line's temporary received quantity. onSaveClick turns the lines into JSON for ExactApi; success
 * clears the cached order and item-warehouse entries before reloading, and failure clears the
 * cached order before reloading.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import nl.jaltetor.inventorymanagementeol.adapters.PurchaseOrderLineListAdapter;
import nl.jaltetor.inventorymanagementeol.businesslogic.DeleteItemWarehousesFromCache;
import nl.jaltetor.inventorymanagementeol.businesslogic.DeletePurchaseOrderFromCache;
import nl.jaltetor.inventorymanagementeol.businesslogic.ReceiveLineCollector;
import nl.jaltetor.inventorymanagementeol.entities.GoodsReceipt;
import nl.jaltetor.inventorymanagementeol.entities.GoodsReceiptLine;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouse;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrder;
import nl.jaltetor.inventorymanagementeol.entities.ReceiveLine;
import nl.jaltetor.inventorymanagementeol.entities.SerialNumber;
import nl.jaltetor.inventorymanagementeol.entities.StockBatchNumber;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class GoodsReceiptsActivity extends InventoryManagementBaseActivity {

    /**
     * Call id sent with the goods-receipt POST. onCallSucces reacts only when the returned CallId
     * has this value, so responses to other calls on the shared ExactApi instance are ignored.
     */
    private static Integer REQUESTIDGOODSREIC = 5000;
    private Tracker mTracker;
    /**
     * Shared queue instance. onCreate calls stopConnecting on it, nothing in this activity
     * restarts it, and onDestroy drops the reference.
     */
    private ExactApiQueue _exactApiQueue;
    private Button btnSave;
    private EditText edtTraceId;
    private TextView lblPurchaseOrderId;
    private TextView lblDetails;
    private ListView lvPurchaseOrderLines;
    /**
     * Set in onResume from the "purchaseorderid" extra and non-empty once set. Loading, cache
     * deletion and the details screen all key on it.
     */
    private String _purchaseOrderId;

    private ProgressBar pgbGoodsReceipt;
    private ReceiveLineCollector _receiveLineCollector;
    private ReceiveLineCollector.ReceiveLineCollectorListener _receiveLineCollectorListener;
    /**
     * Lines currently shown. It stays null until the first non-null collector result, and onResume
     * checks that to decide whether to load. It is read and changed from both the UI thread and
     * background threads. processItemsWithBarcode synchronizes on it while changing a line.
     */
    private ArrayList<ReceiveLine> _receiveLineArrayList;
    /**
     * Each listener is kept in a field next to its provider so that onDestroy can detach it. Every
     * new request replaces both fields, so only the latest pair is detached.
     */
    private DeletePurchaseOrderFromCache.DeletePurchaseOrderFromCacheListener _deletePurchaseOrderFromCacheListener;
    private DeletePurchaseOrderFromCache _deletePurchaseOrderFromCache;
    private DeleteItemWarehousesFromCache.DeleteItemWarehouseFromCacheListener _deleteItemWarehouseFromCacheListener;
    private DeleteItemWarehousesFromCache _deleteItemWarehousesFromCache;
    private ExactApi _exactApi;
    private ExactApi.ExactApiListener _exactApiListener;
    private ProductProvider.ProductProviderListener _productProviderListener;
    private ProductProvider _productProvider;
    /**
     * Row whose split, serial or batch dialog was opened last. Dialog callbacks read this field
     * when they fire, not the line captured when the dialog opened.
     */
    private ReceiveLine _activeReceiveline;

    private PurchaseOrderLineListAdapter _purchaseOrderLineListAdapter;
    /**
     * Self-reference used as the Context inside anonymous classes. It is set first in onCreate and
     * nulled in onDestroy.
     */
    private GoodsReceiptsActivity thisActivity;
    /**
     * Limits the serial/batch toast from disableSaveButton to one showing per activity instance.
     */
    private Boolean _serialBatchMessageShowed = false;

    /**
     * Looks up the products for a code through a new ProductProvider. The result reaches onSucces,
     * which applies it to the lines and moves focus back to the id field.
     */
    private void barcodeScanned(String barCode) {

        // The enclosing method of an anonymous Object gives the current method's name, so these
        // Start/End log lines need no hand-written names.
        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            _productProviderListener = new ProductProvider.ProductProviderListener() {
                @Override
                public void onSucces(ArrayList<Product> products) {
                    processItemsWithBarcode(products);
                    focusIdField();
                }
            };

            _productProvider = new ProductProvider(thisActivity);
            _productProvider.setListener(_productProviderListener);
            // The listener is set before the request so the provider has a target for its result.
            _productProvider.getProductsByBarcode(barCode);
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Last step of a successful save, run after the cached order is deleted. A background thread
     * builds one ItemWarehouse per line, holding only the product id, and asks
     * DeleteItemWarehousesFromCache to refresh those entries. Its success turns the save button
     * green, shows the "saved" text and reloads the lines.
     */
    private void clearItemWarehousesFromCache() {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {

            new Thread(new Runnable() {
                public void run() {

                    _deleteItemWarehouseFromCacheListener = new DeleteItemWarehousesFromCache.DeleteItemWarehouseFromCacheListener() {
                        @Override
                        public void onSucces() {
                            Log.d("GoodsReceiptsActivity", "saveSuccesfull - onSucces");
                            // The local btnSave shadows the field of the same name and is looked
                            // up again by id.
                            Button btnSave = (Button) findViewById(R.id.btnSave);
                            btnSave.setBackground(ContextCompat.getDrawable(thisActivity, R.drawable.green_button));
                            btnSave.setText(getString(R.string.saved));
                            loadReceiveLines();
                        }
                    };

                    // Clear cache
                    ArrayList<ItemWarehouse> itemWarehouses = new ArrayList<ItemWarehouse>();
                    // Lines without a product yield no cache entry. A product that appears on
                    // several lines, for example after a split, is added once per line.
                    for (ReceiveLine receiveLine : _receiveLineArrayList) {
                        if (receiveLine.getProduct() == null) {
                            continue;
                        }
                        ItemWarehouse itemWarehouse = new ItemWarehouse();
                        itemWarehouse.set_item(receiveLine.getProduct().getId());
                        itemWarehouses.add(itemWarehouse);
                    }
                    _deleteItemWarehousesFromCache = new DeleteItemWarehousesFromCache(thisActivity);
                    _deleteItemWarehousesFromCache.setListener(_deleteItemWarehouseFromCacheListener);
                    _deleteItemWarehousesFromCache.refreshItemWarehousesByItemWareHouses(itemWarehouses);

                }
            }).start();

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Called from setSaveButtonState's background thread, so the view work goes through
     * runOnUiThread. Only the first call per activity shows the serial/batch toast. Every call
     * disables the button and marks it with an empty error.
     */
    private void disableSaveButton() {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Bericht tonen over filteren Serial/Batch
                    if (!_serialBatchMessageShowed) {
                        Toast.makeText(thisActivity, getString(R.string.serialbatchnotsupported), Toast.LENGTH_LONG).show();
                        _serialBatchMessageShowed = true;
                    }

                    // Afronden koppeling disablen
                    Button btnSave = (Button) findViewById(R.id.btnSave);
                    btnSave.setEnabled(false);
                    btnSave.setClickable(false);
                    // The empty error is set only when no error exists, so a duplicate-serial
                    // message set just before stays visible instead of being overwritten.
                    if (btnSave.getError() == null) {
                        btnSave.setError("");
                    }
                }
            });
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Reverses disableSaveButton. Setting the error to null removes both the empty marker and any
     * duplicate-serial message.
     */
    private void enableSaveButton() {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Button btnSave = (Button) findViewById(R.id.btnSave);
                    btnSave.setEnabled(true);
                    btnSave.setClickable(true);
                    btnSave.setError(null);
                }
            });
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Stops at the first element the set already holds. Equality comes from equals and hashCode,
     * an empty iterable gives false, and two nulls count as a duplicate. Example: "A", "B", "A"
     * returns true at the third element.
     */
    public static <T> boolean hasDuplicate(Iterable<T> all) {
        Set<T> set = new HashSet<T>();
        // Set#add returns false if the set does not change, which
        // indicates that a duplicate element has been added.
        for (T each : all) if (!set.add(each)) return true;
        return false;
    }

    /**
     * Restores the list view after loading lines, and after onSaveClick refuses a serial/batch
     * receipt.
     */
    private void hideProgressbar() {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pgbGoodsReceipt.setVisibility(View.GONE);
                    lvPurchaseOrderLines.setVisibility(View.VISIBLE);
                    // Enables the button without checking the lines. The next adapter change
                    // reruns setSaveButtonState, which can disable it again.
                    btnSave.setEnabled(true);
                    btnSave.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * The load found no lines. The list stays hidden and the save button is shown but disabled.
     */
    private void hideProgressbarNoResults() {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pgbGoodsReceipt.setVisibility(View.GONE);
                    lvPurchaseOrderLines.setVisibility(View.GONE);
                    btnSave.setEnabled(false);
                    btnSave.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Shows the progress bar, builds a new ReceiveLineCollector for the configured warehouse, and
     * requests the lines of _purchaseOrderId. The collector reports the order header through
     * onPurchaseOrderFound, which fills the labels, and the lines through onSucces, which goes to
     * populateListview. The save success and failure paths call this again after clearing the
     * cache, so the list is rebuilt from fresh data.
     */
    private void loadReceiveLines() {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            // Set progressbar visible
            showProgressBar();

            _receiveLineCollectorListener = new ReceiveLineCollector.ReceiveLineCollectorListener() {
                @Override
                public void onPurchaseOrderFound(PurchaseOrder purchaseOrder) {
                    Log.d("GoodsReceiptsActivity", "loadReceiveLines - onPurchaseOrderFound");
                    processPurchaseOrder(purchaseOrder);
                }

                @Override
                public void onSucces(ArrayList<ReceiveLine> receiveLines) {
                    Log.d("GoodsReceiptsActivity", "loadReceiveLines - onSucces");
                    populateListview(receiveLines);
                }
            };

            SettingsProvider settingsProvider = SettingsProvider.getInstance(thisActivity);
            // Uses the "Warehouseid" setting, so the collector only sees lines for the configured
            // warehouse.
            String warehouseId = settingsProvider.getSettingString("Warehouseid");
            _receiveLineCollector = new ReceiveLineCollector(thisActivity, warehouseId);
            _receiveLineCollector.setListener(_receiveLineCollectorListener);
            _receiveLineCollector.getReceiveLines(_purchaseOrderId);

            // Puts focus back on the id field so the next scanned or typed code lands there.
            focusIdField();
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Walks the products in order and picks the first line whose product id matches, ignoring
     * case, and whose temporary received quantity is not yet equal to its to-receive quantity. It
     * updates that line and returns at once, so one scan changes at most one line. Completed lines
     * are skipped, so repeated scans of one product move on to its next open line, for example
     * after a split. An empty product list only hides the progress bar. A null list hides it and
     * shows the unknown-barcode toast.
     */
    private void processItemsWithBarcode(ArrayList<Product> products) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            if (products != null) {
                if (products.size() != 0) {
                    for (Product product : products) {
                        if (_receiveLineArrayList != null) {
                            for (int i = 0; i < _receiveLineArrayList.size(); i++) {
                                if (_receiveLineArrayList.get(i).getProduct().getId().equalsIgnoreCase(product.getId())) {
                                    // Exact double comparison. A line whose temporary quantity
                                    // already equals its to-receive quantity does not take the
                                    // scan.
                                    if (_receiveLineArrayList.get(i).getReceivedTemp().doubleValue() != _receiveLineArrayList.get(i).getToReceive().doubleValue()) {
                                        synchronized (_receiveLineArrayList) {
                                            SettingsProvider settingsProvider;
                                            settingsProvider = SettingsProvider.getInstance(thisActivity);
                                            // The "InScanEachItem" setting defaults to true. Each
                                            // scan then adds one, capped at the to-receive
                                            // quantity: with to-receive 3 and received 1 the line
                                            // becomes 2. When the setting is false, a single scan
                                            // fills the line.
                                            if (settingsProvider.getSettingBool("InScanEachItem", true)) {
                                                // A line already above its to-receive quantity is
                                                // left unchanged, but it still counts as the match,
                                                // so the scan stops here.
                                                if (_receiveLineArrayList.get(i).getReceivedTemp() < _receiveLineArrayList.get(i).getToReceive()) {
                                                    _receiveLineArrayList.get(i).setReceivedTemp(Math.min(_receiveLineArrayList.get(i).getReceivedTemp() + 1, _receiveLineArrayList.get(i).getToReceive()));
                                                }
                                            } else {
                                                _receiveLineArrayList.get(i).setReceivedTemp(_receiveLineArrayList.get(i).getToReceive());
                                            }
                                            // Redraws the rows and fires the adapter observer,
                                            // which reruns setSaveButtonState.
                                            _purchaseOrderLineListAdapter.notifyDataSetChanged();
                                            return;
                                        }
                                    }
                                }
                            }
                        }

                    }

                    // Reached when the product list was non-empty but no line took the scan:
                    // either no line has that product, or every matching line is complete.
                    Toast.makeText(thisActivity, getString(R.string.unknownbarcode), Toast.LENGTH_SHORT).show();
                } else {
                    hideProgressbar();
                }
            } else {
                hideProgressbar();
                Toast.makeText(thisActivity, getString(R.string.unknownbarcode), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Keeps a line when its ordered and received quantities differ, or when either one is null.
     * Example: ordered 10 and received 10 drops the line, and 10 with 4 keeps it. The input list
     * is not changed. If an exception occurs, the lines collected so far are returned.
     */
    private ArrayList<ReceiveLine> removeDeliverdLines(ArrayList<ReceiveLine> receiveLines) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        ArrayList<ReceiveLine> returnRecieveLines = new ArrayList<ReceiveLine>();
        try {
            for (ReceiveLine receiveLine : receiveLines) {
                if (receiveLine.getPurchaseOrderLine().getQuantity() != null
                        && receiveLine.getPurchaseOrderLine().getReceivedQuantity() != null) {
                    if (receiveLine.getPurchaseOrderLine().getQuantity().doubleValue() !=
                            receiveLine.getPurchaseOrderLine().getReceivedQuantity().doubleValue()) {
                        returnRecieveLines.add(receiveLine);
                    }
                } else {
                    returnRecieveLines.add(receiveLine);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        return returnRecieveLines;
    }

    /**
     * Used for server errors and for the nothing-to-save case. It shows the progress bar and
     * deletes the cached purchase order on a background thread. The delete's success turns the
     * button red and reloads the lines, so they are rebuilt rather than kept from the failed
     * attempt.
     */
    private void saveFailed(final String ErrorMessage) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            showProgressBar();

            new Thread(new Runnable() {
                public void run() {

                    _deletePurchaseOrderFromCacheListener = new DeletePurchaseOrderFromCache.DeletePurchaseOrderFromCacheListener() {
                        @Override
                        public void onSucces() {
                            Button btnSave = (Button) findViewById(R.id.btnSave);
                            btnSave.setBackground(ContextCompat.getDrawable(thisActivity, R.drawable.red_button));
                            loadReceiveLines();
                        }
                    };

                    // Remove old purchase order
                    _deletePurchaseOrderFromCache = new DeletePurchaseOrderFromCache(thisActivity);
                    _deletePurchaseOrderFromCache.setListener(_deletePurchaseOrderFromCacheListener);
                    _deletePurchaseOrderFromCache.deletePurchaseOrderById(_purchaseOrderId);

                    // Logged right after starting the delete, without waiting for its result.
                    logGuiEvent("Save failed: " + ErrorMessage);
                }
            }).start();

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * First step of the success chain. The cached order is deleted, its success calls
     * clearItemWarehousesFromCache, and that method's success reloads the lines. So the reload
     * waits until both cache deletions report success.
     */
    private void saveSuccesfull() {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            // Set progressbar visible
            showProgressBar();
            new Thread(new Runnable() {
                public void run() {

                    _deletePurchaseOrderFromCacheListener = new DeletePurchaseOrderFromCache.DeletePurchaseOrderFromCacheListener() {
                        @Override
                        public void onSucces() {
                            Log.d("GoodsReceiptsActivity", "saveSuccesfull - onSucces");
                            clearItemWarehousesFromCache();
                        }
                    };

                    // Remove old purchase order
                    _deletePurchaseOrderFromCache = new DeletePurchaseOrderFromCache(thisActivity);
                    _deletePurchaseOrderFromCache.setListener(_deletePurchaseOrderFromCacheListener);
                    _deletePurchaseOrderFromCache.deletePurchaseOrderById(_purchaseOrderId);
                }
            }).start();

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * For each line whose product is not a stock item, sets the temporary received quantity to the
     * ordered quantity of the purchase order line, so such lines need no scan. The line objects
     * are changed in place and returned in their original order in a new list. Lines without a
     * product are left unchanged.
     */
    private ArrayList<ReceiveLine> setNonStockItemsAsDeliverd(ArrayList<ReceiveLine> receiveLines) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        ArrayList<ReceiveLine> returnRecieveLines = new ArrayList<ReceiveLine>();
        try {
            for (ReceiveLine receiveLine : receiveLines) {
                if (receiveLine.getProduct() != null) {
                    if (!receiveLine.getProduct().getIsStockItem()) {
                        receiveLine.setReceivedTemp(receiveLine.getPurchaseOrderLine().getQuantity());
                    }
                }
                returnRecieveLines.add(receiveLine);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

        return returnRecieveLines;
    }

    /**
     * Runs on a new background thread after each adapter change. Each line is checked with
     * ReceiveLine.isValid, and each serial item's serial numbers are checked for duplicates. Any
     * failure disables the button, once per failing check. The button is enabled only when every
     * line passes.
     */
    private void setSaveButtonState() {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Validate all lines and check serial numbers for duplicates
                try {
                    Boolean isValid = true;
                    Boolean itemIsValid;
                    for (int i = 0; i < _purchaseOrderLineListAdapter.getCount(); i++) {
                        ReceiveLine receiveLine = _purchaseOrderLineListAdapter.getItem(i);
                        if (receiveLine != null) {
                            itemIsValid = receiveLine.isValid();
                            if (!itemIsValid) {
                                isValid = false;
                                disableSaveButton();
                            }

                            if (receiveLine.getProduct() != null) {
                                if (receiveLine.getProduct().getIsSerialItem()) {
                                    ArrayList<String> serialNumbers = new ArrayList<String>();
                                    // A serial item with no serial list skips the duplicate check,
                                    // so it can fail only through isValid.
                                    if (receiveLine.getGoodsReceiptLine()
                                            .getSerialNumbers() != null) {
                                        for (SerialNumber serialNumber : receiveLine
                                                .getGoodsReceiptLine().getSerialNumbers()) {
                                            serialNumbers.add(serialNumber.getSerialNumber());
                                        }

                                        // Example: serials "A", "B", "A" make the line fail, even
                                        // if isValid accepted it.
                                        if (hasDuplicate(serialNumbers)) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Posted before disableSaveButton posts its own
                                                    // runnable, so this text is already set when that
                                                    // runnable checks getError and does not replace it.
                                                    btnSave.setError(getString(R.string.enteredduplicateserialnumber));
                                                }
                                            });
                                            isValid = false;
                                            disableSaveButton();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // isValid stays true only if no line failed either check.
                    if (isValid) {
                        enableSaveButton();
                    }
                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(thisActivity, ex);
                }
            }
        }).start();

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Changes views directly, so callers must already be on the UI thread. It hides the list and
     * the save button while work is pending.
     */
    private void showProgressBar() {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            pgbGoodsReceipt.setVisibility(View.VISIBLE);
            lvPurchaseOrderLines.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Selects the field's text so the next entry replaces it, gives the field focus, and hides the
     * soft keyboard for this window. Codes can then arrive as key input without the on-screen
     * keyboard covering the list.
     */
    public void focusIdField() {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    edtTraceId.selectAll();
                    edtTraceId.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtTraceId.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                }
            });
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Reads the ZXing scan result. parseActivityResult returns null for request codes other than
     * the scan, so those results end up in showUnreadableBarcode too. A code with both content and
     * format is put into the id field, sent as an analytics event with its format, and processed
     * like a typed code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                String contents = result.getContents();
                String format = result.getFormatName();
                if (format != null && contents != null) {
                    edtTraceId.setText(contents);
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
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * The button sits two levels inside the row view, so the parent of its parent is the row, and
     * the row's parent is the ListView. The row's position gives its line. The batch dialog opens
     * with that line's current batch numbers, and a positive click replaces them and notifies the
     * adapter, which reruns validation. This depends on the row layout's nesting.
     */
    public void onBatchNumberClick(View view) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            View v = (View) view.getParent().getParent();
            ListView lw = (ListView) v.getParent();
            final int position = lw.getPositionForView(v);
            _activeReceiveline = (ReceiveLine) lw.getItemAtPosition(position);
            BatchnumberDialog batchnumberDialog = new BatchnumberDialog();
            batchnumberDialog.setIsSalesorderSelection(false);
            Bundle args = new Bundle();
            args.putSerializable("batchnumbers", _activeReceiveline.getGoodsReceiptLine().getBatchNumbers());
            batchnumberDialog.setArguments(args);
            batchnumberDialog.setBatchNumberDialogListener(new BatchnumberDialog.BatchNumberDialogListener() {
                @Override
                public void onDialogPositiveClick(ArrayList<StockBatchNumber> selectedBatchNumbers) {
                    _activeReceiveline.getGoodsReceiptLine().setBatchNumbers(selectedBatchNumbers);
                    _purchaseOrderLineListAdapter.notifyDataSetChanged();
                }
            });
            // The serial, batch and split dialogs all use the tag "Split".
            batchnumberDialog.show(getFragmentManager(), "Split");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Sets thisActivity before super.onCreate, so later code and the catch block have a context.
     * It wires the views, stops the API queue connecting, records the analytics screen view and
     * listens for Enter in the id field. Lines are loaded in onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            thisActivity = this;

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_goods_receipts);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.parseColor("#FF17A31C"));
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            edtTraceId = (EditText) findViewById(R.id.edtTraceId);
            lblPurchaseOrderId = (TextView) findViewById(R.id.lblPurchaseOrderId);
            lblDetails = (TextView) findViewById(R.id.lblDetails);
            lvPurchaseOrderLines = (ListView) findViewById(R.id.lvPurchaseOrderLines);
            pgbGoodsReceipt = (ProgressBar) findViewById(R.id.pgbGoodsReceipt);
            btnSave = (Button) findViewById(R.id.btnSave);

            _exactApiQueue = ExactApiQueue
                    .getInstance(thisActivity);
            _exactApiQueue.stopConnecting();

            // Analytics screen tracking
            mTracker = ((AnalyticsApplication) this.getApplication()).getDefaultTracker();
            mTracker.setScreenName("GoodsReceipts");
            // Turns on advertising-id collection for this tracker before the screen view is sent.
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            // Only an Enter key-up submits the field and is consumed. Every other event, including
            // the Enter key-down, returns false so normal typing goes on.
            edtTraceId.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    boolean keyHandled = false;

                    // If the event is a key-up event on the "enter" button
                    if ((event.getAction() == KeyEvent.ACTION_UP) &&
                            (keyCode == KeyEvent.KEYCODE_ENTER)) {

                        barcodeScanned(edtTraceId.getText().toString());
                        keyHandled = true;

                    }
                    return keyHandled;
                }
            });

            // Logs the screen opening with an empty message through the base activity's
            // logGuiEvent.
            logGuiEvent("");
            Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Detaches each stored listener from its provider or API object, then clears the fields.
     * thisActivity is nulled before super.onDestroy, so an exception from that call is logged with
     * a null context.
     */
    @Override
    public void onDestroy() {
        try {
            Log.d("GoodsReceiptsActivity", "onDestroy - Start");
            if (_receiveLineCollector != null) {
                _receiveLineCollector.removeListener(_receiveLineCollectorListener);
            }
            if (_deletePurchaseOrderFromCache != null) {
                _deletePurchaseOrderFromCache.removeListener(_deletePurchaseOrderFromCacheListener);
            }
            if (_productProvider != null) {
                _productProvider.removeListener(_productProviderListener);
            }

            if (_deleteItemWarehousesFromCache != null) {
                _deleteItemWarehousesFromCache.removeListener(_deleteItemWarehouseFromCacheListener);
            }
            if (_exactApi != null) {
                _exactApi.removeListener();
            }
            if (_exactApi != null) {
                _exactApi.removeXMLListener();
            }

            _receiveLineCollectorListener = null;
            _receiveLineCollector = null;
            _deletePurchaseOrderFromCacheListener = null;
            _deletePurchaseOrderFromCache = null;
            _productProviderListener = null;
            _deleteItemWarehouseFromCacheListener = null;
            _deleteItemWarehousesFromCache = null;
            _productProvider = null;
            _exactApiQueue = null;
            thisActivity = null;

            super.onDestroy();
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Opens the details screen for the same order, passing the id under the same "purchaseorderid"
     * key this screen reads.
     */
    public void onGoodsReceiptDetailsClick(View view) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            Intent intent;
            Bundle b = new Bundle();
            intent = new Intent(thisActivity, GoodsReceiptDetailsActivity.class);
            b.putString("purchaseorderid", _purchaseOrderId);
            intent.putExtras(b);
            startActivity(intent);

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Only request code 103 is handled. Any other code falls through to the end log.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        switch (requestCode) {

            case 103: {
                try {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        // Once permission is granted, the scan request is repeated. Both branches
                        // return before the end log.
                        onScanId(edtTraceId);
                        return;

                    } else {

                        Toast.makeText(thisActivity, getText(R.string.campermissionbarcode), Toast.LENGTH_LONG).show();
                        return;

                    }
                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(thisActivity, ex);
                }
            }
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Runs on every resume. A missing or empty "purchaseorderid" closes the activity. Otherwise,
     * while no lines are held, the lines are built from what ReceiveLineCollector returns, so
     * returning from the scanner keeps the received quantities.
     */
    @Override
    public void onResume() {
        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            super.onResume();

            Intent intent = thisActivity.getIntent();
            // Without an order id there is nothing to show. Returning after finish skips the load.
            if (!intent.hasExtra("purchaseorderid")) {
                thisActivity.finish();
                return;
            }
            // getExtras is non-null here because hasExtra succeeded. The "" default covers a
            // missing string and an explicit null value.
            _purchaseOrderId = intent.getExtras().getString("purchaseorderid", "");
            if (_purchaseOrderId.equalsIgnoreCase("")) {
                thisActivity.finish();
                return;
            }
            if (_receiveLineArrayList == null) {
                loadReceiveLines();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");

    }


    /**
     * Shows the progress bar, then builds the receipt on a background thread, dated today, from
     * every line in the adapter. If any serial or batch item is present and anything is received,
     * a toast is shown and the list restored without posting. Otherwise a received quantity leads
     * to the JSON POST. With nothing received, the request goes down the saveFailed path with a
     * nothing-to-save message.
     */
    public void onSaveClick(View view) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
        showProgressBar();

        new Thread(new Runnable() {
            public void run() {
                try {
                    // Turns entity field names into JSON keys by removing every underscore and
                    // uppercasing the first character. Examples: "_receiptDate" becomes
                    // "ReceiptDate", and "item_id" becomes "Itemid".
                    FieldNamingStrategy fieldNamingStrategy = new FieldNamingStrategy() {
                        public String translateName(Field f) {
                            StringBuilder translation = new StringBuilder(f.getName().replace("_", ""));
                            translation.setCharAt(0, Character.toUpperCase(translation.charAt(0)));
                            return translation.toString();
                        }
                    };

                    GoodsReceipt goodsReceipt = new GoodsReceipt();
                    // Today's date in the device's default time zone, for example "2024-01-31"
                    // format with no time part.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String goodsReceiptDate = df.format(new Date());

                    goodsReceipt.setReceiptDate(goodsReceiptDate);
                    ArrayList<GoodsReceiptLine> goodsReceiptLines = new ArrayList<GoodsReceiptLine>();
                    Boolean containsSerialOrBatch = false;
                    Boolean itemsToReceive = false;
                    // Needs the adapter set by populateListview.
                    for (int i = 0; i < lvPurchaseOrderLines.getAdapter().getCount(); i++) {
                        ReceiveLine receiveLine = (ReceiveLine) lvPurchaseOrderLines.getAdapter().getItem(i);
                        if (receiveLine.getProduct() != null) {
                            if (receiveLine.getProduct().getIsBatchItemBool()) {
                                containsSerialOrBatch = true;
                            }
                            if (receiveLine.getProduct().getIsSerialItem()) {
                                containsSerialOrBatch = true;
                            }
                        }

                        // Every line is added, including lines with nothing received.
                        goodsReceiptLines.add(receiveLine.getGoodsReceiptLine());
                        // One line above zero is enough to make the receipt worth posting.
                        // Example: temporary quantities 0, 0 and 2 set itemsToReceive.
                        if (receiveLine.getReceivedTemp().doubleValue() > 0) {
                            itemsToReceive = true;
                        }
                    }

                    // One serial or batch line anywhere blocks the whole save once anything is
                    // received, even when that line's own quantity is zero.
                    if (containsSerialOrBatch && itemsToReceive) {
                        //Melding tonen: Serial/Batch niet ondersteund.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(thisActivity, getString(R.string.serialbatchnotsupported), Toast.LENGTH_LONG).show();
                                hideProgressbar();
                            }
                        });
                    } else if (itemsToReceive) {
                        goodsReceipt.setGoodsReceiptLines(goodsReceiptLines.toArray(new GoodsReceiptLine[goodsReceiptLines.size()]));

                        Gson gson = new GsonBuilder().setFieldNamingStrategy(fieldNamingStrategy).create();

                        String json = gson.toJson(goodsReceipt);

                        // Set on the shared ExactApi instance. A failure shows the server message
                        // through ResponseEvaluaterExactOnline, then runs saveFailed and logs the
                        // response.
                        _exactApiListener = new ExactApi.ExactApiListener() {
                            @Override
                            public void onCallFailed(final String ErrorResponse, final Integer CallId) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("GoodsReceiptsActivity", "onSaveClick - onCallFailed - ErrorResponse: " + ErrorResponse + " - CallId: " + String.valueOf(CallId));
                                        new ResponseEvaluaterExactOnline(thisActivity, ErrorResponse, CallId).DisplayErrorMessage();
                                        // saveFailed calls showProgressBar, which changes views,
                                        // so it runs inside runOnUiThread here.
                                        saveFailed(ErrorResponse);
                                        ErrorLogger.getInstance().LogMessage(thisActivity, "No valid response from the server: " + ErrorResponse);
                                    }
                                });
                            }

                            @Override
                            public void onCallSucces(String JSONResult, Integer CallId) {
                                // Responses whose CallId does not match are ignored.
                                if (CallId.intValue() == REQUESTIDGOODSREIC.intValue()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            saveSuccesfull();
                                        }
                                    });

                                    return;
                                }

                            }

                        };

                        // The listener is attached before the POST so the response has a target.
                        // The instance is kept in _exactApi so onDestroy can detach the listener.
                        _exactApi = ExactApi.getInstance(thisActivity);
                        _exactApi
                                .setExactApiListener(_exactApiListener);
                        // Posts the JSON to the "purchaseorder/GoodsReceipts" path, tagged with
                        // REQUESTIDGOODSREIC for matching in onCallSucces.
                        ExactApi
                                .getInstance(thisActivity)
                                .apiCallPost("purchaseorder/GoodsReceipts", json, REQUESTIDGOODSREIC);

                        logGuiEvent("Save: " + json);
                    } else {
                        //Niets te aftappen. Melding
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                logGuiEvent("Save: No items to save.");
                                // Nothing to save is handled like a failed save, so the cached
                                // order is deleted, the button turns red and the lines are
                                // reloaded.
                                saveFailed(getString(R.string.nothingtosave));
                                Toast.makeText(thisActivity, getString(R.string.nothingtosave), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(thisActivity, ex);
                }
            }
        }).start();

    }


    /**
     * Starts the ZXing scanner only when PermissionManager reports camera permission. Otherwise
     * this method does nothing more, and onRequestPermissionsResult calls it again once request
     * code 103 is granted.
     */
    public void onScanId(View view) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            if (PermissionManager.hasCameraPermission(thisActivity)) {
                new IntentIntegrator(thisActivity).initiateScan();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Submits whatever is in the id field, just as Enter does.
     */
    public void onSelectButtonClick(View view) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            barcodeScanned(edtTraceId.getText().toString());
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Finds the row and its line the same way onBatchNumberClick does. "size" is the temporary
     * received quantity truncated to an int, so 3.0 gives 3 and 2.7 gives 2. A positive click
     * replaces the line's serial numbers and notifies the adapter, which reruns the
     * duplicate-serial check.
     */
    public void onSerialNumberClick(View view) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            View v = (View) view.getParent().getParent();
            ListView lw = (ListView) v.getParent();
            final int position = lw.getPositionForView(v);
            _activeReceiveline = (ReceiveLine) lw.getItemAtPosition(position);
            SerialnumberDialog serialnumberDialog = new SerialnumberDialog();
            serialnumberDialog.setIsSalesorderSelection(false);
            Bundle args = new Bundle();
            args.putInt("size", _activeReceiveline.getReceivedTemp().intValue());
            args.putSerializable("serialnumbers", _activeReceiveline.getGoodsReceiptLine().getSerialNumbers());
            serialnumberDialog.setArguments(args);
            serialnumberDialog.setSerialNumberDialogListener(new SerialnumberDialog.SerialNumberDialogListener() {
                @Override
                public void onDialogPositiveClick(ArrayList<SerialNumber> selectedSerialnumbers) {
                    _activeReceiveline.getGoodsReceiptLine().setSerialNumbers(selectedSerialnumbers);
                    _purchaseOrderLineListAdapter.notifyDataSetChanged();
                }
            });

            serialnumberDialog.show(getFragmentManager(), "Split");

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * This button sits directly inside the row, one level shallower than the serial and batch
     * buttons. A line with more than 2 to receive opens a dialog whose maximum is one less, so 5
     * allows up to 4. Any other line splits off 1 directly.
     */
    public void onSplitClick(View view) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
        try {

            View v = (View) view.getParent();
            ListView lw = (ListView) v.getParent();
            final int position = lw.getPositionForView(v);
            _activeReceiveline = (ReceiveLine) lw.getItemAtPosition(position);

            if (_activeReceiveline.getToReceive() > 2) {

                SplitDialog splitDialog = new SplitDialog();
                splitDialog.setMaxValue(_activeReceiveline.getToReceive().intValue() - 1);
                splitDialog.setSplitDialogListener(new SplitDialog.SplitDialogListener() {
                    @Override
                    public void onDialogPositiveClick(Integer quantity) {
                        splitReceiveLine(quantity, _activeReceiveline);
                    }
                });
                splitDialog.show(getFragmentManager(), "Split");
            } else {
                splitReceiveLine(1, _activeReceiveline);
            }


        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Runs on the UI thread. A null or empty result shows the no-results view. Otherwise the lines
     * are filtered by removeDeliverdLines, non-stock lines are pre-filled, and a new adapter is
     * bound whose observer reruns setSaveButtonState. splitReceiveLine calls this too, so split
     * lines go through the same filtering.
     */
    public void populateListview(final ArrayList<ReceiveLine> receiveLines) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (receiveLines != null) {
                        // Assigned before the size check, so an empty result still makes the list
                        // non-null and stops onResume from reloading. A null result leaves the
                        // field as it was, so the next resume tries again.
                        _receiveLineArrayList = receiveLines;
                        if (_receiveLineArrayList.size() > 0) {
                            _receiveLineArrayList = removeDeliverdLines(receiveLines);
                            _receiveLineArrayList = setNonStockItemsAsDeliverd(_receiveLineArrayList);
                            // This outer runnable already runs on the UI thread, so runOnUiThread
                            // runs this one at once, and the adapter is bound before
                            // hideProgressbar.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    _purchaseOrderLineListAdapter = new PurchaseOrderLineListAdapter(getApplicationContext(),
                                            _receiveLineArrayList, thisActivity);
                                    _purchaseOrderLineListAdapter.registerDataSetObserver(new DataSetObserver() {
                                        public void onChanged() {
                                            super.onChanged();
                                            setSaveButtonState();
                                        }
                                    });
                                    lvPurchaseOrderLines.setAdapter(_purchaseOrderLineListAdapter);
                                    // Sizes the ListView to the total height of its rows.
                                    Utility.setListViewHeightBasedOnChildren(lvPurchaseOrderLines);
                                }
                            });
                            hideProgressbar();
                        } else {
                            hideProgressbarNoResults();
                        }
                    } else {
                        hideProgressbarNoResults();
                    }
                }
            });
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Fills the header labels from the order. The number label is set only when the order has a
     * number. Details join the supplier and the description with the system line separator. With
     * no supplier but a description, the text starts with that separator.
     */
    public void processPurchaseOrder(PurchaseOrder purchaseOrder) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {

            if (purchaseOrder.getOrderNumber() != null) {
                lblPurchaseOrderId.setText(getText(R.string.purchaseordernumber) + ": " + purchaseOrder.getOrderNumber().toString());
                logGuiEvent("Purchaseordernr: " + purchaseOrder.getOrderNumber().toString());
            }

            String details = "";
            if (purchaseOrder.getSupplierName() != null) {
                details = getString(R.string.supplier) + ": " + purchaseOrder.getSupplierName();

            }

            if (purchaseOrder.getDescription() != null) {
                details = details + System.getProperty("line.separator") + getString(R.string.description) + ": " + purchaseOrder.getDescription();
            }


            final String finalDetails = details;

            lblDetails.setText(finalDetails);


        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Only records an analytics event. The user sees no message for an unreadable scan.
     */
    public void showUnreadableBarcode() {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Scan")
                    .setAction("No code")
                    .build());
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }


        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }

    public void splitReceiveLine(final Integer newQuantity, ReceiveLine activeReceiveline) {

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

        try {
            ArrayList<ReceiveLine> newReceiveLines = new ArrayList<ReceiveLine>();
            for (ReceiveLine receiveLine :
                    _receiveLineArrayList) {
                if (receiveLine == activeReceiveline) {
                    Double newReceiveLineQuantity = activeReceiveline.getPurchaseOrderLine().getQuantity() - newQuantity.intValue();

                    ReceiveLine newReceiveLine = activeReceiveline.getCopy();
                    activeReceiveline.getPurchaseOrderLine().setQuantity(newQuantity.doubleValue() + activeReceiveline.getPurchaseOrderLine().getReceivedQuantity());
                    newReceiveLine.getPurchaseOrderLine().setQuantity(newReceiveLineQuantity);

                    if (activeReceiveline.getReceivedTemp() > activeReceiveline.getToReceive()) {
                        newReceiveLine.setReceivedTemp(activeReceiveline.getReceivedTemp() - activeReceiveline.getToReceive());
                        activeReceiveline.setReceivedTemp(activeReceiveline.getToReceive());
                    }


                    newReceiveLines.add(activeReceiveline);
                    newReceiveLines.add(newReceiveLine);
                } else {
                    newReceiveLines.add(receiveLine);
                }
            }
            // The held list is refilled in place rather than replaced, then rebound through
            // populateListview.
            _receiveLineArrayList.clear();
            _receiveLineArrayList.addAll(newReceiveLines);
            populateListview(_receiveLineArrayList);
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d("GoodsReceiptsActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
    }


}
