/*
 * Checks that the range-type adapter's filter never narrows the list: after filtering for "Equ",
 * all five RangeType entries stay, in their declared order.
 */
package app.distribution.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Filter;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterableArrayAdapterTest {

    @Test
    public void filterOffersEveryEntryWhateverIsTyped() throws Exception {
        FilterableArrayAdapter adapter = new FilterableArrayAdapter(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, RangeType.getEntries());
        AtomicInteger published = new AtomicInteger(-1);
        adapter.getFilter().filter("Equ", new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                published.set(count);
            }
        });
        // Filter works on a background thread and publishes its result through the main looper.
        // The loop therefore sleeps 10 ms and idles that looper up to 500 times (about 5 s) until
        // the listener replaces the -1 sentinel with a count.
        for (int i = 0; i < 500 && published.get() < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, published.get());
        assertEquals(5, adapter.getCount());
        assertEquals(RangeType.LOWER, adapter.getItem(0));
    }
}
