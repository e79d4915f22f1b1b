/*
 * Looks up purchase orders and reports each result to registered listeners on the activity's UI
 * thread, running every lookup on its own new thread. Each public lookup first tests whether the
 * locally stored orders are fresh by comparing the stored last-update time plus the update
 * interval with the current time in seconds. Fresh data is queried from the local database, and an
 * empty fresh result is reported as null. Stale data starts a full reload through the purchase
 * order cache, after which the same lookup is started again with the same arguments. Every
 * listener registered when a result is delivered receives it, whichever lookup produced it.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.cache.PurchaseOrderCache;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrder;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrderDao;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrderLine;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;

/**
 * One instance holds one listener list shared by all four lookups, so a listener cannot tell which
 * lookup or which call produced a given result, and results from parallel lookups can arrive in
 * any order.
 */
public class PurchaseOrderProvider {
    private ExactApiQueue _exactApiQueue;
    /**
     * The activity supplies the UI thread for callbacks, the application's database session, the
     * settings and the context for error logging, and it is held for the life of this provider.
     */
    private Activity _activity;
    /**
     * Copy-on-write lets onSuccesCall iterate while another thread adds or removes listeners
     * without a ConcurrentModificationException; each delivery sees the listeners present at that
     * moment.
     */
    private List<PurchaseOrderProviderListener> _listeners = new CopyOnWriteArrayList<>();
    /**
     * Used with notIn, so any status other than these two passes, including ones not listed here.
     * Only the line and warehouse lookups apply it; the order-number and ID lookups return orders
     * of any status.
     */
    private ArrayList<Integer> statusOpen;

    public PurchaseOrderProvider(final Activity activity) {
        this._exactApiQueue = ExactApiQueue.getInstance(activity);
        this._activity = activity;


        // Receipt status codes that are excluded from the warehouse and line queries.
        statusOpen = new ArrayList<>();
        statusOpen.add(30);
        statusOpen.add(40);
    }

