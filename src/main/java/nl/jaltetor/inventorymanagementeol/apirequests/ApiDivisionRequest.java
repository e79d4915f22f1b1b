/*
 * Collects all divisions, each with its code and description, from the API through the shared
 * ExactApiQueue and hands the combined list to registered listeners. getAllDivisions registers a
 * queue listener and sends the first call. processResponse unregisters that listener and appends
 * the parsed divisions. It then either follows the next link through getDivisionsByApiCall or
 * finishes with onSuccesCall. Any failure, including an exception while parsing, goes to
 * onFailureCall, which notifies the listeners and drops the partial list. Listeners have to be
 * added with setListener before the fetch begins.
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
import nl.jaltetor.inventorymanagementeol.entities.Division;

public class ApiDivisionRequest {

	/**
	 * The id 1501 marks the first request and 1500 each later page, so each queue listener reacts
	 * only to callbacks from the step that created it.
	 */
	private static Integer REQUESTIDDIVISIONPROVIDER 	= 1500;
	private static Integer REQUESTIDDIVISIONPROVIDER1 	= 1501;
	
	/**
	 * Holds the divisions gathered so far across pages and is replaced with a new list once the
	 * result or failure has been reported.
	 */
	private ArrayList<Division> _divisions;
	private ExactApiQueue _exactApiQueue;
	private Activity _activity;
	
	private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
	private List<ApiDivisionRequestListener> _listeners = new ArrayList<ApiDivisionRequestListener>();
	
	/**
	 * onFailure event handler
	 * @param errorMessage
	 */
	private void onFailureCall(String errorMessage)
	{
		// Listeners get the message first. Afterwards the collected divisions are discarded and
		// the queue listener is removed, so a new fetch starts from an empty list.
		Log.d("ApiDivisionRequest", "onFailureCall - Start");
		int i;
		ApiDivisionRequestListener listener;
		if(_listeners != null){
			for(i=0;i<_listeners.size();i++){
				listener = _listeners.get(i);
				if(listener != null){
					listener.onFailure(errorMessage);
				}
			}
		}
		_divisions = new ArrayList<Division>();
		if(_exactApiQueue != null){
			_exactApiQueue.removeListener(_exactApiQueueListener);
		}
		Log.d("ApiDivisionRequest", "onFailureCall - End");
	}
	
	/**
	 * onSucces event handler
	 * @param divisions
	 */
	private void onSuccesCall(ArrayList<Division> divisions)
	{
		Log.d("ApiDivisionRequest", "onSuccesCall - Start");
		int i;
		ApiDivisionRequestListener listener;
		if(_listeners != null){
			for(i=0;i<_listeners.size();i++){
				listener = _listeners.get(i);
				if(listener != null){
					listener.onSucces(divisions);
				}
			}
		}
		// A new list is created rather than clearing the old one, because the listeners were just
		// given the old list object.
		_divisions = new ArrayList<Division>();
		if(_exactApiQueue != null){
			_exactApiQueue.removeListener(_exactApiQueueListener);
		}
		Log.d("ApiDivisionRequest", "onSuccesCall - End");
	}
	
	/**
	 * Process the exact response
	 * @param response
	 * @param callId
	 */
	private void processResponse(String response, Integer callId){
		try{
			Log.d("ApiDivisionRequest","processResponse - Start");
			// Unregistering before parsing lets the next page's request install its own listener
			// without this one reacting again.
			_exactApiQueue.removeListener(_exactApiQueueListener);
			
			ResponseEvaluaterExactOnline responseEvaluater = 
				new ResponseEvaluaterExactOnline(_activity, response,callId);
			
			_divisions.addAll(responseEvaluater.getSystemDivisionsDivisionList());
			
			if(response.contains("rel=\"next\"")){
				String nextUrl = responseEvaluater.getNextUrl();
				
				// A "next" link with no URL that can be read ends the fetch as a failure.
				if(!nextUrl.equalsIgnoreCase("")){
					// Cutting one character past the slash before system/Divisions turns a next
					// URL ending in /system/Divisions?$skiptoken=x into
					// system/Divisions?$skiptoken=x, the same relative form as the first request's
					// path. Without that segment, indexOf returns -1, the substring starts at 0
					// and the full URL is kept.
					ApiCall apiCall = new ApiCall(nextUrl.substring(nextUrl.indexOf("/system/Divisions")+1),1);
					getDivisionsByApiCall(apiCall);
				}else{
					onFailureCall("Next link without URL");
				}
			}else{
				onSuccesCall(_divisions);
			}
			Log.d("ApiDivisionRequest","processResponse - End");
		}catch(Exception ex){
			// Exceptions are logged and the listeners are told of the failure.
			ErrorLogger.getInstance().LogException(_activity, ex);
			// Unlike getMessage, toString includes the exception class name and is never null when
			// the message is absent.
			onFailureCall(ex.toString());
		}
	}
	
	/**
	 * Constructor
	 * @param activity
	 */
	public ApiDivisionRequest(Activity activity)
	{
		Log.d("ApiDivisionRequest", "ApiDivisionRequest - Start");
		_activity = activity;
		_exactApiQueue = ExactApiQueue.getInstance(_activity);
		_divisions = new ArrayList<Division>();
		Log.d("ApiDivisionRequest", "ApiDivisionRequest - End");
	}
	
	/**
	 * Get all divisions
	 */
	public void getAllDivisions(){
		Log.d("ApiDivisionRequest", "getAllDivisions - Start");
		_exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
			
			@Override
			public void onCallSucces(String response, Integer callId) {
				if(callId.intValue() == REQUESTIDDIVISIONPROVIDER1.intValue()){
					processResponse(response, callId);
				}
			}
			
			@Override
			public void onCallFailed(String errorResponse,Integer callId) {
				if(callId.intValue() == REQUESTIDDIVISIONPROVIDER1.intValue()){
					Log.d("ApiDivisionRequest","getAllDivisions - onCallFailed - ErrorResponse: "+errorResponse + " - CallId: "+callId);
					onFailureCall(errorResponse);
				}
			}
		};
		
		_exactApiQueue.setListener(_exactApiQueueListener);
		// Only Code and Description are requested for each division.
		_exactApiQueue.apiCall(new ApiCall("system/Divisions?$select=Code,Description",REQUESTIDDIVISIONPROVIDER1));
		Log.d("ApiDivisionRequest", "getAllDivisions - End");
	}

	/**
	 * Get divisions by a predefined api call
	 * @param apiCall
	 */
	public void getDivisionsByApiCall(ApiCall apiCall){
		Log.d("ApiDivisionRequest", "getDivisionsByApiCall - Start");
		// The caller's id is replaced so that only this method's listener accepts the response.
		apiCall.setId(REQUESTIDDIVISIONPROVIDER);
		
		// The new listener overwrites the field, which processResponse and the completion handlers
		// later use to unregister it.
		_exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
			
			@Override
			public void onCallSucces(String response, Integer callId) {
				if(callId.intValue() == REQUESTIDDIVISIONPROVIDER.intValue()){
					processResponse(response, callId);
				}
			}
			
			@Override
			public void onCallFailed(String errorResponse,Integer callId) {
				if(callId.intValue() == REQUESTIDDIVISIONPROVIDER.intValue()){
					Log.d("ApiDivisionRequest","getDivisionsByApiCall - onCallFailed - ErrorResponse: "+errorResponse + " - CallId: "+callId);
					onFailureCall(errorResponse);
				}
			}
		};
		
		_exactApiQueue.setListener(_exactApiQueueListener);
		_exactApiQueue.apiCall(apiCall);
		Log.d("ApiDivisionRequest", "getDivisionsByApiCall - End");
	}
	
	/**
	 * Set the listener for this class
	 * @param listener
	 */
	public void setListener(ApiDivisionRequestListener listener)
	{
		Log.d("ApiDivisionRequest", "setListener - Start");
		try{
			if(_listeners != null){
				// There is no duplicate check, so a listener added twice receives each result
				// twice.
				_listeners.add(listener);
			}
		}catch(Exception ex){
			ErrorLogger.getInstance().LogException(_activity, ex);
		}
		Log.d("ApiDivisionRequest", "setListener - End");
	}
	
	/**
	 * Remove the listener from this class
	 * @param listener
	 */
	public void removeListener(ApiDivisionRequestListener listener)
	{
		Log.d("ApiDivisionRequest", "removeListener - Start");
		try{
			if(_listeners != null){
				// ArrayList.remove drops only the first equal entry.
				_listeners.remove(listener);
			}
		}catch(Exception ex){
			ErrorLogger.getInstance().LogException(_activity, ex);
		}
		Log.d("ApiDivisionRequest", "removeListener - End");
	}
	
	/**
	 * Class interface
	 *
	 */
	public interface ApiDivisionRequestListener{
		abstract void onSucces(ArrayList<Division> divisions);
		abstract void onFailure(String errorResponse);
	}
}
