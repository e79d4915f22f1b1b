/*
 * Retrieves all logistics items as products through the shared ExactApiQueue, follows paged
 * responses, and hands the combined list to registered listeners. getAllProducts sends the first
 * call with id 1801, and each later page goes through getProductsByApiCall with id 1800. Each call
 * stores its own queue listener in _exactApiQueueListener. That listener reacts only to its id and
 * forwards successful responses to processResponse. Products collect in _products across pages
 * until onSuccesCall or onFailureCall notifies the listeners, starts a new list and detaches the
 * queue listener.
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
import nl.jaltetor.inventorymanagementeol.entities.Product;

public class ApiProductRequest
{
    /**
     * Id stamped on every follow-up page call by getProductsByApiCall and checked by its queue
     * listener.
     */
    private static Integer REQUESTIDPRODUCTPROVIDER = 1800;
    /**
     * Id of the first call from getAllProducts, which tells that response apart from other calls
     * on the shared queue.
     */
    private static Integer REQUESTIDPRODUCTPROVIDER1 = 1801;

    private ExactApiQueue _exactApiQueue;
    private Activity _activity;
    /**
     * Products gathered across pages of one run. The field is replaced, not cleared, after
     * delivery or failure, so a list already delivered is left untouched.
     */
    private ArrayList<Product> _products;
    /**
     * Queue listener of the call in flight. It is overwritten by each request method and detached
     * through this reference.
     */
    private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
    private List<ApiProductRequest.ApiProductRequestListener> _listeners = new ArrayList<>();

    /*
     * CONSTRUCTOR.
     */
    public ApiProductRequest(Activity activity)
    {
        _activity = activity;
        _exactApiQueue = ExactApiQueue.getInstance(activity);
        _products = new ArrayList<>();
    }

    /*
     * LISTENERS.
     */

    public interface ApiProductRequestListener
    {
        void onSucces(ArrayList<Product> products);
        void onFailure(String errorResponse);
    }

    /**
     * Adds without a duplicate check, so the same listener added twice is notified twice; a null
     * listener is kept in the list but skipped on dispatch.
     */
    public void setListener(ApiProductRequestListener listener)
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

    /*
     * PRIVATE LOCAL METHODS.
     */
    private void onFailureCall(String errorResponse)
    {
        if(_listeners != null) {
            for(int i = 0; i < _listeners .size(); i++)
            {
                ApiProductRequest.ApiProductRequestListener l = _listeners.get(i);
                if(l != null)
                {
                    l.onFailure(errorResponse);
                }
            }
        }
        _products = new ArrayList<>();
        if(_exactApiQueue != null) {
            _exactApiQueue.removeListener(_exactApiQueueListener);
        }
    }

    /**
     * Listeners receive the accumulated list itself, and the field then points to a new list, so a
     * later run cannot change what they were given.
     */
    private void onSuccesCall(ArrayList<Product> products)
    {
        if(_listeners != null) {
            for(int i = 0; i < _listeners .size(); i++)
            {
                ApiProductRequest.ApiProductRequestListener l = _listeners.get(i);
                if(l != null)
                {
                    l.onSucces(products);
                }
            }
        }
        _products = new ArrayList<>();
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
            // The listener is detached before anything else, so a follow-up page registers a fresh
            // one and callbacks never reach a stale listener.
            _exactApiQueue.removeListener(_exactApiQueueListener);
            ResponseEvaluaterExactOnline responseEvaluaterExactOnline = new ResponseEvaluaterExactOnline(_activity, response, callId);
            // This page's products are appended after earlier pages, so the delivered list keeps
            // page order.
            _products.addAll(responseEvaluaterExactOnline.getItemsProductList());

            // With rel="next" in the raw response another page is fetched; otherwise the combined
            // list is delivered. An empty next URL ends the run as a failure.
            if(response.contains("rel=\"next\"")) {
                String nextUrl = responseEvaluaterExactOnline.getNextUrl();

                if(!nextUrl.equalsIgnoreCase("")) {
                    // Cuts the next link down to a relative path without the leading slash:
                    // .../x/logistics/Items?$skiptoken=y becomes logistics/Items?$skiptoken=y.
                    // When the resource name is missing, indexOf returns -1 and the +1 makes the
                    // whole link the path.
                    String url = nextUrl.substring(nextUrl.indexOf("/logistics/Items") + 1);
                    // Id 1 is replaced with REQUESTIDPRODUCTPROVIDER in
                    // getProductsByApiCall.
                    ApiCall apiCall = new ApiCall(url, 1);

                    getProductsByApiCall(apiCall);
                } else {
                    onFailureCall("Next link without URL");
                }
            }
            else {
                onSuccesCall(_products);
            }
        }
        catch (Exception ex)
        {
            // Logged, and listeners are told of the exception.
            ErrorLogger.getInstance().LogException(_activity, ex);
            onFailureCall(ex.toString());
        }
    }

    /*
     * PUBLIC METHODS.
     */

    public void getAllProducts()
    {
        Log.d("ApiProductRequest", "getAllProducts - start");

        // Reacts only to callback id 1801. A failure reaches the listeners directly; a success
        // goes to processResponse, which either delivers or requests the next page.
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String errorMessage, Integer callId) {
                // intValue comparison is required because == between Integer objects outside the
                // cached range compares references and would not match equal values.
                if(callId.intValue() == REQUESTIDPRODUCTPROVIDER1.intValue()) {
                    Log.d("ApiProductRequest", "getAllProducts - onCallFailed - ErrorResponse: " + errorMessage + " - CallId: " + callId);

                    onFailureCall(errorMessage);
                }
            }

            @Override
            public void onCallSucces(String response, Integer callId) {
                if(callId.intValue() == REQUESTIDPRODUCTPROVIDER1.intValue()) {
                    Log.d("ApiProductRequest", "getAllProducts - onCallSucces");

                    processResponse(response, callId);
                }
            }
        };

        // Registered before the call is queued, so the listener exists whenever the queue reports
        // the first page; the call's $select limits each item to the eight listed fields.
        _exactApiQueue.setListener(_exactApiQueueListener);

        // Start resource call.
        ApiCall apiCall = new ApiCall("logistics/Items?$select=ID,Barcode,Code,Description,IsBatchItem,IsFractionAllowedItem,IsSerialItem,IsStockItem", REQUESTIDPRODUCTPROVIDER1);
        _exactApiQueue.apiCall(apiCall);

        Log.d("ApiProductRequest", "getAllProducts - End");
    }

    public void getProductsByApiCall(ApiCall apiCall)
    {
        // Whatever id the caller set is overwritten with 1800, matching the filter in the listener
        // below.
        apiCall.setId(REQUESTIDPRODUCTPROVIDER);

        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String errorMessage, Integer callId) {
                if(callId.intValue() == REQUESTIDPRODUCTPROVIDER.intValue()) {
                    Log.d("ApiProductRequest", "getProductsByApiCall - onCallFailed - ErrorResponse: " + errorMessage + " - CallId: " + callId);

                    onFailureCall(errorMessage);
                }
            }

            @Override
            public void onCallSucces(String response, Integer callId) {
                if(callId.intValue() == REQUESTIDPRODUCTPROVIDER.intValue()) {
                    processResponse(response, callId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);
        _exactApiQueue.apiCall(apiCall);
    }
}
