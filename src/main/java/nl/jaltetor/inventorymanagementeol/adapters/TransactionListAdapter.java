/*
 * Shows a read-only list of stock transactions; each row has a type icon, name, description, a
 * received/ordered quantity line with unit and direction, and who created it and when. Rows are
 * recycled through a ViewHolderTransaction kept in the view tag. Tapping a row opens details: type
 * 1 opens the goods receipt screen with the order id directly. Type 2 first looks up the sales
 * order line by that id and then opens the sales order screen for that line's order. Type 3 only
 * gets its own icon and does nothing when tapped.
 */
package nl.jaltetor.inventorymanagementeol.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.GoodsReceiptDetailsActivity;
import nl.jaltetor.inventorymanagementeol.R;
import nl.jaltetor.inventorymanagementeol.SalesOrderDetailsActivity;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.ViewHolderTransaction;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLine;
import nl.jaltetor.inventorymanagementeol.entities.Transaction;
import nl.jaltetor.inventorymanagementeol.providers.SalesOrderLineProvider;
import nl.jaltetor.inventorymanagementeol.providers.SalesOrderLineProvider.SalesOrderLineProviderListener;
import nl.jaltetor.inventorymanagementeol.providers.UnitProvider;

public class TransactionListAdapter extends BaseAdapter {

    /**
     * Filled from results in the constructor. results must not be null, because ArrayList.addAll
     * throws on a null collection.
     */
    private ArrayList<Transaction> mTransactions = new ArrayList<Transaction>();
    private LayoutInflater mInflater;
    private Activity mActivity;
    private Transaction mTransaction;
    private SalesOrderLineProvider _salesOrderLineProvider;
    /**
     * Hold the provider and listener of the most recent type-2 tap; each such tap replaces them.
     */
    private SalesOrderLineProviderListener _salesOrderLineProviderListener;

    public TransactionListAdapter(Context context, ArrayList<Transaction> results, Activity activity) {
        mTransactions.addAll(results);
        notifyDataSetChanged();
        mInflater = LayoutInflater.from(activity);
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mTransactions.size();
    }

    @Override
    public Transaction getItem(int i) {
        return mTransactions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        try {
            // A new UnitProvider is built on every bind and used to turn the transaction's unit
            // into the text shown after the quantities.
            UnitProvider unitProvider = new UnitProvider(mActivity, null);
            mTransaction = getItem(i);
            if (view == null) {
                view = mInflater.inflate(R.layout.transaction_listitem, null);
                ViewHolderTransaction viewHolder = new ViewHolderTransaction();
                viewHolder.imgBullit = (ImageView) view.findViewById(R.id.imgBullit);
                viewHolder.lblLine1 = (TextView) view.findViewById(R.id.lblLine1);
                viewHolder.lblLine2 = (TextView) view.findViewById(R.id.lblLine2);
                viewHolder.lblLine3 = (TextView) view.findViewById(R.id.lblLine3);
                viewHolder.lblLine4 = (TextView) view.findViewById(R.id.lblLine4);
                view.setTag(viewHolder);
            }

            ViewHolderTransaction transaction = (ViewHolderTransaction) view.getTag();

            transaction.lblLine1.setText(mTransaction.getName());
            transaction.lblLine2.setText(mTransaction.getDescription());

            String qty = "";

            // Each amount's text is passed through Utility.removeFromEnd with ".0", and a missing
            // amount shows as 0. The line reads "received / ordered unit", followed by the
            // received or delivered label for types 1 and 2 only.
            if (mTransaction.getAmountReceived() != null) {
                qty += Utility.removeFromEnd(mTransaction.getAmountReceived().toString(), ".0") + " / ";
            } else {
                qty += "0 / ";
            }

            if (mTransaction.getAmountOrderd() != null) {
                qty += Utility.removeFromEnd(mTransaction.getAmountOrderd().toString(), ".0");
            } else {
                qty += "0";
            }

            qty += " " + unitProvider.getUnitDescription(mTransaction.getUnit());

            if (mTransaction.getType() == 1) {
                qty += " " + mActivity.getString(R.string.received);
            } else if (mTransaction.getType() == 2) {
                qty += " " + mActivity.getString(R.string.deliverd);
            }

            transaction.lblLine3.setText(qty);

            String lastUpdated = "";

            // Without a creator name, only " @ " is shown and the created time is not formatted.
            // With a name, the time is formatted as day/month/year with 24-hour time.
            if (mTransaction.getCreatedFullName() != null) {

                SimpleDateFormat dateFormatDatabase = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                lastUpdated += mTransaction.getCreatedFullName() + " @ " + dateFormatDatabase.format(mTransaction.getCreated());
            } else {
                lastUpdated += " @ ";
            }

            transaction.lblLine4.setText(lastUpdated);


            // Types 1, 2 and 3 map to the in, exit and relocate icons. Any other type keeps the
            // image the view already had.
            if (mTransaction.getType() == 1) {
                transaction.imgBullit.setImageResource(R.drawable.in);
            } else if (mTransaction.getType() == 2) {
                transaction.imgBullit.setImageResource(R.drawable.exit);
            } else if (mTransaction.getType() == 3) {
                transaction.imgBullit.setImageResource(R.drawable.relocate);
            }


            // Set on every bind. It finds its transaction by position rather than capturing
            // mTransaction, so a recycled row opens the item it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                       // The row view must be a direct child of the ListView for this cast and the
                       // position lookup to work.
                       ListView listView = (ListView) view.getParent();
                        Transaction transaction = (Transaction) listView.getItemAtPosition(listView.getPositionForView(view));
                        if (transaction.getType() == 1) {
                            Intent intent = new Intent(mActivity, GoodsReceiptDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("purchaseorderid", transaction.getOrderId());
                            intent.putExtras(bundle);
                            mActivity.startActivity(intent);
                        }
                        if (transaction.getType() == 2) {
                            // The transaction's order id is looked up as a sales order line id.
                            // Only the first returned line's order id is used, and an empty or
                            // null result opens nothing. The listener removes itself after its
                            // single callback.
                            final SalesOrderLineProvider salesOrderLineProvider = new SalesOrderLineProvider(mActivity);
                            _salesOrderLineProviderListener = new SalesOrderLineProviderListener() {
                                @Override
                                public void onSucces(ArrayList<SalesOrderLine> result) {
                                    if (result != null && result.size() > 0) {
                                        SalesOrderLine salesOrderLine = result.get(0);
                                        Intent intent = new Intent(mActivity, SalesOrderDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("salesorderid", salesOrderLine.getOrderID());
                                        intent.putExtras(bundle);
                                        mActivity.startActivity(intent);
                                    }
                                    salesOrderLineProvider.removeListener(this);
                                }
                            };
                            _salesOrderLineProvider = salesOrderLineProvider;
                            _salesOrderLineProvider.setListener(_salesOrderLineProviderListener);
                            _salesOrderLineProvider.getSalesOrderLineById(transaction.getOrderId());
                        }
                    } catch (Exception ex) {
                        ErrorLogger.getInstance().LogException(mActivity,ex);
                    }
                }
            });

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(mActivity,ex);
        }
        return view;
    }
}
