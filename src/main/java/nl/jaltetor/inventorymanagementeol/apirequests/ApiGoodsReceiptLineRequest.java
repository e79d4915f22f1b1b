/*
 * Loads goods receipt lines through the shared ExactApiQueue and passes the complete result,
 * across all pages, to registered listeners. A fetch method registers an anonymous queue listener
 * keyed to its own call id and enqueues the request; a matching success is parsed in
 * processResponse. Parsed lines are appended to _goodsReceiptLines, and a next link in the reply
 * triggers getGoodsReceiptLinesByApiCall for the following page. The last page, an error reply or
 * an exception ends the query by notifying listeners, resetting the list and detaching the queue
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
import nl.jaltetor.inventorymanagementeol.entities.GoodsReceiptLine;

public class ApiGoodsReceiptLineRequest {
    //region PRIVATE VARIABLES
    private Activity _activity;
    private ExactApiQueue _exactApiQueue;
    /**
     * Only the queue listener of the latest query is kept here; fetch methods overwrite it and the
     * queue is always told to remove this one.
     */
    private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
    private List<ApiGoodsReceiptLineRequestListener> _listeners = new ArrayList<>();
    /**
     * Holds the lines gathered so far for the running query; reset to a new list when the query
     * ends either way.
     */
    private ArrayList<GoodsReceiptLine> _goodsReceiptLines;
    //endregion

    //region PRIVATE CONST VARIABLES
    private static Integer REQUESTIDGOODSRECLPROVIDER = 2400;
    /**
     * 2400 belongs to getGoodsReceiptLinesByApiCall and therefore to every follow-up page, 2401 to
     * getLast50GoodsReceiptLines.
     */
    private static Integer REQUESTIDGOODSRECLPROVIDER1 = 2401;
    //endregion

    //region PRIVATE METHODS
    private void onFailureCall(String errorResponse) {
        // Each non-null listener gets the same error text.
        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                ApiGoodsReceiptLineRequestListener listener = _listeners.get(i);
                if (listener != null) {
                    listener.onFailure(errorResponse);
                }
            }
        }

        // The old list object is left as it was; only the field points to a new empty list.
        _goodsReceiptLines = new ArrayList<>();

        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    private void onSuccesCall(ArrayList<GoodsReceiptLine> goodsReceiptLines) {
        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                ApiGoodsReceiptLineRequestListener listener = _listeners.get(i);
                if (listener != null) {
                    listener.onSucces(goodsReceiptLines);
                }
            }
        }

        // Listeners keep the delivered list, since the field is reassigned rather than cleared.
        _goodsReceiptLines = new ArrayList<>();

        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    private void processResponse(String response, Integer callId){
        // Exceptions are logged and then reported to the listeners as a failure.
        try {
            // Detached first, so a next page request can register a fresh listener without the old
            // one still reacting.
            _exactApiQueue.removeListener(_exactApiQueueListener);

            ResponseEvaluaterExactOnline responseEvaluaterExactOnline = new ResponseEvaluaterExactOnline(_activity, response, callId);
            // Lines of this page are appended to those of earlier pages of the same query.
            _goodsReceiptLines.addAll(responseEvaluaterExactOnline.getGoodsReceiptLinesGoodsReceiptLineList());

            // A next link means more pages follow. If the next URL is empty, the listeners are
            // told of a failure.
            if (response.contains("rel=\"next\"")){
                String nextUrl = responseEvaluaterExactOnline.getNextUrl();
                if (!nextUrl.equalsIgnoreCase("")){
                    // The absolute next URL is cut back to a path the queue accepts: a URL ending
                    // in .../purchaseorder/GoodsReceiptLines?$skiptoken=X becomes
                    // purchaseorder/GoodsReceiptLines?$skiptoken=X. If the path is not found,
                    // indexOf returns -1 and substring(0) keeps the whole URL.
                    int positionSlash= nextUrl.indexOf("/purchaseorder/GoodsReceiptLines");
                    // The id 1 is overwritten with 2400 by getGoodsReceiptLinesByApiCall.
                    getGoodsReceiptLinesByApiCall(new ApiCall(nextUrl.substring(positionSlash+1), 1));
                } else {
                    onFailureCall("Next link without URL");
                }
            } else 	{
                onSuccesCall(_goodsReceiptLines);
            }
        }
        catch (Exception ex){
            //log
            ErrorLogger.getInstance().LogException(_activity, ex);
            onFailureCall(ex.toString());
        }
    }
    //endregion

    //region DECLARATIONS
    public interface ApiGoodsReceiptLineRequestListener {
        /**
         * onSucces is called once per query with the lines of all pages; onFailure with the error
         * reply, the exception text or the missing next URL message.
         */
        public void onSucces(ArrayList<GoodsReceiptLine> goodsReceiptLines);
        public void onFailure(String errorMessage);
    }
    //endregion

    //region CONSTRUCTOR
    public ApiGoodsReceiptLineRequest(Activity activity){
        _activity = activity;
        _exactApiQueue = ExactApiQueue.getInstance(_activity);
        // Created here because processResponse appends to it directly.
        _goodsReceiptLines = new ArrayList<>();
    }
    //endregion

    //region PUBLIC METHODS
    public void getGoodsReceiptLinesByApiCall(ApiCall apiCall){
        // The caller's id is replaced, so next page calls built with id 1 still match the listener
        // below.
        apiCall.setId(REQUESTIDGOODSRECLPROVIDER);

        // Reacts only to call id 2400; other replies on the shared queue are ignored.
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String response, Integer callId) {
                if (callId.intValue() == REQUESTIDGOODSRECLPROVIDER.intValue()){
                    Log.d("ApiGoodsReceiptLineReq", "getGoodsReceiptLinesByApiCall - onCallFailed - ErrorResponse: " + response + " - CallId: " + callId);
                    onFailureCall(response);
                }
            }
            @Override
            public void onCallSucces(String response, Integer callId) {
                if (callId.intValue() == REQUESTIDGOODSRECLPROVIDER.intValue()){
                    processResponse(response, callId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);
        _exactApiQueue.apiCall(apiCall);
    }

    public void getLast50GoodsReceiptLines(){
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String response, Integer callId) {
                if (callId.intValue() == REQUESTIDGOODSRECLPROVIDER1.intValue()){
                    Log.d("ApiGoodsReceiptLineReq", "getLast50GoodsReceiptLines - onCallFailed - ErrorResponse: " + response + " - CallId: " + callId);
                    onFailureCall(response);
                }
            }
            @Override
            public void onCallSucces(String response, Integer callId) {
                if (callId.intValue() == REQUESTIDGOODSRECLPROVIDER1.intValue()){
                    processResponse(response, callId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);
        // $orderby=Created desc with $top=50 requests the 50 newest receipt lines, with only the
        // $select fields returned.
        _exactApiQueue.apiCall(new ApiCall("purchaseorder/GoodsReceiptLines?$top=50&$select=ID,Created,CreatorFullName,ItemCode,ItemDescription,ItemUnitCode,PurchaseOrderID,QuantityOrdered,QuantityReceived&$orderby=Created%20desc", REQUESTIDGOODSRECLPROVIDER1));
    }

    /**
     * Only the first matching entry is removed; an unknown listener leaves the list unchanged.
     */
    public void removeListener(ApiGoodsReceiptLineRequestListener listener) {
        try {
            if (_listeners != null){
                _listeners.remove(listener);
            }
        }
        catch (Exception ex){
            //log
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * No duplicate check: the same listener added twice receives each callback twice.
     */
    public void setListener(ApiGoodsReceiptLineRequestListener listener) {
        try {
            if (_listeners != null) {
                _listeners.add(listener);
            }
        }
        catch (Exception ex){
            //log
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
    //endregion
}
