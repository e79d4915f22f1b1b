/*
 * Fills the local purchase-order-line table from the remote API, either for one order or for every
 * open order. The bulk path first asks PurchaseOrderProvider for the open orders and keeps them in
 * _purchaseOrders as a work queue. It then alternates makeNewCall and checkIfLastApiCall: each
 * call requests lines for up to 20 orders with one OData $filter and dequeues those orders, and
 * the reply is upserted before the queue is checked again. When the queue is empty the timestamp
 * is saved, listeners are detached, and the callback gets onSucces(null) followed by
 * onCacheFilled. Each new batch is started only from the previous batch's success handler, so
 * batches are requested one at a time.
 */
package nl.jaltetor.inventorymanagementeol.cache;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.apirequests.ApiPurchaseOrderLineRequest;
import nl.jaltetor.inventorymanagementeol.entities.ApiCall;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrder;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrderLine;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrderLineDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheInterface;
import nl.jaltetor.inventorymanagementeol.providers.PurchaseOrderProvider;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class PurchaseOrderLineCache {

    private CacheInterface _callBack;
    /**
     * Base of the request IDs; makeNewCall adds _callNr and 2000000 to it.
     */
    private static Integer REQUESTIDPOLCACHE = 3000;
    private Activity _activity;
    private ApiPurchaseOrderLineRequest _apiPurchaseOrderLineRequest;
    private ApiPurchaseOrderLineRequest.ApiPurchaseOrderLineRequestListener _apiPurchaseOrderLineRequestListener;

    private PurchaseOrderProvider _purchaseOrderProvider;
    private PurchaseOrderProvider.PurchaseOrderProviderListener _purchaseOrderProviderListener;
    /**
     * Queue of orders whose lines are still to be fetched. It is set only by the provider listener
     * in loadAllOpenPurchaseOrderLinesToCache, so checkIfLastApiCall and makeNewCall depend on
     * that having happened first.
     */
    private ArrayList<PurchaseOrder> _purchaseOrders;
    /**
     * Batch counter used in request IDs. It starts at 1, but each bulk load resets it to 0, so the
     * first batch uses 3000 + 0 + 2000000 = 2003000 and the next uses 2003001.
     */
    private Integer _callNr = 1;

    public PurchaseOrderLineCache(Activity activity, CacheInterface callBack){
        _activity=activity;
        _callBack=callBack;
    }

    /**
     * Decision point of the batch loop, reached once after the order list arrives and again after
     * each batch reply is stored.
     */
    private void checkIfLastApiCall()
    {
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - checkIfLastApiCall - Start");

        // An empty queue ends the loop. For example, 45 open orders give batches of 20, 20 and 5,
        // and this branch is taken on the fourth check.
        if(_purchaseOrders.size() <= 0) {
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdatePurchaseOrderLine",System.currentTimeMillis()/1000);

            if(_purchaseOrderProvider!=null)_purchaseOrderProvider.removeListener(_purchaseOrderProviderListener);
            if(_apiPurchaseOrderLineRequest!=null)_apiPurchaseOrderLineRequest.removeListener(_apiPurchaseOrderLineRequestListener);
            // onSucces carries null rather than lines, because the lines were stored batch by
            // batch and never collected; onCacheFilled follows.
            if(_callBack!=null)_callBack.onSucces(null);
            if(_callBack!=null)_callBack.onCacheFilled();
        }
        else {
            makeNewCall();
        }
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - checkIfLastApiCall - End");
    }

    /**
     * Builds only the filter part of the query. For orders A and B it gives
     * "$filter=PurchaseOrderID eq guid'A' or PurchaseOrderID eq guid'B'". An empty list yields an
     * empty string, which makeNewCall never receives because it runs only while the queue has
     * entries.
     */
    private String getAPISelectMultiplePO(ArrayList<PurchaseOrder> purchaseOrders)
    {
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - getAPISelectMultiplePO - Start");

        String url = "";
        Boolean firstCall = true;

        for(PurchaseOrder purchaseOrder :purchaseOrders)
        {
            if(firstCall) {
                url += "$filter=PurchaseOrderID eq guid'";
                firstCall = false;
            } else {
                url += " or PurchaseOrderID eq guid'";
            }

            url += purchaseOrder.getPurchaseOrderID() + "'";
        }

        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - getAPISelectMultiplePO - End");
        return url;
    }

    /**
     * Returns the first maxNumberOfItems entries in a new list when there are more; otherwise it
     * returns the same list object, not a copy.
     */
    private ArrayList<PurchaseOrder> getNumberOfItemsFromArrayList(ArrayList<PurchaseOrder> purchaseOrders, Integer maxNumberOfItems)
    {
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - getNumberOfItemsFromArrayList - Start");
        ArrayList<PurchaseOrder> newPurchaseOrders = new ArrayList<PurchaseOrder>();

        if(purchaseOrders.size() > maxNumberOfItems)
        {
            for (Integer i = 0; i < maxNumberOfItems; i++) {
                newPurchaseOrders.add(purchaseOrders.get(i));
            }
        }
        else
            newPurchaseOrders = purchaseOrders;

        return newPurchaseOrders;
    }

    private void makeNewCall()
    {
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - makeNewCall - Start");

        Integer maxNumberOfItems = 20; // Maximum number of items in one API call
        Integer requestID;

        // The filter is built before the dequeue loop below. When the queue holds 20 or fewer
        // orders, the batch is the queue object itself, so dequeuing first would leave an empty
        // filter.
        String APIselectMultiplePO = getAPISelectMultiplePO(getNumberOfItemsFromArrayList(_purchaseOrders, maxNumberOfItems));

        Log.d("PurchaseOrderCache", APIselectMultiplePO);

        // The counter is incremented after use, so each batch in a bulk load gets a distinct ID.
        requestID = REQUESTIDPOLCACHE + _callNr + 2000000;
        _callNr++;

        // A new listener is created per batch. Success feeds the next loop step. Failure forwards
        // the message, and no further batch is requested, so onCacheFilled is not sent for that
        // load.
        _apiPurchaseOrderLineRequestListener = new ApiPurchaseOrderLineRequest.ApiPurchaseOrderLineRequestListener() {
            @Override
            public void onSucces(ArrayList<PurchaseOrderLine> purchaseOrderlines) {
                purchaseOrderLinesToCacheForMultipleApiCalls(purchaseOrderlines);
            }

            @Override
            public void onFailure(String message) {
                Utility.logGuiEvent(_activity,"PurchaseOrderCache - " + new Object() {}.getClass().getEnclosingMethod().getName()+" onFailure - loadPurchaseOrderLinesToCacheByPurchaseOrderId " + message);
                if (_callBack != null) {
                    _callBack.onFailure(message);
                }
            }
        };

        _apiPurchaseOrderLineRequest = new ApiPurchaseOrderLineRequest(_activity);
        _apiPurchaseOrderLineRequest.setListener(_apiPurchaseOrderLineRequestListener);
        // Selects the listed line fields and appends the batch filter after "&"; the result
        // arrives through the listener.
        _apiPurchaseOrderLineRequest.getPurchaseOrderLinesByApiCall(new ApiCall("purchaseorder/PurchaseOrderLines?$select=ID,Item,ItemCode,ItemDescription,LineNumber,PurchaseOrderID,ReceivedQuantity,Quantity,Unit&" + APIselectMultiplePO, requestID));

        //Remove the amount of purchase orders from the list
        for (Integer i = 0; i < maxNumberOfItems; i++) {
            // Removes at most 20 orders from the front; the size check makes a short final batch
            // remove only what is left, e.g. 5 removals when 5 remain.
            if(_purchaseOrders.size() > 0)
                _purchaseOrders.remove(0);
        }
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - makeNewCall - End");
    }

    /**
     * Single-order success path. It saves the timestamp even when no lines came back, upserts only
     * non-empty lists, detaches the listener, and passes the lines themselves to onSucces without
     * onCacheFilled.
     */
    private void purchaseOrderLinesToCache(ArrayList<PurchaseOrderLine> purchaseOrderLines)
    {
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - purchaseOrderLinesToCache - Start");

        SettingsProvider.getInstance(_activity).setSettingLong("LastUpdatePurchaseOrderLine",System.currentTimeMillis()/1000);

        if(purchaseOrderLines!=null&&purchaseOrderLines.size()>0)
            ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getPurchaseOrderLineDao().insertOrReplaceInTx(purchaseOrderLines);

        if(_apiPurchaseOrderLineRequest!=null)_apiPurchaseOrderLineRequest.removeListener(_apiPurchaseOrderLineRequestListener);
        if(_callBack!=null)_callBack.onSucces(purchaseOrderLines);
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - purchaseOrderLinesToCache - End");
    }

    private void purchaseOrderLinesToCacheForMultipleApiCalls(ArrayList<PurchaseOrderLine> purchaseOrderLines)
    {
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - purchaseOrderLinesToCacheForMultipleApiCalls - Start");

        // The timestamp is written after every batch, so a bulk load that stops partway still
        // leaves the time of its last stored batch.
        SettingsProvider.getInstance(_activity).setSettingLong("LastUpdatePurchaseOrderLine",System.currentTimeMillis()/1000);

        if(purchaseOrderLines!=null&&purchaseOrderLines.size()>0) {
            ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getPurchaseOrderLineDao().insertOrReplaceInTx(purchaseOrderLines);
        }

        // Continues the loop: the next batch is requested, or the load finishes if the queue is
        // empty.
        checkIfLastApiCall();
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - purchaseOrderLinesToCacheForMultipleApiCalls - End");
    }

    public void clearPurchaseOrderLineCache()
    {
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - clearPurchaseOrderLineCache - Start");
        try{
            DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
            daoSession.getPurchaseOrderLineDao().deleteAll();
            // Clears the session's identity scope so line objects held for deleted rows are not
            // returned again.
            daoSession.clear();
            if(_callBack!=null)_callBack.onDelete();
        }
        catch(Exception ex)
        {
            // On an exception onDelete is not called.
            ErrorLogger.getInstance().LogException(_activity,ex);
        }
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - clearPurchaseOrderLineCache - End");
    }

    public void deletePurchaseOrderLinesByPurchaseOrderId(String purchaseOrderID)
    {
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - deletePurchaseOrderLinesByPurchaseOrderId - Start");
        try
        {
            ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getPurchaseOrderLineDao().queryBuilder()
                    .where(PurchaseOrderLineDao.Properties._purchaseOrderID.eq(purchaseOrderID))
                    .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();


            if(_callBack!=null)_callBack.onDelete();
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(_activity,ex);
        }

        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - deletePurchaseOrderLinesByPurchaseOrderId - End");
    }

    public void loadAllOpenPurchaseOrderLinesToCache()
    {
        Log.d("PurchaseOrderCache", new Object() {}.getClass().getEnclosingMethod().getName() +" - Get Open PurchaseOrderLines From API- Start");
        // Reset items
        _callNr = 0;

        _purchaseOrderProviderListener = new PurchaseOrderProvider.PurchaseOrderProviderListener() {
            @Override
            public void onSucces(ArrayList<PurchaseOrder> purchaseOrders)
            {
                Log.d("PurchaseOrderCache", new Object() {}.getClass().getEnclosingMethod().getName() +" - loadAllOpenPurchaseOrderLinesToCache - onSucces");
                // Keeps _purchaseOrders non-null. A null order list becomes an empty queue, so
                // checkIfLastApiCall finishes at once with onSucces(null) and onCacheFilled,
                // without any line request. A non-null list from the provider is used as the queue
                // directly and is emptied by makeNewCall.
                _purchaseOrders = new ArrayList<>();
                if(purchaseOrders != null)
                    _purchaseOrders = purchaseOrders;

                checkIfLastApiCall();
                Log.d("PurchaseOrderCache", new Object() {}.getClass().getEnclosingMethod().getName() +" - loadAllOpenPurchaseOrderLinesToCache - onSucces - call back function onsucces");
            }
        };

        _purchaseOrderProvider = new PurchaseOrderProvider(_activity);
        _purchaseOrderProvider.setListener(_purchaseOrderProviderListener);
        _purchaseOrderProvider.getOpenPurchaseOrderByWarehouse("");

        Log.d("PurchaseOrderCache", new Object() {}.getClass().getEnclosingMethod().getName() + " - Get Open PurchaseOrderLines From API - End");
    }

    public void loadPurchaseOrderLinesToCacheByPurchaseOrderId(String purchaseOrderID)
    {
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - loadPurchaseOrderLinesToCacheByPurchaseOrderId - Start");
        // Single-order load: one request for all of that order's lines, handled by
        // purchaseOrderLinesToCache and not by the batch loop.
        _apiPurchaseOrderLineRequestListener = new ApiPurchaseOrderLineRequest.ApiPurchaseOrderLineRequestListener() {
            @Override
            public void onSucces(ArrayList<PurchaseOrderLine> purchaseOrderlines) {
                purchaseOrderLinesToCache(purchaseOrderlines);
            }

            @Override
            public void onFailure(String message) {
                // On failure nothing is stored and the timestamp is not touched; the message goes
                // to the callback first.
                if(_callBack!=null)_callBack.onFailure(message);
                Utility.logGuiEvent(_activity,"PurchaseOrderCache - " + new Object() {}.getClass().getEnclosingMethod().getName()+" onFailure - loadPurchaseOrderLinesToCacheByPurchaseOrderId");
            }
        };

        _apiPurchaseOrderLineRequest = new ApiPurchaseOrderLineRequest(_activity);
        _apiPurchaseOrderLineRequest.setListener(_apiPurchaseOrderLineRequestListener);
        _apiPurchaseOrderLineRequest.getAllPurchaseOrderLinesByPurchaseOrderId(purchaseOrderID);
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - loadPurchaseOrderLinesToCacheByPurchaseOrderId - Start");
    }

    /**
     * After this, batches and single loads still write lines to the database, but no callback is
     * notified.
     */
    public void removeCallBack(){
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - removeCallBack - Start");
        _callBack=null;
        Log.d("PurchaseOrderCache", "PurchaseOrderLineCache - removeCallBack - End");
    }
}
