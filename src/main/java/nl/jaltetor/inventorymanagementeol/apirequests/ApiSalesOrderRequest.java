/*
 * Fetches sales orders through the shared ExactApiQueue and hands the combined list to registered
 * listeners. getAllOpenSalesOrders (id 2001) and getSalesOrderBySalesOrderId (id 2002) each
 * register a queue listener for their own id and queue a call. processResponse then appends the
 * parsed orders to _salesOrders. A next link sends the following page through
 * getSalesOrdersByApiCall under id 2000, whose new listener takes over; without one, the list goes
 * to onSuccesCall. Success and failure reset the accumulator and unregister the current queue
 * listener, so requests on one instance must not overlap.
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
import nl.jaltetor.inventorymanagementeol.entities.SalesOrder;

public class ApiSalesOrderRequest {

    private Activity _activity;
    private ExactApiQueue _exactApiQueue;
    /**
     * Holds only the latest queue listener; each get method overwrites it.
     */
    private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
    /**
     * Accumulates orders across every page of one request.
     */
    private ArrayList<SalesOrder> _salesOrders;
    private List<ApiSalesOrderRequestListener> _listeners = new ArrayList<>();

    /**
     * 2000 tags follow-up pages, 2001 the open-orders call and 2002 the single-order call.
     */
    private static Integer REQUESTIDSOPROVIDER = 2000;
    private static Integer REQUESTIDSOPROVIDER1 = 2001;
    private static Integer REQUESTIDSOPROVIDER2 = 2002;

    public ApiSalesOrderRequest(Activity activity) {
        this._activity = activity;
        this._exactApiQueue = ExactApiQueue.getInstance(activity);
        _salesOrders = new ArrayList<>();
    }

    private void onFailureCall(String errorResponse) {
        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                ApiSalesOrderRequestListener l = _listeners.get(i);
                if (l != null) {
                    l.onFailure(errorResponse);
                }
            }
        }

        // Orders already collected are discarded, so the next request starts empty.
        _salesOrders = new ArrayList<>();
        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    private void onSuccesCall(ArrayList<SalesOrder> salesOrders) {
        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                ApiSalesOrderRequestListener l = _listeners.get(i);
                if (l != null) {
                    l.onSucces(salesOrders);
                }
            }
        }

        // A new list instead of clear() leaves the ArrayList passed to listeners untouched.
        _salesOrders = new ArrayList<>();
        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    private void processResponse(String response, Integer callId) {
        try {
            // The listener stays registered while parsing. It is removed only before a next page
            // is requested or in onSuccesCall/onFailureCall.
            ResponseEvaluaterExactOnline responseEvaluaterExactOnline = new ResponseEvaluaterExactOnline(_activity, response, callId);

            _salesOrders.addAll(responseEvaluaterExactOnline.getSalesOrderList());

            // A next link means more pages, and the orders gathered so far stay in _salesOrders
            // until the last page.
            if (response.contains("rel=\"next\"")) {

                String nextUrl = responseEvaluaterExactOnline.getNextUrl();

                if (!nextUrl.equalsIgnoreCase("")) {
                    // The substring keeps the path from "salesorder/SalesOrders" onward, because
                    // the queue takes relative paths. The id 1 set here is replaced by 2000 in
                    // getSalesOrdersByApiCall.
                    ApiCall apiCall = new ApiCall(nextUrl.substring(nextUrl.indexOf("/salesorder/SalesOrders") + 1), 1);
                    // This must come before the call below, which overwrites
                    // _exactApiQueueListener; after that, the first page's listener could no
                    // longer be unregistered.
                    _exactApiQueue.removeListener(_exactApiQueueListener);
                    getSalesOrdersByApiCall(apiCall);
                } else {
                    // A next link with an empty URL fails the request and drops the collected
                    // orders.
                    onFailureCall("Next link without URL");
                }
            } else {
                onSuccesCall(_salesOrders);
            }
        } catch (Exception ex) {
            // Parsing errors are logged and reported to the listeners as a failure.
            ErrorLogger.getInstance().LogException(_activity, ex);
            // getMessage() passes only the exception's message text, without the class name that
            // toString() would add.
            onFailureCall(ex.getMessage());
        }
    }

    // ========== GET REQUESTS ========== //
    public void getAllOpenSalesOrders() {
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallSucces(String response, Integer callId) {
                // Only the open-orders call (2001) is handled here. Follow-up pages come back as
                // 2000 and are handled by the listener registered in getSalesOrdersByApiCall.
                if (callId.intValue() == REQUESTIDSOPROVIDER1.intValue()) {
                    processResponse(response, callId);
                }
            }

            @Override
            public void onCallFailed(String errorResponse, Integer callId) {
                // Comparing intValue() avoids Integer reference comparison, which would fail for
                // equal values above the small cached range.
                if (callId.intValue() == REQUESTIDSOPROVIDER1.intValue()) {
                    Log.d("ApiItemWarehouseRequest", "getAllOpenSalesOrders - onCallFailed - ErrorResponse: " + errorResponse + " - CallId: " + callId);
                    onFailureCall(errorResponse);
                }
            }
        };
        _exactApiQueue.setListener(_exactApiQueueListener);
        // The filter selects orders with Status 12 or 20, with all fields.
        _exactApiQueue.apiCall(new ApiCall("salesorder/SalesOrders?$select=*&$filter=Status eq 12 or Status eq 20", REQUESTIDSOPROVIDER1));
    }

    public void getSalesOrdersByApiCall(final ApiCall apiCall) {
        // Any caller-set id is overwritten, so responses to this call are matched only by 2000.
        apiCall.setId(REQUESTIDSOPROVIDER);
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallSucces(String response, Integer callId) {
                if (callId.intValue() == REQUESTIDSOPROVIDER.intValue()) {
                    processResponse(response, callId);
                }
            }

            @Override
            public void onCallFailed(String errorResponse, Integer callId) {
                if (callId.intValue() == REQUESTIDSOPROVIDER.intValue()) {
                    Log.d("ApiItemWarehouseRequest", "getSalesOrdersByApiCall - onCallFailed - ErrorResponse: " + errorResponse + " - CallId: " + callId);
                    onFailureCall(errorResponse);
                }
            }
        };
        _exactApiQueue.setListener(_exactApiQueueListener);
        _exactApiQueue.apiCall(apiCall);
    }

    public void getSalesOrderBySalesOrderId(String salesOrderId) {
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallSucces(String response, Integer callId) {
                if (callId.intValue() == REQUESTIDSOPROVIDER2.intValue()) {
                    processResponse(response, callId);
                }
            }

            @Override
            public void onCallFailed(String errorResponse, Integer callId) {
                if (callId.intValue() == REQUESTIDSOPROVIDER2.intValue()) {
                    Log.d("ApiItemWarehouseRequest", "getSalesOrderBySalesOrderId - onCallFailed - ErrorResponse: " + errorResponse + " - CallId: " + callId);
                    onFailureCall(errorResponse);
                }
            }
        };
        _exactApiQueue.setListener(_exactApiQueueListener);
        // The id goes into a guid'...' literal of the OrderID filter, and the result still reaches
        // listeners as a list.
        _exactApiQueue.apiCall(new ApiCall("salesorder/SalesOrders?$select=*&$filter=OrderID eq guid'" + salesOrderId + "'", REQUESTIDSOPROVIDER2));
    }

    // ----- Listener ----- //
    public void removeListener(ApiSalesOrderRequestListener listener) {
        try {
            if (_listeners != null) {
                // List.remove takes out only the first occurrence of a listener added more than
                // once.
                _listeners.remove(listener);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    public void setListener(ApiSalesOrderRequestListener listener) {
        try {
            if (_listeners != null) {
                _listeners.add(listener);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * onSucces gets all pages combined; onFailure gets the queue error text, an exception message
     * or "Next link without URL".
     */
    public interface ApiSalesOrderRequestListener {

        void onSucces(ArrayList<SalesOrder> salesOrders);

        void onFailure(String errorResponse);
    }
}
