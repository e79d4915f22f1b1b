/*
 * Looks up sales order lines in the local database on background threads and delivers the results
 * to registered listeners on the UI thread. Each lookup reads the local table only while the
 * stored last-update time plus the update interval is still ahead of the current time in seconds.
 * Otherwise it asks SalesOrderLineCache to reload all open lines and, if that succeeds, calls
 * itself again with the same argument. Results go through onSuccesCall to every registered
 * listener, whichever request they made, and null is sent when nothing is found, when the reload
 * fails or when an exception occurs.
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
import nl.jaltetor.inventorymanagementeol.cache.SalesOrderLineCache;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLine;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLineDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;

public class SalesOrderLineProvider {

    /**
     * The argument may be null, meaning no matching lines while the data is fresh, a failed
     * reload, an invalid request or a caught exception; callers must check for null before using
     * it.
     */
    public interface SalesOrderLineProviderListener{
        public void onSucces(ArrayList<SalesOrderLine> salesOrderLines);}

    private ExactApiQueue _exactApiQueue;
    private Activity _activity;
    /**
     * A CopyOnWriteArrayList lets background threads iterate over listeners while UI code adds or
     * removes them, because each iteration walks a snapshot of the list.
     */
    private List<SalesOrderLineProviderListener> _listeners = new CopyOnWriteArrayList<>();

    public SalesOrderLineProvider(Activity theActivity)
    {
        _exactApiQueue = ExactApiQueue.getInstance(theActivity);
        _activity = theActivity;
    }

    /**
     * Posts one runnable per non-null listener instead of calling listeners directly, so listeners
     * always run on the UI thread even though lookups run on worker threads. All listeners receive
     * the same list instance.
     */
    private void onSuccesCall(final ArrayList<SalesOrderLine> salesOrderLines){
        if (_listeners != null) {
            for (final SalesOrderLineProviderListener listener : _listeners) {

                if (listener != null) {
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucces(salesOrderLines);
                        }
                    });
                }
            }
        }
    }

    /**
     * Starts a new thread on every call and returns at once; the result arrives only through the
     * listeners.
     */
    public void getSalesOrderLineById(final String salesOrderLineId){
        new Thread(new Runnable() {
            public void run() {
                try
                {
                    Log.d("SalesOrderLineProvdr", "getSalesOrderLineById - Start");
                    List<SalesOrderLine> salesOrderLines = new ArrayList<>();
                    final SalesOrderLineDao salesOrderLineDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getSalesOrderLineDao();

                    // Freshness test in seconds: with last update 1000, interval 300 and now 1200,
                    // 1300 > 1200, so the table is queried; at now 1400 the check fails and the
                    // list stays empty.
                    if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateSalesOrderLine") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000)
                    {
                        salesOrderLines = salesOrderLineDao.queryBuilder().where(SalesOrderLineDao.Properties._Id.eq(salesOrderLineId)).list();
                    }

                    // The DAO returns a List, but the listener interface takes an ArrayList, so
                    // the rows are copied into one.
                    ArrayList<SalesOrderLine> salesOrderLines2 = new ArrayList<>(salesOrderLines.size());
                    salesOrderLines2.addAll(salesOrderLines);

                    if (salesOrderLines2.size() > 0)
                    {
                        onSuccesCall(salesOrderLines2);
                    }
                    else if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateSalesOrderLine") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000)
                    {
                        // Fresh data with no matching row yields null instead of a reload, so an
                        // unknown id does not cause a reload while the interval has not expired.
                        onSuccesCall(null);
                    }
                    else
                    {
                        // Stale data: reload all open lines, then retry the same lookup on a new
                        // thread. If the reload does not move the stored last-update time forward,
                        // the retry finds the data stale again and triggers another reload.
                        new SalesOrderLineCache(_activity, new CacheHandler() {
                            @Override
                            public void onFailure(String errorMessage) {
                                Log.d("SalesOrderLineProvdr", "getSalesOrderLineById - onFailure : " + errorMessage);
                                onSuccesCall(null);
                            }

                            @Override
                            public void onSucces(ArrayList<?> results) {
                                Log.d("SalesOrderLineProvdr", "getSalesOrderLineById - onSucces");
                                getSalesOrderLineById(salesOrderLineId);
                            }
                        }).loadAllOpenSalesOrderLinesToCache();
                    }
                }
                catch (Exception ex)
                {
                    // Any exception from settings, the DAO or the cache start is logged, and
                    // listeners still get a null callback, so they are not left waiting.
                    ErrorLogger.getInstance().LogException(_activity, ex);
                    onSuccesCall(null);
                }

                // Logged when this thread finishes, which can be before listeners run, because
                // delivery is posted to the UI thread.
                Log.d("SalesOrderLineProvdr", "getSalesOrderLineById - End");
            }
        }).start();
    }

    /**
     * Follows the same fresh-query, null or reload-and-retry flow as getSalesOrderLineById, but
     * selects every line of one order.
     */
    public void getSalesOrderLinesBySalesOrderId(final String salesOrderId){
        new Thread(new Runnable() {
            public void run() {
                try
                {
                    Log.d("SalesOrderLineProvdr", "getSalesOrderLinesBySalesOrderId - Start");
                    List<SalesOrderLine> salesOrderLines = new ArrayList<>();
                    final SalesOrderLineDao salesOrderLineDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getSalesOrderLineDao();

                    if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateSalesOrderLine") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000)
		              {
                        // Ascending line number gives listeners the order's lines in their line
                        // sequence.
                        salesOrderLines = salesOrderLineDao.queryBuilder().where(SalesOrderLineDao.Properties._orderID.eq(salesOrderId)).orderAsc(SalesOrderLineDao.Properties._lineNumber).list();
                    }

                    ArrayList<SalesOrderLine> salesOrderLines2 = new ArrayList<>(salesOrderLines.size());
                    salesOrderLines2.addAll(salesOrderLines);

                    if (salesOrderLines2.size() > 0)
                    {
                        Log.d("SalesOrderLineProvdr", "getSalesOrderLinesBySalesOrderId - salesOrderLines.size() > 0");
                        onSuccesCall(salesOrderLines2);
                    }
                    else if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateSalesOrderLine") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000)
                    {
                        Log.d("SalesOrderLineProvdr", "getSalesOrderLinesBySalesOrderId - return null");
                        onSuccesCall(null);
                    }
                    else
                    {
                        new SalesOrderLineCache(_activity, new CacheHandler() {
                            @Override
                            public void onFailure(String errorMessage) {
                                Log.d("SalesOrderLineProvdr", "getSalesOrderLinesBySalesOrderId - onFailure : " + errorMessage);
                                onSuccesCall(null);
                            }

                            @Override
                            public void onSucces(ArrayList<?> results) {
                                Log.d("SalesOrderLineProvdr", "getSalesOrderLinesBySalesOrderId - onSucces");
                                getSalesOrderLinesBySalesOrderId(salesOrderId);
                            }
                        }).loadAllOpenSalesOrderLinesToCache();
                    }
                }
                catch (Exception ex)
                {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                    onSuccesCall(null);
                }

                Log.d("SalesOrderLineProvdr", "getSalesOrderLinesBySalesOrderId - End");
            }
        }).start();
    }

    /**
     * Finds lines whose item matches any of the given products. A null or empty list produces a
     * null callback without querying the database or reloading.
     */
    public void getSalesOrderLinesWithProducts(final ArrayList<Product> products){
        new Thread(new Runnable() {
            public void run() {
                try
                {
                    ArrayList<String> productsAsStringItemId = new ArrayList<>();

                    if (products != null) {
                        if (products.size() != 0) {
                            for (Product p : products) {
                                // The product id is compared with the line's item column in the IN
                                // query below.
                                productsAsStringItemId.add(p.getId());
                            }


                            List<SalesOrderLine> salesOrderLines = new ArrayList<>();
                            final SalesOrderLineDao salesOrderLineDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getSalesOrderLineDao();

                            if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateSalesOrderLine") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                                salesOrderLines = salesOrderLineDao.queryBuilder().where(SalesOrderLineDao.Properties._item.in(productsAsStringItemId)).list();
                            }

                            ArrayList<SalesOrderLine> salesOrderLines2 = new ArrayList<>(salesOrderLines.size());
                            salesOrderLines2.addAll(salesOrderLines);

                            if (salesOrderLines2.size() > 0) {
                                onSuccesCall(salesOrderLines2);
                            } else if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateSalesOrderLine") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis() / 1000) {
                                onSuccesCall(null);
                            } else {
                                new SalesOrderLineCache(_activity, new CacheHandler() {
                                    @Override
                                    public void onFailure(String errorMessage) {
                                        onSuccesCall(null);
                                    }

                                    @Override
                                    public void onSucces(ArrayList<?> results) {
                                        // The retry keeps a reference to the same product list, so
                                        // changes the caller makes to it before the retry are seen
                                        // by the retry.
                                        getSalesOrderLinesWithProducts(products);
                                    }
                                }).loadAllOpenSalesOrderLinesToCache();
                            }
                        } else {
                            // An empty product list would give an empty IN clause, so it returns
                            // null before any query.
                            onSuccesCall(null);
                        }
                    }
                    else{
                        onSuccesCall(null);
                    }
                }
                catch (Exception ex)
                {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                    onSuccesCall(null);
                }
            }
        }).start();
    }


    /**
     * Removes one occurrence of the listener and does nothing if it is absent. Runnables already
     * posted by onSuccesCall will still call a listener after it has been removed.
     */
    public void removeListener(SalesOrderLineProviderListener listener){
        try
        {
            Log.d("SalesOrderLineProvdr", "removeListener - Start");
            if (_listeners != null){
                _listeners.remove(listener);
            }
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Adds to the list rather than replacing it. Registering the same listener twice makes it
     * receive each result twice. A null listener is stored but skipped during delivery.
     */
    public void setListener(SalesOrderLineProviderListener listener){
        try{
            if (_listeners != null){
                _listeners.add(listener);
            }
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
}
