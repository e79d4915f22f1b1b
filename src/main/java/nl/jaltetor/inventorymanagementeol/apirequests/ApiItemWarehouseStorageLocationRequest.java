/*
 * Fetches every item warehouse storage location through the shared ExactApiQueue, follows paged
 * responses to the last page, and then hands the combined list to registered listeners.
 * getAllItemWarehouseStorageLocations sends the first call with id 1701, and each later page goes
 * through getItemWarehouseStorageLocationsByApiCall with id 1700. Each call stores one queue
 * listener in _exactApiQueueListener. That listener ignores callbacks with other ids and passes
 * matching responses to processResponse. Entries collect in _itemWarehouseStorageLocations until
 * onSuccesCall or onFailureCall notifies the listeners, starts a new list and detaches the queue
 * listener, so this state serves one run at a time.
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
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseStorageLocation;

public class ApiItemWarehouseStorageLocationRequest
{
    /**
     * Id carried by follow-up page calls; getItemWarehouseStorageLocationsByApiCall stamps it on
     * the call and its queue listener reacts only to callbacks with it.
     */
    private static Integer REQUESTIDITEMWSLPROVIDER = 1700;
    /**
     * Id of the first call from getAllItemWarehouseStorageLocations, which lets its listener pick
     * that response out of other traffic on the shared queue.
     */
    private static Integer REQUESTIDITEMWSLPROVIDER1 = 1701;

    private ExactApiQueue _exactApiQueue;
    private Activity _activity;
    /**
     * Entries gathered across all pages of one run. The field is replaced rather than cleared when
     * the run ends, so the list object already given to listeners is not emptied or refilled
     * later.
     */
    private ArrayList<ItemWarehouseStorageLocation> _itemWarehouseStorageLocations;
    /**
     * Queue listener of the call in flight. Each request method overwrites it, and
     * processResponse, onFailureCall and onSuccesCall detach the queue listener through this
     * reference.
     */
    private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
    private List<ApiItemWarehouseStorageLocationRequest.ApiItemWarehouseStorageLocationRequestListener> _listeners = new ArrayList<>();

    /*
     * CONSTRUCTOR.
     */
    public ApiItemWarehouseStorageLocationRequest(Activity activity)
    {
        _activity = activity;
        _exactApiQueue = ExactApiQueue.getInstance(activity);
        _itemWarehouseStorageLocations = new ArrayList<>();
    }

    /*
     * LISTENERS.
     */

    public interface ApiItemWarehouseStorageLocationRequestListener
    {
        void onSucces(ArrayList<ItemWarehouseStorageLocation> itemWarehouseStorageLocations);
        void onFailure(String errorResponse);
    }

    /**
     * Adds without a duplicate check, so a listener added twice is called twice per result; a null
     * listener is stored but skipped on dispatch.
     */
    public void setListener(ApiItemWarehouseStorageLocationRequestListener listener)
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
     * List.remove drops only the first equal entry, so a listener that was added twice stays
     * registered once.
     */
    public void removeListener(ApiItemWarehouseStorageLocationRequestListener listener)
    {
        try {
            Log.d("ApiItemWarehouseRequest", "removeListener - Start");

            if (_listeners != null) {
                _listeners.remove(listener);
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
                ApiItemWarehouseStorageLocationRequest.ApiItemWarehouseStorageLocationRequestListener l = _listeners.get(i);
                if(l != null)
                {
                    l.onFailure(errorResponse);
                }
            }
        }
        _itemWarehouseStorageLocations = new ArrayList<>();
        if(_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    /**
     * Passes the accumulated list to the listeners before the field gets a fresh list, so each
     * listener keeps the complete list it received.
     */
    private void onSuccesCall(ArrayList<ItemWarehouseStorageLocation> itemWSLProviderList)
    {
        if(_listeners != null) {
            for(int i = 0; i < _listeners .size(); i++)
            {
                ApiItemWarehouseStorageLocationRequest.ApiItemWarehouseStorageLocationRequestListener l = _listeners.get(i);
                if(l != null)
                {
                    l.onSucces(itemWSLProviderList);
                }
            }
        }
        _itemWarehouseStorageLocations = new ArrayList<>();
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
            Log.d("ApiItemWarehouseRequest", "processResponse - Start");

            // Detaches the current queue listener first; if another page follows,
            // getItemWarehouseStorageLocationsByApiCall registers a new one for id 1700.
            _exactApiQueue.removeListener(_exactApiQueueListener);
            ResponseEvaluaterExactOnline responseEvaluaterExactOnline = new ResponseEvaluaterExactOnline(_activity, response, callId);
            // This page's entries are appended after those of earlier pages, so the final list
            // keeps page order.
            _itemWarehouseStorageLocations.addAll(responseEvaluaterExactOnline.getItemWarehouseStorageLocationList());

            // Paging is decided by the raw response text: with rel="next" another page is
            // requested, otherwise the accumulated list goes to the listeners. An empty next URL
            // makes no call and is reported as a failure.
            if(response.contains("rel=\"next\"")) {
                String nextUrl = responseEvaluaterExactOnline.getNextUrl();

                if(!nextUrl.equalsIgnoreCase("")) {
                    // Keeps the path from the resource name on and drops its leading slash: a link
                    // like .../x/inventory/ItemWarehouseStorageLocations?$skiptoken=y becomes
                    // inventory/ItemWarehouseStorageLocations?$skiptoken=y. If the resource name
                    // is absent, indexOf gives -1, so substring(0) keeps the whole link.
                    String url = nextUrl.substring(nextUrl.indexOf("/inventory/ItemWarehouseStorageLocations") + 1);
                    // Id 1 is overwritten with 1700 by getItemWarehouseStorageLocationsByApiCall
                    // before the call is queued.
                    ApiCall apiCall = new ApiCall(url, 1);

                    getItemWarehouseStorageLocationsByApiCall(apiCall);
                } else {
                    onFailureCall("Next link without URL");
                }
            }
            else {
                onSuccesCall(_itemWarehouseStorageLocations);
            }

            Log.d("ApiItemWarehouseRequest", "processResponse - End");
        }
        catch (Exception ex)
        {
            // Exceptions are logged and reported to listeners through onFailure.
            ErrorLogger.getInstance().LogException(_activity, ex);
            onFailureCall(ex.toString());
        }
    }

    /*
     * PUBLIC METHODS.
     */
    public void getAllItemWarehouseStorageLocations()
    {
        Log.d("ApiItemWarehouseRequest", "getAllItemWarehouseStorageLocations - Start");

        // Accepts only callbacks with id 1701. Failures go straight to the listeners; successes go
        // through processResponse, which may start the paging chain.
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String errorMessage, Integer callId) {
                // Compared by intValue because == on two Integer objects compares references, and
                // values such as 1701 lie outside the small range Java caches.
                if(callId.intValue() == REQUESTIDITEMWSLPROVIDER1.intValue()) {
                    Log.d("ApiItemWarehouseRequest", "getAllItemWarehouseStorageLocations - onCallFailed - ErrorResponse: " + errorMessage + " - CallId: " + callId);

                    onFailureCall(errorMessage);
                }
            }

            @Override
            public void onCallSucces(String response, Integer callId) {
                if(callId.intValue() == REQUESTIDITEMWSLPROVIDER1.intValue()) {
                    Log.d("ApiItemWarehouseRequest", "getAllItemWarehouseStorageLocations - onCallSucces");

                    processResponse(response, callId);
                }
            }
        };

        // Registered before apiCall, so the listener is in place whenever the queue reports this
        // call.
        _exactApiQueue.setListener(_exactApiQueueListener);

        // The OData $select=* asks for every field of each storage location.
        ApiCall apiCall = new ApiCall("inventory/ItemWarehouseStorageLocations?$select=*", REQUESTIDITEMWSLPROVIDER1);
        _exactApiQueue.apiCall(apiCall);

        Log.d("ApiItemWarehouseRequest", "getAllItemWarehouseStorageLocations - End");
    }

    public void getItemWarehouseStorageLocationsByApiCall(ApiCall apiCall)
    {
        // Any id the caller set is replaced with 1700, which is the id the listener below filters
        // on.
        apiCall.setId(REQUESTIDITEMWSLPROVIDER);

        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String errorMessage, Integer callId) {
                if(callId.intValue() == REQUESTIDITEMWSLPROVIDER.intValue()) {
                    Log.d("ApiItemWarehouseRequest", "getItemWarehouseStorageLocationsByApiCall - onCallFailed - ErrorResponse: " + errorMessage + " - CallId: " + callId);

                    onFailureCall(errorMessage);
                }
            }

            @Override
            public void onCallSucces(String response, Integer callId) {
                if(callId.intValue() == REQUESTIDITEMWSLPROVIDER.intValue()) {
                    processResponse(response, callId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);
        _exactApiQueue.apiCall(apiCall);
    }
}
