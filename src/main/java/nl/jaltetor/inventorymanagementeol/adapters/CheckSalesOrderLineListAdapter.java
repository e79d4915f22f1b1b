/*
 * Shows sales order lines in a ListView so the user can check delivered amounts against a
 * temporary checked quantity kept on each line. getView inflates or reuses a row, caches its child
 * views in a holder stored as the row's tag, and fills the labels and background. It then calls
 * updateText, which reads the fields _salesOrderLine and _viewHolder that were just set. The minus
 * and plus images step the checked amount by one between 0 and the ordered quantity. A long press
 * sets it to the ordered quantity, and a tap opens a numeric dialog; each change calls
 * notifyDataSetChanged so the rows redraw.
 */
package nl.jaltetor.inventorymanagementeol.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.NumericInputDialog;
import nl.jaltetor.inventorymanagementeol.R;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.ViewHolderSalesOrderLineListItem;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLine;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLineDelivered;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;

public class CheckSalesOrderLineListAdapter extends BaseAdapter {

    /**
     * The adapter's own list, filled from the constructor's results; ListView positions index
     * straight into it.
     */
    private ArrayList<SalesOrderLineDelivered> _salesOrderLinesDelivered = new ArrayList<>();
    /**
     * Set by getView for the row being bound and read by updateText, so it is only meaningful
     * during that getView call.
     */
    private SalesOrderLineDelivered _salesOrderLine;
    private LayoutInflater mInflater;
    /**
     * Holder of the row currently being bound; like _salesOrderLine, it is valid only inside
     * getView and the updateText call it makes.
     */
    private ViewHolderSalesOrderLineListItem _viewHolder;
    private Activity _activity;
    /**
     * The line whose numeric dialog was opened most recently.
     */
    private SalesOrderLine _salesOrderLineDialog;
    private ProductProvider _productProvider;
    private ProductProvider.ProductProviderListener _productProviderListener;

    public CheckSalesOrderLineListAdapter(Context context, ArrayList<SalesOrderLineDelivered> results, Activity activity) {
        _salesOrderLinesDelivered.addAll(results);
        notifyDataSetChanged();
        mInflater = LayoutInflater.from(activity);
        this._activity = activity;
    }

