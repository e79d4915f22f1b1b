/*
 * Loads the lines of one purchase order through the shared ExactApiQueue, follows paged responses,
 * and passes all lines to registered listeners. getAllPurchaseOrderLinesByPurchaseOrderId sends a
 * filtered first call with id 1100. Each further page goes through getPurchaseOrderLinesByApiCall,
 * which keeps a non-zero call id and turns a zero id into 1101. Every call stores one queue
 * listener in _exactApiQueueListener, which reacts only to its own id and forwards responses to
 * processResponse. Lines collect in _purchaseOrderLines until onSuccesCall or onFailureCall
 * notifies the listeners, starts a new list and detaches the queue listener.
 */
package nl.jaltetor.inventorymanagementeol.apirequests;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.ResponseEvaluaterExactOnline;
import nl.jaltetor.inventorymanagementeol.entities.ApiCall;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrderLine;

public class ApiPurchaseOrderLineRequest
{
    /**
     * Id of the first, order-filtered call; only the listener set up by
     * getAllPurchaseOrderLinesByPurchaseOrderId checks it.
     */
    private static Integer REQUESTIDPOLPROVIDER = 1100;
    /**
     * Id given by getPurchaseOrderLinesByApiCall to a call whose id is 0; calls with any other id
     * keep their own.
     */
    private static Integer REQUESTIDPOLPROVIDER1 = 1101;

    private ExactApiQueue _exactApiQueue;
    private Activity _activity;
    /**
     * Lines gathered across the pages of one run. The field is replaced after delivery or failure,
     * so a list already given to listeners stays as it was.
     */
    private ArrayList<PurchaseOrderLine> _purchaseOrderLines;
    /**
     * Queue listener of the call in flight, overwritten by each request method and detached
     * through this reference.
     */
    private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
    private List<ApiPurchaseOrderLineRequest.ApiPurchaseOrderLineRequestListener> _listeners = new ArrayList<>();

    /*
     * CONSTRUCTOR.
     */
    public ApiPurchaseOrderLineRequest(Activity activity)
    {
        _activity = activity;
        _exactApiQueue = ExactApiQueue.getInstance(activity);
        _purchaseOrderLines = new ArrayList<>();
    }

    /*
     * LISTENERS.
     */

    public interface ApiPurchaseOrderLineRequestListener
    {
        void onSucces(ArrayList<PurchaseOrderLine> purchaseOrderLineProviderList);
        void onFailure(String errorResponse);
    }

