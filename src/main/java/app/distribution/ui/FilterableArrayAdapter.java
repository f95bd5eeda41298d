/*
 * Adapter for a list of items that replaces the default ArrayAdapter filter with one that does no
 * matching. getFilter hands out that single filter instance, and its results carry the
 * constructor's list and its size.
 */
package app.distribution.ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FilterableArrayAdapter extends ArrayAdapter {
    private final Filter filter;

    public FilterableArrayAdapter(Context context, int resource, final List objects) {
        super(context, resource, objects);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(objects, "objects");
        // Always reports the full list, so typing never hides entries of the dropdown.
        this.filter = new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                // Returns the same list object given to the constructor, so later changes to that
                // list show up in the results.
                filterResults.values = objects;
                filterResults.count = objects.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // Publishing only notifies observers; the results are not written back into the
                // adapter's data.
                FilterableArrayAdapter.this.notifyDataSetChanged();
            }
        };
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }
}
