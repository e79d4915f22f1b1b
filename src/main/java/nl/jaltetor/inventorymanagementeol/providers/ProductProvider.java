/*
 * Looks up products in the local greenDAO database on background threads and hands the results to
 * registered listeners. Each public lookup first checks that the product table is fresh, meaning
 * the stored LastUpdateProduct time plus LastUpdateInterval is still later than the current time
 * in seconds, and queries only a fresh table. If the query finds nothing and the table is stale, a
 * ProductCache reload starts and the same lookup runs again once it succeeds. Otherwise listeners
 * get null. Every result goes through onSuccesCall to the listener list kept by setListener and
 * removeListener.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.cache.ProductCache;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.entities.ProductDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Lookups carry no request identity, so every registered listener receives the result of every
 * lookup started on this instance, whichever method started it.
 */
public class ProductProvider {
    /**
     * items is either a non-empty list or null; null covers no match on a fresh table, a failed
     * cache reload, a null code and any caught exception.
     */
    public interface ProductProviderListener {
        void onSucces(ArrayList<Product> items);
    }

    /**
     * Supplies the Application that holds the DaoSession, the context for SettingsProvider and
     * ErrorLogger, and runOnUiThread for dispatch.
     */
    private Activity _activity;
    /**
     * Lookup threads iterate this list while callers may add or remove listeners;
     * CopyOnWriteArrayList iterates over a snapshot, so those changes never throw
     * ConcurrentModificationException mid-dispatch.
     */
    private List<ProductProviderListener> _listeners = new CopyOnWriteArrayList<>();

    public ProductProvider(Activity activity) {
        _activity = activity;
    }

    /**
     * Builds the suggestion filter as an OR of substring LIKE matches over the fields enabled in
     * settings, checked in the order code, barcode, description. The QueryBuilder made here is
     * used only to call or() and is never run.
     */
    private WhereCondition getProductSuggestionsWhereCondition(ProductDao dao, String suggestionQuery) {
        QueryBuilder qb = dao.queryBuilder();
        WhereCondition whereCondition = null;

        // Each of the three settings defaults to true, so with nothing stored the result is code
        // LIKE '%q%' OR barcode LIKE '%q%' OR description LIKE '%q%'. With only code and
        // description enabled and q = "ab", it becomes code LIKE '%ab%' OR description LIKE
        // '%ab%'.
        if (SettingsProvider.getInstance(_activity).getSettingBool("SuggestionsUseCode", true)) {
            whereCondition = ProductDao.Properties._code.like("%" + suggestionQuery + "%");
        }

        if (SettingsProvider.getInstance(_activity).getSettingBool("SuggestionsUseBarcode", true)) {
            if (whereCondition != null) {
                // or() wraps the condition built so far and the new one, so conditions nest to the
                // left as more fields are enabled.
                whereCondition = qb.or(whereCondition, ProductDao.Properties._barcode.like("%" + suggestionQuery + "%"));
            } else {
                whereCondition = ProductDao.Properties._barcode.like("%" + suggestionQuery + "%");
            }
        }

        if (SettingsProvider.getInstance(_activity).getSettingBool("SuggestionsUseDescription", true)) {
            if (whereCondition != null) {
                whereCondition = qb.or(whereCondition, ProductDao.Properties._description.like("%" + suggestionQuery + "%"));
            } else {
                whereCondition = ProductDao.Properties._description.like("%" + suggestionQuery + "%");
            }
        }

        // se non è stato modificato niente di default passa il barcode
        if (whereCondition == null) {
            whereCondition = ProductDao.Properties._barcode.like("%" + suggestionQuery + "%");
        }

        return whereCondition;
    }

    /**
     * Dispatches one result to every non-null listener, in registration order, on the current
     * lookup thread or the UI thread.
     */
    private void onSuccesCall(final ArrayList<Product> items) {
        if (_listeners != null) {
            for (final ProductProviderListener obj : _listeners) {
                if (obj != null) {
                    // A listener whose class name contains "AutocompleteAdapter" is called
                    // directly on the background lookup thread. Every other listener is posted to
                    // the UI thread, and this method returns before those posted calls run.
                    if (!obj.getClass().getName().contains("AutocompleteAdapter")) {
                        _activity.runOnUiThread(new Runnable() {
                            public void run() {
                                obj.onSucces(items);
                            }
                        });
                    } else {
                        obj.onSucces(items);
                    }
                }
            }
        }
    }

