package app.context;

import android.content.Context;

/**
 * Told by ContextDispatcher when a Context is available.
 */
public interface ContextListener {
    void onContextAvailable(Context context);
}
