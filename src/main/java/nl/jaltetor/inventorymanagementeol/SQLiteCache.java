/*
 * Empties and rebuilds the app's local SQLite tables of inventory data: products, purchase and
 * sales orders and their lines, warehouses, item stock per warehouse, serial and batch numbers,
 * storage locations and available features. deleteCache wipes every table at once through the
 * shared DaoSession. deleteAndRecreateCache resets the LastUpdate settings, clears the API queue
 * and hands off to recreateCache on a worker thread. recreateCache asks each per-table cache to
 * clear itself and reload from its onDelete callback. Order lines are rebuilt only after their
 * order headers report success, and the item-warehouse-storage-location table only when the
 * StorageLocation feature check returns true.
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.businesslogic.HasAvailableFeature;
import nl.jaltetor.inventorymanagementeol.cache.AvailableFeatureCache;
import nl.jaltetor.inventorymanagementeol.cache.ItemWarehouseCache;
import nl.jaltetor.inventorymanagementeol.cache.ItemWarehouseStorageLocationCache;
import nl.jaltetor.inventorymanagementeol.cache.ProductCache;
import nl.jaltetor.inventorymanagementeol.cache.PurchaseOrderCache;
import nl.jaltetor.inventorymanagementeol.cache.PurchaseOrderLineCache;
import nl.jaltetor.inventorymanagementeol.cache.SalesOrderCache;
import nl.jaltetor.inventorymanagementeol.cache.SalesOrderLineCache;
import nl.jaltetor.inventorymanagementeol.cache.SerialNumberCache;
import nl.jaltetor.inventorymanagementeol.cache.StockBatchNumberCache;
import nl.jaltetor.inventorymanagementeol.cache.StorageLocationCache;
import nl.jaltetor.inventorymanagementeol.cache.WarehouseCache;
import nl.jaltetor.inventorymanagementeol.entities.AvailableFeatureDao;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseDao;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseStorageLocationDao;
import nl.jaltetor.inventorymanagementeol.entities.ProductDao;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrderDao;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrderLineDao;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderDao;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLineDao;
import nl.jaltetor.inventorymanagementeol.entities.SerialNumberDao;
import nl.jaltetor.inventorymanagementeol.entities.StockBatchNumberDao;
import nl.jaltetor.inventorymanagementeol.entities.StorageLocationDao;
import nl.jaltetor.inventorymanagementeol.entities.WarehouseDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

/**
 * Holds no table data itself; it starts the per-table caches and wires their callbacks to one
 * another. The LastUpdate settings and the DaoSession are the state it shares with those caches.
 */
public class SQLiteCache {
    /**
     * Passed as the context to every cache, to SettingsProvider, to ExactApiQueue and to
     * ErrorLogger, so it must stay valid while background reloads are still running.
     */
    private Activity _activity;
    /**
     * Taken from the application, so it is the same session the rest of the app reads through, and
     * deleteCache's clear affects every holder of it.
     */
    private DaoSession _daoSession;
    /**
     * These DAO fields are assigned only inside deleteCache, each just before its deleteAll, and
     * are overwritten on every call; no other method reads them.
     */
    private AvailableFeatureDao _availableFeatureDao;
    private ItemWarehouseDao _itemWarehouseDao;
    private ItemWarehouseStorageLocationDao _itemWarehouseStorageLocationDao;
    private ProductDao _productDao;
    private PurchaseOrderDao _purchaseOrderDao;
    private PurchaseOrderLineDao _purchaseOrderLineDao;
    private SalesOrderDao _salesOrderDao;
    private SalesOrderLineDao _salesOrderLineDao;
    private WarehouseDao _warehouseDao;
    private SerialNumberDao _serialNumberDao;
    private StockBatchNumberDao _batchNumberDao;
    private StorageLocationDao _storageLocationDao;
    /**
     * Kept in a field so the listener can pass this exact reference to removeListener once the
     * feature result arrives.
     */
    private HasAvailableFeature.HasAvailableFeatureListener _hasAvailableFeatureListener;
    /**
     * Assigned before hasAvailableFeature runs, so even a callback that fires during that call
     * finds it set and can unregister the listener.
     */
    private HasAvailableFeature _hasAvailableFeature;

