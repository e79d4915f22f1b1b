/*
 * Fetches every serial number from the inventory/SerialNumbers endpoint through ExactApiQueue and
 * follows next-page links until a page has none, then hands the combined list to the registered
 * listeners. getAllSerialNumbers registers a queue listener filtered on one call id and requests
 * the first page. processResponse parses each page into _serialNumbers. It then either requests
 * the next page through getSerialNumbersByApiCall, which swaps in a listener for a second id, or
 * finishes through onSuccesCall. Both finishing paths notify the listeners, reset the collected
 * list and detach the queue listener, so the next run starts empty.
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
import nl.jaltetor.inventorymanagementeol.entities.SerialNumber;

public class ApiSerialNumberRequest {

    //<editor-fold desc="Private constants">
    private static Integer REQUESTIDSERIALNRPROVIDER = 2100;
    /**
     * The first page is sent as 2101 and each follow-up page as 2100. Each queue listener ignores
     * callbacks whose id differs from its own, so responses to other requests on the same queue
     * are not processed here.
     */
    private static Integer REQUESTIDSERIALNRPROVIDER1 = 2101;
    //</editor-fold>

    //<editor-fold desc="Private variabels">
    private Activity _activity;
    private ExactApiQueue _exactApiQueue;
    /**
     * ArrayList allows duplicates, so a listener added twice is called twice, and removeListener
     * drops only one occurrence.
     */
    private List<ApiSerialNumberRequestListener> _listeners = new ArrayList<>();

    /**
     * Grows page by page in processResponse and is replaced with a new empty list after each
     * success or failure.
     */
    private ArrayList<SerialNumber> _serialNumbers;
    //</editor-fold>

    //<editor-fold desc="Private listener">
    private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
    //</editor-fold>

    public interface ApiSerialNumberRequestListener {
        void onSucces(ArrayList<SerialNumber> serialNumbers);

        void onFailure(String errorMsg);
    }

    //<editor-fold desc="Public constructor">
    public ApiSerialNumberRequest(Activity activity) {
        this._activity = activity;

        _exactApiQueue = ExactApiQueue.getInstance(_activity);
        _serialNumbers = new ArrayList<>();
    }
    //</editor-fold>

    //<editor-fold desc="Public methods">
    public void getAllSerialNumbers() {
        // Overwriting this field means that onFailureCall and onSuccesCall detach whichever queue
        // listener was registered most recently.
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String ErrorResponse, Integer CallId) {
                if (CallId.intValue() == REQUESTIDSERIALNRPROVIDER1.intValue()) {
                    Log.d("ApiSerialNumberRequest", "getAllSerialNumbers - onCallFailed - ErrorResponse: " + ErrorResponse + " - CallId: " + CallId);
                    onFailureCall(ErrorResponse);
                }
            }

            @Override
            public void onCallSucces(String Response, Integer CallId) {
                if (CallId.intValue() == REQUESTIDSERIALNRPROVIDER1.intValue()) {
                    processResponse(Response, CallId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);
        _exactApiQueue.apiCall(new ApiCall("inventory/SerialNumbers?$select=*", REQUESTIDSERIALNRPROVIDER1));
    }

    public void getSerialNumbersByApiCall(ApiCall ApiCall) {
        // Any id the caller set is overwritten. processResponse builds the next-page ApiCall with
        // id 1, which becomes 2100 here so the listener below accepts its response.
        ApiCall.setId(REQUESTIDSERIALNRPROVIDER);
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String ErrorResponse, Integer CallId) {
                if (CallId.intValue() == REQUESTIDSERIALNRPROVIDER.intValue()) {
                    Log.d("ApiSerialNumberRequest", "getSerialNumbersByApiCall - onCallFailed - ErrorResponse: " + ErrorResponse + " - CallId: " + CallId);
                    onFailureCall(ErrorResponse);
                }
            }

            @Override
            public void onCallSucces(String Response, Integer CallId) {
                if (CallId.intValue() == REQUESTIDSERIALNRPROVIDER.intValue()) {
                    processResponse(Response, CallId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);
        _exactApiQueue.apiCall(ApiCall);
    }

    public void removeListener(ApiSerialNumberRequestListener listener) {
        try {
            if (_listeners != null) {
                _listeners.remove(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    public void setListener(ApiSerialNumberRequestListener listener) {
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

            // Listeners are called in the order they were added, and null entries are skipped.
            for (int i = 0; i < _listeners.size(); i++) {
                ApiSerialNumberRequestListener listener = _listeners.get(i);

                if (listener != null) {
                    listener.onFailure(ErrorMsg);
                }
            }
        }

        _serialNumbers = new ArrayList<>();

        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    /**
     * Listeners receive the accumulated list object itself. The field is then pointed at a new
     * list, so later runs do not add to what listeners already got.
     */
    private void onSuccesCall(final ArrayList<SerialNumber> SerialNumberList) {
        if (_listeners != null) {

            for (int i = 0; i < _listeners.size(); i++) {
                ApiSerialNumberRequestListener listener = _listeners.get(i);

                if (listener != null) {
                    listener.onSucces(SerialNumberList);
                }
            }
        }

        _serialNumbers = new ArrayList<>();

        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    private void processResponse(String response, Integer CallId) {
        try {
            // The listener for this page is detached before parsing, so it is no longer registered
            // when a follow-up request adds its own.
            _exactApiQueue.removeListener(_exactApiQueueListener);
            ResponseEvaluaterExactOnline ree = new ResponseEvaluaterExactOnline(_activity, response, CallId);
            _serialNumbers.addAll(ree.getSerialNumberList());

            // The raw response text is searched for rel="next", and its presence alone decides
            // whether another page is requested.
            if (response.contains("rel=\"next\"")) {
                //go back for next result page
                String nextUrl = ree.getNextUrl();

                // If a next link exists but its URL is empty, onFailureCall runs.
                if (!nextUrl.equalsIgnoreCase("")) {
                    // Keeps the next URL from just after the slash before inventory, so
                    // ".../inventory/SerialNumbers?$skiptoken=X" becomes
                    // "inventory/SerialNumbers?$skiptoken=X", the same relative form as the first
                    // request. If the marker is absent, indexOf gives -1, the +1 makes it 0, and
                    // the whole URL is kept.
                    String serialNumberCall = nextUrl.substring(nextUrl.indexOf("/inventory/SerialNumbers") + 1);
                    getSerialNumbersByApiCall(new ApiCall(serialNumberCall, 1));
                } else {
                    onFailureCall("Next link without URL");
                }

            } else {
                onSuccesCall(_serialNumbers);
            }
        } catch (Exception ex) {
            // Exceptions are logged and reported to listeners; the collected pages are dropped.
            ErrorLogger.getInstance().LogException(_activity, ex);
            onFailureCall(ex.getMessage());
        }
    }
    //</editor-fold>
}
