/*
 * Binds serial-number entries to editable list rows that show a row number, the serial number
 * text, start and end dates, a blocked switch and a note icon. Edits in a row are written straight
 * back into the SerialNumber at that row. The date fields open a date picker, the note icon opens
 * a text dialog, and the switch stores "1" or "0". Typing a serial number starts an asynchronous
 * SerialNumberProvider lookup whose callback sets or clears an error on the field. Handlers do not
 * capture the bound index; each one walks from the touched view up to the enclosing ListView and
 * asks it for the row's position, so a recycled row acts on the item it currently shows. The check
 * that typing starts depends on the values given to setIsSalesorderSelection and setLocationCode
 * at the time of typing.
 */
package nl.jaltetor.inventorymanagementeol.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import nl.jaltetor.inventorymanagementeol.EditTextTextWatcher;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.R;
import nl.jaltetor.inventorymanagementeol.ViewHolderSerialNumberListItem;
import nl.jaltetor.inventorymanagementeol.entities.SerialNumber;
import nl.jaltetor.inventorymanagementeol.providers.SerialNumberProvider;
import nl.jaltetor.inventorymanagementeol.providers.SerialNumberProvider.SerialNumberProviderListener;

public class SerialNumberListAdapter extends  BaseAdapter {

    /**
     * Backing list owned by the adapter. The constructor copies the caller's references into it,
     * so later additions to the caller's list are not seen here, but the SerialNumber objects
     * themselves are shared and edited in place.
     */
    private ArrayList<SerialNumber> _serialNumbers =  new ArrayList<SerialNumber>();
    private LayoutInflater mInflater;
    private Activity _activity;
    private Context _context;
    /**
     * Scratch reference reassigned by getView and by each handler to the item it is working on.
     * Handlers copy it into a final local before opening dialogs or starting lookups, because a
     * later bind can overwrite it while they wait.
     */
    private SerialNumber _serialNumber;
    private ViewHolderSerialNumberListItem _viewHolder;
    /**
     * When true, typed serial numbers are checked for availability at _locationCode. Otherwise
     * they are checked for earlier use.
     */
    private Boolean _isSalesorderSelection;
    private String _locationCode;
    /**
     * True only while getView writes the stored serial number into the field. During that time the
     * text watcher ignores the programmatic change and starts no lookup.
     */
    private boolean _binding;

    /**
     * Kept apart from _serialNumber so the note dialog's OK button edits the item the dialog was
     * opened for, even if getView rebinds rows while the dialog is open.
     */
    private SerialNumber _serialNumberRemark;

