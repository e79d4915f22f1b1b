/*
 * Builds the list of SendLine objects for one sales order by chaining asynchronous provider
 * lookups: the sales order, its lines, each line's product, the warehouse, item-warehouse stock,
 * each item's default storage location and finally each product's stock-item flag. Each step runs
 * on a new background thread and starts the next step from its provider callback, so the steps
 * form one strict sequence that begins with getSendLinesBySalesOrderId. Progress is carried in
 * shared fields, chiefly _sendLines, the list being built, and _sendLinesSource, a shallow copy
 * consumed from the front as a work queue. Registered SendLineCollectorListener objects are
 * notified on the UI thread: onSalesOrderFound once lines exist, then onSucces with the finished
 * list, or with null when the order, its lines, a product or the warehouse is not found.
 */
package nl.jaltetor.inventorymanagementeol.businesslogic;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouse;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseStorageLocation;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrder;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLine;
import nl.jaltetor.inventorymanagementeol.entities.SendLine;
import nl.jaltetor.inventorymanagementeol.entities.Warehouse;
import nl.jaltetor.inventorymanagementeol.providers.ItemWarehouseProvider;
import nl.jaltetor.inventorymanagementeol.providers.ItemWarehouseProvider.ItemWarehouseProviderListener;
import nl.jaltetor.inventorymanagementeol.providers.ItemWarehouseStorageLocationProvider;
import nl.jaltetor.inventorymanagementeol.providers.ItemWarehouseStorageLocationProvider.ItemWarehouseStorageLocationProviderListener;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider.ProductProviderListener;
import nl.jaltetor.inventorymanagementeol.providers.SalesOrderLineProvider;
import nl.jaltetor.inventorymanagementeol.providers.SalesOrderLineProvider.SalesOrderLineProviderListener;
import nl.jaltetor.inventorymanagementeol.providers.SalesOrderProvider;
import nl.jaltetor.inventorymanagementeol.providers.SalesOrderProvider.SalesOrderProviderListener;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;
import nl.jaltetor.inventorymanagementeol.providers.WarehouseProvider;
import nl.jaltetor.inventorymanagementeol.providers.WarehouseProvider.WarehouseProviderListener;

public class SendLineCollector {

    /**
     * The provider and listener pairs are kept in fields so that removeListeners can detach each
     * listener after a result has been reported.
     */
    private SalesOrderProvider _salesOrderProvider;
    private SalesOrderProviderListener _salesOrderProviderListener;
    /**
     * Stock records for the order's items, filled by getItemWarehouses and read by
     * setCurrentStock; stays null until that lookup answers.
     */
    private ArrayList<ItemWarehouse> _itemWarehouseArrayList;
    private SalesOrderLineProvider _salesOrderLineProvider;
    private SalesOrderLineProviderListener _salesOrderLineProviderListener;
    /**
     * The product and storage-location provider fields are replaced on every per-line lookup, so
     * they refer only to the most recently created provider and listener pair.
     */
    private ProductProvider _productProvider;
    private ProductProviderListener _productProviderListener;
    private ItemWarehouseProvider _itemWarehouseProvider;
    private ItemWarehouseProviderListener _itemWarehouseProviderListener;
    private WarehouseProvider _warehouseProvider;
    private WarehouseProviderListener _warehouseProviderListener;
    private ItemWarehouseStorageLocationProvider _itemWarehouseStorageLocationProvider;
    private ItemWarehouseStorageLocationProviderListener _itemWarehouseStorageLocationProviderListener;
    private Activity _activity;
    /**
     * Used only for the storage-location lookup; the other warehouse lookups read the Warehouseid
     * setting instead.
     */
    private String _warehouseId;
    /**
     * The list being built; it is replaced by a new list in removeDeliverdSalesLines and again in
     * setNonStockItemsAsDeliverd, so code that captured the old reference keeps working on the old
     * list.
     */
    private ArrayList<SendLine> _sendLines;
    /**
     * Work queue of lines still to process in the current per-line phase; null until getSendLines
     * fills it. In the product and storage-location phases it is a shallow copy of _sendLines in
     * the same order, and the front item is removed as each answer arrives.
     */
    private ArrayList<SendLine> _sendLinesSource;
    /**
     * First order returned by the sales order lookup; attached to every send line and passed to
     * onSalesOrderFound.
     */
    private SalesOrder _salesOrder;

    /**
     * Starts empty and is never set to null here, so the null checks on it always pass; a listener
     * added twice is notified twice.
     */
    private List<SendLineCollectorListener> _listeners = new ArrayList<SendLineCollectorListener>();

