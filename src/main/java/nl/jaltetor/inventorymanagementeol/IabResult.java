/*
 * Holds a numeric response code with a readable message built from IabHelper.getResponseDesc, and
 * treats code 0 as success.
 */
package nl.jaltetor.inventorymanagementeol;

public class IabResult {
    int mResponse;
    String mMessage;
    public IabResult(int response, String message) {
        mResponse = response;
        // A null or whitespace-only message falls back to the bare description. Otherwise the
        // description is appended in parentheses.
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        }
        else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }
    public String getMessage() { return mMessage; }
    public boolean isSuccess() { return mResponse == 0; }
    @Override public String toString() { return "IabResult: " + getMessage(); }
}
