/*
 * Fetches the signed-in user's profile from the Exact Online "current/Me" endpoint and forwards it
 * to the WMS backend as a "userlogin" post. postUserInfo works on a new thread. It builds a
 * one-shot listener, registers it on the ExactApiQueue obtained in the constructor, then queues
 * the call under request id 1. When the queue reports back, the listener acts only on that id. On
 * success it stores the company code and full name in SettingsProvider and posts the profile
 * fields, and on success or failure it unregisters itself.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.ResponseEvaluaterExactOnline;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.WmsApi;
import nl.jaltetor.inventorymanagementeol.entities.ApiCall;
import nl.jaltetor.inventorymanagementeol.entities.Me;

public class UserProvider  {

    /**
     * Created fresh inside each success callback, not in the constructor.
     */
    private WmsApi wmsApi;
    /**
     * Tags the Me call; both callbacks compare against it, so this listener ignores results the
     * queue reports for any other id.
     */
    private static Integer REQUESTIDUSERPROVIDER = 1;
    /**
     * Kept in a field so the callbacks can hand the same instance back to removeListener; each
     * postUserInfo call replaces it.
     */
    private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;
    private ExactApiQueue _exactApiQueue;
    private Activity _activity;

    public UserProvider(Activity activity){
        _exactApiQueue = ExactApiQueue.getInstance(activity);
        _activity = activity;
    }

    /**
     * Returns at once with nothing for the caller; the outcome only shows up later as stored
     * settings, the WMS post and GUI log entries.
     */
    public void postUserInfo(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
                    @Override
                    public void onCallSucces(String result, Integer id) {
                        // Compared through intValue because == on two Integer objects would
                        // compare references, not values.
                        if (id.intValue() == REQUESTIDUSERPROVIDER.intValue()) {
                            ResponseEvaluaterExactOnline responseEvaluaterExactOnline = new ResponseEvaluaterExactOnline(_activity, result, 0);
                            ArrayList<Me> meArrayList = responseEvaluaterExactOnline.getMeList();
                            // Only the first entry is used; a null or empty list skips the
                            // settings, the post and the log, but still reaches the listener
                            // removal below.
                            if (meArrayList != null && meArrayList.size() > 0) {
                                    SettingsProvider.getInstance(_activity).setCompanyCode(meArrayList.get(0).getDivisionCustomerCode());
                                    SettingsProvider.getInstance(_activity).setSetting("MeFullName", meArrayList.get(0).getFullName());

                                    // Keys are sent exactly as spelled here, for example
                                    // "currenddivision"; current division, legislation and server
                                    // UTC offset are turned into text with toString, the rest are
                                    // passed as returned.
                                    Map<String, String> customerParams = new HashMap<String, String>();
                                    customerParams.put("currenddivision", meArrayList.get(0).getCurrentDivision().toString());
                                    customerParams.put("divisioncustomer", meArrayList.get(0).getDivisionCustomer());
                                    customerParams.put("divisioncustomercode", meArrayList.get(0).getDivisionCustomerCode());
                                    customerParams.put("divisioncustomername", meArrayList.get(0).getDivisionCustomerName());
                                    customerParams.put("email", meArrayList.get(0).getEmail());
                                    customerParams.put("employeeid", meArrayList.get(0).getEmployeeID());
                                    customerParams.put("firstname", meArrayList.get(0).getFirstName());
                                    customerParams.put("fullname", meArrayList.get(0).getFullName());
                                    customerParams.put("gender", meArrayList.get(0).getGender());
                                    customerParams.put("initials", meArrayList.get(0).getInitials());
                                    customerParams.put("language", meArrayList.get(0).getLanguage());
                                    customerParams.put("languagecode", meArrayList.get(0).getLanguageCode());
                                    customerParams.put("lastname", meArrayList.get(0).getLastName());
                                    customerParams.put("legislation", meArrayList.get(0).getLegislation().toString());
                                    customerParams.put("middlename", meArrayList.get(0).getMiddleName());
                                    customerParams.put("mobile", meArrayList.get(0).getMobile());
                                    customerParams.put("nationality", meArrayList.get(0).getNationality());
                                    customerParams.put("phone", meArrayList.get(0).getPhone());
                                    customerParams.put("phoneextension", meArrayList.get(0).getPhoneExtension());
                                    customerParams.put("pictureurl", meArrayList.get(0).getPictureUrl());
                                    customerParams.put("servertime", meArrayList.get(0).getServerTime());
                                    customerParams.put("serverutcoffset", meArrayList.get(0).getServerUtcOffset().toString());
                                    customerParams.put("thumbnailpicture", meArrayList.get(0).getThumbnailPicture());
                                    customerParams.put("thumbnailpictureformat", meArrayList.get(0).getThumbnailPictureFormat());
                                    customerParams.put("title", meArrayList.get(0).getTitle());
                                    customerParams.put("userid", meArrayList.get(0).getUserID());
                                    customerParams.put("username", meArrayList.get(0).getUserName());

                                // A new WmsApi is built for each successful response.
                                wmsApi = new WmsApi(_activity);
                                wmsApi.post("userlogin", customerParams);

                                Utility.logGuiEvent(_activity, "Login: " + meArrayList.get(0).getFullName() + " - DivisionCompanyCode: " +  meArrayList.get(0).getDivisionCustomerCode());

                            }
                            // Runs after any response carrying this id, whether or not a user came
                            // back, so the listener handles a single response.
                            if(_exactApiQueue != null){
                                _exactApiQueue.removeListener(_exactApiQueueListener);

                            }
                        }
                    }

                    @Override
                    public void onCallFailed(String errorResponse, Integer id) {
                        // Failures are written both to Logcat and to the GUI event log before the
                        // listener is removed.
                        if(id.intValue() == REQUESTIDUSERPROVIDER.intValue()){
                            Log.d("UserProvider", "postUserInfo - onCallFailed - ErrorResponse: " +  errorResponse + " - CallId: " + id);
                            Utility.logGuiEvent(_activity, "Call failed: " + errorResponse);
                            if(_exactApiQueue != null){
                                _exactApiQueue.removeListener(_exactApiQueueListener);

                            }
                        }
                    }
                };

                // The listener is registered before the call is queued, so a response that arrives
                // as soon as apiCall runs still finds it.
                _exactApiQueue.setListener(_exactApiQueueListener);
                //API CALL
                ApiCall apiCall = new ApiCall("current/Me?$select=*", REQUESTIDUSERPROVIDER);
                // The Me request is sent without a division id.
                apiCall.setUseDivisionId(false);
                _exactApiQueue.apiCall(apiCall);

                } catch (Exception e) {
                    // Catches exceptions raised while building, registering and queuing, logging
                    // them instead of letting the thread end with an uncaught exception.
                    ErrorLogger.getInstance().LogException(_activity, e);
                }
            }
        }).start();
    }
}
