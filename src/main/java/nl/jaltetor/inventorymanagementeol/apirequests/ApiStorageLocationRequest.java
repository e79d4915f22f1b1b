/*
 * Loads all storage locations from inventory/StorageLocations through ExactApiQueue, merging paged
 * responses into one list for the registered listeners. getAllStorageLocations requests the first
 * page under id 2301. processResponse parses each page, appends it to _storageLocations, and
 * either calls getStorageLocationsByApiCall for the next link under id 2300 or ends with
 * onSuccesCall. onFailureCall and onSuccesCall both end a run by notifying the listeners,
 * replacing the list and detaching the current queue listener.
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
import nl.jaltetor.inventorymanagementeol.entities.StorageLocation;

public class ApiStorageLocationRequest {

    //<editor-fold desc="Private constants">
    private static Integer REQUESTIDSTORAGELOCPROVIDER = 2300;
    /**
     * The initial request uses 2301 and follow-up pages use 2300. The queue listeners compare the
     * callback id with these values to ignore unrelated responses.
     */
    private static Integer REQUESTIDSTORAGELOCPROVIDER1 = 2301;
    //</editor-fold>

    //<editor-fold desc="Private variabels">
    private Activity _activity;
    private ExactApiQueue _exactApiQueue;
    /**
     * Notified once per run, with either the merged list or an error message.
     */
    private List<ApiStorageLocationRequestListener> _listeners = new ArrayList<>();

    /**
     * Accumulates storage locations across pages and is replaced with an empty list when the run
     * finishes.
     */
    private ArrayList<StorageLocation> _storageLocations;
    //</editor-fold>

    //<editor-fold desc="Private listener">
    private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
    //</editor-fold>

    public interface ApiStorageLocationRequestListener {
        void onSucces(ArrayList<StorageLocation> storageLocations);

        void onFailure(String errorMsg);
    }

    //<editor-fold desc="Public constructor">
    public ApiStorageLocationRequest(Activity activity) {
        this._activity = activity;

        _exactApiQueue = ExactApiQueue.getInstance(_activity);
        _storageLocations = new ArrayList<>();
    }
    //</editor-fold>

    //<editor-fold desc="Public methods">
    public void getAllStorageLocations() {
        // Failed calls are only logged and forwarded when the id matches 2301; callbacks with
        // other ids are dropped without effect.
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String ErrorResponse, Integer CallId) {
                if (CallId.intValue() == REQUESTIDSTORAGELOCPROVIDER1.intValue()) {
                    Log.d("ApiStorageLocationReq", "getAllStorageLocations - onCallFailed - ErrorResponse: " + ErrorResponse + " - CallId: " + CallId);
                    onFailureCall(ErrorResponse);
                }
            }

            @Override
            public void onCallSucces(String Response, Integer CallId) {
                if (CallId.intValue() == REQUESTIDSTORAGELOCPROVIDER1.intValue()) {
                    processResponse(Response, CallId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);
        _exactApiQueue.apiCall(new ApiCall("inventory/StorageLocations?$select=*", REQUESTIDSTORAGELOCPROVIDER1));
    }

    public void getStorageLocationsByApiCall(ApiCall ApiCall) {
        // Forces the id to 2300, so a next-page ApiCall created with id 1 in processResponse is
        // matched by the listener registered below.
        ApiCall.setId(REQUESTIDSTORAGELOCPROVIDER);
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String ErrorResponse, Integer CallId) {
                if (CallId.intValue() == REQUESTIDSTORAGELOCPROVIDER.intValue()) {
                    Log.d("ApiStorageLocationReq", "getStorageLocationsByApiCall - onCallFailed - ErrorResponse: " + ErrorResponse + " - CallId: " + CallId);
                    onFailureCall(ErrorResponse);
                }
            }

            @Override
            public void onCallSucces(String Response, Integer CallId) {
                if (CallId.intValue() == REQUESTIDSTORAGELOCPROVIDER.intValue()) {
                    processResponse(Response, CallId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);
        _exactApiQueue.apiCall(ApiCall);
    }

    public void removeListener(ApiStorageLocationRequestListener listener) {
        try {
            if (_listeners != null) {
                _listeners.remove(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * The same listener can be added more than once and is then notified once per entry.
     */
    public void setListener(ApiStorageLocationRequestListener listener) {
        try {
            if (_listeners != null) {
                _listeners.add(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Private methods">
    private void onFailureCall(String ErrorMsg) {
        if (_listeners != null) {

            // Null entries in the list are skipped so that the remaining listeners still get the
            // failure.
            for (int i = 0; i < _listeners.size(); i++) {
                ApiStorageLocationRequestListener listener = _listeners.get(i);

                if (listener != null) {
                    listener.onFailure(ErrorMsg);
                }
            }
        }

        // Discards partially collected pages so the next run does not inherit them.
        _storageLocations = new ArrayList<>();

        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    /**
     * All listeners get one shared list instance, and the field is reassigned afterwards so that
     * list is not appended to again.
     */
    private void onSuccesCall(final ArrayList<StorageLocation> storageLocationList) {
        if (_listeners != null) {

            for (int i = 0; i < _listeners.size(); i++) {
                ApiStorageLocationRequestListener listener = _listeners.get(i);

                if (listener != null) {
                    listener.onSucces(storageLocationList);
                }
            }
        }

        _storageLocations = new ArrayList<>();

        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    private void processResponse(String response, Integer CallId) {
        try {
            // The queue listener is removed before parsing so that the listener for the next page,
            // registered inside getStorageLocationsByApiCall, is not joined by this one.
            _exactApiQueue.removeListener(_exactApiQueueListener);
            ResponseEvaluaterExactOnline ree = new ResponseEvaluaterExactOnline(_activity, response, CallId);
            _storageLocations.addAll(ree.getStorageLocationList());

            // A response containing rel="next" anywhere in its text triggers another page request.
            if (response.contains("rel=\"next\"")) {
                //go back for next result page
                String nextUrl = ree.getNextUrl();

                if (!nextUrl.equalsIgnoreCase("")) {
                    // Turns the absolute next link into the relative path the queue was first
                    // called with: ".../inventory/StorageLocations?$skiptoken=X" gives
                    // "inventory/StorageLocations?$skiptoken=X". A missing marker yields index -1
                    // + 1 = 0, which keeps the full link.
                    String storageLocationCall = nextUrl.substring(nextUrl.indexOf("/inventory/StorageLocations") + 1);
                    getStorageLocationsByApiCall(new ApiCall(storageLocationCall, 1));
                } else {
                    onFailureCall("Next link without URL");
                }

            } else {
                onSuccesCall(_storageLocations);
            }
        } catch (Exception ex) {
            // Parse exceptions are logged here and reported to the listeners.
            ErrorLogger.getInstance().LogException(_activity, ex);
            // toString includes the exception class name and is never null, so listeners always
            // get a non-null message here.
            onFailureCall(ex.toString());
        }
    }
    //</editor-fold>
}
