package app.mainthread;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Base class for main-thread dispatchers that also support delays.
 */
public abstract class MainDispatcher extends MainCoroutineDispatcher implements Delay {
    // Subclasses go through the marker constructor; the plain one stays private.
    public MainDispatcher(DefaultConstructorMarker marker) {
        this();
    }

    private MainDispatcher() {}
}
