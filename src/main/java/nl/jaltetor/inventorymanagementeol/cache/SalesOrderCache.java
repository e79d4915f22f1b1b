/*
 * Keeps the local sales order table in step with the server through greenDAO. Each load method
 * builds a new listener, attaches it to a new ApiSalesOrderRequest and starts the request. A
 * successful response flows into salesOrderToCache, which stamps the update time, stores the
 * orders, detaches the listener and reports to the callback, while a failed request goes straight
 * to the callback's onFailure. The clear and delete methods act only on the local table, report
 * through onDelete, and log any exception instead of throwing it. removeCallBack silences all
 * later reports but does not stop a running request.
 */
package nl.jaltetor.inventorymanagementeol.cache;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.apirequests.ApiSalesOrderRequest;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrder;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheInterface;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class SalesOrderCache
{
    //Variables
    private Activity _activity;

    /**
     * Per instance, so each cache reports to the callback it was constructed with.
     */
    private CacheInterface _callBack;

    //API
    private ApiSalesOrderRequest _apiSalesOrderRequest;

    /**
     * Kept so that salesOrderToCache can detach it from the request; each load method replaces it,
     * so only the listener of the latest load is removed.
     */
    private ApiSalesOrderRequest.ApiSalesOrderRequestListener _apiSalesOrderRequestListener;

    //Constructors
    public SalesOrderCache(Activity activity, CacheInterface callBack)
    {
        // The activity supplies the Application, cast to AnalyticsApplication, for the DAO
        // session, and the context for the settings store, the API request and the error logger.
        _activity = activity;

        _callBack = callBack;
    }

    //Public Methods
    public void clearSalesOrderCache()
    {
        Log.d("SalesOrderCache", "SalesOrderCache - clearSalesOrderCache - Start");

        try
        {
            // Any exception here, from the cast, the delete or the callback, is caught below and
            // logged, so onDelete is not reached when the delete fails.
            AnalyticsApplication salesOrderApp = (AnalyticsApplication) _activity.getApplication();
            DaoSession daoSession = salesOrderApp.getDaoSession();

            SalesOrderDao salesOrderDao = daoSession.getSalesOrderDao();
            // deleteAll empties the table; clearing the session afterwards drops the entities
            // greenDAO still holds in memory, so later reads don't return deleted orders from its
            // identity scope.
            salesOrderDao.deleteAll();

            daoSession.clear();

            if(_callBack != null){
                _callBack.onDelete();
            }
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(_activity, e);
        }

        Log.d("SalesOrderCache", "SalesOrderCache - clearSalesOrderCache - End");
    }

    public void deleteSalesOrderBySalesOrderId(String salesOrderId)
    {
        Log.d("SalesOrderCache", "SalesOrderCache - deleteSalesOrderBySalesOrderId - Start");

        try
        {
            AnalyticsApplication salesOrderApp = (AnalyticsApplication) _activity.getApplication();
            DaoSession daoSession = salesOrderApp.getDaoSession();

            // Deletes only the rows whose _orderId equals the given id; with no match nothing is
            // deleted but onDelete is still called. Unlike clearSalesOrderCache, entities already
            // loaded stay attached to the session.
            daoSession.getSalesOrderDao().queryBuilder()
                    .where(SalesOrderDao.Properties._orderId.eq(salesOrderId))
                    .buildDelete()
                    .forCurrentThread().executeDeleteWithoutDetachingEntities();

            if(_callBack != null){
                _callBack.onDelete();
            }
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(_activity, e);
        }

        Log.d("SalesOrderCache", "SalesOrderCache - deleteSalesOrderBySalesOrderId - Start");
    }

    public void loadAllOpenSalesOrdersToCache()
    {
        // The anonymous Object's enclosing method is this method, so the log text starts with this
        // method's own name.
        Log.d("SalesOrderCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - loadAllOpenSalesOrdersToCache - start");

        // onSucces hands the list to salesOrderToCache, which stores it and reports back.
        _apiSalesOrderRequestListener = new ApiSalesOrderRequest.ApiSalesOrderRequestListener() {
            @Override
            public void onSucces(ArrayList<SalesOrder> salesOrders)
            {
                Log.d("SalesOrderCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - loadAllOpenSalesOrdersToCache - onSucces - Count: "  + salesOrders.size());
                salesOrderToCache(salesOrders);
            }

            @Override
            public void onFailure(String errorMessage)
            {
                // On failure nothing is stored and the listener is not detached; the message is
                // only passed on.
                Log.e("SalesOrderCache", "loadAllOpenSalesOrdersToCache - onFailure - " + errorMessage);
                if(_callBack != null){
                    _callBack.onFailure(errorMessage);
                }
            }
        };

        // The listener is attached before the request is started, so the response has a receiver.
        _apiSalesOrderRequest = new ApiSalesOrderRequest(_activity);
        _apiSalesOrderRequest.setListener(_apiSalesOrderRequestListener);
        _apiSalesOrderRequest.getAllOpenSalesOrders();

    }

    public void loadSalesOrderToCacheBySalesOrderId(String id)
    {
        Log.d("SalesOrderCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - loadAllOpenSalesOrdersToCache - start");

        _apiSalesOrderRequestListener = new ApiSalesOrderRequest.ApiSalesOrderRequestListener() {
            @Override
            public void onSucces(ArrayList<SalesOrder> salesOrders)
            {
                Log.d("SalesOrderCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - loadAllOpenSalesOrdersToCache - onSucces - Count: "  + salesOrders.size());
                salesOrderToCache(salesOrders);
            }

            @Override
            public void onFailure(String errorMessage)
            {
                Log.e("SalesOrderCache", "loadSalesOrderToCacheBySalesOrderId - onFailure - " + errorMessage);
                if(_callBack != null){
                    _callBack.onFailure(errorMessage);
                }
            }
        };

        _apiSalesOrderRequest = new ApiSalesOrderRequest(_activity);
        _apiSalesOrderRequest.setListener(_apiSalesOrderRequestListener);
        // Same flow as the full load, but for one order id; the result still arrives as a list and
        // goes through salesOrderToCache.
        _apiSalesOrderRequest.getSalesOrderBySalesOrderId(id);

    }

    public void removeCallBack()
    {
        // After this, every report is skipped by the null checks, while a load in progress still
        // stores its data.
        _callBack = null;
    }

    public void salesOrderToCache(ArrayList<SalesOrder> salesOrders)
    {
        Log.d("SalesOrderCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - Sales Order to cache");

        // A null or empty list writes no timestamp and stores nothing, yet onSucces is still
        // called with that same list.
        if(salesOrders != null && salesOrders.size() > 0)
        {
            for(SalesOrder salesOrder : salesOrders)
            {
                Log.d("SalesOrderCache", "Salesorder nr: " + salesOrder.getOrderNumber() + " - " + salesOrder.getOrderId());
            }

            //Save current timestamp
            long currentTime = System.currentTimeMillis() / 1000L;
            // Seconds since the epoch under the key LastUpdateSalesOrder, e.g. 1,234,999 ms gives
            // 1,234; it is written before the insert.
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateSalesOrder", currentTime);

            AnalyticsApplication salesOrderApp = (AnalyticsApplication) _activity.getApplication();
            DaoSession daoSession = salesOrderApp.getDaoSession();
            SalesOrderDao salesOrderDao = daoSession.getSalesOrderDao();

            // insertOrReplaceInTx writes all orders in one transaction, replacing rows with the
            // same key, so reloading an order updates it instead of adding a second row.
            salesOrderDao.insertOrReplaceInTx(salesOrders);
        }

        // Detaches the listener of the latest request; when salesOrderToCache is called directly
        // with no load made, the field is null and this is skipped.
        if(_apiSalesOrderRequest != null)
        {
            _apiSalesOrderRequest.removeListener(_apiSalesOrderRequestListener);
        }

        if(_callBack != null){
            _callBack.onSucces(salesOrders);
        }
    }

}
