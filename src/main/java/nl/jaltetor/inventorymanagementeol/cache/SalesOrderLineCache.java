/*
 * Fills the local sales order line table either for one order or for every order that
 * SalesOrderProvider returns. The full load is a chain: the provider listener fills the
 * _salesOrders queue and calls checkIfLastApiCall, which either ends the load or calls
 * makeNewCall. makeNewCall takes up to 20 orders, builds one OData filter for them, starts a
 * request and removes them from the queue; each response is stored by
 * salesOrderLineToCacheForMultipleApiCalls, which calls checkIfLastApiCall again. Within one full
 * load, each batch request therefore starts from the previous batch's response. The single-order
 * load stores through salesOrderLineToCache instead and reports the lines at once.
 */
package nl.jaltetor.inventorymanagementeol.cache;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.apirequests.ApiSalesOrderLineRequest;
import nl.jaltetor.inventorymanagementeol.entities.ApiCall;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrder;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLine;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLineDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheInterface;
import nl.jaltetor.inventorymanagementeol.providers.SalesOrderProvider;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class SalesOrderLineCache
{
    //CallNr
    private Integer _callNr = 1;

    //Variables
    private Activity _activity;

    /**
     * Base of the request ids that makeNewCall gives the batch requests.
     */
    private static Integer REQUESTIDSOLCACHE = 3000;

    /**
     * Per instance, so each cache reports to the callback it was constructed with.
     */
    private CacheInterface _callBack;

    //Sales Orders
    private ArrayList<SalesOrder> _salesOrders;

    //API
    private ApiSalesOrderLineRequest _apiSalesOrderLineRequest;

    /**
     * Replaced for each batch; makeNewCall first removes the previous one from its request.
     */
    private ApiSalesOrderLineRequest.ApiSalesOrderLineRequestListener _apiSalesOrderLineRequestListener;

    //SalesOrder Provider
    private SalesOrderProvider _salesOrderProvider;

    /**
     * Removed in checkIfLastApiCall once the full load ends.
     */
    private SalesOrderProvider.SalesOrderProviderListener _salesOrderProviderListener;

    //Constructors
    public SalesOrderLineCache(Activity activity, CacheInterface callBack)
    {
        _activity = activity;

        _callBack = callBack;
    }

    //Private Methods
    private void checkIfLastApiCall()
    {
        // Called first from the provider listener and then after each stored batch, so
        // _salesOrders has been set by the time it runs.
        Log.d("SalesOrderLineCache",  new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
        // _salesOrders is the queue that makeNewCall drains. When it is empty, the batch just
        // stored was the last one (or no order needed one), and only then is the timestamp
        // written for a full load.
        if(_salesOrders.size() <= 0)
        {
            Log.d("SalesOrderLineCache",  new Object(){}.getClass().getEnclosingMethod().getName() + " - Last call");
            //Save current timestamp
            long currentTime = System.currentTimeMillis() / 1000L;
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateSalesOrderLine", currentTime);

            // On the last call both listeners are detached, so neither source reports to this
            // cache after the load.
            if(_salesOrderProvider != null)
            {
                _salesOrderProvider.removeListener(_salesOrderProviderListener);
            }

            if(_apiSalesOrderLineRequest != null)
            {
                _apiSalesOrderLineRequest.removeListener(_apiSalesOrderLineRequestListener);
            }

            if(_callBack != null){
                // onSucces gets null rather than the lines, as they were spread over several
                // batches; onCacheFilled then marks the full load as done.
                _callBack.onSucces(null);
            }

            if(_callBack != null)
            {
                _callBack.onCacheFilled();
            }
        }
        else
        {
            makeNewCall();
        }
    }

    private String getAPISelectMultipleSO(ArrayList<SalesOrder> salesOrders)
    {
        // Builds an OData $filter that ORs one guid comparison per order: orders A and B give
        // $filter=OrderID eq guid'A' or OrderID eq guid'B', and an empty list gives an empty
        // string.
        String apiParameter = "";
        Boolean firstSO = true;

        for(SalesOrder salesOrder : salesOrders)
        {
            if(firstSO)
            {
                firstSO = false;
                apiParameter += "$filter=OrderID eq guid'";
            }
            else
            {
                apiParameter += " or OrderID eq guid'";
            }

            apiParameter += salesOrder.getOrderId() + "'";
        }

        return apiParameter;
    }

    private ArrayList<SalesOrder> getNumberOfItemsFromArrayList(ArrayList<SalesOrder> salesOrdersBig, Integer max)
    {
        // Returns a new list of the first max entries when the list is longer, otherwise the list
        // itself; 45 orders with max 20 give a new list of the first 20, while 5 orders give the
        // same list object.
        ArrayList<SalesOrder> salesOrdersSmall = new ArrayList<>();

        if(salesOrdersBig.size() > max)
        {
            for(Integer i = 0; i < max; i++)
            {
                salesOrdersSmall.add(salesOrdersBig.get(i));
            }

            return salesOrdersSmall;
        }
        else
        {
            return salesOrdersBig;
        }
    }

    private void makeNewCall()
    {
        Log.d("SalesOrderLineCache",  "makeNewCall - SalesOrderCount: " + _salesOrders.size());

        // Batch size: 45 queued orders become requests for 20, 20 and 5 orders.
        Integer amount = 20;
        ArrayList<SalesOrder> multipleSalesOrders = getNumberOfItemsFromArrayList(_salesOrders, amount);
        Log.d("SalesOrderLineCache",  "makeNewCall - Get SOLines for " + multipleSalesOrders.size() + " SalesOrders");

        // The filter is built before the queue is trimmed below, which matters when the batch is
        // the queue object itself.
        String apiSelectMultipleSO = getAPISelectMultipleSO(multipleSalesOrders);
        Log.d("SalesOrderLineCache",  apiSelectMultipleSO);

        // The id is taken, then _callNr advances, so after the reset the batches of a full load
        // get 1003000, 1003001, 1003002 and so on.
        int requestId = REQUESTIDSOLCACHE + _callNr + 1000000;
        _callNr = _callNr + 1;

        // The previous batch's listener is detached before a new one is made, so an old request no
        // longer feeds this chain.
        if(_apiSalesOrderLineRequest != null)
        {
            _apiSalesOrderLineRequest.removeListener(_apiSalesOrderLineRequestListener);
        }

        _apiSalesOrderLineRequestListener = new ApiSalesOrderLineRequest.ApiSalesOrderLineRequestListener() {
            @Override
            public void onSucces(ArrayList<SalesOrderLine> salesOrderLines)
            {
                Log.d("SalesOrderLineCache",  "makeNewCall - onSucces - Returned " + salesOrderLines.size() + " SalesOrdersLines");

                for(SalesOrderLine line : salesOrderLines)
                {
                    Log.d("SalesOrderLineCache", "makeNewCall - onSucces - Ordernr: " + line.getOrderNumber() + " - " + line.getItemCode() + " - Order: " + line.getOrderID());
                }

                // The store step calls checkIfLastApiCall, which starts the next batch or ends the
                // load.
                salesOrderLineToCacheForMultipleApiCalls(salesOrderLines);
            }

            @Override
            public void onFailure(String errorMessage)
            {
                // A failed batch stops the chain: no further batch is requested and onCacheFilled
                // is not called, while lines stored by earlier batches stay in the table.
                Utility.logGuiEvent(_activity, "makeNewCall - onFailure - " + errorMessage);
                if (_callBack != null) {
                    _callBack.onFailure(errorMessage);
                }
            }
        };

        _apiSalesOrderLineRequest = new ApiSalesOrderLineRequest(_activity);
        _apiSalesOrderLineRequest.setListener(_apiSalesOrderLineRequestListener);

        // Selects only the listed columns; the trailing & joins this part to the filter appended
        // after it.
        String apiCall = "salesorder/SalesOrderLines?$select=ID,Item,ItemCode,ItemDescription,LineNumber,Notes,OrderID,OrderNumber,Quantity,QuantityDelivered,UnitDescription&";
        ApiCall slOrderApiCall = new ApiCall(apiCall + apiSelectMultipleSO, requestId);

        _apiSalesOrderLineRequest.getSalesOrderLinesByApiCall(slOrderApiCall);
        Log.d("SalesOrderLineCache", "Url: " + apiCall + apiSelectMultipleSO);

        //Remove the requested sales orders from the queue
        for(Integer i = 0; i < amount; i++)
        {
            // Removes up to amount orders from the head; in a final batch of 5, the last 15 passes
            // find the queue empty and do nothing.
            if(_salesOrders.size() > 0)
            {
                _salesOrders.remove(0);
            }
        }
    }

    //Public Methods
    public void clearSalesOrderLineCache()
    {
        Log.d("SalesOrderLineCache", "SalesOrderLineCache - clearSalesOrderLineCache - Start");

        try
        {
            AnalyticsApplication salesOrderLineApp = (AnalyticsApplication) _activity.getApplication();
            DaoSession daoSession = salesOrderLineApp.getDaoSession();

            SalesOrderLineDao salesOrderLineDao = daoSession.getSalesOrderLineDao();
            // deleteAll empties the table, then clearing the session drops the entities greenDAO
            // holds in memory for the deleted rows; an exception skips onDelete and is logged
            // below.
            salesOrderLineDao.deleteAll();

            daoSession.clear();

            if(_callBack != null){
                _callBack.onDelete();
            }
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(_activity, e);
        }

        Log.d("SalesOrderLineCache", "SalesOrderLineCache - clearSalesOrderLineCache - End");
    }

    public void deleteSalesOrderLinesBySalesOrderId(String salesOrderId)
    {
        Log.d("SalesOrderLineCache", "SalesOrderLineCache - deleteSalesOrderLinesBySalesOrderId - Start");

        try
        {
            AnalyticsApplication salesOrderLineApp = (AnalyticsApplication) _activity.getApplication();
            DaoSession daoSession = salesOrderLineApp.getDaoSession();

            // Deletes only the lines whose _orderID matches; entities already loaded stay attached
            // to the session.
            daoSession.getSalesOrderLineDao().queryBuilder()
                    .where(SalesOrderLineDao.Properties._orderID.eq(salesOrderId))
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

        Log.d("SalesOrderLineCache", "SalesOrderLineCache - deleteSalesOrderLinesBySalesOrderId - Start");
    }

    public void loadAllOpenSalesOrderLinesToCache()
    {
        Log.d("SalesOrderLineCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - loadAllOpenSalesOrderLinesToCache - start");
        // Reset so each full load numbers its batch requests from 0 again.
        _callNr = 0;

        _salesOrderProviderListener = new SalesOrderProvider.SalesOrderProviderListener() {
            @Override
            public void onSucces(ArrayList<SalesOrder> salesOrders)
            {
                Log.d("SalesOrderLineCache", "loadAllOpenSalesOrderLinesToCache - onSuccess");

                // A null or empty provider result leaves the queue empty, so the load finishes
                // at once without a request.
                _salesOrders = new ArrayList<>();
                if(salesOrders != null && salesOrders.size() > 0)
                {
                    Log.d("SalesOrderLineCache", "loadAllOpenSalesOrderLinesToCache - onSucces - Count: "  + salesOrders.size());
                    // The queue is the provider's list object itself, so makeNewCall removes
                    // entries from that list.
                    _salesOrders = salesOrders;
                }

                checkIfLastApiCall();
            }
        };

        // The orders come from SalesOrderProvider rather than from a request here; its listener
        // fills the queue and starts the chain.
        _salesOrderProvider = new SalesOrderProvider(_activity);
        _salesOrderProvider.setListener(_salesOrderProviderListener);
        _salesOrderProvider.getAllSalesOrders();

        Log.d("SalesOrderLineCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - loadAllOpenSalesOrderLinesToCache - End");
    }

    public void loadSalesOrderLinesToCacheBySalesOrderId(String id)
    {
        Log.d("SalesOrderLineCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - Get SalesOrderLines From API");

        _apiSalesOrderLineRequestListener = new ApiSalesOrderLineRequest.ApiSalesOrderLineRequestListener() {
            @Override
            public void onSucces(ArrayList<SalesOrderLine> salesOrderLines)
            {
                salesOrderLineToCache(salesOrderLines);
            }

            @Override
            public void onFailure(String errorMessage)
            {
                if (_callBack != null) {
                    _callBack.onFailure(errorMessage);
                }
            }
        };

        _apiSalesOrderLineRequest = new ApiSalesOrderLineRequest(_activity);
        _apiSalesOrderLineRequest.setListener(_apiSalesOrderLineRequestListener);

        String apiCall = "salesorder/SalesOrderLines?$select=ID,Item,ItemCode,ItemDescription,LineNumber,Notes,OrderID,OrderNumber,Quantity,QuantityDelivered,UnitDescription&";

        // A single-order filter of the same form as one entry from getAPISelectMultipleSO, with
        // request id 0.
        ApiCall slOrderApiCall = new ApiCall(apiCall + "$filter=OrderID eq guid\'" + id + "\'", 0);
        _apiSalesOrderLineRequest.getSalesOrderLinesByApiCall(slOrderApiCall);
    }

    public void removeCallBack()
    {
        Log.d("SalesOrderLineCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - removeCallBack");

        // Reports stop, but a running full load still requests and stores its remaining batches.
        _callBack = null;
    }

    public void salesOrderLineToCache(ArrayList<SalesOrderLine> orderLines)
    {
        Log.d("SalesOrderLineCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - SalesOrderLines to cache");

        // For a single-order load, the timestamp is written only when lines came back; the
        // callback gets whatever list arrived, including a null or empty one.
        if(orderLines != null && orderLines.size() > 0)
        {
            //Save current timestamp
            long currentTime = System.currentTimeMillis() / 1000L;
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateSalesOrderLine", currentTime);

            AnalyticsApplication slOrderApp = (AnalyticsApplication) _activity.getApplication();
            DaoSession daoSession = slOrderApp.getDaoSession();
            SalesOrderLineDao salesOrderLineDao = daoSession.getSalesOrderLineDao();

            // One transaction for the whole list, replacing rows with the same key, so reloaded
            // lines overwrite the stored ones.
            salesOrderLineDao.insertOrReplaceInTx(orderLines);
        }

        if(_apiSalesOrderLineRequest != null)
        {
            _apiSalesOrderLineRequest.removeListener(_apiSalesOrderLineRequestListener);
        }

        if(_callBack != null){
            _callBack.onSucces(orderLines);
        }
    }

    public void salesOrderLineToCacheForMultipleApiCalls(ArrayList<SalesOrderLine> orderLines)
    {
        Log.d("SalesOrderLineCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - SalesOrderLines to cache");

        // No timestamp and no callback per batch here; an empty batch still moves the chain on
        // through checkIfLastApiCall.
        if(orderLines != null && orderLines.size() > 0)
        {
            AnalyticsApplication slOrderApp = (AnalyticsApplication) _activity.getApplication();
            DaoSession daoSession = slOrderApp.getDaoSession();
            SalesOrderLineDao salesOrderLineDao = daoSession.getSalesOrderLineDao();

            salesOrderLineDao.insertOrReplaceInTx(orderLines);
        }

        checkIfLastApiCall();
    }

}
