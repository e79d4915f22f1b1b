/*
 * Fetches purchase orders through the shared ExactApiQueue and hands the combined result to
 * registered listeners. Each get method builds a queue listener that reacts only to its own
 * request id. It stores that listener in _exactApiQueueListener, registers it and queues the call.
 * The response reaches processResponse, which appends the parsed orders to _purchaseOrders and
 * asks getPurchaseOrderByApiCall for the next page while a next link is present. Success and
 * failure both reset the accumulator and unregister the queue listener, so requests on one
 * instance must not overlap.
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
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrder;

public class ApiPurchaseOrderRequest {

    private Activity _activity;
    private ExactApiQueue _exactApiQueue;
    /**
     * Holds only the most recently created queue listener; this is the one that processResponse,
     * onSuccesCall and onFailureCall unregister.
     */
    private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
    /**
     * Collects orders across all pages of one request until the last page arrives.
     */
    private ArrayList<PurchaseOrder> _purchaseOrders;
    /**
     * A listener added twice is notified twice, and null entries are skipped when notifying.
     */
    private List<ApiPurchaseOrderRequestListener> _listeners = new ArrayList<>();

    /**
     * Ids tag each queued call so a listener can pick out its own response: 1200 for open orders,
     * 1201 for a single order, 1202 for follow-up pages.
     */
    private static Integer REQUESTIDPOPROVIDER = 1200;
    private static Integer REQUESTIDPOPROVIDER1 = 1201;
    private static Integer REQUESTIDPOPROVIDER2 = 1202;

    public ApiPurchaseOrderRequest(Activity activity) {
        this._activity = activity;
        this._exactApiQueue = ExactApiQueue.getInstance(activity);
        _purchaseOrders = new ArrayList<>();
    }

    private void onFailureCall(String errorResponse) {
        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                ApiPurchaseOrderRequestListener l = _listeners.get(i);
                if (l != null) {
                    l.onFailure(errorResponse);
                }
            }
        }

        // Any pages already collected are dropped, so the next request starts from an empty list.
        _purchaseOrders = new ArrayList<>();
        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    private void onSuccesCall(ArrayList<PurchaseOrder> purchaseOrders) {
        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                ApiPurchaseOrderRequestListener l = _listeners.get(i);
                if (l != null) {
                    l.onSucces(purchaseOrders);
                }
            }
        }

        // Replacing the list rather than clearing it leaves the ArrayList the listeners just
        // received intact while the next request starts empty.
        _purchaseOrders = new ArrayList<>();
        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    private void processResponse(String response, Integer callId) {
        try {
            // Unregistering before parsing stops this listener from also handling later calls; for
            // a next page, getPurchaseOrderByApiCall registers a fresh one.
            _exactApiQueue.removeListener(_exactApiQueueListener);
            ResponseEvaluaterExactOnline responseEvaluaterExactOnline = new ResponseEvaluaterExactOnline(_activity, response, callId);

            _purchaseOrders.addAll(responseEvaluaterExactOnline.getPurchaseOrdersPurchaseOrderList());

            if (response.contains("rel=\"next\"")) {

                String nextUrl = responseEvaluaterExactOnline.getNextUrl();

                if (!nextUrl.equalsIgnoreCase("")) {
                    // indexOf finds the slash before "purchaseorder/PurchaseOrders" and +1 skips
                    // it, so ".../purchaseorder/PurchaseOrders?$skiptoken=x" becomes
                    // "purchaseorder/PurchaseOrders?$skiptoken=x"; if the text is absent, -1 + 1
                    // gives 0 and the whole URL is kept. The id 1 is replaced by 1202 in
                    // getPurchaseOrderByApiCall.
                    ApiCall apiCall = new ApiCall(nextUrl.substring(nextUrl.indexOf("/purchaseorder/PurchaseOrders") + 1), 1);
                    getPurchaseOrderByApiCall(apiCall);
                    return;
                } else {
                    // A next link with an empty URL ends the request as a failure, and the pages
                    // collected so far are discarded.
                    onFailureCall("Next link without URL");
                }
            } else {
                onSuccesCall(_purchaseOrders);
            }
        } catch (Exception ex) {
            // Parsing errors are logged and reported to the listeners as a failure.
            ErrorLogger.getInstance().LogException(_activity, ex);
            onFailureCall(ex.toString());
        }
    }

    // ========== GET REQUESTS ========== //
    public void getAllOpenPurchaseOrders() {
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallSucces(String response, Integer callId) {
                // Comparing intValue() is needed because == on two Integer objects compares
                // references, which differ for values like 1200 outside the small cached range.
                if (callId.intValue() == REQUESTIDPOPROVIDER.intValue()) {
                    processResponse(response, callId);
                }
            }

            @Override
            public void onCallFailed(String errorResponse, Integer callId) {
                if (callId.intValue() == REQUESTIDPOPROVIDER.intValue()) {
                    Log.d("ApiPurchaseOrderRequest", "getAllOpenPurchaseOrders - onCallFailed - ErrorResponse: " + errorResponse + " - CallId: " + callId);
                    onFailureCall(errorResponse);
                }
            }
        };
        _exactApiQueue.setListener(_exactApiQueueListener);
        // The filter leaves out orders whose ReceiptStatus is 30 or 40, and all fields are
        // selected.
        _exactApiQueue.apiCall(new ApiCall("purchaseorder/PurchaseOrders?$filter=ReceiptStatus ne 30 and ReceiptStatus ne 40&$select=*", REQUESTIDPOPROVIDER));
    }

    public void getPurchaseOrderByApiCall(final ApiCall apiCall) {
        // Any id set by the caller is overwritten, so every follow-up page is matched by 1202.
        apiCall.setId(REQUESTIDPOPROVIDER2);
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallSucces(String response, Integer callId) {
                if (callId.intValue() == REQUESTIDPOPROVIDER2.intValue()) {
                    processResponse(response, callId);
                }
            }

            @Override
            public void onCallFailed(String errorResponse, Integer callId) {
                if (callId.intValue() == REQUESTIDPOPROVIDER2.intValue()) {
                    Log.d("ApiPurchaseOrderRequest", "getPurchaseOrderByApiCall - onCallFailed - ErrorResponse: " + errorResponse + " - CallId: " + callId);
                    onFailureCall(errorResponse);
                }
            }
        };
        _exactApiQueue.setListener(_exactApiQueueListener);
        _exactApiQueue.apiCall(apiCall);
    }

    public void getPurchaseOrderByPurchaseOrderId(String purchaseOrderId) {
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallSucces(String response, Integer callId) {
                if (callId.intValue() == REQUESTIDPOPROVIDER1.intValue()) {
                    processResponse(response, callId);
                }
            }

            @Override
            public void onCallFailed(String errorResponse, Integer callId) {
                if (callId.intValue() == REQUESTIDPOPROVIDER1.intValue()) {
                    Log.d("ApiPurchaseOrderRequest", "getPurchaseOrderByPurchaseOrderId - onCallFailed - ErrorResponse: " + errorResponse + " - CallId: " + callId);
                    onFailureCall(errorResponse);
                }
            }
        };
        _exactApiQueue.setListener(_exactApiQueueListener);
        // The id is placed inside a guid'...' literal of the PurchaseOrderID filter, and the
        // result still reaches listeners as a list.
        _exactApiQueue.apiCall(new ApiCall("purchaseorder/PurchaseOrders?$filter=PurchaseOrderID eq guid'" + purchaseOrderId + "'&$select=*", REQUESTIDPOPROVIDER1));
    }

    // ----- Listener ----- //
    public void removeListener(ApiPurchaseOrderRequestListener listener) {
        try {
            if (_listeners != null) {
                // List.remove drops only the first occurrence, so a listener that was added twice
                // stays registered once.
                _listeners.remove(listener);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    public void setListener(ApiPurchaseOrderRequestListener listener) {
        try {
            if (_listeners != null) {
                _listeners.add(listener);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * onSucces receives the orders of all pages combined; onFailure receives the queue's error
     * text, an exception's toString() or "Next link without URL".
     */
    public interface ApiPurchaseOrderRequestListener {

        void onSucces(ArrayList<PurchaseOrder> purchaseOrders);

        void onFailure(String errorResponse);
    }
}