    /**
     * No duplicate check, so a listener added twice receives each result twice; null entries are
     * stored but skipped when notifying.
     */
    public void setListener(ApiPurchaseOrderLineRequestListener listener)
    {
        try {
            if(_listeners != null)
            {
                _listeners.add(listener);
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * List.remove takes out only the first equal entry, so a listener registered twice stays
     * registered once.
     */
    public void removeListener(ApiPurchaseOrderLineRequestListener listener)
    {
        try {
            if(_listeners != null)
            {
                _listeners .remove(listener);
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /*
     * PRIVATE LOCAL METHODS.
     */
    private void onFailureCall(String errorResponse)
    {
        if(_listeners != null) {
            for(int i = 0; i < _listeners .size(); i++)
            {
                ApiPurchaseOrderLineRequest.ApiPurchaseOrderLineRequestListener l = _listeners.get(i);
                if(l != null)
                {
                    l.onFailure(errorResponse);
                }
            }
        }
        _purchaseOrderLines = new ArrayList<>();
        if(_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    /**
     * Hands over the accumulated list before the field gets a new one, so the delivered list is
     * not changed by later runs.
     */
    private void onSuccesCall(ArrayList<PurchaseOrderLine> purchaseOrderLineProviderList)
    {
        if(_listeners != null) {
            for(int i = 0; i < _listeners .size(); i++)
            {
                ApiPurchaseOrderLineRequest.ApiPurchaseOrderLineRequestListener l = _listeners.get(i);
                if(l != null)
                {
                    l.onSucces(purchaseOrderLineProviderList);
                }
            }
        }
        _purchaseOrderLines = new ArrayList<>();
        if(_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    /*
     * PRIVATE METHODS.
     */
    private void processResponse(String response, Integer callId)
    {
        try {
            // Detaches the queue listener first; a following page registers its own listener in
            // getPurchaseOrderLinesByApiCall.
            _exactApiQueue.removeListener(_exactApiQueueListener);
            ResponseEvaluaterExactOnline responseEvaluaterExactOnline = new ResponseEvaluaterExactOnline(_activity, response, callId);
            // Lines from this page are appended after those of earlier pages, preserving page
            // order.
            _purchaseOrderLines.addAll(responseEvaluaterExactOnline.getPurchaseOrderLinesPurchaseOrderLineList());

            // A rel="next" marker in the raw response means another page is fetched; otherwise the
            // combined lines go to the listeners. An empty next URL makes no call and is reported
            // as a failure.
            if(response.contains("rel=\"next\"")) {
                String nextUrl = responseEvaluaterExactOnline.getNextUrl();

                if(!nextUrl.equalsIgnoreCase("")) {
                    // Turns the next link into a relative path without the leading slash:
                    // .../x/purchaseorder/PurchaseOrderLines?$skiptoken=y becomes
                    // purchaseorder/PurchaseOrderLines?$skiptoken=y. If the resource name is not
                    // found, indexOf gives -1 and the full link is used.
                    String url = nextUrl.substring(nextUrl.indexOf("/purchaseorder/PurchaseOrderLines") + 1);
                    // Id 1 is non-zero, so getPurchaseOrderLinesByApiCall keeps it, and the
                    // listener for that page reacts only to callbacks with id 1.
                    ApiCall apiCall = new ApiCall(url, 1);

                    getPurchaseOrderLinesByApiCall(apiCall);
                } else {
                    onFailureCall("Next link without URL");
                }
            }
            else {
                onSuccesCall(_purchaseOrderLines);
            }
        }
        catch (Exception ex)
        {
            // Logged, and the listeners are told of the failure.
            ErrorLogger.getInstance().LogException(_activity, ex);
            onFailureCall(ex.toString());
        }
    }

    /*
     * PUBLIC METHODS.
     */
    public void getAllPurchaseOrderLinesByPurchaseOrderId(String purchaseOrderId)
    {
        // Reacts only to id 1100. Failures go directly to the listeners; successes go to
        // processResponse, which delivers the lines or fetches the next page.
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String errorMessage, Integer callId) {
                // Compared by intValue because == between Integer objects compares references,
                // which for values like 1100 need not be the same object.
                if(callId.intValue() == REQUESTIDPOLPROVIDER.intValue()) {
                    Log.d("ApiPurchaseOrderRequest", "getAllPurchaseOrderLinesByPurchaseOrderId - onCallFailed - ErrorResponse: " + errorMessage + " - CallId: " + callId);

                    onFailureCall(errorMessage);
                }
            }

            @Override
            public void onCallSucces(String response, Integer callId) {
                if(callId.intValue() == REQUESTIDPOLPROVIDER.intValue()) {
                    processResponse(response, callId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);

        // Start resource call.
        String apiUrl = "purchaseorder/PurchaseOrderLines?$select=ID,Item,ItemCode,ItemDescription,LineNumber,PurchaseOrderID,ReceivedQuantity,Quantity,Unit&$filter=PurchaseOrderID eq guid'" + purchaseOrderId + "'";
        // The first page uses 1100, the id the listener above waits for. purchaseOrderId is
        // inserted unchanged between guid' and ', so the caller passes it in the GUID text form
        // the filter expects.
        ApiCall apiCall = new ApiCall(apiUrl, REQUESTIDPOLPROVIDER);

        _exactApiQueue.apiCall(apiCall);
    }

    /**
     * Sends the given call with its own id, or 1101 when that id is 0. The parameter is final so
     * the anonymous listener below can read it.
     */
    public void getPurchaseOrderLinesByApiCall(final ApiCall apiCall)
    {
        Log.d("ApiPurchaseOrderRequest", "PurchaseOrderLineCache - Start");
        Log.d("ApiPurchaseOrderRequest", "PurchaseOrderLineCache - Start - CallId: " + apiCall.getId() + " - URL: " + apiCall.getUrl());

        // Use the default call id when none is set.
        if(apiCall.getId().intValue() == 0) {
            apiCall.setId(REQUESTIDPOLPROVIDER1);
        }

        // The listener reads apiCall's id when a callback arrives, not when it is created. The
        // first branch applies only if getId still returns 0 then; otherwise a callback must match
        // the current id. For example, a next page built with id 1 matches only callId 1.
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String errorMessage, Integer callId) {
                if(apiCall.getId().intValue() == 0) {
                    if (callId.intValue() == REQUESTIDPOLPROVIDER1.intValue()) {
                        Log.d("ApiPurchaseOrderRequest", "getPurchaseOrderLinesByApiCall - onCallFailed1 - ErrorResponse: " + errorMessage + " - CallId: " + callId);

                        onFailureCall(errorMessage);
                    }
                }
                else {
                    if (callId.intValue() == apiCall.getId().intValue()) {
                        Log.d("ApiPurchaseOrderRequest", "getPurchaseOrderLinesByApiCall - onCallFailed2 - ErrorResponse: " + errorMessage + " - CallId: " + callId);

                        onFailureCall(errorMessage);
                    }
                }
            }

            @Override
            public void onCallSucces(String response, Integer callId) {
                if(apiCall.getId().intValue() == 0) {
                    if (callId.intValue() == REQUESTIDPOLPROVIDER1.intValue()) {
                        processResponse(response, callId);
                    }
                }
                else {
                    if (callId.intValue() == apiCall.getId().intValue()) {
                        processResponse(response, callId);
                    }
                }
            }
        };

        // Registered before the call is queued, so this call's callback finds the listener in
        // place.
        _exactApiQueue.setListener(_exactApiQueueListener);
        _exactApiQueue.apiCall(apiCall);

        Log.d("ApiPurchaseOrderRequest", "PurchaseOrderLineCache - End");
    }
}
