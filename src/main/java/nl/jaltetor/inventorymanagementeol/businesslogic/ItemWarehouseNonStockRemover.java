/*
 * Filters a list of item-warehouse records down to those whose product is marked as a stock item,
 * and delivers the kept records to the listeners on the UI thread. removeNonStockItems works on a
 * worker thread. For each record it creates a product provider, registers a callback and requests
 * the product by the record's item. Each callback keeps its record when the first returned product
 * is a stock item, then calls checkIfItemWarehouseProductsReady. That method fires onSuccesCall
 * once the reply count matches the source size. The kept list, the source list and the reply
 * counter are fields shared by all callbacks of one run.
 */
package nl.jaltetor.inventorymanagementeol.businesslogic;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouse;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;

public class ItemWarehouseNonStockRemover {
    private Activity _activity;
    /**
     * Records kept so far; replaced with a new list at the start of each run.
     */
    private ArrayList<ItemWarehouse> _itemWarehouse;
    /**
     * The list passed to the current run; its size is the number of replies to wait for.
     */
    private ArrayList<ItemWarehouse> _itemWarehouseSource;
    /**
     * Reply counter. It starts at 1 and is read before each increment, so during the k-th reply it
     * holds k.
     */
    private Integer _resultCount;
    private ProductProvider _productProvider;
    private ProductProvider.ProductProviderListener _productProviderListener;

    private List<ItemWarehouseNonStockRemoverListener> _listeners = new ArrayList<>();

    public interface ItemWarehouseNonStockRemoverListener {
        void onSucces(ArrayList<ItemWarehouse> itemWarehouseProducts);
    }

    public ItemWarehouseNonStockRemover(Activity inActivity) {
        Log.d("ItemWarehNonStockRemo","ItemWarehouseNonStockRemover - Start");
        _activity = inActivity;
        _itemWarehouse = new ArrayList<>();
        Log.d("ItemWarehNonStockRemo","ItemWarehouseNonStockRemover - End");
    }

    private void checkIfItemWarehouseProductsReady()
    {
        Log.d("ItemWarehNonStockRemo","checkIfItemWarehouseProductsReady - Start");
        // With three source records, replies one and two see counts 1 and 2, and the third sees 3.
        // That equals the size, so notification follows. An empty source list gets no replies and
        // so never notifies.
        if (_itemWarehouse != null && _itemWarehouseSource.size() == _resultCount) {
            onSuccesCall(_itemWarehouse);
        }
        Log.d("ItemWarehNonStockRemo","checkIfItemWarehouseProductsReady - End");
    }

    /**
     * All listeners receive the same list instance, and each call is posted to the UI thread.
     */
    private void onSuccesCall(final ArrayList<ItemWarehouse> itemWarehouseProducts)
    {
        Log.d("ItemWarehNonStockRemo","onSuccesCall - Start");
        if (_listeners != null) {
            for (int li = 0; li < _listeners.size(); li++) {
                final ItemWarehouseNonStockRemoverListener inListener = _listeners.get(li);

                if (inListener != null) {
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inListener.onSucces(itemWarehouseProducts);
                        }
                    });
                }
            }
        }

        //Remove listeners
        if (_productProvider != null) {
            // Only the callback currently held in the field is detached.
            _productProvider.removeListener(_productProviderListener);
        }
        Log.d("ItemWarehNonStockRemo","onSuccesCall - End");
    }

    public void removeListener(ItemWarehouseNonStockRemoverListener listener)
    {
        Log.d("ItemWarehNonStockRemo","removeListener - Start");
        try {
            if (_listeners != null )                 {
                _listeners.remove(listener);
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity,ex);
        }
        Log.d("ItemWarehNonStockRemo","removeListener - End");
    }

    /**
     * Returns at once, and the outcome arrives through the listeners. Each record is added in its
     * own reply callback, so the kept list follows the order in which replies arrive.
     */
    public void removeNonStockItems(final ArrayList<ItemWarehouse> itemWarehouses) {
        new Thread(new Runnable(){
            @Override
            public void run(){
                try {
                    Log.d("ItemWarehNonStockRemo","removeNonStockItems - Start");
                    _itemWarehouseSource = itemWarehouses;
                    _itemWarehouse = new ArrayList<>();
                    // Resetting the list and counter here lets the same instance be run again with
                    // a new source list.
                    _resultCount = 1;

                    // A new provider and callback are made per record. Each callback therefore
                    // closes over its own record while sharing the kept list and the counter.
                    for (final ItemWarehouse itemWarehouse : itemWarehouses) {
                        _productProviderListener = new ProductProvider.ProductProviderListener() {
                            @Override
                            public void onSucces(ArrayList<Product> products) {
                                // With no products or a null first product, the item is dropped.
                                // Every reply checks readiness before the counter advances.
                                if (products != null && products.size() > 0) {
                                    Product product = products.get(0);

                                    if (product != null) {
                                        if (product.getIsStockItem()) {
                                            _itemWarehouse.add(itemWarehouse);
                                        }
                                    }
                                }

                                checkIfItemWarehouseProductsReady();
                                _resultCount++;
                            }
                        };

                        _productProvider = new ProductProvider(_activity);
                        _productProvider.setListener(_productProviderListener);
                        _productProvider.getProductById(itemWarehouse.getItem());
                    }
                    Log.d("ItemWarehNonStockRemo","removeNonStockItems - End");
                }
                catch (Exception ex) {
                    // Failures while issuing the requests are logged and not passed to the
                    // listeners.
                    ErrorLogger.getInstance().LogException(_activity,ex);
                }
            }
        }).start();
    }

    /**
     * Adds without checking for duplicates, so a listener added twice is notified twice per
     * result.
     */
    public void setListener(ItemWarehouseNonStockRemoverListener listener)
    {
        Log.d("ItemWarehNonStockRemo","setListener - Start");
        try {
            if (_listeners != null )                 {
                _listeners.add(listener);
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity,ex);
        }
        Log.d("ItemWarehNonStockRemo","setListener - End");
    }
}
