/*
 * Filters a list of delivered sales order lines down to those whose product is a stock item, and
 * does so asynchronously. removeNonStockItems starts a background thread that makes one
 * ProductProvider lookup per line by its item. Each lookup's callback adds the line if the first
 * returned product is a stock item, then raises a shared counter. When the counter shows that
 * every line has answered, the kept lines go to each registered listener on the activity's UI
 * thread. The source list, the result list and the counter are instance state that each call
 * resets.
 */
package nl.jaltetor.inventorymanagementeol.businesslogic;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLineDelivered;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;

public class SalesOrderLineDeliveredNonStockRemover {

    /**
     * Listeners receive the filtered list through runOnUiThread, once per completed run.
     */
    private List<SalesOrderLineDeliverdNonStockRemoverListener> _listeners = new ArrayList<>();
    private Activity _activity;
    private ProductProvider.ProductProviderListener _productProviderListener;
    private ProductProvider _productProvider;

    /**
     * Lines kept so far, appended in the order the product callbacks run.
     */
    private ArrayList<SalesOrderLineDelivered> _salesOrderLinesDelivered;
    /**
     * The list being filtered; its size is the number of answers to wait for, and it is compared
     * against _resultCount.
     */
    private ArrayList<SalesOrderLineDelivered> _salesOrderLinesDeliveredSource;
    /**
     * A 1-based count of product answers: it holds n while the nth answer is handled, and is then
     * raised to n+1.
     */
    private Integer _resultCount;

    public SalesOrderLineDeliveredNonStockRemover(Activity activity) {
        _activity = activity;
        _salesOrderLinesDelivered = new ArrayList<>();
    }

    private void checkIfSalesOrderLinesDeliveredReady() {
        // Example with 3 source lines: this fires inside the third answered callback, when
        // _resultCount is 3 before that callback's own increment.
        if (_salesOrderLinesDelivered != null && _salesOrderLinesDeliveredSource.size() == _resultCount) {
            onSuccesCall(_salesOrderLinesDelivered);
        }
    }

    /**
     * Hands the result to the listeners, then unregisters _productProviderListener from
     * _productProvider; both fields hold only the provider and listener created for the last line
     * of the loop.
     */
    private void onSuccesCall(final ArrayList<SalesOrderLineDelivered> salesOrderLinesDelivered) {
        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                final SalesOrderLineDeliverdNonStockRemoverListener inListener = _listeners.get(i);
                if (inListener != null) {
                    // Posted to the UI thread because this runs on whichever thread delivered the
                    // last product answer.
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inListener.onSucces(salesOrderLinesDelivered);
                        }
                    });
                }
            }
        }

        if (_productProvider != null) {
            _productProvider.removeListener(_productProviderListener);
        }
    }

    public void removeListener(SalesOrderLineDeliverdNonStockRemoverListener listener) {
        try {
            if (_listeners != null) {
                _listeners.remove(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Returns at once, and the result arrives later through the listeners. With an empty input
     * list no lookup is started, so no listener is called.
     */
    public void removeNonStockItems(final ArrayList<SalesOrderLineDelivered> salesOrderLineDelivereds) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    _salesOrderLinesDeliveredSource = salesOrderLineDelivereds;
                    _salesOrderLinesDelivered = new ArrayList<>();
                    // Starts at 1 rather than 0 because each callback runs the ready check before
                    // its increment.
                    _resultCount = 1;

                    for (final SalesOrderLineDelivered salesOrderLineDelivered : salesOrderLineDelivereds) {
                        // A fresh listener and provider for each line, so that each callback
                        // captures its own salesOrderLineDelivered.
                        _productProviderListener = new ProductProvider.ProductProviderListener() {
                            @Override
                            public void onSucces(ArrayList<Product> products) {
                                    // Only the first returned product decides. An empty or null
                                    // result adds nothing, but is still counted below.
                                    if (products != null && products.size() > 0) {
                                        Product rsProduct = products.get(0);
                                        if (rsProduct != null) {
                                            if (rsProduct.getIsStockItem()) {
                                                _salesOrderLinesDelivered.add(salesOrderLineDelivered);
                                            }
                                    }
                                }

                                // Must come before the increment below; swapping the two would
                                // need _resultCount to start at 0.
                                checkIfSalesOrderLinesDeliveredReady();
                                _resultCount += 1;
                            }
                        };

                        _productProvider = new ProductProvider(_activity);
                        _productProvider.setListener(_productProviderListener);
                        // Looks the product up by the line's item value; the answer arrives in
                        // onSucces above.
                        _productProvider.getProductById(salesOrderLineDelivered.getItem());
                    }
                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }
            }
        });

        thread.start();
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice.
     */
    public void setListener(SalesOrderLineDeliverdNonStockRemoverListener listener) {
        Log.d("ItemWhNonStockRemover", "setListener - Start");

        try {
            if (_listeners != null) {
                _listeners.add(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }

        Log.d("ItemWhNonStockRemover", "setListener - End");
    }

    public interface SalesOrderLineDeliverdNonStockRemoverListener {
        void onSucces(ArrayList<SalesOrderLineDelivered> salesOrderLineDelivereds);
    }
}
