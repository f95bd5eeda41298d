/*
 * Checks when ContextDispatcher calls its listeners. A listener added before a dispatch is called
 * at the dispatch, one added while a context is held is called at once, and one added after
 * clearContext waits for the next dispatch.
 */
package app.context;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextDispatcherTest {

    @Test
    public void listenersGetTheContextOnDispatchAtOnceWhenThereAndWaitAfterClear() {
        Context context = RuntimeEnvironment.getApplication();
        ContextDispatcher dispatcher = new ContextDispatcher();
        List<String> calls = new ArrayList<>();
        dispatcher.addListener(given -> calls.add("early " + (given == context)));
        dispatcher.dispatchContext(context);
        dispatcher.addListener(given -> calls.add("late " + (given == context)));
        assertEquals(List.of("early true", "late true"), calls);

        dispatcher.clearContext();
        dispatcher.addListener(given -> calls.add("after clear"));
        // After the clear, no context is held, so the new listener is not called yet.
        assertEquals(2, calls.size());
        dispatcher.dispatchContext(context);
        // The second dispatch calls all three listeners in the order they were added, so listeners
        // stay registered across dispatches and clears.
        assertEquals(List.of("early true", "late true", "early true", "late true", "after clear"), calls);
    }
}