    /**
     * Both callbacks are delivered on the UI thread through Activity.runOnUiThread.
     */
    public interface SendLineCollectorListener {

        /**
         * Receives the finished lines, an empty list when every line was already fully delivered,
         * or null when a lookup found nothing.
         */
        void onSucces(ArrayList<SendLine> sendLines);

        /**
         * Called once per run, after the order's lines are found and before the per-line lookups
         * start.
         */
        void onSalesOrderFound(SalesOrder salesOrder);

    }

    /**
     * Only stores its inputs; no lookup starts until getSendLinesBySalesOrderId is called.
     */
    public SendLineCollector(Activity activity, String warehouseId) {

        Log.d("SendLineCollector", "SendLineCollector - Start");
        this._activity = activity;
        this._warehouseId = warehouseId;
        // Starts empty because getSendLines appends each new line to it.
        this._sendLines = new ArrayList<SendLine>();
        Log.d("SendLineCollector", "SendLineCollector - Ebd");

    }

    /*
    * Reports success once every source line has been collected
    * */
    private void checkIfSendLinesReady() {

        Log.d("SendLineCollector", "checkIfSendLinesReady - Start");
        if (this._sendLines != null) {
            // Called after each product answer in setNonStockItemsAsDeliverd, where
            // _sendLinesSource holds the full list being checked, so equal sizes mean every line
            // has come back. Example: with three lines, the third answer makes both sizes 3 and
            // triggers onSuccesCall.
            if (this._sendLinesSource.size() == this._sendLines.size()) {

                onSuccesCall(_sendLines);
            }
        }
        Log.d("SendLineCollector", "checkIfSendLinesReady - End");
    }

