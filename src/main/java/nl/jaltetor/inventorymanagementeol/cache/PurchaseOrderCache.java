/*
 * Keeps the local greenDAO purchase order table in step with the remote API. One request loads all
 * open orders and another loads a single order by its ID; both route results through
 * purchaseOrdersToCache, which upserts, detaches the request listener and then notifies the
 * callback. Clearing the table and deleting one order by ID run synchronously and report through
 * onDelete. Only the most recent request and listener are kept in fields, so starting a new load
 * replaces the ones held for the previous load.
 */
package nl.jaltetor.inventorymanagementeol.cache;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.apirequests.ApiPurchaseOrderRequest;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrder;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrderDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheInterface;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class PurchaseOrderCache {

    /**
     * May be null from construction or after removeCallBack; every use checks first.
     */
    private CacheInterface _callBack;
    private ApiPurchaseOrderRequest _apiPurchaseOrderRequest;
    private ApiPurchaseOrderRequest.ApiPurchaseOrderRequestListener _apiPurchaseOrderRequestListener;
    private Activity _activity;

    public PurchaseOrderCache(Activity activity, CacheInterface callBack){
        _activity=activity;
        _callBack=callBack;
    }

    /**
     * Shared success path for both loads. The "LastUpdatePurchaseOrder" time in seconds is updated
     * only for a non-empty list, while onSucces always fires, even with null.
     */
    private void purchaseOrdersToCache(ArrayList<PurchaseOrder> purchaseOrders)
    {
        Log.d("PurchaseOrderCache", "PurchaseOrderCache - purchaseOrdersToCache - Start");
        if(purchaseOrders!=null&&purchaseOrders.size()>0)
        {
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdatePurchaseOrder",System.currentTimeMillis()/1000);
            ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getPurchaseOrderDao().insertOrReplaceInTx(purchaseOrders);
        }

        // Unregisters the listener before notifying, so the request object no longer references
        // this cache once its result is handled.
        if(_apiPurchaseOrderRequest!=null)_apiPurchaseOrderRequest.removeListener(_apiPurchaseOrderRequestListener);
        if(_callBack!=null)_callBack.onSucces(purchaseOrders);
        Log.d("PurchaseOrderCache", "PurchaseOrderCache - purchaseOrdersToCache - End");
    }


    public void clearPurchaseOrderCache()
    {
        Log.d("PurchaseOrderCache", "clearPurchaseOrderCache - purchaseOrdersToCache - Start");
        try{
            DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
            daoSession.getPurchaseOrderDao().deleteAll();
            // Clears the session's identity scope so entity objects held for deleted rows are not
            // returned again.
            daoSession.clear();
            if(_callBack!=null)_callBack.onDelete();
        }
        catch(Exception ex)
        {
            // On an exception onDelete is not called.
            ErrorLogger.getInstance().LogException(_activity,ex);
        }
        Log.d("PurchaseOrderCache", "clearPurchaseOrderCache - purchaseOrdersToCache - End");
    }

    public void deletePurchaseOrderByPurchaseOrderId(String purchaseOrderID)
    {
        try
        {
            ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getPurchaseOrderDao().queryBuilder()
                    .where(PurchaseOrderDao.Properties._purchaseOrderID.eq(purchaseOrderID))
                    .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

            if(_callBack!=null)_callBack.onDelete();
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(_activity,ex);
        }
    }

    public void loadAllOpenPurchaseOrdersToCache()
    {
        Log.d("PurchaseOrderCache", new Object() {}.getClass().getEnclosingMethod().getName() + " - loadAllItemWarehousesToCache - start");

        _apiPurchaseOrderRequestListener = new ApiPurchaseOrderRequest.ApiPurchaseOrderRequestListener() {
            @Override
            public void onSucces(ArrayList<PurchaseOrder> purchaseOrders) {
                Log.d("PurchaseOrderCache", new Object() {}.getClass().getEnclosingMethod().getName()+" - loadAllItemWarehousesToCache - onSucces - Count: " + purchaseOrders.size());
                purchaseOrdersToCache(purchaseOrders);
                // For the full load the callback receives onSucces (from purchaseOrdersToCache)
                // and then onCacheFilled, in that order; the single-order load never sends
                // onCacheFilled.
                if(_callBack!=null)_callBack.onCacheFilled();
            }

            @Override
            public void onFailure(String message) {
                // On failure nothing is written and the timestamp is left unchanged; the message
                // goes to the callback before the GUI event is logged.
                if(_callBack!=null)_callBack.onFailure(message);
                Utility.logGuiEvent(_activity,"PurchaseOrderCache - " + new Object() {}.getClass().getEnclosingMethod().getName()+" onFailure - loadAllOpenPurchaseOrdersToCache");
            }
        };

        _apiPurchaseOrderRequest = new ApiPurchaseOrderRequest(_activity);
        _apiPurchaseOrderRequest.setListener(_apiPurchaseOrderRequestListener);
        // Returns right away; the outcome arrives through the listener above.
        _apiPurchaseOrderRequest.getAllOpenPurchaseOrders();
    }

 public void loadPurchaseOrderToCacheByPurchaseOrderId(String purchaseOrderID)
    {
        Log.d("PurchaseOrderCache", new Object() {}.getClass().getEnclosingMethod().getName() + " - loadPurchaseOrderToCacheByPurchaseOrderId - start");

        _apiPurchaseOrderRequestListener = new ApiPurchaseOrderRequest.ApiPurchaseOrderRequestListener() {
            @Override
            public void onSucces(ArrayList<PurchaseOrder> purchaseOrders) {
                // Only onSucces is sent for a single order; there is no onCacheFilled here.
                purchaseOrdersToCache(purchaseOrders);
            }

            @Override
            public void onFailure(String message) {
                if(_callBack!=null)_callBack.onFailure(message);
                Utility.logGuiEvent(_activity,"PurchaseOrderCache - " + new Object() {}.getClass().getEnclosingMethod().getName()+" onFailure - loadPurchaseOrderToCacheByPurchaseOrderId");
            }
        };

        _apiPurchaseOrderRequest = new ApiPurchaseOrderRequest(_activity);
        _apiPurchaseOrderRequest.setListener(_apiPurchaseOrderRequestListener);
        _apiPurchaseOrderRequest.getPurchaseOrderByPurchaseOrderId(purchaseOrderID);
    }

    public void removeCallBack(){ _callBack=null; }
}
