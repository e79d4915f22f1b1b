/*
 * Finds open purchase orders for a warehouse, optionally narrowed by a scanned barcode, and
 * delivers them to the listeners on the UI thread. Without a barcode it asks the purchase order
 * provider for the warehouse's open orders. With a barcode it first looks up products by barcode
 * or code. Found products lead to the purchase order lines holding them, then to the open orders
 * for those lines in the warehouse. If no product is found, it looks for an open order whose
 * number is the barcode. Each stage is a provider callback that starts the next one.
 */
package nl.jaltetor.inventorymanagementeol.businesslogic;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrder;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrderLine;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;
import nl.jaltetor.inventorymanagementeol.providers.PurchaseOrderLineProvider;
import nl.jaltetor.inventorymanagementeol.providers.PurchaseOrderProvider;

public class OpenPurchaseOrderCollector {
    private Activity _activity;
    /**
     * Barcode of the current search, kept so the order-number fallback can reuse it after the
     * product lookup replies.
     */
    private String _barode;
    /**
     * Warehouse of the current search, kept for the lines-based order lookup.
     */
    private String _warehouseId;
    private ProductProvider _productProvider;
    private ProductProvider.ProductProviderListener _productProviderListener;
    private PurchaseOrderLineProvider _purchaseOrderLineProvider;
    private PurchaseOrderLineProvider.PurchaseOrderLineProviderListener _purchaseOrderLineProviderListener;
    private PurchaseOrderProvider _purchaseOrderProvider;
    private PurchaseOrderProvider.PurchaseOrderProviderListener _purchaseOrderProviderListener;

    private List<OpenPurchaseOrderListener> _listeners = new ArrayList<>();

    public interface OpenPurchaseOrderListener {
        void onSucces(ArrayList<PurchaseOrder> purchaseOrders);
    }

    public OpenPurchaseOrderCollector(Activity inActivity) {
        _activity = inActivity;
    }

    /**
     * Fallback used when the barcode matched no product: the barcode text itself is tried as an
     * order number.
     */
    private void findOpenPurchaseOrderByOrderNumber()
    {
        try {
            _purchaseOrderProviderListener = new PurchaseOrderProvider.PurchaseOrderProviderListener() {
                @Override
                public void onSucces(ArrayList<PurchaseOrder> purchaseOrders) {
                    onSuccesCall(purchaseOrders);
                }
            };

            _purchaseOrderProvider = new PurchaseOrderProvider(_activity);
            _purchaseOrderProvider.setListener(_purchaseOrderProviderListener);
            _purchaseOrderProvider.getOpenPurchaseOrderByOrderNumber(_barode);
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
            // Logged here and rethrown, so an exception raised on the search thread is logged
            // again by the catch in getOpenPurchaseOrders.
            throw ex;
        }
    }