    /**
     * Asks for the stock records of all current lines' items in the warehouse named by the
     * Warehouseid setting, then hands the current _sendLines to removeDeliverdSalesLines.
     */
    private  void getItemWarehouses() {

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Log.d("SendLineCollector", "getItemWarehouses - Start");
                    _itemWarehouseProviderListener = new ItemWarehouseProvider.ItemWarehouseProviderListener() {

                        @Override
                        public void onSucces(ArrayList<ItemWarehouse> itemWarehouseArrayList) {
                            _itemWarehouseArrayList = itemWarehouseArrayList;
                            // Runs in the provider's callback; the filtering itself happens on yet
                            // another new thread.
                            removeDeliverdSalesLines(_sendLines);
                        }
                    };

                    _itemWarehouseProvider = new ItemWarehouseProvider(_activity);
                    _itemWarehouseProvider.setListener(_itemWarehouseProviderListener);
                    _itemWarehouseProvider.getItemWarehouseBySalesOrderLines(_sendLines, SettingsProvider.getInstance(_activity).getSettingString("Warehouseid"));
                    Log.d("SendLineCollector", "getItemWarehouses - End");
                }
                catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }
            }
        };
        // Each step runs on its own new thread, so the provider call does not block the caller.
        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    /**
     * Resolves the product of the line at the front of _sendLinesSource, then calls itself for the
     * next line until the queue is empty, after which getWarehouse runs.
     */
    private void getProduct() {

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Log.d("SendLineCollector", "getProduct - Start");

                    // The queue is non-empty here: getSendLines only starts this after adding at
                    // least one line, and the callback only recurses while lines remain.
                    final SendLine sendLine = _sendLinesSource.get(0);

                    _productProviderListener = new ProductProviderListener() {
                        @Override
                        public void onSucces(ArrayList<Product> product) {

                            if (product != null) {
                                if (product.size() > 0) {
                                    // Maps the queue's front back to its slot in _sendLines: both
                                    // lists hold the same lines in the same order, so the front's
                                    // index is total minus remaining. Example: with 4 lines and 3
                                    // still queued, the product goes to index 1.
                                    _sendLines.get(_sendLines.size() - _sendLinesSource.size()).setProduct(product.get(0));
                                    // Removing only after the assignment keeps the index formula
                                    // right for the next call.
                                    _sendLinesSource.remove(0);

                                    if (_sendLinesSource.size() != 0) {
                                        getProduct();
                                    }
                                    else {

                                        // All products are collected
                                        // Get Warehouse
                                        getWarehouse();
                                    }

                                }
                                else {
                                    // An empty product answer ends the whole run with null; the
                                    // remaining lines are not looked up.
                                    onSuccesCall(null);
                                }

                            }
                            else {
                                onSuccesCall(null);
                            }

                        }
                    };

                    _productProvider = new ProductProvider(_activity);
                    _productProvider.setListener(_productProviderListener);
                    // The line's item value is used as the product id.
                    _productProvider.getProductById(sendLine.getSalesOrderLine().getItem());
                    Log.d("SendLineCollector", "getProduct - End");

                }
                catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();

    }

    /**
     * Fetches the lines of the order and passes the result, possibly null, to getSendLines, which
     * decides between failing and continuing.
     */
    private void getSalesOrderLinesBySalesOrderId(final String salesOrderId) {

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    Log.d("SendLineCollector", "getSalesOrderLinesBySalesOrderId - Start");

                    _salesOrderLineProviderListener = new SalesOrderLineProviderListener() {
                        @Override
                        public void onSucces(ArrayList<SalesOrderLine> salesOrderLines) {
                            Log.d("SendLineCollector", "getSalesOrderLinesBySalesOrderId - onSucces");

                            if (salesOrderLines != null) {
                                Log.d("SendLineCollector", "getSalesOrderLinesBySalesOrderId - onSucces - " + salesOrderLines.size());
                            }
                            getSendLines(salesOrderLines);
                        }
                    };

                    _salesOrderLineProvider = new SalesOrderLineProvider(_activity);
                    _salesOrderLineProvider.setListener(_salesOrderLineProviderListener);
                    _salesOrderLineProvider.getSalesOrderLinesBySalesOrderId(salesOrderId);
                    Log.d("SendLineCollector", "getSalesOrderLinesBySalesOrderId - End");

                }
                catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();

    }

    private  void getSendLines(final ArrayList<SalesOrderLine> salesOrderLines) {

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    Log.d("SendLineCollector", "getSendLines - Start");

                    // A null list from the provider is reported as a failure with null.
                    if (salesOrderLines == null) {
                        onSuccesCall(null);
                    }
                    else {

                        if (salesOrderLines.size() > 0) {
                            // Listeners hear about the order before the lines are enriched;
                            // onSalesOrderFoundCall also detaches the provider listeners, and the
                            // sales order and line providers have already answered by now.
                            onSalesOrderFoundCall(_salesOrder);

                            for (SalesOrderLine salesOrderLine : salesOrderLines) {

                                // Each SendLine gets the warehouse id from the Warehouseid
                                // setting, not the _warehouseId passed to the constructor.
                                SendLine sendLine = new SendLine(_activity, SettingsProvider.getInstance(_activity).getSettingString("Warehouseid"));
                                sendLine.setSalesOrder(_salesOrder);
                                sendLine.setSalesOrderLine(salesOrderLine);
                                // The order number is copied into the line's purchase order number
                                // field, and the delivered quantity into its goods delivery line.
                                sendLine.getSalesOrderLine().setPurchaseOrderNumber(_salesOrder.getOrderNumber());
                                sendLine.getSalesOrderLine().setLineNumber(salesOrderLine.getLineNumber());
                                sendLine.getGoodsDeliveryLine().setQuantityDelivered(salesOrderLine.getQuantityDelivered());
                                _sendLines.add(sendLine);
                            }

                            // Shallow copy: both lists share the same SendLine objects, so setting
                            // a product through _sendLines also changes what the queue holds,
                            // while removing from the queue leaves _sendLines intact.
                            _sendLinesSource = (ArrayList<SendLine>) _sendLines.clone();

                            getProduct();

                        } else {
                            // An order with no lines is reported as null, the same as a missing
                            // order.
                            onSuccesCall(null);
                        }

                        Log.d("SendLineCollector", "getSendLines - End");

                    }
                }
                catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }

            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();

    }

    /**
     * Looks up the warehouse named by the Warehouseid setting and attaches the first match to
     * every line before continuing to getItemWarehouses; no match ends the run with null.
     */
    private void getWarehouse() {

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Log.d("SendLineCollector", "getWarehouse - Start");

                    _warehouseProviderListener = new WarehouseProviderListener() {
                        @Override
                        public void onSucces(ArrayList<Warehouse> warehouse) {

                            if (warehouse != null) {
                                if (warehouse.size() > 0) {
                                    // Every line receives the same Warehouse object.
                                    for (SendLine sendLine : _sendLines) {
                                        sendLine.setWarehouse(warehouse.get(0));
                                    }

                                    getItemWarehouses();
                                } else {
                                    onSuccesCall(null);
                                }

                            }
                            else {
                                onSuccesCall(null);
                            }

                            // Remove listener
                            if (_warehouseProvider != null ) {
                                // Detaches only this step's listener; the next step has already
                                // been started on its own thread.
                                _warehouseProvider.removeListener(_warehouseProviderListener);
                            }

                        }

                    };

                    _warehouseProvider = new WarehouseProvider(_activity);
                    _warehouseProvider.setListener(_warehouseProviderListener);
                    _warehouseProvider.getWarehouseById(SettingsProvider.getInstance(_activity).getSettingString("Warehouseid"));
                    Log.d("SendLineCollector", "getWarehouse - End");

                }
                catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);

                }

            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();

    }

    /**
     * Posts onSucces to every registered listener on the UI thread, then detaches the listeners
     * this collector set on its providers. The listener list itself is not cleared, so the same
     * listeners stay registered.
     */
    private void onSuccesCall(final ArrayList<SendLine> sendLines) {

        Log.d("SendLineCollector", "onSuccesCall - Start");

        if (_listeners != null) {

            for (int i=0;i<_listeners.size();i++) {

                final SendLineCollectorListener inListener = _listeners.get(i);

                if (inListener != null) {
                    // This only queues the callback, so removeListeners below can run before the
                    // listeners see the result.
                    _activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            inListener.onSucces(sendLines);
                        }
                    });
                }
            }
        }

        removeListeners();

        Log.d("SendLineCollector", "onSuccesCall - End");

    }

    /**
     * Delivers the found order the same way onSuccesCall delivers results; it also runs
     * removeListeners, so every provider listener attached so far is detached at this point.
     */
    private void onSalesOrderFoundCall(final SalesOrder salesOrder) {

        Log.d("SendLineCollector", "onSalesOrderFoundCall - Start");

        if (_listeners != null) {

            for (int i=0;i<_listeners.size();i++) {

                final SendLineCollectorListener inListener = _listeners.get(i);

                if (inListener != null) {
                    _activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            inListener.onSalesOrderFound(salesOrder);
                        }
                    });
                }
            }
        }

        removeListeners();

        Log.d("SendLineCollector", "onPurchaseOrderFoundCall - End");

    }

    /**
     * Keeps only the lines that still have something to deliver, replaces _sendLines with that
     * filtered list and passes it to setCurrentStock.
     */
    private void removeDeliverdSalesLines(final ArrayList<SendLine> sendLines) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {

                    Log.d("SendLineCollector", "removeDeliverdSalesLines - Start");
                    ArrayList<SendLine> processedSendLines = new ArrayList<SendLine>();

                    // This inner catch logs a failure and continues with the lines kept before it,
                    // instead of ending the run.
                    try {
                        for (SendLine sendLine : sendLines) {
                            if (sendLine != null) {
                                if (sendLine.getSalesOrderLine() != null) {
                                    // A line whose ordered or delivered quantity is missing is
                                    // kept, because it cannot be shown to be complete. Null lines
                                    // and lines without a sales order line are dropped.
                                    if (sendLine.getSalesOrderLine().getQuantity() == null || sendLine.getSalesOrderLine().getQuantityDelivered() == null) {
                                        processedSendLines.add(sendLine);
                                    } else {
                                        // Quantities are compared as doubles: ordered 5 and
                                        // delivered 5 drops the line, ordered 5 and delivered 3
                                        // keeps it. Because the test is inequality, ordered 5 and
                                        // delivered 6 also keeps it.
                                        if (sendLine.getSalesOrderLine().getQuantity().doubleValue() != sendLine.getSalesOrderLine().getQuantityDelivered().doubleValue()) {
                                            processedSendLines.add(sendLine);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception ex) {
                        ErrorLogger.getInstance().LogException(_activity, ex);
                    }

                    // From here on _sendLines holds only the kept lines; an empty result still
                    // flows through the remaining steps and ends in onSucces with an empty list.
                    _sendLines = processedSendLines;
                    setCurrentStock(processedSendLines);
                    Log.d("SendLineCollector", "removeDeliverdSalesLines - End");

                }
                catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }

            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    /**
     * Detaches this collector's listener from each provider that has been created; providers that
     * were never created are still null and are skipped. For products and storage locations, only
     * the most recently created provider is reachable through the fields.
     */
    private void removeListeners() {

        Log.d("SendLineCollector", "removeListeners - Start");
        // Remove product listener
        if (_productProvider != null ) {
            _productProvider.removeListener(_productProviderListener);
        }

        if (_salesOrderProvider != null ) {
            _salesOrderProvider.removeListener(_salesOrderProviderListener);
        }

        if (_salesOrderLineProvider != null ) {
            _salesOrderLineProvider.removeListener(_salesOrderLineProviderListener);
        }

        // Remove item warehouse listener
        if (_itemWarehouseProvider != null ) {
            _itemWarehouseProvider.removeListener(_itemWarehouseProviderListener);
        }

        // Remove warehouse listener
        if (_warehouseProvider != null ) {
            _warehouseProvider.removeListener(_warehouseProviderListener);
        }

        // Remove item warehouse storage location listener
        if (_itemWarehouseStorageLocationProvider != null ) {
            _itemWarehouseStorageLocationProvider.removeListener(_itemWarehouseStorageLocationProviderListener);
        }
        Log.d("SendLineCollector", "removeListeners - End");
    }

    private void setCurrentStock(final ArrayList<SendLine> sendLines) {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    Log.d("SendLineCollector", "setCurrentStock - Start");

                    for (SendLine sendLine : sendLines) {
                        // Without stock records, this step gives the lines no stock or storage
                        // location, and the chain still continues.
                        if (_itemWarehouseArrayList != null) {
                            for (ItemWarehouse itemWarehouse : _itemWarehouseArrayList) {

                                // Items match case-insensitively, and the break below stops at the
                                // first matching record, so this step adds at most one
                                // ItemWarehouse to a line.
                                if (sendLine.getSalesOrderLine().getItem().equalsIgnoreCase(itemWarehouse.getItem())) {
                                    sendLine.getItemWarehouses().add(itemWarehouse);
                                    sendLine.setStockInWarehouse(itemWarehouse.getCurrentStock());
                                    // setDefaultStorageLocation may overwrite this default
                                    // location code.
                                    sendLine.setDefaultStorageLocationCode(itemWarehouse.getDefaultStorageLocationCode());
                                    break;
                                }

                            }
                        }
                    }

                    // Refills the queue from the filtered list, so the storage-location phase
                    // walks the same lines in the same order.
                    _sendLinesSource = (ArrayList<SendLine>) _sendLines.clone();

                    setDefaultStorageLocation();

                    Log.d("SendLineCollector", "setCurrentStock - End");

                }
                catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    /**
     * Looks up the storage location of the queue's front line for the _warehouseId given to the
     * constructor, writes it onto the matching line in _sendLines and repeats until the queue is
     * empty; setNonStockItemsAsDeliverd then runs.
     */
    private void setDefaultStorageLocation() {

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    Log.d("SendLineCollector", "setDefaultStorageLocation - Start");

                    // Nothing left to look up
                    if (_sendLinesSource.isEmpty()) {
                        setNonStockItemsAsDeliverd(_sendLines);
                        return;
                    }

                    final SendLine sendLine = _sendLinesSource.get(0);

                    _itemWarehouseStorageLocationProviderListener = new ItemWarehouseStorageLocationProviderListener() {
                        @Override
                        public void onSucces(ArrayList<ItemWarehouseStorageLocation> itemWarehouseStorageLocationArrayList) {

                            if (itemWarehouseStorageLocationArrayList != null) {
                                if (itemWarehouseStorageLocationArrayList.size() > 0) {

                                    // Uses the same index mapping as getProduct, total lines minus
                                    // lines still queued. Only the first storage location returned
                                    // is used.
                                    _sendLines.get(_sendLines.size() - _sendLinesSource.size()).setDefaultStorageLocationCode(itemWarehouseStorageLocationArrayList.get(0).getStorageLocationCode());
                                    _sendLinesSource.remove(0);

                                    if (_sendLinesSource.size() != 0) {
                                        // call the next
                                        setDefaultStorageLocation();
                                    }
                                    else {
                                        // Done
                                        setNonStockItemsAsDeliverd(_sendLines);
                                    }

                                }
                                else {
                                    // An empty answer stops the lookups early; this line and the
                                    // ones after it keep the code set by setCurrentStock, and the
                                    // run continues instead of failing.
                                    setNonStockItemsAsDeliverd(_sendLines);
                                }

                            }
                            else {
                                setNonStockItemsAsDeliverd(_sendLines);
                            }

                        }

                    };

                    _itemWarehouseStorageLocationProvider = new ItemWarehouseStorageLocationProvider(_activity);
                    _itemWarehouseStorageLocationProvider.setListener(_itemWarehouseStorageLocationProviderListener);
                    // The item value from the sales order line identifies the item in this lookup.
                    _itemWarehouseStorageLocationProvider.getItemWarehouseStorageLocationByWarehouseAndItem(_warehouseId, sendLine.getSalesOrderLine().getItem());
                    Log.d("SendLineCollector", "setDefaultStorageLocation - End");

                }

                catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }

            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();

    }

    /**
     * Checks each line's product with one provider request per line, all started in a loop. Each
     * answer appends its line to a fresh _sendLines, so the final list follows the order of the
     * answers rather than the order of the lines.
     */
    private void setNonStockItemsAsDeliverd(final ArrayList<SendLine> sendLines) {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    Log.d("SendLineCollector", "setNonStockItemsAsDeliverd - Start");

                    // The incoming list becomes the reference that checkIfSendLinesReady compares
                    // against, and _sendLines starts again empty to count the answers.
                    _sendLinesSource = sendLines;
                    _sendLines = new ArrayList<SendLine>();

                    // With no lines, no product answer would ever arrive, so success is reported
                    // here directly with the empty list.
                    if (sendLines.size() == 0) {
                        onSuccesCall(_sendLines);
                    }

                    for (final SendLine sendLine : sendLines) {

                        _productProviderListener = new ProductProviderListener() {
                            @Override
                            public void onSucces(ArrayList<Product> product) {

                                if (product != null) {
                                    if (product.size() > 0) {

                                        Product tempProduct = product.get(0);

                                        if (tempProduct != null) {
                                            // Stock items are left as they are and keep the stock
                                            // set by setCurrentStock.
                                            if (!tempProduct.getIsStockItem()) {
                                                // Non stock item: treat the ordered quantity as in stock and delivered
                                                sendLine.setStockInWarehouse(sendLine.getSalesOrderLine().getQuantity());
                                                sendLine.setDeliverdTemp(sendLine.getSalesOrderLine().getQuantity());
                                            }

                                            _sendLines.add(sendLine);

                                            // Each appended line triggers the size check; success
                                            // fires when the count reaches the number of lines
                                            // passed in.
                                            checkIfSendLinesReady();

                                        }
                                    }



                                }

                            }

                        };

                        _productProvider = new ProductProvider(_activity);
                        _productProvider.setListener(_productProviderListener);
                        _productProvider.getProductById(sendLine.getSalesOrderLine().getItem());

                        Log.d("SendLineCollector", "setNonStockItemsAsDeliverd - End");
                    }

                }

                catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }

            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();

    }

    /**
     * Starts the chain by looking up the sales order, keeping the first match in _salesOrder and
     * then fetching its lines. Results reach only the listeners registered when a step reports, so
     * setListener is called before this.
     */
    public void getSendLinesBySalesOrderId(final String salesOrderId) {

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Log.d("SendLineCollector", "getSendLinesBySalesOrderId - Start");

                    _salesOrderProviderListener = new SalesOrderProviderListener() {
                        @Override
                        public void onSucces(ArrayList<SalesOrder> salesOrders) {

                            if (salesOrders != null) {
                                if (salesOrders.size() > 0) {
                                    _salesOrder = salesOrders.get(0);

                                    getSalesOrderLinesBySalesOrderId(salesOrderId);
                                } else {
                                    // A missing order ends the run with null, and
                                    // onSalesOrderFound is not called.
                                    onSuccesCall(null);
                                }
                            } else {
                                onSuccesCall(null);
                            }
                        }
                    };

                    _salesOrderProvider = new SalesOrderProvider(_activity);
                    _salesOrderProvider.setListener(_salesOrderProviderListener);
                    _salesOrderProvider.getSalesOrderBySalesOrderId(salesOrderId);
                    Log.d("SendLineCollector", "getSendLinesBySalesOrderId - End");
                }
                catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    /**
     * List.remove drops the first equal entry and does nothing if the listener is absent, so one
     * call undoes one setListener.
     */
    public void removeListener(SendLineCollectorListener listener) {

        Log.d("SendLineCollector", "removeListener - Start");

        try {
            // Remove listener
            if (_listeners != null) {
                _listeners.remove(listener);
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }

        Log.d("SendLineCollector", "removeListener - End");

    }

    /**
     * Adds without checking for duplicates; despite the name, earlier listeners stay registered.
     */
    public void setListener(SendLineCollectorListener listener) {

        Log.d("SendLineCollector", "setListener - Start");

        try {

            if (_listeners != null) {
                _listeners.add(listener);
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }

        Log.d("SendLineCollector", "setListener - End");

    }
}
