/*
 * Fetches sales order lines page by page through the shared ExactApiQueue and reports the combined
 * list to registered listeners. getSalesOrderLinesByApiCall registers a queue listener matched to
 * the call's id and queues the call. processResponse unregisters that listener, appends the parsed
 * lines to _salesOrderLines, and then either requests the next page through the same method or
 * delivers the list. Success and failure both reset the accumulator and unregister the queue
 * listener.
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
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLine;

public class ApiSalesOrderLineRequest {

    private Activity _activity;
    private ExactApiQueue _exactApiQueue;
    /**
     * Holds only the latest queue listener, so starting another request before the previous one
     * reports replaces it.
     */
    private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
    /**
     * Accumulates lines across all pages of one request.
     */
    private ArrayList<SalesOrderLine> _salesOrderLines;
    private List<ApiSalesOrderLineRequestListener> _listeners = new ArrayList<>();

    /**
     * 1900 is the id given to a call that arrives with id 0.
     */
    private static Integer REQUESTIDSOLPROVIDER = 1900;
    private static Integer REQUESTIDSOLPROVIDER1 = 1901;
    private static Integer REQUESTIDSOLPROVIDER2 = 1902;

    public ApiSalesOrderLineRequest(Activity activity) {
        this._activity = activity;
        this._exactApiQueue = ExactApiQueue.getInstance(activity);
        _salesOrderLines = new ArrayList<>();
    }

    private void onFailureCall(String errorResponse) {
        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                ApiSalesOrderLineRequestListener l = _listeners.get(i);
                if (l != null) {
                    l.onFailure(errorResponse);
                }
            }
        }

        // Lines already collected are dropped, so the next request starts empty.
        _salesOrderLines = new ArrayList<>();
        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    private void onSuccesCall(ArrayList<SalesOrderLine> salesOrderLines) {
        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                ApiSalesOrderLineRequestListener l = _listeners.get(i);
                if (l != null) {
                    l.onSucces(salesOrderLines);
                }
            }
        }

        // Replacing rather than clearing keeps the ArrayList handed to listeners intact.
        _salesOrderLines = new ArrayList<>();
        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    private void processResponse(String response, Integer callId) {
        try {
            // Removed before parsing so this listener handles one response only; a next-page call
            // registers its own listener.
            _exactApiQueue.removeListener(_exactApiQueueListener);
            ResponseEvaluaterExactOnline responseEvaluaterExactOnline = new ResponseEvaluaterExactOnline(_activity, response, callId);

            _salesOrderLines.addAll(responseEvaluaterExactOnline.getSalesOrderLinesList());

            if (response.contains("rel=\"next\"")) {

                String nextUrl = responseEvaluaterExactOnline.getNextUrl();

                if (!nextUrl.equalsIgnoreCase("")) {
                    Log.d("ApiSalesOrderLineReq", "processResponse - NextUrl: " + nextUrl);
                    // The path from "salesorder/SalesOrderLines" onward is kept, or the whole URL
                    // if that text is missing. The id 1 is nonzero, so getSalesOrderLinesByApiCall
                    // keeps it and the listener for the page matches callId 1, not 1900.
                    ApiCall apiCall = new ApiCall(nextUrl.substring(nextUrl.indexOf("/salesorder/SalesOrderLines") + 1), 1);
                    getSalesOrderLinesByApiCall(apiCall);
                } else {
                    // An empty next URL turns the request into a failure and discards the
                    // collected lines.
                    onFailureCall("Next link without URL");
                }

            } else {
                onSuccesCall(_salesOrderLines);
            }
        } catch (Exception ex) {
            // Parsing errors are logged and reported to the listeners as a failure.
            ErrorLogger.getInstance().LogException(_activity, ex);
            // toString() gives the exception class name followed by its message.
            onFailureCall(ex.toString());
        }
    }

    // ========== GET REQUESTS ========== //
    public void getSalesOrderLinesByApiCall(final ApiCall apiCall) {
        Log.d("ApiSalesOrderLineReq", "getSalesOrderLinesByApiCall - Start");
        // Id 0 means no id was chosen. A call built with id 0 goes out as 1900, while a page call
        // built with id 1 goes out unchanged.
        if (apiCall.getId() == 0) {
            apiCall.setId(REQUESTIDSOLPROVIDER);
        }

        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallSucces(String response, Integer callId) {
                // A zero id was already replaced above, so this branch is reached only if the id
                // is set back to 0 after queuing. Normally the else branch runs and matches callId
                // against the call's own id.
                if (apiCall.getId() == 0) {
                    if (callId.intValue() == REQUESTIDSOLPROVIDER.intValue()) {
                        processResponse(response, callId);
                    }
                } else {
                    // intValue() avoids comparing Integer references, which can differ even when
                    // the values are equal.
                    if (callId.intValue() == apiCall.getId().intValue()) {
                        processResponse(response, callId);
                    }
                }
            }

            @Override
            public void onCallFailed(String errorResponse, Integer callId) {
                if (apiCall.getId() == 0) {
                    if (callId.intValue() == REQUESTIDSOLPROVIDER.intValue()) {
                        Log.d("ApiSalesOrderLineReq", "getSalesOrderLinesByApiCall - onCallFailed1 - ErrorResponse: " + errorResponse + " - CallId: " + callId);
                        onFailureCall(errorResponse);
                    }
                } else {
                    if (callId.intValue() == apiCall.getId().intValue()) {
                        Log.d("ApiSalesOrderLineReq", "getSalesOrderLinesByApiCall - onCallFailed2 - ErrorResponse: " + errorResponse + " - CallId: " + callId);
                        onFailureCall(errorResponse);
                    }
                }
            }
        };
        _exactApiQueue.setListener(_exactApiQueueListener);
        _exactApiQueue.apiCall(apiCall);
        Log.d("ApiSalesOrderLineReq", "getSalesOrderLinesByApiCall - End");
    }

    // ----- Listener ----- //
    public void removeListener(ApiSalesOrderLineRequestListener listener) {
        try {
            if (_listeners != null) {
                // Only the first occurrence is removed.
                _listeners.remove(listener);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    public void setListener(ApiSalesOrderLineRequestListener listener) {
        try {
            if (_listeners != null) {
                _listeners.add(listener);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * onSucces gets the lines of every page combined; onFailure gets the queue error, an
     * exception's toString() or "Next link without URL".
     */
    public interface ApiSalesOrderLineRequestListener {

        void onSucces(ArrayList<SalesOrderLine> salesOrderLines);

        void onFailure(String errorResponse);
    }
}
