/*
 * Looks up storage locations in the local greenDAO database and delivers the results to registered
 * listeners on the UI thread. Each lookup runs on a new thread and queries the table only while
 * LastUpdateStorageLocations plus LastUpdateIntervalLong, in seconds, is later than the current
 * time. Stale data makes StorageLocationCache reload all locations, and a successful reload reruns
 * the same lookup with the same arguments. Results are not tied to the request that produced them,
 * so each registered listener is given the outcome of every lookup on this instance.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.cache.StorageLocationCache;
import nl.jaltetor.inventorymanagementeol.entities.StorageLocation;
import nl.jaltetor.inventorymanagementeol.entities.StorageLocationDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;

import org.greenrobot.greendao.query.QueryBuilder;

public class StorageLocationProvider {
    private Activity _activity;
    private ExactApiQueue _exactApiQueue;
    /**
     * Copy-on-write, so lookup threads can iterate while listeners are added or removed elsewhere.
     */
    private List<StorageLocationProviderListener> _listeners = new CopyOnWriteArrayList<StorageLocationProviderListener>();

    /**
     * Receives a non-empty list of matches, or null when fresh data has no match or the reload
     * failed.
     */
    public interface StorageLocationProviderListener {
        void onSucces(ArrayList<StorageLocation> storageLocations);
    }

    public StorageLocationProvider(Activity activity) {
        _exactApiQueue = ExactApiQueue.getInstance(activity);
        _activity = activity;
    }

    /**
     * Each non-null listener gets its own UI-thread task, and all of them share the same list
     * object.
     */
    private void onSuccesCall(final ArrayList<StorageLocation> storageLocations) {
        if (_listeners != null) {
            for (final StorageLocationProviderListener listener : _listeners) {
                if (listener != null) {
                    _activity.runOnUiThread(new Runnable() {
                        public void run() {
                            listener.onSucces(storageLocations);
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns the locations of the warehouse whose main flag is stored as 1.
     */
    public void getMainStorageLocationsByWarehouse(final String warehousecode) {
        new Thread(new Runnable() {
            public void run() {
                List<StorageLocation> storageLocationList = new ArrayList();
                StorageLocationDao storageLocationDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getStorageLocationDao();

                // Example: with a last update of 5000, an interval of 3600 and a current time of
                // 8000, 8600 > 8000 and the table is queried. At a current time of 9000 the data
                // counts as stale and nothing is queried.
                if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateStorageLocations") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > (System.currentTimeMillis() / 1000)) {
                    QueryBuilder<StorageLocation> queryBuilder = storageLocationDao.queryBuilder();
                    queryBuilder.where(queryBuilder.and(StorageLocationDao.Properties._warehouse.eq(warehousecode), StorageLocationDao.Properties._main.eq(1)));
                    storageLocationList = queryBuilder.list();
                }

                ArrayList<StorageLocation> results = new ArrayList<StorageLocation>(storageLocationList.size());
                results.addAll(storageLocationList);

                // Non-empty results are delivered. Otherwise the freshness check decides between
                // reporting null and reloading.
                if (results.size() > 0) {
                    onSuccesCall(results);
                } else if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateStorageLocations") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > (System.currentTimeMillis() / 1000)) {
                    onSuccesCall(null);
                } else {
                    // A failed reload reports null. A successful one reruns this lookup, which
                    // checks freshness again before querying.
                    StorageLocationCache cacheStorageLocations = new StorageLocationCache(_activity, new CacheHandler() {
                        public void onFailure(String errorMsg) {
                            onSuccesCall(null);
                        }

                        public void onSucces(ArrayList<?> objectList) {
                            getMainStorageLocationsByWarehouse(warehousecode);
                        }
                    });
                    cacheStorageLocations.loadAllStorageLocationsToCache();
                }
            }
        }).start();
    }

    public void getStorageLocationByLocationCodeCaseInsensitive(final String locationCode) {
        new Thread(new Runnable() {
            public void run() {
                List<StorageLocation> storageLocationList = new ArrayList();
                StorageLocationDao storageLocationDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getStorageLocationDao();

                if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateStorageLocations") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > (System.currentTimeMillis() / 1000)) {
                    QueryBuilder<StorageLocation> queryBuilder = storageLocationDao.queryBuilder();
                    // SQLite's LIKE ignores ASCII letter case by default, which makes this match
                    // case-insensitive. Any % or _ in locationCode also acts as a wildcard, so
                    // "A%" matches every code that starts with A or a.
                    queryBuilder.where(StorageLocationDao.Properties._code.like(locationCode));
                    storageLocationList = queryBuilder.list();
                }

                ArrayList<StorageLocation> results = new ArrayList<StorageLocation>(storageLocationList.size());
                results.addAll(storageLocationList);
                if (results.size() > 0) {
                    onSuccesCall(results);
                } else if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateStorageLocations") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > (System.currentTimeMillis() / 1000)) {
                    onSuccesCall(null);
                } else {
                    StorageLocationCache cacheStorageLocations = new StorageLocationCache(_activity, new CacheHandler() {
                        public void onFailure(String errorMsg) {
                            onSuccesCall(null);
                        }

                        public void onSucces(ArrayList<?> objectList) {
                            getStorageLocationByLocationCodeCaseInsensitive(locationCode);
                        }
                    });
                    cacheStorageLocations.loadAllStorageLocationsToCache();
                }
            }
        }).start();
    }

    /**
     * Uses plain equality, so unlike the LIKE-based lookup the case must match exactly and
     * wildcards have no effect.
     */
    public void getStorageLocationsByLocationCode(final String locationCode) {
        new Thread(new Runnable() {
            public void run() {
                List<StorageLocation> storageLocationList = new ArrayList();
                StorageLocationDao storageLocationDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getStorageLocationDao();

                if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateStorageLocations") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > (System.currentTimeMillis() / 1000)) {
                    QueryBuilder<StorageLocation> queryBuilder = storageLocationDao.queryBuilder();
                    queryBuilder.where(StorageLocationDao.Properties._code.eq(locationCode));
                    storageLocationList = queryBuilder.list();
                }

                ArrayList<StorageLocation> results = new ArrayList<StorageLocation>(storageLocationList.size());
                results.addAll(storageLocationList);
                if (results.size() > 0) {
                    onSuccesCall(results);
                } else if ((SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateStorageLocations") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateIntervalLong")) > (System.currentTimeMillis() / 1000)) {
                    onSuccesCall(null);
                } else {
                    StorageLocationCache cacheStorageLocations = new StorageLocationCache(_activity, new CacheHandler() {
                        public void onFailure(String errorMsg) {
                            onSuccesCall(null);
                        }

                        public void onSucces(ArrayList<?> objectList) {
                            getStorageLocationsByLocationCode(locationCode);
                        }
                    });
                    cacheStorageLocations.loadAllStorageLocationsToCache();
                }
            }
        }).start();
    }

    /**
     * Removing an absent listener does nothing; exceptions are logged.
     */
    public void removeListener(StorageLocationProviderListener listener) {
        try {
            if (_listeners != null) {
                _listeners.remove(listener);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice per result.
     */
    public void setListener(StorageLocationProviderListener listener) {
        try {
            if (_listeners != null) {
                _listeners.add(listener);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }
}
