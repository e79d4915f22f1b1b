/*
 * Keeps the EditText it was built with and returns it from getEditText; none of its three
 * TextWatcher callbacks changes the text or any state of this object.
 */
package nl.jaltetor.inventorymanagementeol;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextTextWatcher implements TextWatcher {
    private EditText mEditText;
    
    public EditTextTextWatcher(EditText editText) {
        mEditText = editText;
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    public void afterTextChanged(Editable s) {
        s.toString();
    }

    public EditText getEditText(){
        return mEditText;
    }
}
