/*
 * Shows counted stock per storage location for warehouse items and lets the user change each
 * line's counted quantity in place. Each row is an ItemWarehouseStorageLocationCount and shows
 * item code, description, location code with description, stock and count. getView binds a row and
 * sets handlers. The minus and plus images step the count by one, a long press copies the
 * location's stock into the count, and a tap looks up the product through ProductProvider before
 * opening a NumericInputDialog. Every handler edits the row object in the adapter's list and calls
 * notifyDataSetChanged, so getView and updateText redraw the labels and the green match highlight;
 * the two share the current row through fields.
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
import nl.jaltetor.inventorymanagementeol.ViewHolderItemWarehouseValidateWithLocationListItem;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseStorageLocationCount;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;

public class CountItemWarehouseValidateWithLocationListAdapter extends BaseAdapter {

    /**
     * The adapter's own list of location counts; it is filled once in the constructor, and its
     * objects are edited in place by the handlers.
     */
    private ArrayList<ItemWarehouseStorageLocationCount> _itemWarehouseStorageLocationCounts = new ArrayList<>();
    private LayoutInflater mInflater;
    private Activity _activity;
    /**
     * This holder and _itemWarehouseStorageLocation below point at the row the latest getView call
     * is binding; updateText reads only these, so they are meaningful only during that call.
     */
    private ViewHolderItemWarehouseValidateWithLocationListItem _viewHolder;
    /**
     * Row last tapped for the numeric dialog, set in showNumericInputDialog.
     */
    private ItemWarehouseStorageLocationCount _itemWarehouseProductDialog;
    private ItemWarehouseStorageLocationCount _itemWarehouseStorageLocation;
    private ProductProvider _productProvider;
    private ProductProvider.ProductProviderListener _productProviderListener;

    /**
     * Copies the references from results into the adapter's own list. Adding or removing on the
     * caller's list later has no effect here, but count changes made here are visible through the
     * caller's objects. The activity supplies the inflater, string resources, dialogs and the
     * error log context.
     */
    public CountItemWarehouseValidateWithLocationListAdapter(Context context, ArrayList<ItemWarehouseStorageLocationCount> results, Activity activity) {

        _itemWarehouseStorageLocationCounts.addAll(results);
        notifyDataSetChanged();
        mInflater = LayoutInflater.from(activity);

        _activity = activity;
    }

    /**
     * Long-press handler. v is the row view, so its parent is the ListView and its position gives
     * the row's item. When the location's stock is null nothing changes; otherwise the count is
     * set to it, e.g. stock 7.0 at this location makes the count 7.0, and the redraw turns the row
     * green.
     */
    private void addAllItems(View v)
    {
        try
        {
            ListView lv = (ListView) v.getParent();
            int position = lv.getPositionForView(v);
            ItemWarehouseStorageLocationCount values = (ItemWarehouseStorageLocationCount) lv.getItemAtPosition(position);

            if (values.getStock() != null)
            {
                values.setCountQuantity(values.getStock());
                notifyDataSetChanged();
            }
        }
            catch(Exception e)
        {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Plus-image handler. v is the image, so its parent is treated as the row and that row's
     * parent as the ListView. This only works while the image is a direct child of the row's root
     * layout; otherwise a ClassCastException is thrown and logged. The count rises by 1.0, e.g.
     * 0.0 becomes 1.0.
     */
    private void addItem(View v)
    {
        try
        {
            View lSubtract = (View) v.getParent();
            ListView lv = (ListView) lSubtract.getParent();
            int position = lv.getPositionForView(lSubtract);
            ItemWarehouseStorageLocationCount value = (ItemWarehouseStorageLocationCount) lv.getItemAtPosition(position);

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
     * Tap handler. The dialog needs the product's fraction flag, so the product is fetched first
     * and the dialog only opens inside the provider callback. If the lookup returns null or no
     * products, no dialog is shown.
     */
    private void showNumericInputDialog(View v)
    {
        try
        {
            ListView lv = (ListView) v.getParent();
            int position = lv.getPositionForView(v);
            // Kept in a field and in a local; the asynchronous product callback and the dialog's
            // positive click use the local, so they update the row tapped here.
            _itemWarehouseProductDialog = (ItemWarehouseStorageLocationCount) lv.getItemAtPosition(position);
            final ItemWarehouseStorageLocationCount itemWarehouseProductDialog = _itemWarehouseProductDialog;
            // A fresh provider for each tap, held in a final local so the callback can remove its
            // own listener from this same instance.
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

                        // A count of 0 means not yet counted, so the dialog starts at the
                        // location's stock when it is known. Otherwise it starts at the current
                        // count. The minimum is 0.
                        if(itemWarehouseProductDialog.getCountQuantity() == 0 && itemWarehouseProductDialog.getStock() != null) {
                            // The stock string is passed through Utility.removeFromEnd with ".0"
                            // and parsed back to a double as the starting number.
                            numericInputDialog.setInitialNumber(Double.parseDouble(Utility.removeFromEnd(itemWarehouseProductDialog.getStock().toString(), ".0"))).setMinNumber(0.0).show();
                        } else {
                            numericInputDialog.setInitialNumber(Double.parseDouble(Utility.removeFromEnd(itemWarehouseProductDialog.getCountQuantity().toString(), ".0"))).setMinNumber(0.0).show();
                        }
                    }

                    // Removes this listener after every result, also when no dialog was opened.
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
     * Minus-image handler; it locates the row the same way addItem does. Counts of 0 or less are
     * not changed. From 1 up the count drops by 1.0, e.g. 2.0 becomes 1.0. Between 0 and 1
     * subtracting would give a negative count, so it becomes 0.0, e.g. 0.25 becomes 0.0.
     */
    private void subtractItem(View v)
    {
        try {
            View lSubtract = (View) v.getParent();
            ListView lv = (ListView)lSubtract.getParent();
            int position = lv.getPositionForView(lSubtract);
            ItemWarehouseStorageLocationCount value = (ItemWarehouseStorageLocationCount)lv.getItemAtPosition(position);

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
     * Fills the stock, counted and location labels of _viewHolder from
     * _itemWarehouseStorageLocation and colors the row view v. getView must set both fields to the
     * row being bound first.
     */
    private void updateText(View v) {
        try
        {
            if (_itemWarehouseStorageLocation.getStock() != null) {
                _viewHolder.lblInStock.setText(Utility.textToHtml(_activity.getString(R.string.instock) + ": <b>" + Utility.removeFromEnd(_itemWarehouseStorageLocation.getStock().toString(), ".0") + "</b> " + _itemWarehouseStorageLocation.getItemUnitDescription()));
                _viewHolder.lblAmount.setText(Utility.textToHtml(_activity.getString(R.string.counted) + ": <b>" + Utility.removeFromEnd(_itemWarehouseStorageLocation.getCountQuantity().toString(), ".0") + "</b> " + _itemWarehouseStorageLocation.getItemUnitDescription()));
                // The location label shows the storage location code in bold followed by its
                // description in brackets; it is filled the same way in both branches.
                _viewHolder.lblLocation.setText(Utility.textToHtml(_activity.getString(R.string.location) + ": <b>" + _itemWarehouseStorageLocation.getStorageLocationCode() + "</b> (" + _itemWarehouseStorageLocation.getStorageLocationDescription() + ")"));

                // Uses doubleValue() on both sides because == between two Double objects compares
                // references, not amounts. Only an exact match gives the light green background,
                // e.g. counted 3.0 against stock 3.0.
                if(_itemWarehouseStorageLocation.getCountQuantity().doubleValue() == _itemWarehouseStorageLocation.getStock().doubleValue())
                {
                    v.setBackgroundColor(Color.parseColor("#b3ffb3"));
                }
                else
                {
                    // The explicit transparent background matters because recycled row views keep
                    // the color set for an earlier item.
                    v.setBackgroundColor(Color.TRANSPARENT);
                }

            }
            else {
                // Without a stock value there is nothing to compare against, so the row stays
                // transparent and the stock shows a dash.
                _viewHolder.lblInStock.setText("-");
                _viewHolder.lblAmount.setText(Utility.textToHtml(_activity.getString(R.string.counted) + ": <b>" + Utility.removeFromEnd(_itemWarehouseStorageLocation.getCountQuantity().toString(), ".0") + "</b> " + _itemWarehouseStorageLocation.getItemUnitDescription()));
                _viewHolder.lblLocation.setText(Utility.textToHtml(_activity.getString(R.string.location) + ": <b>" + _itemWarehouseStorageLocation.getStorageLocationCode() + "</b> (" + _itemWarehouseStorageLocation.getStorageLocationDescription() + ")"));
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
        return _itemWarehouseStorageLocationCounts.size();
    }

    @Override
    public ItemWarehouseStorageLocationCount getItem(int position) {
        return _itemWarehouseStorageLocationCounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not a value taken from the row's item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItemWarehouseValidateWithLocationListItem holder;
        try {
            // New rows are inflated and their child views are cached in a holder kept as the
            // view's tag; recycled rows take the holder from the tag instead of looking the views
            // up again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.itemwarehousevalidate_listitem_withlocation, null);

                holder = new ViewHolderItemWarehouseValidateWithLocationListItem();

                holder.imgBullit = (ImageView)convertView.findViewById(R.id.imgBullit);
                holder.lblProductCode = (TextView)convertView.findViewById(R.id.lblProductCode);
                holder.lblProductDescription = (TextView)convertView.findViewById(R.id.lblProductDescription);
                holder.lblInStock = (TextView)convertView.findViewById(R.id.lblInStock);
                holder.lblAmount = (TextView)convertView.findViewById(R.id.lblAmount);
                holder.lblLocation = (TextView)convertView.findViewById(R.id.lblLocation);
                holder.imgBullitAdd = (ImageView)convertView.findViewById(R.id.imgBullitAdd);
                holder.imgRemove = (ImageView)convertView.findViewById(R.id.imgRemove);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolderItemWarehouseValidateWithLocationListItem)convertView.getTag();
            }

            // Both fields must point at this row before updateText is called, since it reads the
            // row only from them.
            _itemWarehouseStorageLocation = getItem(position);
            _viewHolder = holder;

            // A null item code leaves the code label as it was; a null description shows a dash.
            if(_itemWarehouseStorageLocation.getItemCode() != null)
            {
                holder.lblProductCode.setText(_itemWarehouseStorageLocation.getItemCode());
            }

            if(_itemWarehouseStorageLocation.getItemDescription() != null) {
                holder.lblProductDescription.setText(_itemWarehouseStorageLocation.getItemDescription());
            } else {
                holder.lblProductDescription.setText("-");
            }

            updateText(convertView);

            // Handlers are replaced on every bind. They look up their row from the clicked view's
            // place in the ListView, not from a captured position, so a recycled view always acts
            // on the item it currently shows.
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

            // A long press on the row copies the stock into the count; a short tap on the row
            // opens the numeric dialog.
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

        // If binding fails, the exception is logged and the view is returned anyway, possibly only
        // partly filled.
        return convertView;
    }
}