    /**
     * Called from a long press, so v is the row view itself and its parent is the ListView. Either
     * branch sets the checked amount to the ordered quantity; for example, with quantity 5 and
     * checked 2 the row becomes 5.
     */
    private void addAllItems(View v) {
        try {
            ListView listView = (ListView) v.getParent();
            int position = listView.getPositionForView(v);
            SalesOrderLineDelivered salesOrderLine = (SalesOrderLineDelivered) listView.getItemAtPosition(position);
            if (salesOrderLine.getToDeliver() < salesOrderLine.getQuantity()) {
                salesOrderLine.setDeliverdTemp(salesOrderLine.getQuantity());
                notifyDataSetChanged();
            } else {
                salesOrderLine.setDeliverdTemp(salesOrderLine.getQuantity());
                notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * v is the plus image. Its parent is a container inside the row, and that container's parent
     * is the ListView, which is why the position is looked up from ll and not from v.
     */
    private void addItem(View v) {
        try {
            View ll = (View) v.getParent();
            ListView listView = (ListView) ll.getParent();
            int position = listView.getPositionForView(ll);
            SalesOrderLineDelivered salesOrderLine = (SalesOrderLineDelivered) listView.getItemAtPosition(position);
            // Nothing changes once the checked amount has reached the ordered quantity. A step
            // that would pass it is clamped: quantity 2.5 with checked 2.0 gives 3.0, which is
            // above 2.5, so the amount becomes 2.5.
            if (salesOrderLine.getDeliverdTemp() < salesOrderLine.getQuantity()) {
                if ((salesOrderLine.getDeliverdTemp() + 1.0) <= salesOrderLine.getQuantity()) {
                    salesOrderLine.setDeliverdTemp(salesOrderLine.getDeliverdTemp() + 1.0);
                    notifyDataSetChanged();
                } else {
                    salesOrderLine.setDeliverdTemp(salesOrderLine.getQuantity());
                    notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Opened by a tap on the row, so v is the row and its parent is the ListView. The product is
     * fetched first, because its fraction flag decides whether the dialog accepts decimals; the
     * dialog only appears once the lookup reports back through the listener.
     */
    private void showNumericInputDialog(View v) {
        try {
            ListView listView = (ListView) v.getParent();
            int position = listView.getPositionForView(v);
            // This is held in a field and in a local, because the callbacks run later. The
            // callbacks use the local, so they act on the tapped row even if another row is tapped
            // before the lookup returns.
            _salesOrderLineDialog = (SalesOrderLineDelivered) listView.getItemAtPosition(position);
            final SalesOrderLine salesOrderLineDialog = _salesOrderLineDialog;
            final ProductProvider productProvider = new ProductProvider(_activity);
            _productProviderListener = new ProductProvider.ProductProviderListener() {
                @Override
                public void onSucces(ArrayList<Product> products) {
                    // For a null or empty result no dialog is shown, but the listener is still
                    // detached below.
                    if (products != null && products.size() > 0) {
                        Product product = products.get(0);
                        NumericInputDialog d = new NumericInputDialog(_activity);
                        d.setFractional(product.getIsFractionAllowedItem()).setNumericInputDialogListener(new NumericInputDialog.NumericDialogListener() {
                            @Override
                            public void onDialogPositiveClick(Double number) {
                                salesOrderLineDialog.setDeliverdTemp(number);
                                notifyDataSetChanged();
                            }
                        });
                        // A line not yet checked starts the dialog at the ordered quantity, and
                        // otherwise at the current checked amount. Each value's text is passed
                        // through Utility.removeFromEnd with ".0" and parsed back to a double, and
                        // the dialog does not go below 0.
                        if (salesOrderLineDialog.getDeliverdTemp().doubleValue() == 0.0) {
                            d.setInitialNumber(Double.parseDouble(Utility.removeFromEnd(salesOrderLineDialog.getQuantity().toString(), ".0"))).setMinNumber(0.0).show();
                        } else {
                            d.setInitialNumber(Double.parseDouble(Utility.removeFromEnd(salesOrderLineDialog.getDeliverdTemp().toString(), ".0"))).setMinNumber(0.0).show();
                        }
                    }
                    // Detaches this listener after its first callback, so it handles just this one
                    // lookup.
                    productProvider.removeListener(this);
                }
            };
            // The listener is attached before getProductById is called, so it is registered by the
            // time the result is delivered.
            _productProvider = productProvider;
            _productProvider.setListener(_productProviderListener);

            _productProvider.getProductById(salesOrderLineDialog.getItem());
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Mirror of addItem that counts down and floors at 0: a checked amount of 0.5 gives -0.5,
     * which fails the check, so it is set to 0.0. At 0 nothing changes.
     */
    private void subtractItem(View v) {
        try {
            View ll = (View) v.getParent();
            ListView listView = (ListView) ll.getParent();
            int position = listView.getPositionForView(ll);
            SalesOrderLineDelivered salesOrderLine = (SalesOrderLineDelivered) listView.getItemAtPosition(position);
            if (salesOrderLine.getDeliverdTemp() > 0.0) {
                if ((salesOrderLine.getDeliverdTemp() - 1.0) >= 0.0) {
                    salesOrderLine.setDeliverdTemp(salesOrderLine.getDeliverdTemp() - 1.0);
                    notifyDataSetChanged();
                } else {
                    salesOrderLine.setDeliverdTemp(0.0);
                    notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Uses the shared fields set in getView, not the row passed in, so it must run right after
     * they are assigned. When either the delivered or the ordered value is null both amount labels
     * show "-" and the background is left as getView set it. When both are present this step
     * replaces that background.
     */
    private void updateText(View v) {
        try {
            if (_salesOrderLine.getQuantityDelivered() == null || _salesOrderLine.getQuantity() == null) {
                _viewHolder.lblAmount.setText("-");
                _viewHolder.lblAmountDeliverd.setText("-");
            } else {
                _viewHolder.lblAmount.setText(Utility.textToHtml(_activity.getString(R.string.deliverd) + ": <b>" + Utility.removeFromEnd(_salesOrderLine.getQuantityDelivered().toString(), ".0") + "</b> " + _salesOrderLine.getUnitDescription()));
                _viewHolder.lblAmountDeliverd.setText(Utility.textToHtml(_activity.getString(R.string.checked) + ": <b>" + Utility.removeFromEnd(_salesOrderLine.getDeliverdTemp().toString(), ".0") + "</b> " + _salesOrderLine.getUnitDescription()));
                // Exact double comparison: the row turns green only when the checked amount equals
                // the delivered amount, for example 3.0 and 3.0.
                if (_salesOrderLine.getDeliverdTemp().doubleValue() == _salesOrderLine.getQuantityDelivered().doubleValue()) {
                    v.setBackgroundColor(Color.parseColor("#b3ffb3"));
                } else {
                    _viewHolder.lblInStock.setTextColor(Color.DKGRAY);
                    v.setBackgroundColor(0);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    @Override
    public int getCount() {
        return _salesOrderLinesDelivered.size();
    }

    @Override
    public SalesOrderLineDelivered getItem(int i) {
        return _salesOrderLinesDelivered.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list's order changes.
        return i;
    }

    /**
     * A recycled row keeps its holder in its tag, so findViewById only runs when a row is first
     * inflated.
     */
    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        try {
            ViewHolderSalesOrderLineListItem holder;
            if (v == null) {
                v = mInflater.inflate(R.layout.salesorderline_listitem, null);
                holder = new ViewHolderSalesOrderLineListItem();
                holder.imgBullit = (ImageView) v.findViewById(R.id.imgBullit);
                holder.lblProductCode = (TextView) v.findViewById(R.id.lblProductCode);
                holder.lblProductDescription = (TextView) v.findViewById(R.id.lblProductDescription);
                holder.lblInStock = (TextView) v.findViewById(R.id.lblInStock);
                holder.lblAmount = (TextView) v.findViewById(R.id.lblAmount);
                holder.lblAmountDeliverd = (TextView) v.findViewById(R.id.lblAmountDeliverd);
                holder.imgBullitAdd = (ImageView) v.findViewById(R.id.imgBullitAdd);
                holder.imgSplit = (ImageView) v.findViewById(R.id.imgSplit);
                holder.edtLocation = (AutoCompleteTextView) v.findViewById(R.id.edtLocation);
                holder.llSerialBatchButtons = (LinearLayout) v.findViewById(R.id.llSerialBatchButtons);
                holder.btnSerialNumber = (Button) v.findViewById(R.id.btnSerialNumber);
                holder.btnBatchNumber = (Button) v.findViewById(R.id.btnBatchNumber);
                v.setTag(holder);
            } else {
                holder = (ViewHolderSalesOrderLineListItem) v.getTag();
            }

            // These two fields must be set before updateText is called below.
            _viewHolder = holder;
            _salesOrderLine = getItem(i);
            if (_salesOrderLine.getItemCode() != null) {
                holder.lblProductCode.setText(_salesOrderLine.getItemCode());
            }
            if (_salesOrderLine.getItemDescription() != null) {
                holder.lblProductDescription.setText(_salesOrderLine.getItemDescription());
            } else {
                holder.lblProductDescription.setText("-");
            }
            // The ordered quantity is shown as HTML, with the number in bold and followed by the
            // unit.
            holder.lblInStock.setText(Utility.textToHtml(_activity.getString(R.string.orderd) + ": <b>" + Utility.removeFromEnd(_salesOrderLine.getQuantity().toString(), ".0") + "</b> " + _salesOrderLine.getUnitDescription()));

            // Red when nothing has been delivered yet or the delivered amount is below the ordered
            // amount, and no color otherwise.
            if (_salesOrderLine.getQuantityDelivered() == null || _salesOrderLine.getQuantityDelivered() < _salesOrderLine.getQuantity()) {
                v.setBackgroundColor(Color.parseColor("#ffbbbb"));
            } else {
                v.setBackgroundColor(0);
            }

            updateText(v);

            // Listeners are set again on each bind and do not capture i. The handlers find their
            // line through the ListView when the click happens, so a recycled row acts on the line
            // it shows at that moment.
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

            // A long press on the row fills the checked amount to the ordered quantity.
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    addAllItems(v);
                    // Returning true consumes the long press, so the click listener below does not
                    // fire when the finger is lifted.
                    return true;
                }
            });
            // A plain tap on the row opens the numeric dialog for the line.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNumericInputDialog(v);
                }
            });


        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
        return v;
    }
}
