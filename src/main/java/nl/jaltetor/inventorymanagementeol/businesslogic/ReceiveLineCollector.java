/*
 * Turns one open purchase order into a list of enriched ReceiveLine objects for a warehouse and
 * reports them to registered listeners. getReceiveLines starts a callback chain: fetch the order,
 * announce it, fetch its lines, create one ReceiveLine per line, then enrich those lines one at a
 * time with product, warehouse and default storage location. Each step starts a new Thread and
 * hands off through a provider listener, so the fields are shared state carried between steps.
 * processReceiveLines is the loop head that every enrichment path returns to. Results reach
 * listeners on the UI thread.
 */
package nl.jaltetor.inventorymanagementeol.businesslogic;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouse;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrder;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrderLine;
import nl.jaltetor.inventorymanagementeol.entities.ReceiveLine;
import nl.jaltetor.inventorymanagementeol.entities.StorageLocation;
import nl.jaltetor.inventorymanagementeol.entities.Warehouse;
import nl.jaltetor.inventorymanagementeol.providers.ItemWarehouseProvider;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;
import nl.jaltetor.inventorymanagementeol.providers.PurchaseOrderLineProvider;
import nl.jaltetor.inventorymanagementeol.providers.PurchaseOrderProvider;
import nl.jaltetor.inventorymanagementeol.providers.StorageLocationProvider;
import nl.jaltetor.inventorymanagementeol.providers.WarehouseProvider;

public class ReceiveLineCollector {
    private String _purchaseOrderId;
    /**
     * Listeners registered through setListener; every callback goes to each entry in insertion
     * order.
     */
    private List<ReceiveLineCollectorListener> _listeners = new ArrayList<>();
    private Activity _activity;
    /**
     * Filled by createReceiveLines in purchase order line order. Its size is the target count that
     * processReceiveLines compares against.
     */
    private ArrayList<ReceiveLine> _receiveLines = new ArrayList<>();
    /**
     * Lines whose enrichment chain has finished. Its size also serves as the index of the next
     * line in _receiveLines to process.
     */
    private ArrayList<ReceiveLine> _processedReceiveLines = new ArrayList<>();
    private String _warehouseId;

    private PurchaseOrderProvider _purchaseOrderProvider;
    private PurchaseOrderProvider.PurchaseOrderProviderListener _purchaseOrderProviderListener;
    private PurchaseOrderLineProvider _purchaseOrderLineProvider;
    private PurchaseOrderLineProvider.PurchaseOrderLineProviderListener _purchaseOrderLineProviderListener;
    private ProductProvider _productProvider;
    private ProductProvider.ProductProviderListener _productProviderListener;
    private WarehouseProvider _warehouseProvider;
    private WarehouseProvider.WarehouseProviderListener _warehouseProviderListener;
    private StorageLocationProvider _storageLocationProvider;
    private StorageLocationProvider.StorageLocationProviderListener _storageLocationProviderListener;
    private PurchaseOrder _purchaseOrder;
    /**
     * The line currently being enriched; product, warehouse and storage location callbacks all
     * write into it, so only one line is in flight at a time.
     */
    private ReceiveLine _receiveLineToProcess;
    private ItemWarehouseProvider _itemWarehouseProvider;
    private ItemWarehouseProvider.ItemWarehouseProviderListener _itemWarehouseProviderListener;

    /**
     * Both methods are invoked through Activity.runOnUiThread, so implementations may touch views.
     */
    public interface ReceiveLineCollectorListener {
        void onSucces(ArrayList<ReceiveLine> receiveLines);
        void onPurchaseOrderFound(PurchaseOrder purchaseOrder);
    }

    /**
     * warehouseId is stamped into every ReceiveLine and drives the warehouse and storage lookups;
     * with a null id, loadWarehouse starts no request.
     */
    public ReceiveLineCollector(Activity activity, String warehouseId) {
        Log.d("ReceiveLineColl", "ReceiveLineCollector - Start");
            _activity = activity;
            _warehouseId = warehouseId;
        Log.d("ReceiveLineColl", "ReceiveLineCollector - Start");
    }

