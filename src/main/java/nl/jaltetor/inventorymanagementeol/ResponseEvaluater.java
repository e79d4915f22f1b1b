/*
 * Parses a server response string as a JSON object and keeps its "error", "warning" and "status"
 * values, then answers whether the call succeeded and shows those values as toasts. All parsing
 * happens once in the constructor through ProcessResponse; every later method only reads the
 * stored fields. For the error and warning checks, a value counts as present only when it is
 * non-null and is neither "" nor "null" in any case. The toast methods post through runOnUiThread
 * on the given Activity, so they can be called from a background thread.
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseEvaluater {
    /**
     * Raw response text; the "error", "warning" and "status" fields below stay null when their key
     * is absent or the text is not a JSON object.
     */
    private String _response;
    private String _error;
    private String _status;
    private String _warning;
    private Activity _activity;

    /**
     * The parent activity is used for toasts, string resources and error logging; fields are reset
     * to null before parsing, and any failure is logged rather than thrown.
     */
    public ResponseEvaluater(Activity parent, String response)
    {
        try
        {
            _response = response;
            _activity = parent;
            _error = null;
            _warning = null;
            _status = null;
            ProcessResponse();
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    private void ProcessResponse() {
        try
        {
            //Validate response
            if (_response != null) {
                //Convert response to UTF-8
                try
                {
                    // Encodes the text to UTF-8 bytes and decodes it back; an encoding exception
                    // here skips the JSONException handler and reaches the outer catch.
                    _response = new String(_response.getBytes("UTF-8"), "UTF-8");
                    // Only text starting with "{" is parsed; anything else leaves all three fields
                    // null, so HasErrorMessage is false and IsResponseSuccesfull is false.
                    if(_response.startsWith("{")) {
                        JSONObject jObj = new JSONObject(_response);
                        if (jObj.has("error")) {
                            _error = jObj.getString("error");
                        }
                        if (jObj.has("warning")) {
                            _warning = jObj.getString("warning");
                        }
                        if (jObj.has("status")) {
                            _status = jObj.getString("status");
                        }
                    } else {
                        ErrorLogger.getInstance().LogMessage(_activity, "ResponseEvaluater - ProcessResponse - Invalid JSON response " + _response);
                        Toast.makeText(_activity, _activity.getString(R.string.invalidserverresponse), Toast.LENGTH_LONG).show();
                        Log.e("ResponseEvaluater", "ResponseEvaluator - ProcessResponse - Does not start with { - Response: " + _response);
                    }
                }
                catch (JSONException ex)
                {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                    // Malformed JSON stores the exception text as the error, so HasErrorMessage
                    // becomes true.
                    _error = ex.toString();
                }
            }
            else
            {
                // A null response sets error, warning and status together, so both Has...Message
                // checks return true and IsResponseSuccesfull returns false.
                _error = "Invalid response";
                _warning = "Invalid response";
                _status = "nok";
                ErrorLogger.getInstance().LogMessage(_activity, "ResponseEvaluater - ProcessResponse - Invalid JSON response = null");
            }
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    public void DisplayErrorMessage() {
         _activity.runOnUiThread(new Runnable() {
             @Override
             public void run() {
                 Toast.makeText(_activity, _activity.getString(R.string.error) + ": " + _error, Toast.LENGTH_LONG).show();
             }
         });
    }

    public void DisplayMessage() {
        // Both toasts can be shown in turn; the error is posted before the warning.
        if((_error != null) && !_error.equalsIgnoreCase("null") && !_error.equalsIgnoreCase("")) {
            DisplayErrorMessage();
        }
        if((_warning != null) && !_warning.equalsIgnoreCase("null") && !_warning.equalsIgnoreCase("")) {
            DisplayWarningMessage();
        }
    }

    public void DisplayWarningMessage() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(_activity, _warning, Toast.LENGTH_LONG).show();
            }
        });
    }

    public String GetResponse(){
        return _response;
    }

    public boolean HasErrorMessage() {
        // The literal "null" is treated as no error, because getString returns a JSON null as the
        // text "null".
        if((_error != null) && !_error.equalsIgnoreCase("null") && !_error.equalsIgnoreCase("")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean HasWarningMessage() {
        if((_warning != null) && !_warning.equalsIgnoreCase("null") && !_warning.equalsIgnoreCase("")) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean IsResponseSuccesfull() {
        // Success needs an error field holding the text "null" and a status of "ok" in any case.
        // For {"error":null,"status":"ok"} this is true; if the "error" key is absent, _error
        // stays null and the result is false.
        if((_error != null) && _error.equalsIgnoreCase("null") && "ok".equalsIgnoreCase(_status)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get the _error
     * @return _error
     */
    public String getError() {  return this._error; }

    /**
     * Get the _response
     * @return _response
     */
    public String getResponse() {  return this._response; }

    /**
     * Gets warning, error and response
     * @return warning, error and response
     */
    public String getStatusMessage() {
        // Parts are joined without separators: warning "Low" with response "{}" gives "Warning:
        // Low{}". The raw response is appended whenever it is non-null, even after a successful
        // parse.
        String errorMessage = "";

        if (HasWarningMessage()) {
            errorMessage = errorMessage.concat("Warning: " + getWarning());
        }

        if (HasErrorMessage()) {
            errorMessage = errorMessage.concat("Error: " + getError());
        }

        if (_response != null) {
            errorMessage = errorMessage.concat("" + getResponse());
        }

        return errorMessage;
    }

    /**
     * Get the _warning
     * @return _warning
     */
    public String getWarning() {  return this._warning; }
}