    /**
     * A null results list leaves the adapter empty instead of failing. The inflater and all
     * dialogs use activity; context is only stored.
     */
    public SerialNumberListAdapter(Context context,ArrayList<SerialNumber> results, Activity activity) {
        if(results != null) {
            _serialNumbers.addAll(results);
        } else {
            _serialNumbers =  new ArrayList<SerialNumber>();
        }
        notifyDataSetChanged();
        mInflater = LayoutInflater.from(activity);
        _activity = activity;
        _context = context;
    }
    /**
     * Opens a date picker for the end date of the row that contains v. v must sit directly inside
     * the row view, whose parent is the ListView. Any other nesting makes a cast fail, and the
     * exception is logged.
     */
    private void editEndDate(final View v) {
        try {
            View parentCell = (View) v.getParent();
            ListView listView = (ListView) parentCell.getParent();
            // getPositionForView maps the row view to the adapter position of the item it
            // currently displays, which stays correct after the row has been recycled.
            int position = listView.getPositionForView(parentCell);
            _serialNumber = (SerialNumber)listView.getItemAtPosition(position);
            final SerialNumber serialNumber = _serialNumber;
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            // Without a stored end date the picker opens on today. Otherwise the stored
            // "day-month-year" text is split on '-' and its 1-based month is turned into the
            // 0-based month the picker expects, so a stored month of 3 becomes 2. Text that is not
            // three numeric parts throws, and the exception is logged.
            if(_serialNumber.getEndDate() != null) {
                String[] endDate = _serialNumber.getEndDate().split("-");
                mDay = Integer.valueOf(endDate[0]);
                mMonth  =  Integer.valueOf(endDate[1]) -  1;
                mYear  = Integer.valueOf(endDate[2]);
            }

            DatePickerDialog datePickerDialog = new DatePickerDialog(_activity,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // Writes the date back in the same day-month-year order, adding 1 to
                            // the picker's 0-based month and using no zero padding: picker month
                            // 0, day 5 gives "5-1-" followed by the year. notifyDataSetChanged
                            // then rebinds the row so the field shows the new text.
                            serialNumber.setEndDate(dayOfMonth +"-" + (monthOfYear + 1) + "-" + year);
                            notifyDataSetChanged();
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
    /**
     * Shows a dialog with a multi-line text field prefilled with the row's current remark. OK
     * stores the text as the remark, even when it is empty, and redraws the list. Cancel leaves
     * the remark unchanged.
     */
    private void editNote(final View v) {
        try {
            View parentCell = (View) v.getParent();
            ListView listView = (ListView) parentCell.getParent();
            int position = listView.getPositionForView(parentCell);
            _serialNumberRemark = (SerialNumber) listView.getItemAtPosition(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
            builder.setTitle(_activity.getString(R.string.note));
            final EditText input = new EditText(_activity);
            if(_serialNumberRemark.getRemarks() != null) {
                input.setText(_serialNumberRemark.getRemarks());
            }
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setSingleLine(false);
            // IME_FLAG_NO_ENTER_ACTION keeps the keyboard's Enter key from being tied to an editor
            // action, so it can insert line breaks in the note.
            input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            builder.setView(input);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    _serialNumberRemark.setRemarks(input.getText().toString());
                    notifyDataSetChanged();

                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            builder.show();
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
    @Override
    public int getCount() {
        return _serialNumbers.size();
    }

    @Override
    public SerialNumber getItem(int i) {
        return _serialNumbers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Binds row i, inflating a layout and building a new holder only when no recycled view is
     * passed. The date, switch and note listeners are reattached on every bind, but the text
     * watcher is attached once per inflated row. Any exception is logged, and the view is still
     * returned, possibly only partly bound.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        try {
            // Captured before view is reassigned, so the watcher is added only to freshly inflated
            // rows. Adding it on each rebind would stack watchers on the same field and start
            // duplicate lookups.
            final boolean isNewRow = view == null;
            if (view == null) {
                 view = mInflater.inflate(R.layout.serialnumber_listitem, null);

                 ViewHolderSerialNumberListItem viewHolder = new ViewHolderSerialNumberListItem();
                 viewHolder.lblRowNumber = (TextView) view.findViewById(R.id.lblRowNumber);
                 viewHolder.edtSerialNumber = (EditText) view.findViewById(R.id.edtSerialNumber);
                 viewHolder.edtStartDate = (EditText) view.findViewById(R.id.edtStartDate);
                 viewHolder.edtEndDate = (EditText) view.findViewById(R.id.edtEndDate);
                 viewHolder.imgNote = (ImageView) view.findViewById(R.id.imgNote);
                 // The layout's default note drawable is saved in the image's tag so it can be
                 // restored when a recycled row's new item has no remark.
                 viewHolder.imgNote.setTag(viewHolder.imgNote.getDrawable());
                 viewHolder.swtBlocked = (Switch)view.findViewById(R.id.swtBlocked);
                 view.setTag(viewHolder);
            }
            ViewHolderSerialNumberListItem viewHolder = (ViewHolderSerialNumberListItem)view.getTag();
            _serialNumber = getItem(i);
            _viewHolder = viewHolder;

            // Row labels are 1-based, so position 0 shows "1.".
            _viewHolder.lblRowNumber.setText(String.valueOf(i + 1) + ".");
            // A recycled row's watcher is already attached; it skips the text set while binding.
            _binding = true;
            if (_serialNumber.getSerialNumber() != null) {
                _viewHolder.edtSerialNumber.setText(_serialNumber.getSerialNumber());
            } else {
                _viewHolder.edtSerialNumber.setText("");
            }
            _binding = false;
            // The watcher outlives this bind, so it uses neither i nor the item bound here. Each
            // time the text changes it looks up the row's current item by position.
            if (isNewRow) _viewHolder.edtSerialNumber.addTextChangedListener(new EditTextTextWatcher(_viewHolder.edtSerialNumber) {

                @Override
                public void afterTextChanged(Editable s) {
                    if (_binding) {
                        return;
                    }
                    try {
                        View parentCell = (View) getEditText().getParent();
                        ListView listView = (ListView) parentCell.getParent();
                        int position = listView.getPositionForView(parentCell);
                        _serialNumber = (SerialNumber)listView.getItemAtPosition(position);
                        // The typed text is stored on the item before any check, so the value is
                        // kept even if the lookup later marks it with an error.
                        _serialNumber.setSerialNumber(s.toString());
                        final SerialNumber serialNumber = _serialNumber;
                        final String typed = s.toString();
                        // Each lookup below creates its own provider, and its listener removes
                        // itself after the first callback, so a provider serves exactly one query.
                        if(_isSalesorderSelection) {
                            //Get location, than check if the selected serialnumber is available in this location. If not third call is needed to check if the serialnumber is used in other locations
                            if(_locationCode != null) {
                                 // First sales-order lookup: searches for the typed number by
                                 // location code and the item's product.
                                 final SerialNumberProvider serialNumberProvider = new SerialNumberProvider(_activity);
                                 SerialNumberProviderListener listener = new SerialNumberProviderListener() {
                                    @Override
                                    public void onSucces(ArrayList<SerialNumber> result) {
                                        // A non-empty result clears the error, and an empty list
                                        // marks the number as unavailable here. A null result
                                        // falls through to a second lookup by warehouse and
                                        // product.
                                        if (result != null) {
                                            if (result.size() > 0) {
                                                getEditText().setError(null);
                                            } else {
                                                getEditText().setError(_activity.getString(R.string.serialnumbernotavailableonlocation));
                                            }
                                        } else {
                                            //No serialnumber found. This could mean that the serialnumber has been received on another location, so a code is again needed to check
                                            // if the serialnumber is on one of the other locations
                                            final SerialNumberProvider fallbackProvider = new SerialNumberProvider(_activity);
                                            // In the fallback, only a non-empty result clears the
                                            // error. An empty or null result marks the number as
                                            // unavailable.
                                            SerialNumberProviderListener fallbackListener = new SerialNumberProviderListener() {
                                                @Override
                                                public void onSucces(ArrayList<SerialNumber> result) {
                                                    if (result != null) {
                                                        if (result.size() > 0) {
                                                            getEditText().setError(null);
                                                        } else {
                                                            getEditText().setError(_activity.getString(R.string.serialnumbernotavailableonlocation));
                                                        }
                                                    } else {
                                                        getEditText().setError(_activity.getString(R.string.serialnumbernotavailableonlocation));
                                                    }
                                                    fallbackProvider.removeListener(this);
                                                }
                                            };
                                            fallbackProvider.setListener(fallbackListener);
                                            fallbackProvider.getSerialNumberByWarehouseAndProductGuid(_locationCode , serialNumber.getItem(), typed);
                                        }
                                        // Removed after the first callback whatever the result,
                                        // including when a fallback lookup was started.
                                        serialNumberProvider.removeListener(this);
                                    }
                                };
                                serialNumberProvider.setListener(listener);
                                serialNumberProvider.getSerialNumberByLocationCodeAndProductGuid(_locationCode, serialNumber.getItem(), typed);
                            } else {
                                // Without a location code no lookup is made, and the field is
                                // marked unavailable at once.
                                getEditText().setError(_activity.getString(R.string.serialnumbernotavailableonlocation));
                            }
                        } else{
                            final SerialNumberProvider serialNumberProvider = new SerialNumberProvider(_activity);
                            SerialNumberProviderListener listener = new SerialNumberProviderListener() {
                                @Override
                                public void onSucces(ArrayList<SerialNumber> result) {
                                    //If the result size > 0 the item was used before. Show this in an error message.
                                    if (result != null) {
                                        if (result.size() > 0) {
                                            getEditText().setError(_activity.getString(R.string.serialinuse));
                                        } else {
                                            // An empty result means the number has not been used,
                                            // so any earlier error is cleared. A null result is
                                            // treated the same way.
                                            getEditText().setError(null);
                                        }
                                    } else {
                                        getEditText().setError(null);
                                    }
                                    serialNumberProvider.removeListener(this);
                                }
                            };
                            serialNumberProvider.setListener(listener);
                            // Only the typed text is passed, without product or location.
                            serialNumberProvider.getSerialNumberBySerialNumber(typed);
                         }
                    } catch (Exception ex) {
                        ErrorLogger.getInstance().LogException(_activity, ex);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            if(_serialNumber.getStartDate() != null) {
                _viewHolder.edtStartDate.setText(_serialNumber.getStartDate());
            } else {
                _viewHolder.edtStartDate.setText("");
            }
            // Same flow as editEndDate, but written inline for the start date: parse the stored
            // "day-month-year" text, or use today, and write back with the month shifted by 1.
            // This handler has no try/catch, so malformed text throws out of onClick.
            _viewHolder.edtStartDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    View parentCell = (View) v.getParent();
                    ListView listView = (ListView) parentCell.getParent();
                    int position = listView.getPositionForView(parentCell);
                    _serialNumber = (SerialNumber)listView.getItemAtPosition(position);
                    final SerialNumber serialNumber = _serialNumber;

                    final Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                    if(_serialNumber.getStartDate() != null) {
                        String[] startDate = _serialNumber.getStartDate().split("-");
                        mDay = Integer.valueOf(startDate[0]);
                        mMonth  =  Integer.valueOf(startDate[1]) -  1;
                        mYear  = Integer.valueOf(startDate[2]);
                    }

                    DatePickerDialog datePickerDialog = new DatePickerDialog(_activity,
                                                                             new DatePickerDialog.OnDateSetListener() {
                                                                                 @Override
                                                                                 public void onDateSet(DatePicker view, int year,
                                                                                                       int monthOfYear, int dayOfMonth) {
                                                                                     serialNumber.setStartDate(dayOfMonth +"-" + (monthOfYear + 1) + "-" + year);
                                                                                     notifyDataSetChanged();
                                                                                 }
                                                                             }, mYear, mMonth, mDay);
                    datePickerDialog.show();
                }
            });

            if(_serialNumber.getEndDate() != null) {
                _viewHolder.edtEndDate.setText(_serialNumber .getEndDate());
            } else {
                _viewHolder.edtEndDate.setText("");
            }
            _viewHolder.edtEndDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                   editEndDate(v);
                }
            });
            // Clearing the listener before setChecked keeps this bind from firing the listener
            // left from an earlier bind, which would rewrite an item's blocked flag and call
            // notifyDataSetChanged.
            _viewHolder.swtBlocked.setOnCheckedChangeListener(null);
            // Only "1", in any letter case, counts as blocked. A null flag leaves the switch in
            // whatever state the view already had.
            if (_serialNumber.getIsBlocked() != null) {
                _viewHolder.swtBlocked.setChecked((_serialNumber.getIsBlocked().equalsIgnoreCase("1")));
            }
            _viewHolder.swtBlocked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    View parentCell = (View) buttonView.getParent();
                    ListView listView = (ListView) parentCell.getParent();
                    int position = listView.getPositionForView(parentCell);
                    _serialNumber = (SerialNumber)listView.getItemAtPosition(position);
                    if (isChecked) {
                        _serialNumber.setIsBlocked("1");
                    } else {
                        _serialNumber.setIsBlocked("0");
                    }
                    // Redraws the list so every row reflects the changed flag.
                    notifyDataSetChanged();
                }
            });
            // A non-empty remark shows the notered drawable. API 21 and later load it through
            // Activity.getDrawable, and older versions through Resources.getDrawable. Otherwise
            // the default drawable saved in the tag is restored.
            if(_serialNumber.getRemarks() != null &&  !_serialNumber.getRemarks().equalsIgnoreCase("")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    _viewHolder.imgNote.setImageDrawable(_activity.getDrawable(R.drawable.notered));
                } else {
                    _viewHolder.imgNote.setImageDrawable(_activity.getResources().getDrawable(R.drawable.notered));
                }
            } else {
                _viewHolder.imgNote.setImageDrawable((Drawable) _viewHolder.imgNote.getTag());
            }
            _viewHolder.imgNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    editNote(v);
                }
            });
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity,ex);
        }
        return view;
    }
    /**
     * Read on each text change, so changing it affects the next check, not earlier ones.
     */
    public void setIsSalesorderSelection(Boolean value) {
        _isSalesorderSelection = value;
    }

    /**
     * Location used by sales-order availability checks. While it is null, every such check marks
     * the field unavailable without a lookup.
     */
    public void setLocationCode(String value) {
        _locationCode = value;
    }

}
