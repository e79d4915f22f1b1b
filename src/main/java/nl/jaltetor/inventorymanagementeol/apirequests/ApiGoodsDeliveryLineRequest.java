/*
 * Fetches goods delivery lines through the shared ExactApiQueue and reports them to registered
 * listeners, following paged replies until the last page. Each public fetch method builds an
 * anonymous queue listener that reacts only to its own call id, registers it on the queue and
 * enqueues an ApiCall. A matching success goes to processResponse, which appends the parsed lines
 * to _goodsDeliveryLines and then either requests the next page through
 * getGoodsDeliveryLinesByApiCall or hands the whole list to the listeners. Success and failure
 * both reset the collected list and detach the queue listener, so the instance can run its next
 * query from a clean state.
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
import nl.jaltetor.inventorymanagementeol.entities.GoodsDeliveryLine;

public class ApiGoodsDeliveryLineRequest {
    //region PRIVATE VARIABLES
    private Activity _activity;
    /**
     * Obtained from ExactApiQueue.getInstance in the constructor; every query of this instance
     * goes through it.
     */
    private ExactApiQueue _exactApiQueue;
    /**
     * Holds only the queue listener of the latest query: each fetch method overwrites it, and
     * every removeListener call on the queue passes this field.
     */
    private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
    /**
     * Listeners are notified in the order they were added, on success or on failure.
     */
    private List<ApiGoodsDeliveryLineRequestListener> _listeners = new ArrayList<>();
    /**
     * Collects lines across the pages of one query; it is replaced by a new empty list after each
     * success or failure, so the list already handed to listeners is not cleared afterwards.
     */
    private ArrayList<GoodsDeliveryLine> _goodsDeliveryLines;
    //endregion

    //region PRIVATE CONST VARIABLES
    private static Integer REQUESTIDGOODSDELLPROVIDER = 2500;
    /**
     * 2500 is the id of getGoodsDeliveryLinesByApiCall and so of every follow-up page, 2501 of
     * getLast50GoodsDeliveryLines and 2502 of getGoodsDeliveryLinesBySalesOrderLineId; each queue
     * listener compares incoming call ids against one of these.
     */
    private static Integer REQUESTIDGOODSDELLPROVIDER1 = 2501;
    private static Integer REQUESTIDGOODSDELLPROVIDER2 = 2502;
    //endregion

    //region PRIVATE METHODS
    private void onFailureCall(String errorResponse) {
        // Null entries, which setListener accepts, are skipped.
        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                ApiGoodsDeliveryLineRequestListener listener = _listeners.get(i);
                if (listener != null) {
                    listener.onFailure(errorResponse);
                }
            }
        }

        // Dropping the partial result means the next query starts from an empty list.
        _goodsDeliveryLines = new ArrayList<>();

        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    private void onSuccesCall(ArrayList<GoodsDeliveryLine> goodsDeliveryLines) {
        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                ApiGoodsDeliveryLineRequestListener listener = _listeners.get(i);
                if (listener != null) {
                    listener.onSucces(goodsDeliveryLines);
                }
            }
        }

        // The listeners keep the list passed to them; a fresh list takes its place for the next
        // query.
        _goodsDeliveryLines = new ArrayList<>();

        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    private void processResponse(String response, Integer callId){
        // Exceptions here are logged and reported to the listeners as a failure.
        try {
            // The queue listener is detached before parsing; a follow-up page registers its own
            // through getGoodsDeliveryLinesByApiCall.
            _exactApiQueue.removeListener(_exactApiQueueListener);

            ResponseEvaluaterExactOnline responseEvaluaterExactOnline = new ResponseEvaluaterExactOnline(_activity, response, callId);
            // addAll appends, so after the last page the list holds the lines of all pages in
            // arrival order.
            _goodsDeliveryLines.addAll(responseEvaluaterExactOnline.getGoodsDeliveryLinesList());

            // Without a next link this page is the last, and the collected list is delivered.
            if (response.contains("rel=\"next\"")){
                // A null next URL makes the check below throw, which the catch also turns into a
                // failure.
                String nextUrl = responseEvaluaterExactOnline.getNextUrl();
                // An empty next URL ends the query as a failure.
                if (!nextUrl.equalsIgnoreCase("")){
                    // Only the path from the API resource on is kept: for a next URL ending in
                    // .../salesorder/GoodsDeliveryLines?$skiptoken=X, indexOf finds that slash and
                    // substring from one past it yields
                    // salesorder/GoodsDeliveryLines?$skiptoken=X. If the path is absent, indexOf
                    // gives -1 and the whole URL is passed on.
                    int positionSlash= nextUrl.indexOf("/salesorder/GoodsDeliveryLines");
                    // The id 1 given here is replaced with 2500 inside
                    // getGoodsDeliveryLinesByApiCall.
                    getGoodsDeliveryLinesByApiCall(new ApiCall(nextUrl.substring(positionSlash+1), 1));
                } else {
                    onFailureCall("Next link without URL");
                }
            } else 	{
                onSuccesCall(_goodsDeliveryLines);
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
    public interface ApiGoodsDeliveryLineRequestListener {
        /**
         * onSucces receives the lines gathered over all pages; onFailure receives the queue's
         * error response, the exception text or the missing next URL message.
         */
        public void onSucces(ArrayList<GoodsDeliveryLine> goodsDeliveryLines);
        public void onFailure(String errorMessage);
    }
    //endregion

    //region CONSTRUCTOR
    public ApiGoodsDeliveryLineRequest(Activity activity){
        _activity = activity;
        _exactApiQueue = ExactApiQueue.getInstance(_activity);
        // Must exist before the first reply, since processResponse appends to it without a null
        // check.
        _goodsDeliveryLines = new ArrayList<>();
    }
    //endregion

    //region PUBLIC METHODS
    public void getGoodsDeliveryLinesBySalesOrderLineId(String salesOrderLineId){
        // Replies whose call id is not 2502 are ignored, so other queries sharing the queue pass
        // this listener by.
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String response, Integer callId) {
                if (callId.intValue() == REQUESTIDGOODSDELLPROVIDER2.intValue()){
                    Log.d("ApiGoodsDelivLineReq", "getGoodsDeliveryLinesBySalesOrderLineId - onCallFailed - ErrorResponse: " + response + " - CallId: " + callId);
                    onFailureCall(response);
                }
            }
            @Override
            public void onCallSucces(String response, Integer callId) {
                if (callId.intValue() == REQUESTIDGOODSDELLPROVIDER2.intValue()){
                    processResponse(response, callId);
                }
            }
        };

        // Registered before the call is enqueued so the listener is in place for its reply.
        _exactApiQueue.setListener(_exactApiQueueListener);
        // The sales order line id is inserted as given inside guid'...' of the OData filter, so it
        // has to be a GUID string.
        _exactApiQueue.apiCall(new ApiCall("salesorder/GoodsDeliveryLines?$filter=SalesOrderLineID eq guid'" + salesOrderLineId +"'&$select=*", REQUESTIDGOODSDELLPROVIDER2));
    }

    public void getGoodsDeliveryLinesByApiCall(ApiCall apiCall){
        // Whatever id the caller set, such as the 1 used for next pages, becomes 2500 so the
        // listener below recognises the reply.
        apiCall.setId(REQUESTIDGOODSDELLPROVIDER);

        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String response, Integer callId) {
                if (callId.intValue() == REQUESTIDGOODSDELLPROVIDER.intValue()){
                    Log.d("ApiGoodsDelivLineReq", "getGoodsDeliveryLinesByApiCall - onCallFailed - ErrorResponse: " + response + " - CallId: " + callId);
                    onFailureCall(response);
                }
            }
            @Override
            public void onCallSucces(String response, Integer callId) {
                if (callId.intValue() == REQUESTIDGOODSDELLPROVIDER.intValue()){
                    processResponse(response, callId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);
        _exactApiQueue.apiCall(apiCall);
    }

    public void getLast50GoodsDeliveryLines(){
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String response, Integer callId) {
                if (callId.intValue() == REQUESTIDGOODSDELLPROVIDER1.intValue()){
                    Log.d("ApiGoodsDelivLineReq", "getLast50GoodsDeliveryLines - onCallFailed - ErrorResponse: " + response + " - CallId: " + callId);
                    onFailureCall(response);
                }
            }
            @Override
            public void onCallSucces(String response, Integer callId) {
                if (callId.intValue() == REQUESTIDGOODSDELLPROVIDER1.intValue()){
                    processResponse(response, callId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);
        // $top=50 with $orderby=Created desc asks for the 50 most recently created lines, and
        // $select limits the returned fields to those listed.
        _exactApiQueue.apiCall(new ApiCall("salesorder/GoodsDeliveryLines?$top=50&$select=ID,Created,CreatorFullName,EntryID,ItemCode,ItemDescription,QuantityDelivered,QuantityOrdered,SalesOrderLineID,Unitcode&$orderby=Created%20desc", REQUESTIDGOODSDELLPROVIDER1));
    }
    /**
     * ArrayList.remove drops only the first occurrence of the listener; removing one never added
     * changes nothing.
     */
    public void removeListener(ApiGoodsDeliveryLineRequestListener listener) {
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
     * Duplicates are not checked, so a listener added twice is notified twice.
     */
    public void setListener(ApiGoodsDeliveryLineRequestListener listener) {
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
