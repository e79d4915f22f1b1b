/*
 * Fetches active units of measure from the logistics/Units endpoint through the shared
 * ExactApiQueue. Each unit's description is stored as a setting keyed by "unit_" plus its trimmed
 * code. getUnitDescription later reads these settings and falls back to the code itself. Replies
 * are matched to the request by call id 40, and the queue listener removes itself after the first
 * matching success or failure.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.ResponseEvaluaterExactOnline;
import nl.jaltetor.inventorymanagementeol.entities.Unit;

public class UnitProvider {
    /**
     * Call id that singles out this provider's request among all replies the queue reports to its
     * listeners.
     */
    private static Integer REQUESTIDUNITPROVIDER = 40;
    private Activity _activity;
    private ExactApiQueue _exactApiQueue;

    /**
     * Kept in a field so the listener can pass itself to removeListener; a second call to
     * loadUnits replaces it.
     */
    private ExactApiQueue.ExactApiQueueListener _exactApiQueueListener;

    public UnitProvider(final Activity activity, ExactApiQueue exactApiQueue) {
        _activity = activity;
        _exactApiQueue = exactApiQueue;
    }

    /**
     * Units that are null or have a null code are skipped. A valid but unsuccessful response
     * stores nothing and logs nothing here.
     */
    private void processUnits(String xmlString, Integer callId) {
        try {
            Log.d("UnitProvider", "processUnits - Start");

            ResponseEvaluaterExactOnline res = new ResponseEvaluaterExactOnline(_activity, xmlString, callId);
            if (res.getHasValidXMLResponse()) {
                if (res.IsResponseSuccesfull()) {
                    ArrayList<Unit> unitList = res.getUnitList();
                    if (unitList.size() != 0) {
                        for (Unit unit : unitList) {
                            if(unit != null && unit.getCode() != null){
                                // Trimming means a code of " PC " is stored as "unit_PC", so
                                // lookups have to use the trimmed code.
                                SettingsProvider.getInstance(_activity).setSetting("unit_" + unit.getCode().trim(), unit.getDescription());
                            }
                        }
                    }
                }
            } else {
                ErrorLogger.getInstance().LogMessage(_activity,"No valid response from the server: " + res.getResponse());
            }
            Log.d("UnitProvider", "processUnits - End");
        } catch(Exception e){
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Example: with "unit_PC" set to "Piece", "PC" returns "Piece", while an unknown "BOX" comes
     * back unchanged as "BOX".
     */
    public String getUnitDescription(String unitCode){
        String unitDescription = SettingsProvider.getInstance(_activity).getSettingString("unit_" + unitCode);
        if(unitDescription != null){
            return unitDescription;
        }
        return unitCode;
    }

    public void loadUnits() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Log.d("UnitProvider", "loadUnits - Start");

                    _exactApiQueueListener = new ExactApiQueue.ExactApiQueueListener() {
                        // This runs for every failed call on the queue. The listener is detached
                        // only when the failure has this provider's call id.
                        public void onCallFailed(String xmlError, Integer callId) {
                            if (callId.intValue() == REQUESTIDUNITPROVIDER.intValue()) {
                                Log.d("UnitProvider", "loadUnits - onCallFailed - ErrorResponse: " + xmlError + " - CallId: " + callId);
                                new ResponseEvaluaterExactOnline(_activity, xmlError, callId).DisplayErrorMessage();
                                ErrorLogger.getInstance().LogMessage(_activity,"No valid response from the server: " + xmlError);
                                if (_exactApiQueue != null) {
                                    _exactApiQueue.removeListener(_exactApiQueueListener);
                                }
                            }
                        }

                        public void onCallSucces(String xmlString, Integer callId) {
                            if (callId.intValue() == REQUESTIDUNITPROVIDER.intValue()) {
                                Log.d("UnitProvider", "loadUnits - onCallSucces - CallId: " + callId);
                                processUnits(xmlString, 0);

                                if (_exactApiQueue != null) {
                                    _exactApiQueue.removeListener(_exactApiQueueListener);
                                }
                            }
                        }
                    };

                    // Attached before the call is queued, so the reply has a listener waiting for
                    // it.
                    _exactApiQueue.setListener(_exactApiQueueListener);

                    // Requests only the ID, Code and Description fields, and only for units whose
                    // Active flag is true.
                    String callString = "logistics/Units?$select=ID,Code,Description&$filter=Active eq true";
                    _exactApiQueue.apiCall(callString, REQUESTIDUNITPROVIDER);

                    Log.d("UnitProvider", "loadUnits - End");
                } catch(Exception e){
                    ErrorLogger.getInstance().LogException(_activity, e);
                }
            }
        }).start();
    }
}
