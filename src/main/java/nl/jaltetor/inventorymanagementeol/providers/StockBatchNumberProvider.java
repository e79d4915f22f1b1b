/*
 * Looks up stock batch numbers in the local greenDAO database and hands the results to registered
 * listeners on the UI thread. Each lookup runs on its own thread. It first checks that the stored
 * LastUpdateStockBatchNumbers timestamp plus LastUpdateIntervalLong, both in seconds, is still
 * ahead of the current time, and only then queries the table. When the data is stale,
 * StockBatchNumberCache reloads all batch numbers, and on success the same lookup is started
 * again. Listeners are not tied to a request, so every registered listener receives the outcome of
 * every lookup made through this instance.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.cache.StockBatchNumberCache;
import nl.jaltetor.inventorymanagementeol.entities.StockBatchNumber;
import nl.jaltetor.inventorymanagementeol.entities.StockBatchNumberDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;

import org.greenrobot.greendao.query.QueryBuilder;

public class StockBatchNumberProvider {
    private Activity _activity;
    private ExactApiQueue _exactApiQueue;
    /**
     * A copy-on-write list lets lookup threads iterate over the listeners while other threads add
     * or remove them, without a ConcurrentModificationException.
     */
    private List<StockBatchNumberProviderListener> _listeners = new CopyOnWriteArrayList<StockBatchNumberProviderListener>();

    /**
     * onSucces receives either a non-empty list of matches or null. Null covers both fresh data
     * with no match and a failed cache reload.
     */
    public interface StockBatchNumberProviderListener {
        void onSucces(ArrayList<StockBatchNumber> stockBatchNumbers);
    }

    public StockBatchNumberProvider(Activity activity) {
        _exactApiQueue = ExactApiQueue.getInstance(activity);
        _activity = activity;
    }

    /**
     * Posts one UI-thread task per non-null listener, and the same list object is passed to all of
     * them.
     */
    private void onSuccesCall(final ArrayList<StockBatchNumber> stockBatchNumbers) {
        if (_listeners != null) {
            for (final StockBatchNumberProviderListener listener : _listeners) {
                if (listener != null) {
                    _activity.runOnUiThread(new Runnable() {
                        public void run() {
                            listener.onSucces(stockBatchNumbers);
                        }
                    });
                }
            }
        }
    }

    /**
     * Finds batches that match the storage location, the item and the batch number together,
     * sorted by batch number in ascending order.
     */
    public void getBatchNumberByLocationCodeAndProductGuid(final String locationCode, final String itemGuid, final String batchNumber) {
        new Thread(new Runnable() {
            public void run() {
                List<StockBatchNumber> batchNumberList = new ArrayList();
                StockBatchNumberDao stockBatchNumberDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getStockBatchNumberDao();

                // Freshness check in seconds. With a last update of 1000, an interval of 600 and a
                // current time of 1500, 1600 > 1500, so the database is queried. At a current time
                // of 1700 the query is skipped and the list stays empty.
                if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateStockBatchNumbers") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > (System.currentTimeMillis() / 1000)) {
                    QueryBuilder<StockBatchNumber> queryBuilder = stockBatchNumberDao.queryBuilder();
                    queryBuilder.where(queryBuilder.and(StockBatchNumberDao.Properties._storageLocationCode.eq(locationCode), StockBatchNumberDao.Properties._item.eq(itemGuid), StockBatchNumberDao.Properties._batchNumber.eq(batchNumber)));
                    batchNumberList = queryBuilder.orderAsc(StockBatchNumberDao.Properties._batchNumber).list();
                }

                ArrayList<StockBatchNumber> results = new ArrayList<StockBatchNumber>(batchNumberList.size());
                results.addAll(batchNumberList);
                // There are three outcomes: matches are delivered, fresh data with no match
                // delivers null, and stale data triggers a full reload.
                if (results.size() > 0) {
                    onSuccesCall(results);
                } else if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateStockBatchNumbers") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > (System.currentTimeMillis() / 1000)) {
                    onSuccesCall(null);
                } else {
                    // On success the lookup restarts with the same arguments on a new thread. The
                    // answer then comes from the database as it stands after the reload, again
                    // subject to the freshness check.
                    StockBatchNumberCache cacheStockBatchNumbers = new StockBatchNumberCache(_activity, new CacheHandler() {
                        public void onFailure(String errorMsg) {
                            onSuccesCall(null);
                        }

                        public void onSucces(ArrayList<?> objectList) {
                            getBatchNumberByLocationCodeAndProductGuid(locationCode, itemGuid, batchNumber);
                        }
                    });
                    cacheStockBatchNumbers.loadAllStockBatchNumbersToCache();
                }
            }
        }).start();
    }

    /**
     * Same flow as the location-based lookup, but filters on warehouse instead of storage
     * location.
     */
    public void getBatchNumberByWarehouseAndProductGuid(final String warehouse, final String itemGuid, final String batchNumber) {
        new Thread(new Runnable() {
            public void run() {
                List<StockBatchNumber> batchNumberList = new ArrayList();
                StockBatchNumberDao stockBatchNumberDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getStockBatchNumberDao();

                if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateStockBatchNumbers") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > (System.currentTimeMillis() / 1000)) {
                    QueryBuilder<StockBatchNumber> queryBuilder = stockBatchNumberDao.queryBuilder();
                    queryBuilder.where(queryBuilder.and(StockBatchNumberDao.Properties._warehouse.eq(warehouse), StockBatchNumberDao.Properties._item.eq(itemGuid), StockBatchNumberDao.Properties._batchNumber.eq(batchNumber)));
                    batchNumberList = queryBuilder.orderAsc(StockBatchNumberDao.Properties._batchNumber).list();
                }

                ArrayList<StockBatchNumber> results = new ArrayList<StockBatchNumber>(batchNumberList.size());
                results.addAll(batchNumberList);
                if (results.size() > 0) {
                    onSuccesCall(results);
                } else if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateStockBatchNumbers") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > (System.currentTimeMillis() / 1000)) {
                    onSuccesCall(null);
                } else {
                    StockBatchNumberCache cacheStockBatchNumbers = new StockBatchNumberCache(_activity, new CacheHandler() {
                        public void onFailure(String errorMsg) {
                            onSuccesCall(null);
                        }

                        public void onSucces(ArrayList<?> objectList) {
                            getBatchNumberByWarehouseAndProductGuid(warehouse, itemGuid, batchNumber);
                        }
                    });
                    cacheStockBatchNumbers.loadAllStockBatchNumbersToCache();
                }
            }
        }).start();
    }

    /**
     * Matches on batch number alone, across all locations, warehouses and items, and applies no
     * explicit ordering.
     */
    public void getStockBatchNumberByBatchNumber(final String batchNumber) {
        new Thread(new Runnable() {
            public void run() {
                List<StockBatchNumber> batchNumberList = new ArrayList();
                StockBatchNumberDao stockBatchNumberDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getStockBatchNumberDao();

                if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateStockBatchNumbers") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > (System.currentTimeMillis() / 1000)) {
                    QueryBuilder<StockBatchNumber> queryBuilder = stockBatchNumberDao.queryBuilder();
                    queryBuilder.where(StockBatchNumberDao.Properties._batchNumber.eq(batchNumber));
                    batchNumberList = queryBuilder.list();
                }

                ArrayList<StockBatchNumber> results = new ArrayList<StockBatchNumber>(batchNumberList.size());
                results.addAll(batchNumberList);
                if (results.size() > 0) {
                    onSuccesCall(results);
                } else if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateStockBatchNumbers") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > (System.currentTimeMillis() / 1000)) {
                    onSuccesCall(null);
                } else {
                    StockBatchNumberCache cacheStockBatchNumbers = new StockBatchNumberCache(_activity, new CacheHandler() {
                        public void onFailure(String errorMsg) {
                            onSuccesCall(null);
                        }

                        public void onSucces(ArrayList<?> objectList) {
                            getStockBatchNumberByBatchNumber(batchNumber);
                        }
                    });
                    cacheStockBatchNumbers.loadAllStockBatchNumbersToCache();
                }
            }
        }).start();
    }

    /**
     * Removing a listener that was never added has no effect; any exception is logged.
     */
    public void removeListener(StockBatchNumberProviderListener listener) {
        try {
            if (_listeners != null) {
                _listeners.remove(listener);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Adds without checking for duplicates, so a listener added twice receives each result twice.
     */
    public void setListener(StockBatchNumberProviderListener listener) {
        try {
            if (_listeners != null) {
                _listeners.add(listener);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }
}
