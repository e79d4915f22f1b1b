/*
 * Shows a list of stock batch entries as editable rows, each with a batch number field, an expiry
 * date field, a blocked switch and a note icon. getView inflates or recycles a row, copies the
 * entry's values into the holder's views, and attaches listeners that write user edits back into
 * the entry. Each listener finds its entry by walking from the touched view up to its row and the
 * ListView and asking for that row's position, not by using the position seen at bind time. A
 * batch number edit starts a StockBatchNumberProvider lookup whose answer sets or clears an error
 * on the field. setIsSalesorderSelection and setLocationCode choose which lookup runs, so they are
 * needed before editing begins.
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

import java.util.ArrayList;
import java.util.Calendar;

import nl.jaltetor.inventorymanagementeol.EditTextTextWatcher;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.R;
import nl.jaltetor.inventorymanagementeol.ViewHolderBatchNumberListItem;
import nl.jaltetor.inventorymanagementeol.entities.StockBatchNumber;
import nl.jaltetor.inventorymanagementeol.providers.StockBatchNumberProvider;

public class BatchNumberListAdapter extends BaseAdapter {
    /**
     * The constructor adds the caller's entries to this list, so later changes to the caller's
     * list are not seen here, but the entries themselves are shared and row edits change them.
     */
    private ArrayList<StockBatchNumber> _batchNumbers = new ArrayList<StockBatchNumber>();
    private Activity _activity;
    private LayoutInflater mInflater;
    private String _locationCode;
    private Boolean _isSalesorderSelection;
    /**
     * Scratch reference reused by getView and by every handler; it points at whichever entry was
     * bound or edited last.
     */
    private StockBatchNumber _batchNumber;
    /**
     * Entry whose note dialog was opened last; the dialog's OK handler writes into whatever this
     * field holds when pressed.
     */
    private StockBatchNumber _batchNumberRemark;
    private ViewHolderBatchNumberListItem _viewHolder;
    /**
     * True only while getView sets the batch text, so the text watcher can tell a programmatic set
     * from user typing.
     */
    private boolean _binding;


    /**
     * The inflater, and every dialog and provider in this adapter, use the passed activity.
     */
    public BatchNumberListAdapter(Context context, ArrayList<StockBatchNumber> results, Activity activity) {
        _batchNumbers.addAll(results);
        notifyDataSetChanged();
        _activity = activity;
        mInflater = LayoutInflater.from(_activity);

    }

    /**
     * v is the expiry field: its parent is the row and the row's parent is the ListView, so
     * getPositionForView maps the row back to its entry. The picker opens at the stored date, or
     * at today when none is stored.
     */
    private void editEndDate(View v){
        try {
            View vwParentRow = (View) v.getParent();
            final ListView listView = (ListView) vwParentRow.getParent();
            int position = listView.getPositionForView(vwParentRow);
            _batchNumber = (StockBatchNumber) listView.getItemAtPosition(position);
            // Local copy so the date callback updates the tapped entry even if _batchNumber is
            // reassigned before the user picks a date.
            final StockBatchNumber batchNumber = _batchNumber;
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Stored dates are day-month-year joined by dashes: the third part is the year, the
            // second the month, and the first the day. The month is lowered by one because
            // Calendar and DatePickerDialog count months from 0, so 11 becomes 10.
            if(_batchNumber.getEndDate() != null) {
                String[] split = _batchNumber.getEndDate().split("-");
                year = Integer.valueOf(split[2]);
                month = Integer.valueOf(split[1]);
                month--;
                day = Integer.valueOf(split[0]);

            }
            DatePickerDialog dpdRegistrationDateFrom = new DatePickerDialog(_activity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Adds one back to the 0-based month and writes no zero padding, keeping the
                    // format parsed above; picking day 4 of month index 0 stores "4-1-" followed
                    // by the year. The redraw makes the field show the new value.
                    batchNumber.setEndDate(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                    notifyDataSetChanged();
                }
            }, year, month, day);
            dpdRegistrationDateFrom.show();
        }catch (Exception ex){
            // Any failure, such as a date part that is not a number, is logged and no picker is
            // shown.
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    private void editNote(View v){
        try {
            View vwParentRow = (View) v.getParent();
            final ListView listView = (ListView) vwParentRow.getParent();

            int position = listView.getPositionForView(vwParentRow);
            // Unlike the date callback, the OK handler below reads this field rather than a
            // captured local.
            _batchNumberRemark = (StockBatchNumber) listView.getItemAtPosition(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
            builder.setTitle(_activity.getString(R.string.note));
            final EditText input = new EditText(_activity);
            if(_batchNumberRemark.getRemarks() != null){
                input.setText(_batchNumberRemark.getRemarks());
            }
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setSingleLine(false);

            // Multi-line text with IME_FLAG_NO_ENTER_ACTION lets the Enter key insert a newline
            // instead of triggering an editor action.
            input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            builder.setView(input);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    _batchNumberRemark.setRemarks(input.getText().toString());
                    // The redraw lets getView switch the note icon to red when the remarks are now
                    // non-empty. Cancel leaves the remarks unchanged.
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
        }
        catch (Exception ex){
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    @Override
    public int getCount() {
        return _batchNumbers.size();
    }

    @Override
    public StockBatchNumber getItem(int i) {
        return _batchNumbers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // A row's id is simply its position.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderBatchNumberListItem holder;
        View result = convertView;

        try {
            // A new row is inflated only when no recycled view is given; the holder caches the
            // four child views and is stored as the row's tag.
            if (result == null) {
                result = mInflater.inflate(R.layout.batchnumber_listitem, null);
                holder = new ViewHolderBatchNumberListItem();

                holder.edtBatchNumber = result.findViewById(R.id.edtBatchNumber);
                holder.edtExpiryDate = result.findViewById(R.id.edtExpiryDate);
                holder.imgNote = result.findViewById(R.id.imgNote);
                holder.swtBlocked = result.findViewById(R.id.swtBlocked);
                // Keeps the layout's default note drawable in the icon's tag so later binds can
                // restore it after a recycled row showed the red one.
                holder.imgNote.setTag(holder.imgNote.getDrawable());

                result.setTag(holder);
            } else {
                holder = (ViewHolderBatchNumberListItem) result.getTag();
            }

            _batchNumber = getItem(position);
            _viewHolder = holder;

            // A recycled row's watcher is already attached; it skips the text set while binding.
            _binding = true;
            if(_batchNumber.getBatchNumber() != null){
                holder.edtBatchNumber.setText(_batchNumber.getBatchNumber());
            }else{
                // Clearing keeps a recycled row from showing the previous entry's batch number.
                holder.edtBatchNumber.setText("");
            }
            _binding = false;

            // The watcher is added only when the row is first inflated, so each field gets one
            // watcher for its lifetime; adding one on every bind would stack them on recycled
            // rows.
            if (convertView == null) holder.edtBatchNumber.addTextChangedListener(new EditTextTextWatcher(holder.edtBatchNumber){
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (_binding) {
                        return;
                    }
                    // Finds the entry for the row this field sits in now and stores the typed text
                    // in it before any lookup starts.
                    View vwParentRow = (View) getEditText().getParent();
                    final ListView listView = (ListView) vwParentRow.getParent();
                    int position = listView.getPositionForView(vwParentRow);
                    _batchNumber = (StockBatchNumber) listView.getItemAtPosition(position);
                    _batchNumber.setBatchNumber(s.toString());

                    // In sales-order mode the batch must exist at the location: it is looked up by
                    // location code first, then by warehouse if that answer is null. Without a
                    // location code the field is flagged at once.
                    if(_isSalesorderSelection){
                        if(_locationCode != null) {
                            // Copies for the asynchronous callbacks, since _batchNumber and the
                            // Editable can change before the answer arrives.
                            final StockBatchNumber batchNumber = _batchNumber;
                            final String typed = s.toString();
                            final StockBatchNumberProvider batchNumberProvider = new StockBatchNumberProvider(_activity);
                            StockBatchNumberProvider.StockBatchNumberProviderListener listener = new StockBatchNumberProvider.StockBatchNumberProviderListener() {
                                @Override
                                public void onSucces(ArrayList<StockBatchNumber> stockBatchNumbers) {
                                    // A non-empty list clears the error and an empty list shows
                                    // the unavailable error; a null list falls through to the
                                    // second query.
                                    if (stockBatchNumbers != null) {
                                        if (stockBatchNumbers.size() > 0) {
                                            getEditText().setError(null);
                                        } else {
                                            getEditText().setError(_activity.getString(R.string.batchnumbernotavailableonlocation));
                                        }

                                        // Each listener removes itself after its single answer, so
                                        // a provider is used for one query only.
                                        batchNumberProvider.removeListener(this);

                                    } else {
                                        // The second query passes _locationCode as the warehouse
                                        // argument; here a null list is also shown as unavailable.
                                        final StockBatchNumberProvider fallbackProvider = new StockBatchNumberProvider(_activity);
                                        StockBatchNumberProvider.StockBatchNumberProviderListener fallbackListener = new StockBatchNumberProvider.StockBatchNumberProviderListener() {
                                            @Override
                                            public void onSucces(ArrayList<StockBatchNumber> stockBatchNumbers) {
                                                if (stockBatchNumbers != null) {
                                                    if (stockBatchNumbers.size() > 0) {
                                                        getEditText().setError(null);
                                                    } else {
                                                        getEditText().setError(_activity.getString(R.string.batchnumbernotavailableonlocation));
                                                    }

                                                } else {
                                                    getEditText().setError(_activity.getString(R.string.batchnumbernotavailableonlocation));
                                                }


                                                fallbackProvider.removeListener(this);
                                            }
                                        };

                                        fallbackProvider.setListener(fallbackListener);
                                        fallbackProvider.getBatchNumberByWarehouseAndProductGuid(_locationCode, batchNumber.getItem(), typed);
                                    }
                                }
                            };

                            batchNumberProvider.setListener(listener);
                            batchNumberProvider.getBatchNumberByLocationCodeAndProductGuid(_locationCode, batchNumber.getItem(), s.toString());
                        }else{
                            getEditText().setError(_activity.getString(R.string.batchnumbernotavailableonlocation));
                        }
                    }else{
                        // Outside sales-order mode a batch number must be new: any existing stock
                        // batch with this number shows the in-use error, while an empty or null
                        // answer clears it.
                        final StockBatchNumberProvider batchNumberProvider = new StockBatchNumberProvider(_activity);
                        StockBatchNumberProvider.StockBatchNumberProviderListener listener = new StockBatchNumberProvider.StockBatchNumberProviderListener() {
                            @Override
                            public void onSucces(ArrayList<StockBatchNumber> stockBatchNumbers) {
                                if(stockBatchNumbers != null){
                                    if(stockBatchNumbers.size() > 0){
                                        getEditText().setError(_activity.getString(R.string.serialinuse));
                                    }else {
                                        getEditText().setError(null);
                                    }
                                }else {
                                    getEditText().setError(null);
                                }

                                batchNumberProvider.removeListener(this);
                            }
                        };

                        batchNumberProvider.setListener(listener);
                        batchNumberProvider.getStockBatchNumberByBatchNumber(s.toString());
                    }
                }
            });

            if(_batchNumber.getEndDate() != null){
                holder.edtExpiryDate.setText(_batchNumber.getEndDate());
            }else{
                holder.edtExpiryDate.setText("");
            }

            holder.edtExpiryDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editEndDate(v);
                }
            });

            // Drops the old listener before setChecked so binding a recycled row does not fire it
            // and overwrite another entry's blocked flag.
            holder.swtBlocked.setOnCheckedChangeListener(null);
            // Blocked is stored as text, "1" for on and "0" for off, compared ignoring case.
            if(_batchNumber.getIsBlocked() != null){
                holder.swtBlocked.setChecked(_batchNumber.getIsBlocked().equalsIgnoreCase("1"));
            }

            holder.swtBlocked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Resolves the entry from the row's current position, as the text watcher
                    // does, then redraws the list.
                    View vwParentRow = (View) buttonView.getParent();
                    final ListView listView = (ListView) vwParentRow.getParent();
                    int position = listView.getPositionForView(vwParentRow);
                    _batchNumber = (StockBatchNumber) listView.getItemAtPosition(position);
                    if(isChecked){
                        _batchNumber.setIsBlocked("1");
                    }else{
                        _batchNumber.setIsBlocked("0");
                    }
                    notifyDataSetChanged();
                }
            });

            // A red note icon marks an entry with non-empty remarks. Context.getDrawable exists
            // from API 21; older versions use the deprecated Resources call.
            if(_batchNumber.getRemarks() != null && !_batchNumber.getRemarks().equalsIgnoreCase("")){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.imgNote.setImageDrawable(_activity.getDrawable(R.drawable.notered));
                } else {
                    //noinspection deprecation
                    holder.imgNote.setImageDrawable(_activity.getResources().getDrawable(R.drawable.notered));
                }
            }else{
                holder.imgNote.setImageDrawable((Drawable) holder.imgNote.getTag());
            }

            holder.imgNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editNote(v);
                }
            });
        } catch (Exception ex){
            // Any binding failure is logged and the row is returned as far as it was bound, or
            // null if inflation itself failed.
            ErrorLogger.getInstance().LogException(_activity, ex);
        }

        return result;
    }

    public void setIsSalesorderSelection(Boolean isSalesorderSelection) {
        // Read in afterTextChanged as a plain boolean to choose between the location check and the
        // in-use check.
        _isSalesorderSelection = isSalesorderSelection;
    }

    public void setLocationCode(String locationCode) {
        // Location code for sales-order lookups; with null, every sales-order edit shows the
        // unavailable error.
        _locationCode = locationCode;
    }
}
