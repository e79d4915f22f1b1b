/*
 * Shows the counted stock lines of one warehouse in a list and lets the user change each line's
 * counted quantity in place. getView binds a row and sets four handlers on it. The minus and plus
 * images step the count by one, and a long press copies the current stock into the count. A plain
 * tap looks the product up through ProductProvider and then opens a NumericInputDialog for a typed
 * amount. Each handler edits the ItemWarehouseProduct object in the adapter's list directly and
 * calls notifyDataSetChanged, which reruns getView to redraw the labels and the green match
 * highlight; getView hands the row to updateText through two shared fields.
 */
package nl.jaltetor.inventorymanagementeol.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.NumericInputDialog;
import nl.jaltetor.inventorymanagementeol.R;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.ViewHolderItemWarehouseValidateListItem;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseProduct;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;

public class CountItemWarehouseValidateListAdapter extends BaseAdapter {

    /**
     * The adapter's own list of rows; it is filled once in the constructor and never replaced,
     * while the handlers change the objects inside it.
     */
    private ArrayList<ItemWarehouseProduct> _itemWarehouseProducts = new ArrayList<>();
    private LayoutInflater mInflater;
    private Activity _activity;
    private ProductProvider _productProvider;
    private ProductProvider.ProductProviderListener _productProviderListener;
    /**
     * This holder and _itemWarehouseProduct below describe the row the latest getView call is
     * binding; updateText reads both, so they only hold meaningful values while that call runs.
     */
    private ViewHolderItemWarehouseValidateListItem _viewHolder;
    /**
     * Row last tapped for the numeric dialog, set in showNumericInputDialog.
     */
    private ItemWarehouseProduct _itemWarehouseProductDialog;
    private ItemWarehouseProduct _itemWarehouseProduct;

    /**
     * Copies the references from results into the adapter's own list, so later adds or removes on
     * the caller's list are not seen here. The objects themselves are shared, so count edits also
     * show up in the caller's list. The inflater and the activity used for strings, dialogs and
     * error logging both come from activity.
     */
    public CountItemWarehouseValidateListAdapter(Context context, ArrayList<ItemWarehouseProduct> results, Activity activity) {

        _itemWarehouseProducts.addAll(results);
        notifyDataSetChanged();
        mInflater = LayoutInflater.from(activity);

        _activity = activity;
    }