    /**
     * A null or empty line list ends the search with a null result rather than an empty list. For
     * example, a product that appears on no order line gives listeners null.
     */
    private void findOpenPurchaseOrderByPurchaseOrderLines(ArrayList<PurchaseOrderLine> purchaseOrderLines)
    {
        try {
            if (purchaseOrderLines != null) {
                if (purchaseOrderLines.size() > 0) {
                    _purchaseOrderProviderListener = new PurchaseOrderProvider.PurchaseOrderProviderListener() {
                        @Override
                        public void onSucces(ArrayList<PurchaseOrder> purchaseOrders) {
                            onSuccesCall(purchaseOrders);
                        }
                    };

                    _purchaseOrderProvider = new PurchaseOrderProvider(_activity);
                    _purchaseOrderProvider.setListener(_purchaseOrderProviderListener);
                    // The stored warehouse narrows the orders found for these lines.
                    _purchaseOrderProvider.getOpenPurchaseOrderByPurchaseOrderLines(purchaseOrderLines, _warehouseId);
                }
                else {
                    onSuccesCall(null);
                }
            }
            else {
                onSuccesCall(null);
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
            throw ex;
        }
    }

    /**
     * Only non-empty barcodes reach this method. A null warehouse becomes an empty string before
     * it is stored and passed on.
     */
    private void findOpenPurchaseOrdersWithBarcode(String warehouseId, String barcode) {
        try {
            warehouseId = warehouseId == null ? "" : warehouseId;
            barcode = barcode == null ? "" : barcode;

            _warehouseId = warehouseId;
            _barode = barcode;

            _productProviderListener = new ProductProvider.ProductProviderListener() {
                @Override
                public void onSucces(ArrayList<Product> products) {
                    findOpenPurchaseOrdersWithBarcodeProcessProducts(products);
                }
            };

            _productProvider = new ProductProvider(_activity);
            _productProvider.setListener(_productProviderListener);
            _productProvider.getProductsByBarcodeOrCode(barcode);
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
            throw ex;
        }
    }



    /**
     * Found products lead to the line lookup. A null or empty product list falls back to treating
     * the barcode as an order number.
     */
    private void findOpenPurchaseOrdersWithBarcodeProcessProducts(ArrayList<Product> products) {
        try {
            if (products != null) {
                if (products.size() > 0) {
                    _purchaseOrderLineProviderListener = new PurchaseOrderLineProvider.PurchaseOrderLineProviderListener() {
                        @Override
                        public void onSucces(ArrayList<PurchaseOrderLine> purchaseOrderLines) {
                            findOpenPurchaseOrderByPurchaseOrderLines(purchaseOrderLines);
                        }
                    };

                    _purchaseOrderLineProvider = new PurchaseOrderLineProvider(_activity);
                    _purchaseOrderLineProvider.setListener(_purchaseOrderLineProviderListener);
                    _purchaseOrderLineProvider.getPurchaseOrderLinesWithProducts(products);
                } else {
                    findOpenPurchaseOrderByOrderNumber();
                }
            } else {
                findOpenPurchaseOrderByOrderNumber();
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
            throw ex;
        }
    }

    /**
     * Single-step path: the provider's order list goes straight to the listeners.
     */
    private void findOpenPurchaseOrdersWithoutBarcode(String warehouseId) {
        try {
            _purchaseOrderProviderListener = new PurchaseOrderProvider.PurchaseOrderProviderListener() {
                @Override
                public void onSucces(ArrayList<PurchaseOrder> purchaseOrders) {
                    onSuccesCall(purchaseOrders);
                }
            };

            _purchaseOrderProvider = new PurchaseOrderProvider(_activity);

            // A null warehouse is sent to the provider as an empty string.
            warehouseId = warehouseId == null ? "" : warehouseId;

            _purchaseOrderProvider.setListener(_purchaseOrderProviderListener);
            _purchaseOrderProvider.getOpenPurchaseOrderByWarehouse(warehouseId);
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
            throw ex;
        }
    }

    /**
     * Each listener call is posted to the UI thread. Afterwards, for each provider field that has
     * been set, the callback stored beside it is detached.
     */
    private void onSuccesCall(final ArrayList<PurchaseOrder> purchaseOrders)
    {
        if (_listeners != null) {
            for (int li = 0; li < _listeners.size(); li++) {
                final OpenPurchaseOrderListener inListener = _listeners.get(li);

                if (inListener != null) {
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inListener.onSucces(purchaseOrders);
                        }
                    });
                }
            }
        }

        //Remove listeners
        if (_purchaseOrderProvider != null) {
            _purchaseOrderProvider.removeListener(_purchaseOrderProviderListener);
        }
        if (_productProvider != null) {
            _productProvider.removeListener(_productProviderListener);
        }
        if (_purchaseOrderLineProvider != null) {
            _purchaseOrderLineProvider.removeListener(_purchaseOrderLineProviderListener);
        }
    }

    /**
     * Starts a thread whose only work is calling the two-argument overload with an empty barcode.
     * That overload starts its own thread, and the result arrives through the listeners.
     */
    public void getOpenPurchaseOrders(final String warehouseId) {
        try {
            new Thread(new Runnable(){
                @Override
                public void run(){
                    getOpenPurchaseOrders(warehouseId, "");
                }
            }).start();
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
            throw ex;
        }
    }

    /**
     * Returns at once. A null or empty barcode selects the warehouse-only search. Any other value,
     * even whitespace, starts the product lookup.
     */
    public void getOpenPurchaseOrders(final String warehouseId, final String barcode) {
        try {
            new Thread(new Runnable(){
                @Override
                public void run(){
                    try {
                        if (barcode != null) {
                            if (!barcode.equalsIgnoreCase("")) {
                                findOpenPurchaseOrdersWithBarcode(warehouseId, barcode);
                            } else {
                                findOpenPurchaseOrdersWithoutBarcode(warehouseId);
                            }
                        }
                        else {
                            findOpenPurchaseOrdersWithoutBarcode(warehouseId);
                        }
                    }
                    catch (Exception ex) {
                        // Exceptions rethrown by the search methods on this thread are logged
                        // again here and go no further.
                        ErrorLogger.getInstance().LogException(_activity,ex);
                    }
                }
            }).start();
        }
        catch (Exception ex) {
            // This catch covers only creating and starting the thread, not the search work inside
            // it.
            ErrorLogger.getInstance().LogException(_activity, ex);
            throw ex;
        }
    }

    public void removeListener(OpenPurchaseOrderListener listener)
    {
        try {
            if (_listeners != null )                 {
                _listeners.remove(listener);
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity,ex);
        }
    }

    /**
     * Adds without checking for duplicates, so a listener added twice is notified twice per
     * result.
     */
    public void setListener(OpenPurchaseOrderListener listener)
    {
        Log.d("OpenPurchaseOrderColl","setListener - Start");
        try {
            if (_listeners != null )                 {
                _listeners.add(listener);
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity,ex);
        }
        Log.d("OpenPurchaseOrderColl","setListener - End");
    }
}
