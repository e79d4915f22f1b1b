/*
 * Loads purchase order lines from the local greenDAO database on background threads, either for
 * one purchase order or for a set of products, and posts the results to listeners on the UI
 * thread. Queries run only while the stored LastUpdatePurchaseOrderLine time plus
 * LastUpdateInterval is later than the current time in seconds. An empty result on a stale table
 * starts a PurchaseOrderLineCache reload of open lines and retries the same call. Listeners get a
 * non-empty list, or null when nothing is found or an error occurs.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.cache.PurchaseOrderLineCache;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrderLine;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrderLineDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;

import org.greenrobot.greendao.query.QueryBuilder;

public class PurchaseOrderLineProvider {
    public interface PurchaseOrderLineProviderListener {
        void onSucces(ArrayList<PurchaseOrderLine> items);
    }

    private ExactApiQueue _exactApiQueue;
    private Activity _activity;
    /**
     * A CopyOnWriteArrayList, so dispatch iterates a snapshot while listeners are added or removed
     * from other threads.
     */
    private List<PurchaseOrderLineProviderListener> _listeners = new CopyOnWriteArrayList<>();

    public PurchaseOrderLineProvider(Activity activity) {
        _exactApiQueue = ExactApiQueue.getInstance(activity);
        _activity = activity;
    }

    /**
     * Every non-null listener is posted to the UI thread in registration order, and this method
     * returns before any of them runs.
     */
    private void onSuccesCall(final ArrayList<PurchaseOrderLine> items) {
        if (_listeners != null) {
            for (final PurchaseOrderLineProviderListener listener : _listeners) {
                if (listener != null) {
                    _activity.runOnUiThread(new Runnable() {
                        public void run() {
                            listener.onSucces(items);
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns lines through the listeners, sorted by line number ascending.
     */
    public void getPurchaseOrderLinesByPurchaseOrderId(final String purchaseOrderId) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    List<PurchaseOrderLine> managedItems = new ArrayList<>();
                    DaoSession daoSession = ((AnalyticsApplication)_activity.getApplication()).getDaoSession();
                    // DaoSession.clear empties greenDAO's identity scope, so the query builds new
                    // entity objects from the stored rows instead of reusing instances held in
                    // memory.
                    daoSession.clear();
                    PurchaseOrderLineDao purchaseOrderLineDao = daoSession.getPurchaseOrderLineDao();
                    // Freshness uses the purchase-order-line timestamp but the interval shared
                    // with products. For example, a last update of 1000 with interval 600 is fresh
                    // until the current time reaches 1600.
                    if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdatePurchaseOrderLine") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                        QueryBuilder qb = purchaseOrderLineDao.queryBuilder();
                        managedItems = qb
                                .where(PurchaseOrderLineDao.Properties._purchaseOrderID.eq(purchaseOrderId))
                                .orderAsc(PurchaseOrderLineDao.Properties._lineNumber)
                                .list();
                    }

                    ArrayList<PurchaseOrderLine> managedItemsCollection = new ArrayList<PurchaseOrderLine>(managedItems.size());

                    managedItemsCollection.addAll(managedItems);

                    if (managedItemsCollection.size() > 0) {
                        onSuccesCall(managedItemsCollection);
                    } else {
                        // A fresh table with no lines for this order reports null; a stale one
                        // reloads open lines and retries the lookup through the handler.
                        if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdatePurchaseOrderLine") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                            onSuccesCall(null);
                        } else {
                            PurchaseOrderLineCache cache = new PurchaseOrderLineCache(_activity, new CacheHandler() {
                                @Override
                                public void onCacheFilled() {
                                    getPurchaseOrderLinesByPurchaseOrderId(purchaseOrderId);
                                }

                                @Override
                                public void onFailure(String errorMsg) {
                                    onSuccesCall(null);
                                }
                            });
                            cache.loadAllOpenPurchaseOrderLinesToCache();
                        }
                    }
                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                    onSuccesCall(null);
                }
            }
        }).start();
    }

    /**
     * Finds lines whose _item is among the given products' ids; the result order is not specified.
     */
    public void getPurchaseOrderLinesWithProducts(final ArrayList<Product> products) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    ArrayList<String> productIds = new ArrayList<>();
                    // A null or empty product list reports null without querying, which also keeps
                    // the IN clause from being empty.
                    if (products != null) {
                        if (products.size() != 0) {
                            for (Product product : products) {
                                // A null element in products raises an exception here, which the
                                // catch block reports as null.
                                productIds.add(product.getId());
                            }

                            List<PurchaseOrderLine> managedItems = new ArrayList<>();
                            DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
                            PurchaseOrderLineDao purchaseOrderLineDao = daoSession.getPurchaseOrderLineDao();
                            if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdatePurchaseOrderLine") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                                QueryBuilder qb = purchaseOrderLineDao.queryBuilder();
                                managedItems = qb
                                        .where(PurchaseOrderLineDao.Properties._item.in(productIds))
                                        .list();
                            }

                            ArrayList<PurchaseOrderLine> managedItemsCollection = new ArrayList<PurchaseOrderLine>(managedItems.size());

                            managedItemsCollection.addAll(managedItems);

                            if (managedItemsCollection.size() > 0) {
                                onSuccesCall(managedItemsCollection);
                            } else {
                                if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdatePurchaseOrderLine") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                                    onSuccesCall(null);
                                } else {
                                    // On success the whole method runs again with the same product
                                    // list, on a new thread.
                                    PurchaseOrderLineCache cache = new PurchaseOrderLineCache(_activity, new CacheHandler() {
                                        @Override
                                        public void onSucces(ArrayList items) {
                                            getPurchaseOrderLinesWithProducts(products);
                                        }

                                        @Override
                                        public void onFailure(String errorMsg) {
                                            onSuccesCall(null);
                                        }
                                    });
                                    cache.loadAllOpenPurchaseOrderLinesToCache();
                                }
                            }
                        } else {
                            onSuccesCall(null);
                        }
                    } else {
                        onSuccesCall(null);
                    }
                } catch (Exception ex) {
                    // Exceptions are logged, and listeners are told with null.
                    ErrorLogger.getInstance().LogException(_activity, ex);
                    onSuccesCall(null);
                }
            }
        }).start();
    }

    /**
     * Removes only the first occurrence of the listener.
     */
    public void removeListener(PurchaseOrderLineProviderListener listener) {
        try {
            if (_listeners != null)
                _listeners.remove(listener);
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Duplicates are allowed, so adding a listener twice makes it receive each result twice.
     */
    public void setListener(PurchaseOrderLineProviderListener listener) {
        try {
            if (_listeners != null)
                _listeners.add(listener);
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
}
