/*
 * Shows warehouse products as a checklist in a ListView, each row with a code, a description and a
 * checkbox bound to the product's checked flag. getView inflates or reuses a row, caches its views
 * in a holder stored as the row's tag, and fills the labels. It then sets the shared fields
 * _viewHolder and _itemWarehouseProduct, which updateText reads to copy the flag onto the
 * checkbox. A tap on the row, the code, the description or the checkbox flips the flag on the
 * product found through the ListView, then calls notifyDataSetChanged so the rows redraw from the
 * model.
 */
package nl.jaltetor.inventorymanagementeol.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.R;
import nl.jaltetor.inventorymanagementeol.ViewHolderItemWarehouseCheckListItem;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseProduct;

public class CountItemWarehouseCheckListAdapter extends BaseAdapter {

    /**
     * The adapter's own list, filled from the constructor's results; positions index into it.
     */
    ArrayList<ItemWarehouseProduct> _itemWarehouseProducts = new ArrayList<>();
    /**
     * Set by getView for the row being bound and read by updateText; valid only during that call.
     */
    ItemWarehouseProduct _itemWarehouseProduct;
    LayoutInflater mInflater;
    ViewHolderItemWarehouseCheckListItem _viewHolder;
    Activity _activity;

    public CountItemWarehouseCheckListAdapter(Context context, ArrayList<ItemWarehouseProduct> results, Activity activity) {
        _itemWarehouseProducts.addAll(results);
        notifyDataSetChanged();
        mInflater = LayoutInflater.from(activity);
        this._activity = activity;
    }

    /**
     * The checkbox is always set from the model, so after a toggle and a redraw it shows the
     * stored flag and not just its own clicked state.
     */
    private void updateText() {
        try {
            _viewHolder.checkBox.setChecked(_itemWarehouseProduct.getChecked());
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    @Override
    public int getCount() {
        return _itemWarehouseProducts.size();
    }

    @Override
    public ItemWarehouseProduct getItem(int i) {
        return _itemWarehouseProducts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        try {
            ViewHolderItemWarehouseCheckListItem holder;
            if (v == null) {
                v = mInflater.inflate(R.layout.itemwarehousecheck_listitem, null);
                holder = new ViewHolderItemWarehouseCheckListItem();
                holder.checkBox = (CheckBox) v.findViewById(R.id.checkBox);
                holder.lblProductCode = (TextView) v.findViewById(R.id.lblProductCode);
                holder.lblProductDescription = (TextView) v.findViewById(R.id.lblProductDescription);
                v.setTag(holder);
            } else {
                holder = (ViewHolderItemWarehouseCheckListItem) v.getTag();
            }

            // These fields must be set before updateText runs at the end of this method.
            _viewHolder = holder;
            _itemWarehouseProduct = getItem(i);
            if (_itemWarehouseProduct.getProduct().getCode() != null) {
                _viewHolder.lblProductCode.setText(_itemWarehouseProduct.getProduct().getCode());
            } else {
                _viewHolder.lblProductCode.setText("-");
            }
            if (_itemWarehouseProduct.getItemDescription() != null) {
                _viewHolder.lblProductDescription.setText(_itemWarehouseProduct.getItemDescription());
            } else {
                _viewHolder.lblProductDescription.setText("-");
            }

            // The code label sits one level inside the row, so its parent's parent is the
            // ListView. getPositionForView accepts a descendant of a row, so passing the label
            // itself finds the right position.
            _viewHolder.lblProductCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View ll = (View) v.getParent();
                    ListView listView = (ListView) ll.getParent();
                    int position = listView.getPositionForView(v);
                    ItemWarehouseProduct itemWarehouseProduct = (ItemWarehouseProduct) listView.getItemAtPosition(position);
                    itemWarehouseProduct.setChecked(!itemWarehouseProduct.getChecked());
                    notifyDataSetChanged();
                }
            });
            _viewHolder.lblProductDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View ll = (View) v.getParent();
                    ListView listView = (ListView) ll.getParent();
                    int position = listView.getPositionForView(v);
                    ItemWarehouseProduct itemWarehouseProduct = (ItemWarehouseProduct) listView.getItemAtPosition(position);
                    itemWarehouseProduct.setChecked(!itemWarehouseProduct.getChecked());
                    notifyDataSetChanged();
                }
            });
            // The row itself is a direct child of the ListView, so one getParent call is enough
            // here.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListView listView = (ListView) v.getParent();
                    int position = listView.getPositionForView(v);
                    ItemWarehouseProduct itemWarehouseProduct = (ItemWarehouseProduct) listView.getItemAtPosition(position);
                    itemWarehouseProduct.setChecked(!itemWarehouseProduct.getChecked());
                    notifyDataSetChanged();
                }
            });
            // Clicking the checkbox toggles its own state, and the handler flips the model flag.
            // The redraw then sets the box from the flag, so both end up in agreement.
            _viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View ll = (View) v.getParent();
                    ListView listView = (ListView) ll.getParent();
                    int position = listView.getPositionForView(v);
                    ItemWarehouseProduct itemWarehouseProduct = (ItemWarehouseProduct) listView.getItemAtPosition(position);
                    itemWarehouseProduct.setChecked(!itemWarehouseProduct.getChecked());
                    notifyDataSetChanged();
                }
            });

            // Looks up the platform's drawable by name in the "android" package; getIdentifier
            // returns 0 when no such resource exists.
            int id = Resources.getSystem().getIdentifier("btn_check_holo_light", "drawable", "android");
            _viewHolder.checkBox.setButtonDrawable(id);

            // Runs last so the checkbox reflects the product bound in this call.
            updateText();
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
        return v;
    }
}
