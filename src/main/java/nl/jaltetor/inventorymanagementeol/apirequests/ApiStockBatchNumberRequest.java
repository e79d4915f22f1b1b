/*
 * Collects all stock batch numbers from inventory/StockBatchNumbers page by page through
 * ExactApiQueue and reports the full list, or one failure message, to its listeners.
 * getAllStockBatchNumbers starts the run with call id 2201. Every later page goes through
 * getStockBatchNumbersByApiCall with id 2200, and each of these registers a fresh queue listener
 * that reacts only to its own id. processResponse appends each parsed page to _stockBatchNumbers
 * and chooses between fetching the next page and finishing. Finishing, by success or failure,
 * clears the collected list and detaches the queue listener.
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
import nl.jaltetor.inventorymanagementeol.entities.StockBatchNumber;

public class ApiStockBatchNumberRequest {

    //<editor-fold desc="Private constants">
    private static Integer REQUESTIDBATCHPROVIDER = 2200;
    /**
     * Paired ids keep the first-page callback apart from follow-up pages: 2201 for the initial
     * request and 2200 for each next link.
     */
    private static Integer REQUESTIDBATCHPROVIDER1 = 2201;
    //</editor-fold>

    //<editor-fold desc="Private variabels">
    private Activity _activity;
    private ExactApiQueue _exactApiQueue;
    /**
     * Every entry is notified on completion, and a null entry is skipped rather than called.
     */
    private List<ApiStockBatchNumberRequestListener> _listeners = new ArrayList<>();

    /**
     * Holds the rows of all pages received so far in the current run and is emptied again when the
     * run ends.
     */
    private ArrayList<StockBatchNumber> _stockBatchNumbers;
    //</editor-fold>

    //<editor-fold desc="Private listener">
    private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
    //</editor-fold>

    public interface ApiStockBatchNumberRequestListener {
        void onSucces(ArrayList<StockBatchNumber> stockBatchNumbers);

        void onFailure(String errorMsg);
    }

    //<editor-fold desc="Public constructor">
    public ApiStockBatchNumberRequest(Activity activity) {
        this._activity = activity;

        _exactApiQueue = ExactApiQueue.getInstance(_activity);
        _stockBatchNumbers = new ArrayList<>();
    }
    //</editor-fold>

    //<editor-fold desc="Public methods">
    public void getAllStockBatchNumbers() {
        // The anonymous listener calls this object's private methods, so it must stay registered
        // on the queue until a response for 2201 arrives.
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String ErrorResponse, Integer CallId) {
                if (CallId.intValue() == REQUESTIDBATCHPROVIDER1.intValue()) {
                    Log.d("ApiStockBatchNumberReq", "getAllStockBatchNumbers - onCallFailed - ErrorResponse: " + ErrorResponse + " - CallId: " + CallId);
                    onFailureCall(ErrorResponse);
                }
            }

            @Override
            public void onCallSucces(String Response, Integer CallId) {
                if (CallId.intValue() == REQUESTIDBATCHPROVIDER1.intValue()) {
                    processResponse(Response, CallId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);
        _exactApiQueue.apiCall(new ApiCall("inventory/StockBatchNumbers?$select=*", REQUESTIDBATCHPROVIDER1));
    }

    public void getStockBatchNumbersByApiCall(ApiCall ApiCall) {
        // The id given by the caller is replaced with 2200. For a next-page call built with id 1
        // in processResponse, the response arrives as 2200 and passes the check below.
        ApiCall.setId(REQUESTIDBATCHPROVIDER);
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String ErrorResponse, Integer CallId) {
                if (CallId.intValue() == REQUESTIDBATCHPROVIDER.intValue()) {
                    Log.d("ApiStockBatchNumberReq", "getStockBatchNumbersByApiCall - onCallFailed - ErrorResponse: " + ErrorResponse + " - CallId: " + CallId);
                    onFailureCall(ErrorResponse);
                }
            }

            @Override
            public void onCallSucces(String Response, Integer CallId) {
                if (CallId.intValue() == REQUESTIDBATCHPROVIDER.intValue()) {
                    processResponse(Response, CallId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);
        _exactApiQueue.apiCall(ApiCall);
    }

    public void removeListener(ApiStockBatchNumberRequestListener listener) {
        try {
            if (_listeners != null) {
                _listeners.remove(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * No duplicate check is made, so repeated registration means repeated callbacks.
     */
    public void setListener(ApiStockBatchNumberRequestListener listener) {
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

            // An index loop over the live list, notifying listeners in insertion order.
            for (int i = 0; i < _listeners.size(); i++) {
                ApiStockBatchNumberRequestListener listener = _listeners.get(i);

                if (listener != null) {
                    listener.onFailure(ErrorMsg);
                }
            }
        }

        // Resetting here drops any pages gathered before the failure, so a retry through
        // getAllStockBatchNumbers starts from an empty list.
        _stockBatchNumbers = new ArrayList<>();

        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    /**
     * The same list instance is handed to every listener before the field is replaced, so all
     * listeners share one object.
     */
    private void onSuccesCall(final ArrayList<StockBatchNumber> StockBatchNumbers) {
        if (_listeners != null) {

            for (int i = 0; i < _listeners.size(); i++) {
                ApiStockBatchNumberRequestListener listener = _listeners.get(i);

                if (listener != null) {
                    listener.onSucces(StockBatchNumbers);
                }
            }
        }

        _stockBatchNumbers = new ArrayList<>();

        if (_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    private void processResponse(String response, Integer CallId) {
        try {
            // Detaching first means that, when the next page is requested below, the listener for
            // this page is no longer registered alongside the new one.
            _exactApiQueue.removeListener(_exactApiQueueListener);
            ResponseEvaluaterExactOnline ree = new ResponseEvaluaterExactOnline(_activity, response, CallId);
            _stockBatchNumbers.addAll(ree.getStockBatchNumberList());

            // The next-page decision rests on a plain text search of the response, not on the
            // parsed result.
            if (response.contains("rel=\"next\"")) {
                //go back for next result page
                String nextUrl = ree.getNextUrl();

                // When a next link is present but the URL is empty, the listeners get a failure.
                if (!nextUrl.equalsIgnoreCase("")) {
                    // Strips everything before "inventory/StockBatchNumbers", for example
                    // ".../inventory/StockBatchNumbers?$skiptoken=X" becomes
                    // "inventory/StockBatchNumbers?$skiptoken=X". If that text is missing, indexOf
                    // returns -1 and the substring starts at 0.
                    String stockBatchNumbersCall = nextUrl.substring(nextUrl.indexOf("/inventory/StockBatchNumbers") + 1);
                    getStockBatchNumbersByApiCall(new ApiCall(stockBatchNumbersCall, 1));
                } else {
                    onFailureCall("Next link without URL");
                }

            } else {
                onSuccesCall(_stockBatchNumbers);
            }
        } catch (Exception ex) {
            // Failures while parsing are logged and passed to listeners.
            ErrorLogger.getInstance().LogException(_activity, ex);
            // getMessage can return null, in which case listeners receive null as the error text.
            onFailureCall(ex.getMessage());
        }
    }
    //</editor-fold>
}