    /**
     * Only captures the activity and session; no table is touched until one of the delete or
     * recreate methods is called.
     */
    public SQLiteCache(Activity activity) {
        _activity = activity;
        // The cast fails with a ClassCastException if the activity's application is not an
        // AnalyticsApplication, so this class only works inside that app.
        AnalyticsApplication app = (AnalyticsApplication) _activity.getApplication();
        _daoSession = app.getDaoSession();
    }

    /**
     * Returns right after starting the worker thread, so callers cannot tell from the return when
     * the reload has finished or whether it succeeded.
     */
    public void deleteAndRecreateCache() {
        try {
            // The anonymous Object's enclosing method is the method it is written in, so this logs
            // "deleteAndRecreateCache - recreateProductCache - Start".
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateProductCache - Start");
            // Runs before any table is cleared, so each cache sees a LastUpdate of 0 when it
            // reloads.
            resetLastUpdateSetting();

            // Pending API work is dropped before the reload begins, so queued requests do
            // not run against the old cache state. This runs on the caller's thread, so calls
            // the caller queues afterwards are kept.
            ExactApiQueue.getInstance(_activity).clearQueue();

            //This to run the delete and recreate on a background thread
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // Each new thread needs its own Looper.prepare, which throws if called twice
                    // on one thread. recreateCache starts a second thread and prepares that one
                    // separately, so this call and the one there never meet.
                    Looper.prepare();

                    recreateCache();

                }
            });

            // start returns at once, so the "End" line below is logged while the reload may still
            // be under way.
            thread.start();
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateProductCache - End");
        } catch (Exception e) {
            // This covers the reset, the queue clear and starting the thread. Failures during the
            // reload happen on the other thread.
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Runs synchronously on the caller's thread and reloads nothing. It leaves the tables empty
     * and the LastUpdate values reset until some recreate method runs.
     */
    public void deleteCache() {
        try {
            // Each DAO is fetched and emptied in turn. If any deleteAll throws, the tables after
            // it keep their rows and the LastUpdate values below are not reset.
            _productDao = _daoSession.getProductDao();
            _productDao.deleteAll();

            _purchaseOrderDao = _daoSession.getPurchaseOrderDao();
            _purchaseOrderDao.deleteAll();

            _purchaseOrderLineDao = _daoSession.getPurchaseOrderLineDao();
            _purchaseOrderLineDao.deleteAll();

            _salesOrderDao = _daoSession.getSalesOrderDao();
            _salesOrderDao.deleteAll();

            _salesOrderLineDao = _daoSession.getSalesOrderLineDao();
            _salesOrderLineDao.deleteAll();

            _itemWarehouseDao = _daoSession.getItemWarehouseDao();
            _itemWarehouseDao.deleteAll();

            _warehouseDao = _daoSession.getWarehouseDao();
            _warehouseDao.deleteAll();

            _availableFeatureDao = _daoSession.getAvailableFeatureDao();
            _availableFeatureDao.deleteAll();

            _serialNumberDao = _daoSession.getSerialNumberDao();
            _serialNumberDao.deleteAll();

            _batchNumberDao = _daoSession.getStockBatchNumberDao();
            _batchNumberDao.deleteAll();

            _storageLocationDao = _daoSession.getStorageLocationDao();
            _storageLocationDao.deleteAll();

            _itemWarehouseStorageLocationDao = _daoSession.getItemWarehouseStorageLocationDao();
            _itemWarehouseStorageLocationDao.deleteAll();

            // Empties the session's in-memory entity cache, so entities loaded before the deletes
            // are not handed back from memory as if they still existed.
            _daoSession.clear();

            // Done last, so the LastUpdate values are reset only after every table has been
            // emptied without error.
            resetLastUpdateSetting();
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Same clear-then-reload pattern as the other recreate methods. The outer cache's only job is
     * to clear; the reload happens only if that cache invokes onDelete.
     */
    public void recreateAvailableFeatureCache() {
        try {
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateAvailableFeatureCache - Start");

            // The handler overrides onDelete alone, so any other callbacks the outer cache makes
            // fall through to CacheHandler's defaults and do nothing here.
            AvailableFeatureCache cache = new AvailableFeatureCache(_activity, new CacheHandler() {
                @Override
                public void onDelete() {
                    // A fresh cache performs the load. CacheHandler has no abstract methods, since
                    // this empty anonymous class compiles, so load results and failures are not
                    // reported back to this class.
                    AvailableFeatureCache cache = new AvailableFeatureCache(_activity, new CacheHandler() {
                    });
                    cache.loadAllAvailableFeaturesToCache();
                }
            });
            // Returns once the clear call returns. The End log that follows does not wait for the
            // reload started from onDelete.
            cache.clearAvailableFeaturesCache();
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateAvailableFeatureCache - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Rebuilds the batch-number table with the same clear, onDelete, load sequence as the other
     * single-table recreate methods.
     */
    public void recreateBatchNumberCache() {
        try {
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateBatchNumberCache - Start");

            StockBatchNumberCache cache = new StockBatchNumberCache(_activity, new CacheHandler() {
                @Override
                public void onDelete() {
                    StockBatchNumberCache cache = new StockBatchNumberCache(_activity, new CacheHandler() {
                    });
                    cache.loadAllStockBatchNumbersToCache();
                }
            });
            cache.clearStockBatchNumbersCache();
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateBatchNumberCache - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Usable on its own without the LastUpdate reset or queue clear that deleteAndRecreateCache
     * performs first. Called from deleteAndRecreateCache's thread, it adds a second, separate
     * thread.
     */
    public void recreateCache() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Gives the worker its own Looper. Code the caches run on this thread that needs a
                // Looper finds one here, but no message loop is run.
                Looper.prepare();

                // These calls run in this order on one thread. Each one only triggers a clear and
                // leaves the reload to that cache's onDelete callback. Whether one table is filled
                // before the next is cleared depends on when each cache calls back. The callers
                // reset the LastUpdate values first, so the storage-location feature check below
                // reloads the features rather than reading their emptied table as fresh. The purchase
                // and sales order line tables are not listed here because they are rebuilt only
                // after their order headers load.
                recreateAvailableFeatureCache();
                recreateWarehouseCache();
                recreateSalesOrderCache();
                recreatePurchaseOrderCache();
                recreateProductCache();
                recreateItemWarehouseCache();
                recreateSerialNumberCache();
                recreateBatchNumberCache();
                recreateStorageLocationCache();
                recreateItemWarehouseStorageLocationCache();
            }
        });

        thread.start();
    }

    /**
     * Clears and reloads the item-per-warehouse table. It does not wait for the warehouse or
     * product tables, which recreateCache starts just before on the same thread.
     */
    public void recreateItemWarehouseCache() {
        try {
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateItemWarehouseCache - Start");

            ItemWarehouseCache cache = new ItemWarehouseCache(_activity, new CacheHandler() {
                @Override
                public void onDelete() {
                    ItemWarehouseCache cache = new ItemWarehouseCache(_activity, new CacheHandler() {
                    });
                    cache.loadAllItemWarehousesToCache();
                }
            });
            cache.clearItemWarehouseCache();
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateItemWarehouseCache - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Unlike the other recreate methods, this one first checks whether the StorageLocation feature
     * is available. It clears and reloads only on a true answer, and it returns before that answer
     * may have arrived.
     */
    public void recreateItemWarehouseStorageLocationCache() {
        try {
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateItemWarehouseStorageLocationCache - Start");

            // A new listener replaces the field on every call, so only the latest call's listener
            // can be removed through the field.
            _hasAvailableFeatureListener = new HasAvailableFeature.HasAvailableFeatureListener() {
                @Override
                public void onSucces(Boolean hasFeature) {
                    // On false the table is left untouched, with neither a clear nor a reload, so
                    // rows from an earlier load remain.
                    if (hasFeature) {
                        ItemWarehouseStorageLocationCache cache = new ItemWarehouseStorageLocationCache(_activity, new CacheHandler() {
                            @Override
                            public void onDelete() {
                                ItemWarehouseStorageLocationCache cache = new ItemWarehouseStorageLocationCache(_activity, new CacheHandler() {
                                });
                                cache.loadAllItemWarehouseStorageLocationsToCache();
                            }
                        });
                        cache.clearItemWarehouseStorageLocationCache();
                    }

                    // Removes the listener whether the feature was present or not, so the result
                    // is handled once for this checker.
                    if (_hasAvailableFeature != null)
                        _hasAvailableFeature.removeListener(_hasAvailableFeatureListener);
                }
            };

            // A new checker is built on every call, and the listener is registered before the
            // check starts so no result is missed.
            _hasAvailableFeature = new HasAvailableFeature(_activity);
            _hasAvailableFeature.setListener(_hasAvailableFeatureListener);
            // The feature check depends on the available-feature data, which is why recreateCache
            // starts the AvailableFeature rebuild first.
            _hasAvailableFeature.hasAvailableFeature("StorageLocation");


            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateItemWarehouseStorageLocationCache - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Clears and reloads the product table through a separate ProductCache that owns the load.
     */
    public void recreateProductCache() {
        try {
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateProductCache - Start");

            ProductCache cache = new ProductCache(_activity, new CacheHandler() {
                @Override
                public void onDelete() {
                    ProductCache cache = new ProductCache(_activity, new CacheHandler() {
                    });
                    cache.loadAllProductsToCache();
                }
            });
            cache.clearProductsCache();
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateProductCache - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Adds a step that the other recreate methods lack: the reloading cache's onSucces triggers
     * the purchase order line rebuild, so lines are fetched only after the headers have loaded.
     */
    public void recreatePurchaseOrderCache() {
        try {
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreatePurchaseOrderCache - start");

            // The outer handler reacts only to onDelete; success reports from the clear are
            // ignored.
            PurchaseOrderCache cache = new PurchaseOrderCache(_activity, new CacheHandler() {
                @Override
                public void onDelete() {
                    // This handler, unlike the plain reload handlers, overrides onSucces so the
                    // header load can trigger the line rebuild.
                    PurchaseOrderCache cache = new PurchaseOrderCache(_activity, new CacheHandler() {
                        @Override
                        public void onSucces(ArrayList<?> po) {
                            // Here the anonymous Object sits inside onSucces, so the prefix logged
                            // is "onSucces", not the outer method's name.
                            Log.d("SQLiteCache", new Object() {
                            }.getClass().getEnclosingMethod().getName() + " - recreatePurchaseOrderCache - onSucces");

                            Log.d("SQLiteCache", new Object() {
                            }.getClass().getEnclosingMethod().getName() + " - recreatePurchaseOrderCache - onSucces - Po count: " + po.size());

                            // Runs once for each onSucces the header cache delivers. An empty list
                            // still triggers it, and a load that never succeeds never rebuilds the
                            // line table.
                            recreatePurchaseOrderLineCache();
                        }
                    });
                    // Only open purchase orders are loaded, so the line rebuild that follows works
                    // against that set.
                    cache.loadAllOpenPurchaseOrdersToCache();
                }
            });
            cache.clearPurchaseOrderCache();
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreatePurchaseOrderCache - end");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Normally reached from the purchase order header success callback, though it is public and
     * can be called alone to rebuild just the line table.
     */
    public void recreatePurchaseOrderLineCache() {
        try {
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreatePurchaseOrderLineCache - Start");

            PurchaseOrderLineCache cache = new PurchaseOrderLineCache(_activity, new CacheHandler() {
                @Override
                public void onDelete() {
                    PurchaseOrderLineCache cache = new PurchaseOrderLineCache(_activity, new CacheHandler() {
                    });
                    cache.loadAllOpenPurchaseOrderLinesToCache();
                }
            });
            cache.clearPurchaseOrderLineCache();
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreatePurchaseOrderLineCache - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Mirrors recreatePurchaseOrderCache: the sales order headers are cleared and reloaded, then
     * their success callback rebuilds the sales order line table.
     */
    public void recreateSalesOrderCache() {
        try {
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateSalesOrderCache - Start");

            SalesOrderCache cache = new SalesOrderCache(_activity, new CacheHandler() {
                @Override
                public void onDelete() {
                    SalesOrderCache cache = new SalesOrderCache(_activity, new CacheHandler() {
                        @Override
                        public void onSucces(ArrayList<?> so) {
                            // The list of loaded orders is not used. Any success, including an
                            // empty one, starts the line rebuild.
                            recreateSalesOrderLineCache();
                        }
                    });
                    cache.loadAllOpenSalesOrdersToCache();
                }
            });

            // Nothing here waits for the line rebuild. It happens only if the header cache first
            // calls onDelete and then onSucces.
            cache.clearSalesOrderCache();
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateSalesOrderCache - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Rebuilds only the open sales order lines. It is normally reached from the sales order header
     * success callback rather than from recreateCache directly.
     */
    public void recreateSalesOrderLineCache() {
        try {
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateSalesOrderLineCache - Start");

            SalesOrderLineCache cache = new SalesOrderLineCache(_activity, new CacheHandler() {
                @Override
                public void onDelete() {
                    SalesOrderLineCache cache = new SalesOrderLineCache(_activity, new CacheHandler() {
                    });
                    cache.loadAllOpenSalesOrderLinesToCache();
                }
            });
            cache.clearSalesOrderLineCache();
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateSalesOrderLineCache - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Clears and reloads the serial-number table with the same two-cache pattern: one instance
     * clears, and a fresh one loads from its onDelete.
     */
    public void recreateSerialNumberCache() {
        try {
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateSerialNumberCache - Start");

            SerialNumberCache cache = new SerialNumberCache(_activity, new CacheHandler() {
                @Override
                public void onDelete() {
                    SerialNumberCache cache = new SerialNumberCache(_activity, new CacheHandler() {
                    });
                    cache.loadAllSerialNumbersToCache();
                }
            });
            cache.clearSerialNumberCache();
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateSerialNumberCache - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Clears and reloads the storage-location table on its own. It does not check the
     * StorageLocation feature, unlike the item-warehouse-storage-location rebuild.
     */
    public void recreateStorageLocationCache() {
        try {
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateStorageLocationCache - Start");

            StorageLocationCache cache = new StorageLocationCache(_activity, new CacheHandler() {
                @Override
                public void onDelete() {
                    StorageLocationCache cache = new StorageLocationCache(_activity, new CacheHandler() {
                    });
                    cache.loadAllStorageLocationsToCache();
                }
            });
            cache.clearStorageLocationCache();
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateStorageLocationCache - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * recreateCache runs this early, right after the feature table, though nothing here waits for
     * any other table to finish.
     */
    public void recreateWarehouseCache() {
        try {
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateWarehouseCache - Start");

            WarehouseCache cache = new WarehouseCache(_activity, new CacheHandler() {
                @Override
                public void onDelete() {
                    WarehouseCache cache = new WarehouseCache(_activity, new CacheHandler() {
                    });
                    cache.loadAllWarehousesToCache();
                }
            });
            cache.clearWarehouseCache();
            Log.d("SQLiteCache", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - recreateWarehouseCache - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Writes 0 to twelve LastUpdate keys, one for each table deleteCache empties, so the caches
     * treat every table as due for a full reload.
     */
    public void resetLastUpdateSetting() {
        try {
            // Each write fetches the settings singleton again. If one write throws, the keys after
            // it keep their old values and the exception is only logged.
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateProduct", 0L);
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdatePurchaseOrder", 0L);
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdatePurchaseOrderLine", 0L);
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateSalesOrder", 0L);
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateSalesOrderLine", 0L);
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateItemWarehouse", 0L);
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateWarehouse", 0L);
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateAvailableFeature", 0L);
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateSerialNumbers", 0L);
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateStockBatchNumbers", 0L);
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateStorageLocations", 0L);
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateItemWarehouseStorageLocation", 0L);


        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }
}
