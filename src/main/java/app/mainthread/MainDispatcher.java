package app.mainthread;

import runtime.ConstructorMarker;

import coroutines.DelaySupport;
import coroutines.MainThreadDispatcher;

/**
 * Base class for main-thread dispatchers that also support delays.
 */
public abstract class MainDispatcher extends MainThreadDispatcher implements DelaySupport {
    // Subclasses go through the marker constructor; the plain one stays private.
    public MainDispatcher(ConstructorMarker marker) {
        this();
    }

    private MainDispatcher() {}
}