    /**
     * Delivers one result to every current listener, posting each call separately to the UI thread
     * so listeners may touch views. The same list instance, or null, goes to every listener, so a
     * listener that changes the list changes what later listeners see.
     */
    private void onSuccesCall(final ArrayList<PurchaseOrder> purchaseOrders) {
        // The anonymous Object's enclosing method is found by reflection at run time, so this logs
        // the name of the method the expression sits in, here onSuccesCall.
        Log.d("PurchaseOrderProvider", "" + new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");

        if (_listeners != null) {
            for (final PurchaseOrderProviderListener listener : _listeners) {
                // The list accepts null entries, because setListener adds whatever it is given, so
                // nulls are skipped here.
                if (listener != null) {
                    // If this is already the UI thread the listener runs at once; otherwise the
                    // call is queued and this method returns before it runs.
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucces(purchaseOrders);
                        }
                    });
                }
            }
        }

        Log.d("PurchaseOrderProvider", "" + new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Finds stored orders with this order number; an unknown number on fresh data gives a null
     * result.
     */
    public void getOpenPurchaseOrderByOrderNumber(final String orderNumber) {
        // A new thread per call keeps database and cache work off the caller's thread. There is no
        // pooling, so parallel calls do not coordinate, and two lookups on stale data each start
        // their own cache load.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Because this anonymous Object sits inside run(), the logged method name is
                    // run, not the lookup's name.
                    Log.d("PurchaseOrderProvider", "" + new Object() {
                    }.getClass().getEnclosingMethod().getName() + " - Start");

                    List<PurchaseOrder> purchaseOrders = new ArrayList<>();
                    // Get the purchase order DAO from the database session.
                    PurchaseOrderDao purchaseOrderDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getPurchaseOrderDao();

                    // Get current date time as long UNIX format.
                    // Only query the stored orders if the cache was updated recently.
                    Long currentpurchaseOrderDate = System.currentTimeMillis() / 1000;
                    // With LastUpdatePurchaseOrder 1000, LastUpdateInterval 600 and now 1500, 1600
                    // > 1500, so the database is queried. At now 1600 or later the test fails,
                    // purchaseOrders stays empty and the stale branch below runs.
                    if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdatePurchaseOrder") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval")) > currentpurchaseOrderDate) {
                        purchaseOrders = purchaseOrderDao.queryBuilder().where(
                                PurchaseOrderDao.Properties._orderNumber.eq(orderNumber)
                                ).list();
                    }


                    // Copies into an ArrayList because the listener interface takes an ArrayList
                    // while the query returns a List; presizing avoids regrowth.
                    ArrayList<PurchaseOrder> purchaseOrdersOffline = new ArrayList<>(purchaseOrders.size());
                    purchaseOrdersOffline.addAll(purchaseOrders);

                    if (purchaseOrdersOffline.size() > 0) {
                        onSuccesCall(purchaseOrdersOffline);
                    } else {
                        // Repeats the freshness test, re-reading the settings but reusing the
                        // timestamp taken above. An empty result on fresh data is final and is
                        // reported as null rather than starting a reload.
                        if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdatePurchaseOrder") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval")) > currentpurchaseOrderDate) {
                            onSuccesCall(null);
                        } else {

                            // For stale data the handler's failure reports null, and its success
                            // restarts this same lookup with the same order number.
                            PurchaseOrderCache purchaseOrderCache = new PurchaseOrderCache(_activity, new CacheHandler() {
                                @Override
                                public void onFailure(String response) {
                                    onSuccesCall(null);
                                }

                                @Override
                                public void onSucces(ArrayList<?> response) {
                                    // The repeat call starts a new thread and runs the freshness
                                    // test again. It reads the database only if that test now
                                    // passes; otherwise it starts another reload.
                                    getOpenPurchaseOrderByOrderNumber(orderNumber);
                                }
                            });
                            // This thread reports nothing itself on this path. The result comes
                            // later through the handler above, and no listener is called until the
                            // handler is.
                            purchaseOrderCache.loadAllOpenPurchaseOrdersToCache();
                        }

                        Log.d("PurchaseOrderProvider", "" + new Object() {
                        }.getClass().getEnclosingMethod().getName() + " - End");

                    }
                } catch (Exception ex) {
                    // Exceptions are logged and listeners are told with null for this lookup.
                    ErrorLogger.getInstance().LogException(_activity, ex);
                    onSuccesCall(null);
                }
            }
        });
        thread.start();
    }

    /**
     * Follows the same flow as the order-number lookup but matches on the purchase order ID, again
     * with no receipt-status filter.
     */
    public void getOpenPurchaseOrderByPurchaseOrderId(final String purchaseOrderId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("PurchaseOrderProvider", "" + new Object() {
                    }.getClass().getEnclosingMethod().getName() + " - Start");

                    List<PurchaseOrder> purchaseOrders = new ArrayList<>();
                    // Get the purchase order DAO from the database session.
                    PurchaseOrderDao purchaseOrderDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getPurchaseOrderDao();

                    // Get current date time as long UNIX format.
                    // Only query the stored orders if the cache was updated recently.
                    Long currentpurchaseOrderDate = System.currentTimeMillis() / 1000;
                    if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdatePurchaseOrder") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval")) > currentpurchaseOrderDate) {
                        purchaseOrders = purchaseOrderDao.queryBuilder().where(
                                PurchaseOrderDao.Properties._purchaseOrderID.eq(purchaseOrderId)
                        ).list();
                    }


                    ArrayList<PurchaseOrder> purchaseOrdersOffline = new ArrayList<>(purchaseOrders.size());
                    purchaseOrdersOffline.addAll(purchaseOrders);

                    if (purchaseOrdersOffline.size() > 0) {
                        onSuccesCall(purchaseOrdersOffline);
                    } else {
                        // An empty result on fresh data means the ID is not stored, so null is
                        // reported without a reload.
                        if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdatePurchaseOrder") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval")) > currentpurchaseOrderDate) {
                            onSuccesCall(null);
                        } else {

                            PurchaseOrderCache purchaseOrderCache = new PurchaseOrderCache(_activity, new CacheHandler() {
                                @Override
                                public void onFailure(String response) {
                                    onSuccesCall(null);
                                }

                                @Override
                                public void onSucces(ArrayList<?> response) {
                                    // After a successful reload, the lookup is restarted with the
                                    // same ID.
                                    getOpenPurchaseOrderByPurchaseOrderId(purchaseOrderId);
                                }
                            });
                            purchaseOrderCache.loadAllOpenPurchaseOrdersToCache();
                        }

                        Log.d("PurchaseOrderProvider", "" + new Object() {
                        }.getClass().getEnclosingMethod().getName() + " - End");

                    }
                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                    onSuccesCall(null);
                }
            }
        });
        thread.start();
    }

    /**
     * Returns the stored orders referenced by the given lines, leaving out receipt statuses 30 and
     * 40, optionally limited to one warehouse, oldest receipt date first.
     */
    public void getOpenPurchaseOrderByPurchaseOrderLines(final ArrayList<PurchaseOrderLine> purchaseOrderLines, final String warehouseGuid) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("PurchaseOrderProvider", "" + new Object() {
                    }.getClass().getEnclosingMethod().getName() + " - Start");

                    // A null or empty line list is answered with null right away, before any
                    // database or settings access, so it never starts a reload.
                    if (purchaseOrderLines != null) {
                        if (purchaseOrderLines.size() != 0) {
                            ArrayList<String> purchaseOrdersIds = new ArrayList<>();

                            // Several lines of the same order add the same ID more than once,
                            // which the IN clause absorbs. For example, lines of orders A, A and B
                            // give IDs [A, A, B], and each matching stored row is still returned
                            // once.
                            for (PurchaseOrderLine line : purchaseOrderLines) {
                                purchaseOrdersIds.add(line.get_purchaseOrderID());
                            }

                            List<PurchaseOrder> purchaseOrders = new ArrayList<>();
                            // Get the purchase order DAO from the database session.
                            PurchaseOrderDao purchaseOrderDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getPurchaseOrderDao();


                            // Get current date time as long UNIX format.
                            // Only query the stored orders if the cache was updated recently.
                            Long currentpurchaseOrderDate = System.currentTimeMillis() / 1000;
                            if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdatePurchaseOrder") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval")) > currentpurchaseOrderDate) {
                                // An empty GUID, in any letter case, means no warehouse filter. A
                                // null GUID throws here, which ends in the catch block with a null
                                // callback. This check only runs when the data is fresh.
                                if (warehouseGuid.equalsIgnoreCase("")) {
                                    // Without a warehouse filter only the status and ID conditions
                                    // apply; where() joins its conditions with AND.
                                    purchaseOrders = purchaseOrderDao.queryBuilder().where(
                                            PurchaseOrderDao.Properties._receiptStatus.notIn(statusOpen),
                                            PurchaseOrderDao.Properties._purchaseOrderID.in(purchaseOrdersIds)
                                    ).orderAsc(PurchaseOrderDao.Properties._receiptDate).list();
                                } else {
                                    // Adds a match on the warehouse column, which must equal the
                                    // given GUID. Letter case was ignored only in deciding whether
                                    // the GUID is empty.
                                    purchaseOrders = purchaseOrderDao.queryBuilder().where(
                                            PurchaseOrderDao.Properties._receiptStatus.notIn(statusOpen),
                                            PurchaseOrderDao.Properties._purchaseOrderID.in(purchaseOrdersIds),
                                            PurchaseOrderDao.Properties._warehouse.eq(warehouseGuid)
                                    ).orderAsc(PurchaseOrderDao.Properties._receiptDate).list();
                                }
                            }

                            ArrayList<PurchaseOrder> purchaseOrdersOffline = new ArrayList<>(purchaseOrders.size());
                            purchaseOrdersOffline.addAll(purchaseOrders);

                            if (purchaseOrdersOffline.size() > 0) {
                                onSuccesCall(purchaseOrdersOffline);
                            } else {
                                if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdatePurchaseOrder") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval")) > currentpurchaseOrderDate) {
                                    onSuccesCall(null);
                                } else {

                                    PurchaseOrderCache purchaseOrderCache = new PurchaseOrderCache(_activity, new CacheHandler() {
                                        @Override
                                        public void onFailure(String response) {
                                            onSuccesCall(null);
                                        }

                                        @Override
                                        public void onSucces(ArrayList<?> response) {
                                            // Once the reload succeeds, the lookup is retried with
                                            // the same lines and warehouse.
                                            getOpenPurchaseOrderByPurchaseOrderLines(purchaseOrderLines, warehouseGuid);
                                        }
                                    });
                                    purchaseOrderCache.loadAllOpenPurchaseOrdersToCache();
                                }

                                Log.d("PurchaseOrderProvider", "" + new Object() {
                                }.getClass().getEnclosingMethod().getName() + " - End");

                            }
                        } else {
                            onSuccesCall(null);
                        }
                    } else {
                        onSuccesCall(null);
                    }
                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                    onSuccesCall(null);
                }
            }
        });
        thread.start();
    }

    /**
     * Lists every stored order outside receipt statuses 30 and 40, for one warehouse or, with an
     * empty GUID, for all warehouses, sorted by receipt date ascending.
     */
    public void getOpenPurchaseOrderByWarehouse(final String warehouseGuid) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("PurchaseOrderProvider", "" + new Object() {
                    }.getClass().getEnclosingMethod().getName() + " - Start");

                    List<PurchaseOrder> purchaseOrders = new ArrayList<>();
                    // Get the purchase order DAO from the database session.
                    PurchaseOrderDao purchaseOrderDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getPurchaseOrderDao();


                    // Get current date time as long UNIX format.
                    // Only query the stored orders if the cache was updated recently.
                    Long currentpurchaseOrderDate = System.currentTimeMillis() / 1000;
                    if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdatePurchaseOrder") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval")) > currentpurchaseOrderDate) {
                        // A null GUID throws here and the catch reports null. This test is skipped
                        // on stale data, so a null GUID first starts a reload, and the retried
                        // call throws only once the data counts as fresh.
                        if (warehouseGuid.equalsIgnoreCase("")) {
                            purchaseOrders = purchaseOrderDao.queryBuilder().where(
                                    PurchaseOrderDao.Properties._receiptStatus.notIn(statusOpen)
                            ).orderAsc(PurchaseOrderDao.Properties._receiptDate).list();
                        } else {
                            purchaseOrders = purchaseOrderDao.queryBuilder().where(
                                    PurchaseOrderDao.Properties._receiptStatus.notIn(statusOpen),
                                    PurchaseOrderDao.Properties._warehouse.eq(warehouseGuid)
                            ).orderAsc(PurchaseOrderDao.Properties._receiptDate).list();
                        }
                    }

                    ArrayList<PurchaseOrder> purchaseOrdersOffline = new ArrayList<>(purchaseOrders.size());
                    purchaseOrdersOffline.addAll(purchaseOrders);

                    if (purchaseOrdersOffline.size() > 0) {
                        onSuccesCall(purchaseOrdersOffline);
                    } else {
                        if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdatePurchaseOrder") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval")) > currentpurchaseOrderDate) {
                            onSuccesCall(null);
                        } else {

                            PurchaseOrderCache purchaseOrderCache = new PurchaseOrderCache(_activity, new CacheHandler() {
                                @Override
                                public void onFailure(String response) {
                                    onSuccesCall(null);
                                }

                                @Override
                                public void onSucces(ArrayList<?> response) {
                                    // After a successful reload, the lookup is restarted with the
                                    // same GUID.
                                    getOpenPurchaseOrderByWarehouse(warehouseGuid);
                                }
                            });
                            purchaseOrderCache.loadAllOpenPurchaseOrdersToCache();
                        }

                        Log.d("PurchaseOrderProvider", "" + new Object() {
                        }.getClass().getEnclosingMethod().getName() + " - End");

                    }
                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                    onSuccesCall(null);
                }
            }
        });
        thread.start();
    }

    /**
     * Receives either a non-empty list or null. Null covers no match on fresh data, a failed
     * reload, a null or empty line list and any exception, so the listener cannot tell these cases
     * apart.
     */
    public interface PurchaseOrderProviderListener {
        void onSucces(ArrayList<PurchaseOrder> purchaseOrders);
    }

    /**
     * Removes one occurrence if present, and an absent listener is a no-op. Results already queued
     * on the UI thread for this listener still arrive after removal.
     */
    public void removeListener(PurchaseOrderProviderListener listener) {
        try {
            if (_listeners != null) {
                this._listeners.remove(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(this._activity, ex);
        }
    }

    /**
     * Adds rather than replaces, so several listeners can be registered, and adding the same one
     * twice makes it receive each result twice.
     */
    public void setListener(PurchaseOrderProviderListener listener) {
        try {
            if (_listeners != null)
                this._listeners.add(listener);
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(this._activity, ex);
        }
    }


}
