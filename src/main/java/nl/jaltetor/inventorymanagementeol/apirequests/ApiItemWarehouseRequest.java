/*
 * Retrieves item warehouse records through the shared ExactApiQueue and reports the full result to
 * registered listeners. getAllItemWarehouses starts the query with call id 1301; each following
 * page is requested through getItemWarehousesByApiCall with id 1300, and both listeners feed
 * matching replies into processResponse. That method appends the parsed records to _itemWarehouses
 * and either requests the next page or delivers the list. Ending the query, by success or failure,
 * resets the list and removes the queue listener.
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
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouse;

public class ApiItemWarehouseRequest {
	//region PRIVATE VARIABLES
	private Activity _activity;
	private ExactApiQueue _exactApiQueue;
	/**
	 * Holds only the latest query's queue listener; both fetch methods overwrite it.
	 */
	private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
	private List<ApiItemWarehouseRequestListener> _listeners = new ArrayList<>();
	/**
	 * Accumulates records over all pages of the current query.
	 */
	private ArrayList<ItemWarehouse> _itemWarehouses;
	//endregion

	//region PRIVATE CONST VARIABLES
	private static Integer REQUESTIDITEMWAREHOUSEPROVIDER = 1300;
	/**
	 * 1300 is used by getItemWarehousesByApiCall and all follow-up pages, 1301 by
	 * getAllItemWarehouses.
	 */
	private static Integer REQUESTIDITEMWAREHOUSEPROVIDER1 = 1301;
	private static Integer REQUESTIDITEMWAREHOUSEPROVIDER2 = 1302;
	//endregion

	//region PRIVATE METHODS
	private void onFailureCall(String errorResponse) {
		// Listeners are called in the order they were added; null entries are skipped.
		if (_listeners != null) {
			for (int i = 0; i < _listeners.size(); i++) {
				ApiItemWarehouseRequestListener listener = _listeners.get(i);
				if (listener != null) {
					listener.onFailure(errorResponse);
				}
			}
		}

		// Partial results from earlier pages are discarded so the next query starts empty.
		_itemWarehouses = new ArrayList<>();

		if (_exactApiQueue != null) {
			_exactApiQueue.removeListener(_exactApiQueueListener);
		}
	}

	private void onSuccesCall(ArrayList<ItemWarehouse> itemWarehouses) {
		if (_listeners != null) {
			for (int i = 0; i < _listeners.size(); i++) {
				ApiItemWarehouseRequestListener listener = _listeners.get(i);
				if (listener != null) {
					listener.onSucces(itemWarehouses);
				}
			}
		}

		// The list given to listeners stays intact; a new one replaces it for later queries.
		_itemWarehouses = new ArrayList<>();

		if (_exactApiQueue != null) {
			_exactApiQueue.removeListener(_exactApiQueueListener);
		}
	}

	private void processResponse(String response, Integer callId){
		try {
			// The listener is removed before parsing; a next page registers a new one.
			_exactApiQueue.removeListener(_exactApiQueueListener);

			ResponseEvaluaterExactOnline responseEvaluaterExactOnline = new ResponseEvaluaterExactOnline(_activity, response, callId);
			// Records from this page are added after those of earlier pages.
			_itemWarehouses.addAll(responseEvaluaterExactOnline.getItemWarehousesProductsOnLocationList());

			// Without a next link the collected records are delivered; an empty next URL is
			// reported as a failure.
			if (response.contains("rel=\"next\"")){
				String nextUrl = responseEvaluaterExactOnline.getNextUrl();
				if (!nextUrl.equalsIgnoreCase("")){
					// The absolute URL is trimmed to a relative path:
					// .../inventory/ItemWarehouses?$skiptoken=X becomes
					// inventory/ItemWarehouses?$skiptoken=X. If the path is missing, indexOf
					// returns -1 and the full URL is used.
					int positionSlash= nextUrl.indexOf("/inventory/ItemWarehouses");
					// The id 1 is replaced with 1300 inside getItemWarehousesByApiCall.
					getItemWarehousesByApiCall(new ApiCall(nextUrl.substring(positionSlash+1), 1));
				}else{
					onFailureCall("Next link without URL");
				}
			} else 	{
				onSuccesCall(_itemWarehouses);
			}
		}
		catch (Exception ex){
			//log
			ErrorLogger.getInstance().LogException(_activity, ex);
			// Any exception, including one from a null response or next URL, ends the query as a
			// failure with the exception text.
			onFailureCall(ex.toString());
		}
	}
	//endregion

	//region DECLARATIONS
	public interface ApiItemWarehouseRequestListener {
		/**
		 * onSucces receives the records of every page together; onFailure receives an error reply,
		 * exception text or the missing next URL message.
		 */
		public void onSucces(ArrayList<ItemWarehouse> itemWarehousesCheckList);
		public void onFailure(String errorMessage);
	}
	//endregion

	//region CONSTRUCTOR
	public ApiItemWarehouseRequest(Activity activity){
		_activity = activity;
		_exactApiQueue = ExactApiQueue.getInstance(_activity);
		// Must exist before the first reply, since processResponse appends without a null check.
		_itemWarehouses = new ArrayList<>();
	}
	//endregion

	//region PUBLIC METHODS
    public void getAllItemWarehouses(){
        Log.d("ApiItemWarehouseRequest", "getAllItemWarehouses - Start");
        _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
            @Override
            public void onCallFailed(String response, Integer callId) {
                // Only replies with call id 1301 are handled; other queries on the shared queue
                // are ignored.
                if(callId.intValue() == REQUESTIDITEMWAREHOUSEPROVIDER1.intValue()){
                    Log.d("ApiItemWarehouseRequest", "getAllItemWarehouses - onCallFailed - ErrorResponse: " + response + " - CallId: " + callId);
                    onFailureCall(response);
                }
            }
            @Override
            public void onCallSucces(String response, Integer callId) {
                if (callId.intValue() == REQUESTIDITEMWAREHOUSEPROVIDER1.intValue()){
                    processResponse(response, callId);
                }
            }
        };

        _exactApiQueue.setListener(_exactApiQueueListener);

        // No $top is given, so the query follows next links through every page and listeners get
        // all records in one callback.
        _exactApiQueue.apiCall(new ApiCall("inventory/ItemWarehouses?$select=ID,Item,ItemDescription,ItemUnitDescription,CurrentStock,DefaultStorageLocation,DefaultStorageLocationCode,Warehouse,WarehouseDescription", REQUESTIDITEMWAREHOUSEPROVIDER1));
        Log.d("ApiItemWarehouseRequest", "getAllItemWarehouses - End");
    }

    public void getItemWarehousesByApiCall(ApiCall apiCall){
		// The incoming id is overwritten so next page calls created with id 1 match this listener.
		apiCall.setId(REQUESTIDITEMWAREHOUSEPROVIDER);

		_exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
			@Override
			public void onCallFailed(String response, Integer callId) {
				if (callId.intValue() == REQUESTIDITEMWAREHOUSEPROVIDER.intValue()){
					Log.d("ApiItemWarehouseRequest", "getItemWarehousesByApiCall - onCallFailed - ErrorResponse: " + response + " - CallId: " + callId);
					onFailureCall(response);
				}
			}
			@Override
			public void onCallSucces(String response, Integer callId) {
				if (callId.intValue() == REQUESTIDITEMWAREHOUSEPROVIDER.intValue()){
					processResponse(response, callId);
				}
			}
		};
		_exactApiQueue.setListener(_exactApiQueueListener);
		_exactApiQueue.apiCall(apiCall);
	}

	/**
	 * ArrayList.remove takes out only the first occurrence; an unknown listener changes nothing.
	 */
	public void removeListener(ApiItemWarehouseRequestListener listener) {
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
	 * Duplicates are allowed, so a listener added twice is notified twice.
	 */
	public void setListener(ApiItemWarehouseRequestListener listener) {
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
