/*
 * Retrieves all warehouses from inventory/Warehouses through ExactApiQueue, following next-page
 * links and delivering one merged list to its listeners. getAllWarehouses sends the first request
 * with a fixed field selection under id 1601. processResponse appends each parsed page to
 * _warehouses, then either calls getWarehousesByApiCall with the next link under id 1600 or
 * completes through onSuccesCall. Success and failure both reset the list and detach the queue
 * listener. Unlike its sibling request classes, removeListener here also detaches the queue
 * listener, which stops this object from handling further queue callbacks for the pending run.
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
import nl.jaltetor.inventorymanagementeol.entities.Warehouse;

public class ApiWarehouseRequest {

    //<editor-fold desc="Private constants">
    private static Integer REQUESTIDWAREHOUSEPROVIDER = 1600;
    /**
     * 1601 marks the first page and 1600 every following page. Each queue listener only reacts to
     * its own id.
     */
    private static Integer REQUESTIDWAREHOUSEPROVIDER1 = 1601;
    //</editor-fold>

    //<editor-fold desc="Private variabels">
    private Activity _activity;
    private ExactApiQueue _exactApiQueue;
    /**
     * Receives the final merged warehouse list or an error message once per run.
     */
    private List<ApiWarehouseRequestListener> _listeners = new ArrayList<>();

    /**
     * Collects the warehouses of all pages in the current run and is reset when the run ends.
     */
    private ArrayList<Warehouse> _warehouses;
    //</editor-fold>

    //<editor-fold desc="Private listener">
    private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
    //</editor-fold>

    public interface ApiWarehouseRequestListener {
        void onSucces(ArrayList<Warehouse> warehouses);

        void onFailure(String errorMsg);
    }

    //<editor-fold desc="Public constructor">
    public ApiWarehouseRequest(Activity activity) {
        this._activity = activity;

        _exactApiQueue = ExactApiQueue.getInstance(_activity);
        _warehouses = new ArrayList<>();
    }
    //</editor-fold>

    //<editor-fold desc="Public methods">
    public void getAllWarehouses() {
        Log.d("ApiWarehouseRequest", "getAllWarehouses - Start");
        // The new listener replaces the field, which is the reference that removeListener,
        // onFailureCall and onSuccesCall detach from the queue.
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String ErrorResponse, Integer CallId) {
                if (CallId.intValue() == REQUESTIDWAREHOUSEPROVIDER1.intValue()) {
                    Log.d("ApiWarehouseRequest", "getAllWarehouses - onCallFailed - ErrorResponse: " + ErrorResponse + " - CallId: " + CallId);
                    onFailureCall(ErrorResponse);
                }
            }

            @Override
            public void onCallSucces(String Response, Integer CallId) {
                if (CallId.intValue() == REQUESTIDWAREHOUSEPROVIDER1.intValue()) {
                    Log.d("ApiWarehouseRequest", "getAllWarehouses - onCallSucces");
                    processResponse(Response, CallId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);
        // Only the listed columns are selected, such as code, description, default storage
        // location and UseStorageLocations, instead of all fields. Follow-up pages use the next
        // link from the response as it is given.
        _exactApiQueue.apiCall(new ApiCall("inventory/Warehouses?$select=Code,Description,DefaultStorageLocation,DefaultStorageLocationCode,DefaultStorageLocationDescription,ID,UseStorageLocations", REQUESTIDWAREHOUSEPROVIDER1));
        Log.d("ApiWarehouseRequest", "getAllWarehouses - End");
    }

    public void getWarehousesByApiCall(ApiCall ApiCall) {
        Log.d("ApiWarehouseRequest", "getWarehousesByApiCall - Start");
        // Overrides the caller's id with 1600, so a next-page call created with id 1 in
        // processResponse is answered under 1600 and accepted below.
        ApiCall.setId(REQUESTIDWAREHOUSEPROVIDER);
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String ErrorResponse, Integer CallId) {
                if (CallId.intValue() == REQUESTIDWAREHOUSEPROVIDER.intValue()) {
                    Log.d("ApiWarehouseRequest", "getWarehousesByApiCall - onCallFailed - ErrorResponse: " + ErrorResponse + " - CallId: " + CallId);
                    onFailureCall(ErrorResponse);
                }
            }

            @Override
            public void onCallSucces(String Response, Integer CallId) {
                if (CallId.intValue() == REQUESTIDWAREHOUSEPROVIDER.intValue()) {
                    Log.d("ApiWarehouseRequest", "getWarehousesByApiCall - onCallSucces");
                    processResponse(Response, CallId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);
        _exactApiQueue.apiCall(ApiCall);
        Log.d("ApiWarehouseRequest", "getWarehousesByApiCall - End");
    }

    /**
     * Detaching the queue listener here means an in-progress run stops receiving callbacks. The
     * remaining listeners then get neither success nor failure for that run.
     */
    public void removeListener(ApiWarehouseRequestListener listener) {
        try {
            if (_exactApiQueue != null) {
                _exactApiQueue.removeListener(_exactApiQueueListener);
            }

            if (_listeners != null) {
                _listeners.remove(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Duplicates are not checked, so adding the same listener twice gives two callbacks.
     */
    public void setListener(ApiWarehouseRequestListener listener) {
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

            // Listeners are notified in insertion order, and null entries are skipped.
            for (int i = 0; i < _listeners.size(); i++) {
                ApiWarehouseRequestListener listener = _listeners.get(i);

                if (listener != null) {
                    listener.onFailure(ErrorMsg);
                }
            }
        }

        // Pages gathered before the failure are dropped so the next run begins empty.
        _warehouses = new ArrayList<>();

        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    /**
     * The merged list is passed as one shared object, and the field is replaced afterwards so
     * later runs do not change it.
     */
    private void onSuccesCall(final ArrayList<Warehouse> warehouseList) {
        if (_listeners != null) {

            for (int i = 0; i < _listeners.size(); i++) {
                ApiWarehouseRequestListener listener = _listeners.get(i);

                if (listener != null) {
                    listener.onSucces(warehouseList);
                }
            }
        }

        _warehouses = new ArrayList<>();

        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    private void processResponse(String response, Integer CallId) {
        // The log tag reads getAllWarehouses even when this is reached through a follow-up page
        // from getWarehousesByApiCall.
        Log.d("ApiWarehouseRequest", "getAllWarehouses - Start");
        try {
            // Removed before parsing, so when the next page is requested below only the listener
            // registered by getWarehousesByApiCall remains from this object.
            _exactApiQueue.removeListener(_exactApiQueueListener);
            ResponseEvaluaterExactOnline ree = new ResponseEvaluaterExactOnline(_activity, response, CallId);
            _warehouses.addAll(ree.getWarehousesWarehouseList());

            // A plain text search for rel="next" in the response decides whether another page is
            // fetched.
            if (response.contains("rel=\"next\"")) {
                //go back for next result page
                String nextUrl = ree.getNextUrl();

                // A next link with an empty URL ends here with onFailureCall.
                if (!nextUrl.equalsIgnoreCase("")) {
                    // Cuts the next link down to its relative part:
                    // ".../inventory/Warehouses?$skiptoken=X" becomes
                    // "inventory/Warehouses?$skiptoken=X". If the marker is absent, indexOf
                    // returns -1 and the full link is used.
                    String warehouseCall = nextUrl.substring(nextUrl.indexOf("/inventory/Warehouses") + 1);
                    getWarehousesByApiCall(new ApiCall(warehouseCall, 1));
                } else {
                    onFailureCall("Next link without URL");
                }

            } else {
                onSuccesCall(_warehouses);
            }
        } catch (Exception ex) {
            // Exceptions are logged and reported to the listeners as a failure.
            ErrorLogger.getInstance().LogException(_activity, ex);
            // toString is used, so listeners get the exception class name together with its
            // message, even when the message itself is null.
            onFailureCall(ex.toString());
        }
        Log.d("ApiWarehouseRequest", "getAllWarehouses - End");
    }
    //</editor-fold>
}
