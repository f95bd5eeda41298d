/*
 * Holds the latest context and tells registered listeners when one becomes available.
 * dispatchContext stores the context and calls every registered listener. addListener registers a
 * listener and, if a context is already held, calls it at once. clearContext only drops the stored
 * context; listeners stay registered.
 */
package app.context;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import androidx.activity.contextaware.OnContextAvailableListener;

import kotlin.jvm.internal.Intrinsics;

public final class ContextDispatcher {
    /**
     * A copy-on-write set, so listeners can be added while a dispatch is looping over them; adding
     * the same listener twice stores it once.
     */
    private final Set<OnContextAvailableListener> listeners = new CopyOnWriteArraySet<>();
    private volatile Context context;

    public final void addListener(OnContextAvailableListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.add(listener);
        Context current = this.context;
        // A listener added after the context arrived is notified right away.
        if (current != null) {
            listener.onContextAvailable(current);
        }
    }

    public final void clearContext() {
        this.context = null;
    }

    public final void dispatchContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The context is stored before the loop. A listener added during dispatch is missing from
        // the loop's snapshot, but addListener still notifies it.
        this.context = context;
        for (OnContextAvailableListener contextListener : this.listeners) {
            contextListener.onContextAvailable(context);
        }
    }
}
