/*
 * Fetches the full list of available features from the Exact Online API page by page through the
 * shared ExactApiQueue and reports the combined result to registered listeners.
 * getAllAvailableFeatures registers a queue listener and sends the first call. Each response goes
 * to processResponse, which unregisters that listener and appends the parsed features. It then
 * either requests the next page through getAvailableFeaturesByApiCall or, when there is no next
 * link, calls onSuccesCall. Listeners must be added with setListener before the fetch starts,
 * because results go only to those in the list at that moment.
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
import nl.jaltetor.inventorymanagementeol.entities.AvailableFeature;

public class ApiAvailableFeatureRequest {

	/**
	 * The first page is sent with id 1401 and every later page with 1400; each queue listener
	 * reacts only to callbacks carrying the id it was created for.
	 */
	private static Integer REQUESTIDAVAILFEATPROVIDER 	= 1400;
	private static Integer REQUESTIDAVAILFEATPROVIDER1 	= 1401;
	
	/**
	 * Accumulates features across pages and is replaced with a new empty list after each success
	 * or failure.
	 */
	private ArrayList<AvailableFeature> _availableFeatures;
	private ExactApiQueue _exactApiQueue;
	private Activity _activity;
	
	/**
	 * Only one queue listener is kept. Each request method replaces it, and processResponse
	 * removes the old one before the next page is requested.
	 */
	private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
	private List<ApiAvailableFeatureRequestListener> _listeners = new ArrayList<ApiAvailableFeatureRequestListener>();
	
	/**
	 * onFailure event handler
	 * @param errorMessage
	 */
	private void onFailureCall(String errorMessage)
	{
		// Listeners are called in list order by index, skipping null entries, before the partial
		// results are dropped and the queue listener is unregistered.
		int i;
		ApiAvailableFeatureRequestListener listener;
		if(_listeners != null){
			for(i=0;i<_listeners.size();i++){
				listener = _listeners.get(i);
				if(listener != null){
					listener.onFailure(errorMessage);
				}
			}
		}
		_availableFeatures = new ArrayList<AvailableFeature>();
		if(_exactApiQueue != null){
			_exactApiQueue.removeListener(_exactApiQueueListener);
		}
	}
	
	/**
	 * onSucces event handler
	 * @param availableFeatures
	 */
	private void onSuccesCall(ArrayList<AvailableFeature> availableFeatures)
	{
		int i;
		ApiAvailableFeatureRequestListener listener;
		if(_listeners != null){
			for(i=0;i<_listeners.size();i++){
				listener = _listeners.get(i);
				if(listener != null){
					listener.onSucces(availableFeatures);
				}
			}
		}
		// A new list is created instead of clearing the old one, because the listeners were just
		// handed the old list object.
		_availableFeatures = new ArrayList<AvailableFeature>();
		if(_exactApiQueue != null){
			_exactApiQueue.removeListener(_exactApiQueueListener);
		}
	}
	
	/**
	 * Process the exact response
	 * @param response
	 * @param callId
	 */
	private void processResponse(String response, Integer callId){
		try{
			Log.d("ApiAvailFeatureRequest","processResponse - Start");
			
			// The listener is removed before parsing, so getAvailableFeaturesByApiCall can
			// register the next page's listener in its place.
			_exactApiQueue.removeListener(_exactApiQueueListener);
			ResponseEvaluaterExactOnline responseEvaluater = 
				new ResponseEvaluaterExactOnline(_activity, response,callId);
			
			_availableFeatures.addAll(responseEvaluater.getAvailableFeatureList());
			
			if(response.contains("rel=\"next\"")){
				String nextUrl = responseEvaluater.getNextUrl();
				
				// If the response has a "next" link but no URL can be read, the fetch is reported
				// as a failure.
				if(!nextUrl.equalsIgnoreCase("")){
					Log.d("ApiAvailFeatureRequest","processResponse - nextCall");
					// The substring starts one character past the slash before
					// system/AvailableFeatures. A next URL ending in
					// /system/AvailableFeatures?$skiptoken=x therefore becomes
					// system/AvailableFeatures?$skiptoken=x. If that segment is absent, indexOf
					// gives -1, the substring starts at 0 and the whole URL is kept. The id 1 is
					// overwritten with 1400 in getAvailableFeaturesByApiCall.
					ApiCall apiCall = new ApiCall(nextUrl.substring(nextUrl.indexOf("/system/AvailableFeatures")+1),1);
					getAvailableFeaturesByApiCall(apiCall);
				}else{
					onFailureCall("Next link without URL");
				}
			}else{
				Log.d("ApiAvailFeatureRequest","processResponse - onSuccesCall");
				onSuccesCall(_availableFeatures);
			}
			Log.d("ApiAvailFeatureRequest","processResponse - End");
		}catch(Exception ex){
			// Exceptions here are logged and passed to the listeners as a failure.
			ErrorLogger.getInstance().LogException(_activity, ex);
			onFailureCall(ex.getMessage());
		}
	}
	
	/**
	 * Constructor
	 * @param activity
	 */
	public ApiAvailableFeatureRequest(Activity activity)
	{
		_activity = activity;
		_exactApiQueue = ExactApiQueue.getInstance(_activity);
		_availableFeatures = new ArrayList<AvailableFeature>();	
	}
	
	/**
	 * Get all available features
	 */
	public void getAllAvailableFeatures(){
		Log.d("ApiAvailFeatureRequest","getAllAvailableFeatures - Start");
		// The anonymous listener is stored in the field so that processResponse and the completion
		// handlers can unregister it later.
		_exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
			
			@Override
			public void onCallSucces(String response, Integer callId) {
				if(callId.intValue() == REQUESTIDAVAILFEATPROVIDER1.intValue()){
					Log.d("ApiAvailFeatureRequest","getAllAvailableFeatures - onCallSucces - CallId: "+callId);
					processResponse(response, callId);
				}
			}
			
			@Override
			public void onCallFailed(String errorResponse,Integer callId) {
				if(callId.intValue() == REQUESTIDAVAILFEATPROVIDER1.intValue()){
					Log.d("ApiAvailFeatureRequest","getAllAvailableFeatures - onCallFailed - ErrorResponse: "+errorResponse + " - CallId: "+callId);
					onFailureCall(errorResponse);
				}
			}
		};
		
		_exactApiQueue.setListener(_exactApiQueueListener);
		// $select=* asks for every field of each feature.
		_exactApiQueue.apiCall(new ApiCall("system/AvailableFeatures?$select=*",REQUESTIDAVAILFEATPROVIDER1));
		Log.d("ApiAvailFeatureRequest","getAllAvailableFeatures - End");
	}

	/**
	 * Get available features by a predefined api call
	 * @param apiCall
	 */
	public void getAvailableFeaturesByApiCall(ApiCall apiCall){
		Log.d("ApiAvailFeatureRequest","getAvailableFeaturesByApiCall - Start");
		// Whatever id the caller set is replaced, so only this method's listener accepts the
		// response.
		apiCall.setId(REQUESTIDAVAILFEATPROVIDER);
		
		_exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
			
			@Override
			public void onCallSucces(String response, Integer callId) {
				if(callId.intValue() == REQUESTIDAVAILFEATPROVIDER.intValue()){
					Log.d("ApiAvailFeatureRequest","getAvailableFeaturesByApiCall - onCallSucces - CallId: "+callId);
					processResponse(response, callId);
				}
			}
			
			@Override
			public void onCallFailed(String errorResponse,Integer callId) {
				if(callId.intValue() == REQUESTIDAVAILFEATPROVIDER.intValue()){
					Log.d("ApiAvailFeatureRequest","getAvailableFeaturesByApiCall - onCallFailed - ErrorResponse: "+errorResponse + " - CallId: "+callId);
					onFailureCall(errorResponse);
				}
			}
		};
		
		_exactApiQueue.setListener(_exactApiQueueListener);
		_exactApiQueue.apiCall(apiCall);
		Log.d("ApiAvailFeatureRequest","getAvailableFeaturesByApiCall - End");
	}
	
	/**
	 * Set the listener for this class
	 * @param listener
	 */
	public void setListener(ApiAvailableFeatureRequestListener listener)
	{
		try{
			if(_listeners != null){
				// Duplicates are not checked, so a listener added twice is notified twice.
				_listeners.add(listener);
			}
		}catch(Exception ex){
			ErrorLogger.getInstance().LogException(_activity, ex);
		}
		
	}
	
	/**
	 * Remove the listener from this class
	 * @param listener
	 */
	public void removeListener(ApiAvailableFeatureRequestListener listener)
	{
		try{
			if(_listeners != null){
				// ArrayList.remove drops only the first equal entry.
				_listeners.remove(listener);
			}
		}catch(Exception ex){
			ErrorLogger.getInstance().LogException(_activity, ex);
		}
		
	}
	
	/**
	 * Class interface
	 *
	 */
	public interface ApiAvailableFeatureRequestListener{
		abstract void onSucces(ArrayList<AvailableFeature> availableFeatures);
		abstract void onFailure(String errorResponse);
	}
}