    /**
     * Long-press handler. v is the row view itself, so its parent is the ListView, and
     * getPositionForView maps it back to the row's item. When current stock is null nothing
     * changes; otherwise the count becomes the stock, e.g. stock 12.0 makes the count 12.0 and the
     * row turns green on redraw.
     */
    private void addAllItems(View v)
    {
        try
        {
            ListView lv = (ListView) v.getParent();
            int position = lv.getPositionForView(v);
            ItemWarehouseProduct values = (ItemWarehouseProduct) lv.getItemAtPosition(position);

            if (values.getCurrentStock() != null)
            {
                values.setCountQuantity(values.getCurrentStock());
                notifyDataSetChanged();
            }
        }
        catch(Exception e)
        {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Plus-image handler. v is the image, so its parent is taken as the row and the row's parent
     * as the ListView. This requires the image to be a direct child of the row's root layout; any
     * other nesting throws a ClassCastException, which is logged. The count grows by exactly 1.0,
     * e.g. 2.5 becomes 3.5.
     */
    private void addItem(View v)
    {
        try
        {
            View lSubtract = (View) v.getParent();
            ListView lv = (ListView) lSubtract.getParent();
            int position = lv.getPositionForView(lSubtract);
            ItemWarehouseProduct value = (ItemWarehouseProduct) lv.getItemAtPosition(position);

            if (value.getCountQuantity() <= Double.MAX_VALUE)
            {
                value.setCountQuantity(value.getCountQuantity() + 1.0);
                notifyDataSetChanged();
            }
        }
        catch(Exception e)
        {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Tap handler. The product is looked up first because its fraction flag decides whether the
     * dialog accepts decimals. The dialog is only shown from the provider callback, so nothing
     * appears until the lookup returns, and nothing at all if it returns no products.
     */
    private void showNumericInputDialog(View v)
    {
        try
        {
            ListView lv = (ListView) v.getParent();
            int position = lv.getPositionForView(v);
            // The tapped row is kept in a field and in a local; the provider callback and the
            // dialog's positive click below use the local, so they update the row tapped here.
            _itemWarehouseProductDialog = (ItemWarehouseProduct) lv.getItemAtPosition(position);
            final ItemWarehouseProduct itemWarehouseProductDialog = _itemWarehouseProductDialog;
            // A new provider is made for each tap and kept final so the callback below can remove
            // its own listener from it.
            final ProductProvider productProvider = new ProductProvider(_activity);

            _productProviderListener = new ProductProvider.ProductProviderListener() {
                @Override
                public void onSucces(ArrayList<Product> products) {
                    if(products != null && products.size() > 0)
                    {
                        // Only the first product returned is used.
                        Product product = products.get(0);

                        NumericInputDialog numericInputDialog = new NumericInputDialog(_activity);
                        numericInputDialog.setFractional(product.getIsFractionAllowedItem()).setNumericInputDialogListener(new NumericInputDialog.NumericDialogListener() {
                            @Override
                            public void onDialogPositiveClick(Double amount) {

                                itemWarehouseProductDialog.setCountQuantity(amount);

                                notifyDataSetChanged();
                            }
                        });
                        // An uncounted row (count 0) offers its current stock, when known, as the
                        // starting number. Otherwise it offers the count so far. Values below 0
                        // are not allowed.
                        if(itemWarehouseProductDialog.getCountQuantity() == 0 && itemWarehouseProductDialog.getCurrentStock() != null) {
                            numericInputDialog.setInitialNumber(Double.parseDouble(Utility.removeFromEnd(itemWarehouseProductDialog.getCurrentStock().toString(), ".0"))).setMinNumber(0.0).show();
                        } else {
                            numericInputDialog.setInitialNumber(Double.parseDouble(Utility.removeFromEnd(itemWarehouseProductDialog.getCountQuantity().toString(), ".0"))).setMinNumber(0.0).show();
                        }
                    }

                    // Runs whether or not a dialog was shown, so the listener is removed from the
                    // provider after every result, including an empty one.
                    productProvider.removeListener(this);
                }
            };

            _productProvider = productProvider;
            _productProvider.setListener(_productProviderListener);
            _productProvider.getProductById(itemWarehouseProductDialog.getItem());
        }
        catch(Exception e)
        {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Minus-image handler; it finds the row the same way addItem does. A count of 0 or less is
     * left alone. A count of at least 1 drops by 1.0, e.g. 3.0 becomes 2.0. A count between 0 and
     * 1 would go negative, so it is set to 0.0 instead, e.g. 0.5 becomes 0.0.
     */
    private void subtractItem(View v)
    {
        try {
                 View lSubtract = (View) v.getParent();
            ListView lv = (ListView)lSubtract.getParent();
            int position = lv.getPositionForView(lSubtract);
            ItemWarehouseProduct value = (ItemWarehouseProduct)lv.getItemAtPosition(position);

            if(value.getCountQuantity() > 0)
            {
                if (((value.getCountQuantity() - 1.0)) >= 0.0) {
                    value.setCountQuantity(value.getCountQuantity() - 1.0);
                    notifyDataSetChanged();
                } else {
                    value.setCountQuantity(0.0);
                    notifyDataSetChanged();
                }
            }
        }
        catch(Exception e)
        {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Fills the stock and counted labels of _viewHolder from _itemWarehouseProduct and colors the
     * row view v. getView must set both fields to the row being bound before calling this.
     */
    private void updateText(View v) {
        try
        {
            if (_itemWarehouseProduct.getCurrentStock() != null) {
                _viewHolder.lblInStock.setText(Utility.textToHtml(_activity.getString(R.string.instock) + ": <b>" + Utility.removeFromEnd(_itemWarehouseProduct.getCurrentStock().toString(), ".0") + "</b> " + _itemWarehouseProduct.getItemUnitDescription()));
                _viewHolder.lblAmount.setText(Utility.textToHtml(_activity.getString(R.string.counted) + ": <b>" + Utility.removeFromEnd(_itemWarehouseProduct.getCountQuantity().toString(), ".0") + "</b> " + _itemWarehouseProduct.getItemUnitDescription()));

                // Compares the unboxed double values, because == on two Double objects compares
                // references and can miss equal amounts. Only an exact match turns the row light
                // green, e.g. counted 4.0 against stock 4.0.
                if(_itemWarehouseProduct.getCountQuantity().doubleValue() == _itemWarehouseProduct.getCurrentStock().doubleValue())
                {
                    v.setBackgroundColor(Color.parseColor("#b3ffb3"));
                }
                else
                {
                    // The transparent reset is needed because a recycled row view keeps the color
                    // it was given for a previous item.
                    v.setBackgroundColor(Color.TRANSPARENT);
                }

            }
            else {
                // With no known stock there is nothing to match against, so the row is never green
                // and only the count is shown.
                _viewHolder.lblInStock.setText("-");
                _viewHolder.lblAmount.setText(Utility.textToHtml(_activity.getString(R.string.counted) + ": <b>" + Utility.removeFromEnd(_itemWarehouseProduct.getCountQuantity().toString(), ".0") + "</b> " + _itemWarehouseProduct.getItemUnitDescription()));
                v.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        catch(Exception e)
        {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    @Override
    public int getCount() {
        return _itemWarehouseProducts.size();
    }

    @Override
    public ItemWarehouseProduct getItem(int position) {
        return _itemWarehouseProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it identifies a slot in the list rather than a
        // particular product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItemWarehouseValidateListItem holder;
        try {
            // A new row is inflated, and its child views are looked up once and cached in a holder
            // stored as the view's tag; recycled rows reuse that holder and skip the lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.itemwarehousevalidate_listitem, null);

                holder = new ViewHolderItemWarehouseValidateListItem();

                holder.imgBullit = (ImageView)convertView.findViewById(R.id.imgBullit);
                holder.lblProductCode = (TextView)convertView.findViewById(R.id.lblProductCode);
                holder.lblProductDescription = (TextView)convertView.findViewById(R.id.lblProductDescription);
                holder.lblInStock = (TextView)convertView.findViewById(R.id.lblInStock);
                holder.lblAmount = (TextView)convertView.findViewById(R.id.lblAmount);
                holder.imgBullitAdd = (ImageView)convertView.findViewById(R.id.imgBullitAdd);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolderItemWarehouseValidateListItem)convertView.getTag();
            }

            // Both fields must be set before updateText runs, because it reads the row only from
            // them.
            _itemWarehouseProduct = getItem(position);
            _viewHolder = holder;

            // A null code leaves the code label as it was; a null description shows a dash.
            if(_itemWarehouseProduct.getProduct().getCode() != null)
            {
                holder.lblProductCode.setText(_itemWarehouseProduct.getProduct().getCode());
            }

            if(_itemWarehouseProduct.getItemDescription() != null) {
                holder.lblProductDescription.setText(_itemWarehouseProduct.getItemDescription());
            } else {
                holder.lblProductDescription.setText("-");
            }

            updateText(convertView);

            // Handlers are set again on every bind and replace those of a recycled view. They find
            // their row from the clicked view's position in the ListView instead of capturing
            // position, so they act on whichever item the view shows when it is clicked.
            holder.imgBullit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subtractItem(v);
                }
            });


            holder.imgBullitAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addItem(v);
                }
            });

            // A long press on the row sets the count to the stock; a normal tap on the row opens
            // the numeric dialog.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    addAllItems(v);
                    // Returning true consumes the long press, so the release is not treated as a
                    // click.
                    return true;
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showNumericInputDialog(v);
                }
            });

        }
        catch(Exception e)
        {
            ErrorLogger.getInstance().LogException(_activity, e);
        }

        // If binding throws, the error is logged and the view is still returned, possibly only
        // partly filled.
        return convertView;
    }
}