    /**
     * Builds the ReceiveLine skeletons on a worker thread, then hands off to processReceiveLines
     * to begin enrichment with the first line.
     */
    private void createReceiveLines(final ArrayList<PurchaseOrderLine> purchaseOrderLines) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d("ReceiveLineColl", "createReceiveLines - Start");
                        for(PurchaseOrderLine purchaseOrderLine : purchaseOrderLines){
                            ReceiveLine receiveLine = new ReceiveLine(_activity, _warehouseId);

                            receiveLine.setPurchaseOrder(_purchaseOrder);
                            receiveLine.setPurchaseOrderLine(purchaseOrderLine);
                            // Copies the order number and line number into the goods receipt line,
                            // so it can be matched to the purchase order line without going
                            // through the PurchaseOrderLine object.
                            receiveLine.getGoodsReceiptLine().setPurchaseOrderNumber(_purchaseOrder.getOrderNumber());
                            receiveLine.getGoodsReceiptLine().setLineNumber(purchaseOrderLine.getLineNumber());

                            _receiveLines.add(receiveLine);
                        }
                        // Kicks off the per-line enrichment only after every skeleton has been
                        // appended, so the size comparison in processReceiveLines sees the full
                        // count.
                        processReceiveLines();
                    } catch (Exception ex) {
                        ErrorLogger.getInstance().LogException(_activity, ex);
                    }
                }
            });
            thread.start();

            Log.d("ReceiveLineColl", "createReceiveLines - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
    /**
     * Fallback used when the item has no warehouse-specific default. It asks for the warehouse's
     * main storage locations and takes the first code.
     */
    private void getDefaultStorageLocation(final String warehouseId){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    _storageLocationProviderListener = new StorageLocationProvider.StorageLocationProviderListener() {
                        @Override
                        public void onSucces(ArrayList<StorageLocation> storageLocations) {
                            if (storageLocations != null) {
                                if (storageLocations.size() > 0) {
                                    StorageLocation storageLocation = storageLocations.get(0);

                                    _receiveLineToProcess.setDefaultStorageLocation(storageLocation.getCode());
                                }
                            }
                            // Runs even when no location came back, so the current line still
                            // counts as processed and the loop moves on.
                            processReceiveLines();
                        }
                    };

                    if (_storageLocationProvider != null) _storageLocationProvider.removeListener(_storageLocationProviderListener);

                    _storageLocationProvider = new StorageLocationProvider(_activity);

                    _storageLocationProvider.setListener(_storageLocationProviderListener);
                    _storageLocationProvider.getMainStorageLocationsByWarehouse(warehouseId);
                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }
            }
        });
        thread.start();
    }
    /**
     * Looks up the item-per-warehouse record for the current line's product. Its default storage
     * location code is preferred over the warehouse-wide main location.
     */
    private void loadDefaultStorageLocation() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    _itemWarehouseProviderListener = new ItemWarehouseProvider.ItemWarehouseProviderListener() {
                        @Override
                        public void onSucces(ArrayList<ItemWarehouse> itemWarehouses) {
                            // Only the first record is read. A null or empty result, or a null
                            // code on that record, falls through to getDefaultStorageLocation.
                            if(itemWarehouses != null && itemWarehouses.size() > 0){
                                if(itemWarehouses.get(0).getDefaultStorageLocationCode() != null){
                                    _receiveLineToProcess.setDefaultStorageLocation(itemWarehouses.get(0).getDefaultStorageLocationCode());
                                    processReceiveLines();
                                }else{
                                    getDefaultStorageLocation(_warehouseId);
                                }
                            }else{
                                getDefaultStorageLocation(_warehouseId);
                            }

                        }
                    };
                    _itemWarehouseProvider = new ItemWarehouseProvider(_activity);
                    _itemWarehouseProvider.setListener(_itemWarehouseProviderListener);
                    _itemWarehouseProvider.getItemWarehouseByWarehouseAndItem(_warehouseId, _receiveLineToProcess.getProduct().getId());

                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }
            }
        });
        thread.start();
    }

    /**
     * Fetches the warehouse for _warehouseId and decides whether the current line needs a storage
     * location step before it is finished.
     */
    private void loadWarehouse(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(_warehouseId != null) {
                        _warehouseProviderListener = new WarehouseProvider.WarehouseProviderListener() {
                            @Override
                            public void onSucces(ArrayList<Warehouse> warehouses) {
                                if (warehouses != null) {
                                    if (warehouses.size() > 0) {
                                        _receiveLineToProcess.setWarehouse(warehouses.get(0));

                                        // A value of "1" (any case) routes through
                                        // loadDefaultStorageLocation; any other value, for example
                                        // "0", finishes the line directly via processReceiveLines.
                                        if(warehouses.get(0).getUseStorageLocations().equalsIgnoreCase("1")) {
                                            loadDefaultStorageLocation();
                                        }else{
                                             processReceiveLines();
                                        }
                                    }
                                }

                                //Remove listener
                                if (_warehouseProvider != null) _warehouseProvider.removeListener(_warehouseProviderListener);
                            }
                        };

                        _warehouseProvider = new WarehouseProvider(_activity);
                        _warehouseProvider.setListener(_warehouseProviderListener);
                        _warehouseProvider.getWarehouseById(_warehouseId);
                    }
                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }
            }
        });
        thread.start();
    }

    /**
     * Announces the chosen order before its lines are requested. The trailing removeListeners
     * detaches the order provider's listener and any line provider listener left from an earlier
     * lookup.
     */
    private void onPurchaseOrderFoundCall(final PurchaseOrder purchaseOrder) {
        Log.d("ReceiveLineColl", "onPurchaseOrderFoundCall - Start");
        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                final ReceiveLineCollectorListener inListener = _listeners.get(i);
                if (inListener != null) {
                    // Each listener gets its own posted Runnable; inListener is captured per
                    // iteration, so the posts keep the list order.
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inListener.onPurchaseOrderFound(purchaseOrder);
                        }
                    });
                }
            }
        }

        removeListeners();

        Log.d("ReceiveLineColl", "onPurchaseOrderFoundCall - End");
    }
    /**
     * Delivers the final result (null when no order or no lines were found) on the UI thread, then
     * detaches the order and order line provider listeners.
     */
    private void onSuccesCall(final ArrayList<ReceiveLine> receiveLines) {
        Log.d("ReceiveLineColl", "onSuccesCall - Start");
        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                final ReceiveLineCollectorListener inListener = _listeners.get(i);
                if (inListener != null) {
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inListener.onSucces(receiveLines);
                        }
                    });
                }
            }
        }
        removeListeners();

        Log.d("ReceiveLineColl", "onSuccesCall - End");
    }
    /**
     * Ends the run with null when the order has no lines; otherwise passes them to
     * createReceiveLines.
     */
    private void processPurchaseOrderLines(final ArrayList<PurchaseOrderLine> purchaseOrderLines) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d("ReceiveLineColl", "processPurchaseOrderLines - Start");
                    if (purchaseOrderLines == null) {
                        onSuccesCall(null);
                    } else {
                        if (purchaseOrderLines.size() > 0) {
                            createReceiveLines(purchaseOrderLines);
                        } else {
                            onSuccesCall(null);
                        }

                        Log.d("ReceiveLineColl", "processPurchaseOrderLines - End");
                    }
                }
            });
            thread.start();
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
    /**
     * Takes only the first returned order. A null or empty result ends the run here and the
     * listeners get null.
     */
    private void processPurchaseOrders(final ArrayList<PurchaseOrder> purchaseOrders) {
        try {
            Log.d("ReceiveLineColl", "processPurchaseOrders - Start");

            if(purchaseOrders != null) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(purchaseOrders.size() > 0){
                                _purchaseOrder = purchaseOrders.get(0);

                                // Called before the line provider is created, so removeListeners
                                // inside it cannot detach the line listener set up just below.
                                onPurchaseOrderFoundCall(_purchaseOrder);

                                _purchaseOrderLineProviderListener = new PurchaseOrderLineProvider.PurchaseOrderLineProviderListener() {
                                    @Override
                                    public void onSucces(ArrayList<PurchaseOrderLine> purchaseOrderLines) {
                                        processPurchaseOrderLines(purchaseOrderLines);
                                    }
                                };

                                _purchaseOrderLineProvider = new PurchaseOrderLineProvider(_activity);
                                _purchaseOrderLineProvider.setListener(_purchaseOrderLineProviderListener);
                                // Requests lines by the id given to getReceiveLines, held in
                                // _purchaseOrderId, not by a field of the returned order.
                                _purchaseOrderLineProvider.getPurchaseOrderLinesByPurchaseOrderId(_purchaseOrderId);
                            } else {
                                onSuccesCall(null);
                            }
                        }catch(Exception ex){
                            ErrorLogger.getInstance().LogException(_activity, ex);
                        }
                    }
                });
                thread.start();
            } else {
                onSuccesCall(null);
            }
            Log.d("ReceiveLineColl", "processPurchaseOrders - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
    private void processReceiveLines(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(_receiveLineToProcess != null) _processedReceiveLines.add(_receiveLineToProcess);

                    if(_receiveLines.size() == _processedReceiveLines.size()){
                        // Passes the live _processedReceiveLines list itself, not a copy.
                        onSuccesCall(_processedReceiveLines); //Done
                    }else{
                        // Indexing by processed count works because lines are finished strictly in
                        // order, one at a time.
                        _receiveLineToProcess = _receiveLines.get(_processedReceiveLines.size());

                        _productProviderListener = new ProductProvider.ProductProviderListener() {
                            @Override
                            public void onSucces(ArrayList<Product> products) {
                                if (products != null) {
                                    if (products.size() > 0) {
                                        // Only the first product is used, and only a non-empty
                                        // result moves this line on to loadWarehouse.
                                        _receiveLineToProcess.setProduct(products.get(0));
                                        loadWarehouse();
                                    }
                                }

                                //Remove listener
                                if (_productProvider != null)
                                    _productProvider.removeListener(_productProviderListener);
                            }
                        };

                        _productProvider = new ProductProvider(_activity);
                        _productProvider.setListener(_productProviderListener);
                        // The product is looked up by the purchase order line's item value.
                        _productProvider.getProductById(_receiveLineToProcess.getPurchaseOrderLine().getItem());
                    }
                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }
            }
        });
        thread.start();
    }

    /**
     * Only the order and order line provider listeners are detached here; the product, warehouse
     * and storage providers detach their own listeners in their callbacks, or not at all.
     */
    private void removeListeners(){
        if (_purchaseOrderProvider != null) _purchaseOrderProvider.removeListener(_purchaseOrderProviderListener);
        if (_purchaseOrderLineProvider != null) _purchaseOrderLineProvider.removeListener(_purchaseOrderLineProviderListener);
    }

    /**
     * Public entry point. It returns at once; the outcome arrives through onPurchaseOrderFound and
     * then onSucces on the UI thread.
     */
    public void getReceiveLines(final String purchaseOrderId) {
        try {
            Log.d("ReceiveLineColl", "getReceiveLines - Start");
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Starts a fresh processed list for this run; the result list handed to
                        // listeners by an earlier run is left untouched.
                        _processedReceiveLines = new ArrayList<>();
                        _purchaseOrderId = purchaseOrderId;
                        _purchaseOrderProviderListener = new PurchaseOrderProvider.PurchaseOrderProviderListener() {
                            @Override
                            public void onSucces(ArrayList<PurchaseOrder> purchaseOrders) {
                                processPurchaseOrders(purchaseOrders);
                            }
                        };

                        _purchaseOrderProvider = new PurchaseOrderProvider(_activity);
                        _purchaseOrderProvider.setListener(_purchaseOrderProviderListener);
                        // Only an open order with this id is requested. The reply lands in
                        // processPurchaseOrders.
                        _purchaseOrderProvider.getOpenPurchaseOrderByPurchaseOrderId(purchaseOrderId);
                    } catch (Exception ex) {
                        ErrorLogger.getInstance().LogException(_activity, ex);
                    }
                }
            });
            thread.start();

            Log.d("ReceiveLineColl", "getReceiveLines - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
    /**
     * Removes the first matching entry only; one that was registered twice stays registered once.
     */
    public void removeListener(ReceiveLineCollectorListener listener) {
        try {
            if (_listeners != null) {
                _listeners.remove(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
    /**
     * Appends without a duplicate check, so adding the same listener twice makes it receive each
     * callback twice.
     */
    public void setListener(ReceiveLineCollectorListener listener) {
        Log.d("ReceiveLineColl", "setListener - Start");
        try {
            if (_listeners != null) {
                _listeners.add(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }

        Log.d("ReceiveLineColl", "setListener - End");
    }
}