    /**
     * Starts a worker thread and returns at once; the product whose _Id equals productId is
     * reported only through the listeners.
     */
    public void getProductById(final String productId) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    List<Product> managedItems = new ArrayList<>();
                    DaoSession daoSession = ((AnalyticsApplication)_activity.getApplication()).getDaoSession();
                    ProductDao productDao = daoSession.getProductDao();
                    // Freshness test in seconds. For example, LastUpdateProduct 1000 and
                    // LastUpdateInterval 3600 give 4600; at now = 4000 the table is fresh and
                    // queried, and at now = 5000 the query is skipped, leaving managedItems empty.
                    if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateProduct") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                        QueryBuilder qb = productDao.queryBuilder();
                        managedItems = qb
                                .where(ProductDao.Properties._Id.eq(productId))
                                .list();
                    }

                    // The listener API takes an ArrayList, so the List from greenDAO is copied
                    // into one.
                    ArrayList<Product> managedProducts = new ArrayList<Product>(managedItems.size());

                    managedProducts.addAll(managedItems);

                    if (managedProducts.size() > 0) {
                        onSuccesCall(managedProducts);
                    } else {
                        // The same freshness test is repeated to tell a genuine miss on a fresh
                        // table, which reports null, from a skipped query on a stale table, which
                        // reloads the cache.
                        if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateProduct") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                            onSuccesCall(null);
                        } else {
                            // On success the handler calls the same public method again, which
                            // starts a new thread and repeats the whole sequence, including the
                            // freshness test. On failure listeners get null.
                            ProductCache cache = new ProductCache(_activity, new CacheHandler() {
                                @Override
                                public void onSucces(ArrayList items) {
                                    getProductById(productId);
                                }

                                @Override
                                public void onFailure(String errorMsg) {
                                    onSuccesCall(null);
                                }
                            });
                            // Starts the reload; whether the lookup is retried or ends with null
                            // is decided only by the handler above.
                            cache.loadAllProductsToCache();
                        }
                    }
                } catch (Exception ex) {
                    // Any exception is logged, and listeners are told with null.
                    ErrorLogger.getInstance().LogException(_activity, ex);
                    onSuccesCall(null);
                }
            }
        }).start();
    }

    /**
     * Same fresh-query, stale-reload-and-retry sequence as getProductById, matching _barcode
     * exactly instead of by id; every product with that barcode is returned.
     */
    public void getProductsByBarcode(final String barcode) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    List<Product> managedItems = new ArrayList<>();
                    DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
                    ProductDao productDao = daoSession.getProductDao();
                    if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateProduct") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                        QueryBuilder qb = productDao.queryBuilder();
                        managedItems = qb
                                .where(ProductDao.Properties._barcode.eq(barcode))
                                .list();
                    }

                    ArrayList<Product> managedProducts = new ArrayList<Product>(managedItems.size());

                    managedProducts.addAll(managedItems);

                    if (managedProducts.size() > 0) {
                        onSuccesCall(managedProducts);
                    } else {
                        if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateProduct") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                            onSuccesCall(null);
                        } else {
                            ProductCache cache = new ProductCache(_activity, new CacheHandler() {
                                @Override
                                public void onSucces(ArrayList items) {
                                    getProductsByBarcode(barcode);
                                }

                                @Override
                                public void onFailure(String errorMsg) {
                                    onSuccesCall(null);
                                }
                            });
                            cache.loadAllProductsToCache();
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
     * Matches products whose barcode or code equals input exactly, so a scanned value finds a
     * product under either field; the rest follows the same sequence as the other lookups.
     */
    public void getProductsByBarcodeOrCode(final String input) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    List<Product> managedItems = new ArrayList<>();
                    DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
                    ProductDao productDao = daoSession.getProductDao();
                    if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateProduct") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                        QueryBuilder qb = productDao.queryBuilder();
                        // whereOr joins the two equality tests, so a product matching both fields
                        // appears once.
                        managedItems = qb
                                .whereOr(ProductDao.Properties._barcode.eq(input),
                                        ProductDao.Properties._code.eq(input))
                                .list();
                    }

                    ArrayList<Product> managedProducts = new ArrayList<Product>(managedItems.size());

                    managedProducts.addAll(managedItems);

                    if (managedProducts.size() > 0) {
                        onSuccesCall(managedProducts);
                    } else {
                        if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateProduct") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                            onSuccesCall(null);
                        } else {
                            ProductCache cache = new ProductCache(_activity, new CacheHandler() {
                                @Override
                                public void onSucces(ArrayList items) {
                                    getProductsByBarcodeOrCode(input);
                                }

                                @Override
                                public void onFailure(String errorMsg) {
                                    onSuccesCall(null);
                                }
                            });
                            cache.loadAllProductsToCache();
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
     * Exact match on _code.
     */
    public void getProductsByCode(final String code) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // A null code reports null at once and skips the database and cache entirely.
                    if (code != null) {
                        List<Product> managedItems = new ArrayList<>();
                        DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
                        ProductDao productDao = daoSession.getProductDao();
                        if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateProduct") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                            QueryBuilder qb = productDao.queryBuilder();
                            managedItems = qb
                                    .where(ProductDao.Properties._code.eq(code))
                                    .list();
                        }

                        ArrayList<Product> managedProducts = new ArrayList<Product>(managedItems.size());

                        managedProducts.addAll(managedItems);

                        if (managedProducts.size() > 0) {
                            onSuccesCall(managedProducts);
                        } else {
                            if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateProduct") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                                onSuccesCall(null);
                            } else {
                                ProductCache cache = new ProductCache(_activity, new CacheHandler() {
                                    @Override
                                    public void onSucces(ArrayList items) {
                                        getProductsByCode(code);
                                    }

                                    @Override
                                    public void onFailure(String errorMsg) {
                                        onSuccesCall(null);
                                    }
                                });
                                cache.loadAllProductsToCache();
                            }
                        }
                    } else {
                        onSuccesCall(null);
                    }
                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                    onSuccesCall(null);
                }
            }
        }).start();
    }

    /**
     * Substring search over the fields enabled in settings, with results sorted by code ascending;
     * stale tables reload and retry like the other lookups.
     */
    public void getProductsBySuggestions(final String suggestionQuery) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    List<Product> managedItems = new ArrayList<>();
                    DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
                    ProductDao productDao = daoSession.getProductDao();
                    if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateProduct") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                        QueryBuilder qb = productDao.queryBuilder();
                        // The condition is rebuilt from settings on every run, so settings changed
                        // before a retry apply to it.
                        managedItems = qb
                                .where(getProductSuggestionsWhereCondition(productDao, suggestionQuery))
                                .orderAsc(ProductDao.Properties._code)
                                .list();
                    }

                    ArrayList<Product> managedProducts = new ArrayList<Product>(managedItems.size());

                    managedProducts.addAll(managedItems);

                    if (managedProducts.size() > 0) {
                        onSuccesCall(managedProducts);
                    } else {
                        if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateProduct") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                            onSuccesCall(null);
                        } else {
                            ProductCache cache = new ProductCache(_activity, new CacheHandler() {
                                @Override
                                public void onSucces(ArrayList items) {
                                    getProductsBySuggestions(suggestionQuery);
                                }

                                @Override
                                public void onFailure(String errorMsg) {
                                    onSuccesCall(null);
                                }
                            });
                            cache.loadAllProductsToCache();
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
     * CopyOnWriteArrayList.remove drops only the first occurrence, so a listener added twice stays
     * registered once.
     */
    public void removeListener(ProductProviderListener listener) {
        try {
            if (_listeners != null)
                _listeners.remove(listener);
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Adds without checking for duplicates; a listener added twice receives each result twice.
     */
    public void setListener(ProductProviderListener listener) {
        try {
            if (_listeners != null)
                _listeners.add(listener);
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
}
