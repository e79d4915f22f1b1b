/*
 * Turns item-warehouse records into item-warehouse-product pairs by fetching each record's
 * product. It then drops pairs whose product is a serial or batch item and hands the rest to the
 * listeners on the UI thread. getItemWarehouseProducts runs on a worker thread and issues one
 * product request per record, each through its own provider and callback. Each callback counts its
 * reply, wraps the first returned product with its record, and asks
 * checkIfItemWarehouseProductsReady whether all replies are in. The source list, the growing
 * result list and the reply count are fields shared by those callbacks and reset at the start of
 * each run.
 */
package nl.jaltetor.inventorymanagementeol.businesslogic;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouse;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseProduct;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;

public class ItemWarehouseProductCreator {
    private Activity _activity;
    /**
     * Source list of the current run; its size is the number of replies needed.
     */
    private ArrayList<ItemWarehouse> _itemWarehouseProductsSource;
    private ArrayList<ItemWarehouseProduct> _itemWarehouseProducts;
    private ProductProvider _productProvider;
    private ProductProvider.ProductProviderListener _productProviderListener;
    /**
     * Replies received in the current run.
     */
    private int _replyCount;

    private List<ItemWarehouseProductCreatorListener> _listeners = new ArrayList<>();

    public interface ItemWarehouseProductCreatorListener {
        void onSucces(ArrayList<ItemWarehouseProduct> result);
    }

    public ItemWarehouseProductCreator(Activity inActivity) {
        _activity = inActivity;
        _itemWarehouseProducts = new ArrayList<>();
    }

    /**
     * Completes when one reply has arrived per source item. A reply without a product adds
     * nothing, but still counts toward completion. Filtering runs once on the full set,
     * just before notifying.
     */
    private void checkIfItemWarehouseProductsReady()
    {
        // Four records, where one reply has no product and one product is a serial item, give
        // three pairs after the last reply, with the count at four. Filtering then leaves two.
        if (_itemWarehouseProducts != null && _itemWarehouseProductsSource.size() == _replyCount) {
            // The field is replaced by the filtered list, so after notification it holds only
            // pairs that are neither serial nor batch.
            _itemWarehouseProducts = removeSerialAndBatchItems(_itemWarehouseProducts);
            onSuccesCall(_itemWarehouseProducts);
        }
    }

    private void onSuccesCall(final ArrayList<ItemWarehouseProduct> itemWarehouseProducts)
    {
        if (_listeners != null) {
            for (int li = 0; li < _listeners.size(); li++) {
                final ItemWarehouseProductCreatorListener inListener = _listeners.get(li);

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
            _productProvider.removeListener(_productProviderListener);
        }
    }

    /**
     * Builds a new list rather than editing the input. A pair is kept only when its product is
     * neither a serial item nor a batch item, so a batch product is skipped even if it is not
     * serial.
     */
    private ArrayList<ItemWarehouseProduct> removeSerialAndBatchItems(ArrayList<ItemWarehouseProduct> itemWarehouses)
    {
        ArrayList<ItemWarehouseProduct> returnList = new ArrayList<>();

        for (ItemWarehouseProduct itemWarehouse : itemWarehouses) {
            // The empty branch is the skip path; kept pairs are added in the else branch in input
            // order.
            if (itemWarehouse.getProduct().getIsSerialItem() || itemWarehouse.getProduct().getIsBatchItemBool()) {

            }
            else {
                returnList.add(itemWarehouse);
            }
        }

        return returnList;
    }

    /**
     * Returns at once, and the result arrives through the listeners. Pair order follows the order
     * in which product replies arrive, not the source order.
     */
    public void getItemWarehouseProducts(final ArrayList<ItemWarehouse> itemWarehouses) {
        new Thread(new Runnable(){
            @Override
            public void run(){
                try {
                    _itemWarehouseProductsSource = itemWarehouses;
                    _itemWarehouseProducts = new ArrayList<>();
                    // Resetting here lets the same instance run again with a new list.
                    _replyCount = 0;

                    for (final ItemWarehouse itemWarehouse : itemWarehouses) {
                        _productProviderListener = new ProductProvider.ProductProviderListener() {
                            @Override
                            public void onSucces(ArrayList<Product> products) {
                                // Incremented before the readiness check, so the reply that brings
                                // the count up to the source size is the one that triggers
                                // notification.
                                _replyCount++;
                                if (products != null && products.size() > 0) {
                                    Product product = products.get(0);

                                    if (product != null) {
                                        // The pair is built from the record captured by this
                                        // callback, which matches each reply to the record whose
                                        // item was requested.
                                        ItemWarehouseProduct itemWarehouseProduct = new ItemWarehouseProduct(itemWarehouse);
                                        itemWarehouseProduct.setProduct(product);
                                        _itemWarehouseProducts.add(itemWarehouseProduct);
                                    }
                                }

                                checkIfItemWarehouseProductsReady();
                            }
                        };

                        _productProvider = new ProductProvider(_activity);
                        _productProvider.setListener(_productProviderListener);
                        _productProvider.getProductById(itemWarehouse.getItem());
                    }
                }
                catch (Exception ex) {
                    // Failures while issuing the requests are logged and not passed to the
                    // listeners.
                    ErrorLogger.getInstance().LogException(_activity,ex);
                }
            }
        }).start();
    }

    public void removeListener(ItemWarehouseProductCreatorListener listener)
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
    public void setListener(ItemWarehouseProductCreatorListener listener)
    {
        Log.d("ItemWarehProductCreator","setListener - Start");
        try {
            if (_listeners != null )                 {
                _listeners.add(listener);
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity,ex);
        }
        Log.d("ItemWarehProductCreator","setListener - End");
    }
}
