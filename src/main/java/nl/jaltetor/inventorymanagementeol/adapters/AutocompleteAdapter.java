/*
 * Supplies product-code suggestions to an autocomplete field by querying ProductProvider and
 * blocking the calling thread until its listener answers. The filter's performFiltering fetches
 * products that match the typed text through Synchronizer, and publishResults stores them in
 * suggestions, which drive getCount and getItem. getView then looks up each suggested code again
 * through ProductSynchronizer to fill the code and description of a two-line row. Both
 * synchronizers use wait and notify on their own monitor, with a new provider and listener for
 * each query that is removed once the answer arrives.
 */
package nl.jaltetor.inventorymanagementeol.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.R;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;

public class AutocompleteAdapter extends ArrayAdapter<String> {

    private Activity _activity;

    /**
     * Replaced only by publishResults when a filter pass returns at least one product; an empty
     * pass leaves the previous list in place.
     */
    private List<Product> suggestions = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Holds the row most recently inflated by getView, which getView then fills.
     */
    private View _convertView;

    public AutocompleteAdapter(Activity activity, String product) {
        super(activity,  R.layout.product_two_line_listitem);

        this._activity = activity;
        mInflater = LayoutInflater.from(_activity);

    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    /**
     * Turns the provider's callback into a blocking call: waitForAPI starts the query and waits on
     * this object, and notifyAPIDone stores the products and wakes the waiting thread.
     */
    private class Synchronizer {
        ArrayList<Product> result;
        ProductProvider provider;
        ProductProvider.ProductProviderListener listener;
        synchronized void notifyAPIDone(ArrayList<Product> result) {
            this.result = result;

            if(provider != null) {
                provider.removeListener(listener);
            }
            notify();
        }
        /**
         * A null input skips the query and returns null at once; an interrupted wait is ignored,
         * and the method returns whatever result holds, which may be null.
         */
        synchronized ArrayList<Product> waitForAPI(CharSequence input) {

            if(input != null) {
                try {
                    listener = new ProductProvider.ProductProviderListener() {
                        @Override
                        public void onSucces(ArrayList<Product> products) {
                            result = products;
                            notifyAPIDone(products);
                        }
                    };

                    provider = new ProductProvider(_activity);
                    provider.setListener(listener);
                    provider.getProductsBySuggestions(input.toString());
                    // wait releases this object's monitor, so the synchronized notifyAPIDone can
                    // run on the callback's thread.
                    wait();
                } catch (InterruptedException ex) {
                }
            }

            return result;
        }
    }

    /**
     * Uses the same blocking pattern for a single product looked up by code; only the first
     * product of the answer is kept, and an empty or null answer leaves result null.
     */
    private class ProductSynchronizer {
        Product result;
        ProductProvider provider;
        ProductProvider.ProductProviderListener listener;
        synchronized void notifyAPIDone(ArrayList<Product> products) {
            if(products != null && products.size() > 0)
                result = products.get(0);

            if(provider != null) {
                provider.removeListener(listener);
            }
            notify();
        }
        synchronized Product waitForAPI(String productCode) {

            if(productCode != null) {
                try {
                    listener = new ProductProvider.ProductProviderListener() {
                        @Override
                        public void onSucces(ArrayList<Product> products) {
                            notifyAPIDone(products);
                        }
                    };

                    provider = new ProductProvider(_activity);
                    provider.setListener(listener);
                    provider.getProductsByCode(productCode);
                    wait();
                } catch (InterruptedException ex) {
                }
            }

            return result;
        }
    }

    @Override
    public Filter getFilter() {
        Filter myFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                Synchronizer sync = new Synchronizer();
                FilterResults filterResults = new FilterResults();
                ArrayList<Product> newSuggestions = sync.waitForAPI(constraint);
                // A null or empty answer returns FilterResults with count 0, which publishResults
                // treats as no new suggestions.
                if(newSuggestions != null && newSuggestions.size() > 0 )
                {
                    synchronized (filterResults) {
                        List<Product> newList = new ArrayList<>();
                        if (newSuggestions != null) {
                            for (int i = 0; i < newSuggestions.size(); i++) {
                                newList.add(newSuggestions.get(i));
                            }
                            filterResults.values = newList;
                            filterResults.count = newList.size();
                            filterResults.notifyAll();
                        }
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // Runs on the UI thread; with count 0 the list is invalidated, but suggestions
                // keeps its previous contents.
                if (results != null && results.count > 0) {
                    suggestions = (List<Product>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

        };
        return myFilter;
    }

    @Override
    public String getItem(int position) {
        // Positions past the end return null; getView passes that on as a null code, so no product
        // lookup is made.
        return position < suggestions.size() ?suggestions.get(position).getCode() : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        String code = null;
        try {
            code = getItem(position);

            // A new row is inflated on every call, and the recycled convertView is not reused.
            convertView = mInflater.inflate(R.layout.product_two_line_listitem, null);
            _convertView = convertView;
        } catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(_activity, ex);
            // If inflation fails, the view the caller passed in is returned unchanged.
            return convertView;
        }
        try {
            ProductSynchronizer sync = new ProductSynchronizer();
            // Blocks the calling thread until the provider answers for this code; when no product
            // comes back, the row keeps its unfilled labels.
            Product product = sync.waitForAPI(code);
            if(product != null) {
                ((TextView)_convertView.findViewById(R.id.lblProductCode)).setText(product.getCode());
                ((TextView)_convertView.findViewById(R.id.lblProductDescription)).setText(product.getDescription());
            }
        } catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
        return convertView;
    }
}
