/*
 * Shows an array of ApiCountry entries in a spinner by their description, taking count and items
 * straight from the array and using each position as the item id.
 */
package nl.jaltetor.inventorymanagementeol.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import nl.jaltetor.inventorymanagementeol.entities.ApiCountry;

public class ApiCountrySpinAdapter extends ArrayAdapter<ApiCountry>{
    private Context context;
    private ApiCountry[] values;

    public ApiCountrySpinAdapter(Context context, int textViewResourceId, ApiCountry[] values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount(){
        return values.length;
    }

    @Override
    public ApiCountry getItem(int position){
        return values[position];
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new black TextView is created on every call and convertView is not reused; the closed
        // spinner shows the description with small padding.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setText(values[position].getDescription());
        label.setPadding(2,2,2,2);

        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent) {
        // Drop-down rows use larger text and more padding than the closed spinner view.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setText(values[position].getDescription());
        label.setTextSize(20);
        label.setPadding(10,10,10,10);

        return label;
    }
}
