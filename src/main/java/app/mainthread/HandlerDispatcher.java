/*
 * Dispatches coroutine work onto a Handler's looper. dispatch posts each block. A delay posts the
 * continuation's resume and removes it again if the coroutine is cancelled. A timeout posts its
 * block and returns a handle that removes it. Each dispatcher is paired with an immediate twin
 * that shares its handler and name; only the twin skips dispatch, and only when the caller already
 * runs on the handler's looper.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Runs coroutines on the handler's looper. Delays are posted with postDelayed. The immediate form
 * runs a block at once when the caller is already on that looper.
 */
public final class HandlerDispatcher extends MainDispatcher {
    // Handler.postDelayed adds the delay to uptimeMillis, so longer delays are capped to stay
    // clear of overflow.
    private static final long MAX_DELAY = 4611686018427387903L;
    /**
     * The handler is shared with the immediate twin, so both post into the same message queue.
     */
    private final Handler handler;
    private final String name;
    private final boolean invokeImmediately;
    private final HandlerDispatcher immediate;

    private HandlerDispatcher(Handler handler, String name, boolean invokeImmediately) {
        super(null);
        this.handler = handler;
        this.name = name;
        this.invokeImmediately = invokeImmediately;
        // A non-immediate dispatcher builds one twin with invokeImmediately true. That twin points
        // to itself, so the chain stops after one level and getImmediate on either one returns the
        // same twin.
        this.immediate = invokeImmediately ? this : new HandlerDispatcher(handler, name, true);
    }

    public HandlerDispatcher(Handler handler, String name) {
        this(handler, name, false);
    }

    // Mask 2 leaves the name null.
    public HandlerDispatcher(Handler handler, String name, int mask, DefaultConstructorMarker marker) {
        this(handler, (mask & 2) != 0 ? null : name);
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return this.immediate;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The plain dispatcher always asks for a dispatch. The immediate one asks only when the
        // current thread's looper is not the handler's looper, including when the current thread
        // has no looper.
        return !this.invokeImmediately || !Intrinsics.areEqual(Looper.myLooper(), this.handler.getLooper());
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(block, "block");
        // The boolean returned by post is ignored, so a block posted after the looper has quit is
        // silently dropped.
        this.handler.post(block);
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        // The block already runs on the handler's thread, so the continuation resumes in place
        // instead of being dispatched a second time.
        Runnable block = () -> continuation.resumeUndispatched(this, Unit.INSTANCE);
        this.handler.postDelayed(block, Math.min(timeMillis, MAX_DELAY));
        // A cancelled delay takes its pending resume off the queue.
        continuation.invokeOnCancellation(cause -> {
            this.handler.removeCallbacks(block);
            return Unit.INSTANCE;
        });
    }

    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        Intrinsics.checkNotNullParameter(block, "block");
        Intrinsics.checkNotNullParameter(context, "context");
        // The same block object is posted and later removed, because removeCallbacks matches by
        // identity. Disposing the handle after the block has run does nothing.
        this.handler.postDelayed(block, Math.min(timeMillis, MAX_DELAY));
        return () -> this.handler.removeCallbacks(block);
    }

    @Override
    public Object delay(long time, Continuation continuation) {
        // The default Delay implementation suspends the caller and then calls
        // scheduleResumeAfterDelay on this dispatcher.
        return Delay.DefaultImpls.delay(this, time, continuation);
    }

    @Override
    public String toString() {
        // With no name, the handler's own toString is used. A dispatcher named "main" prints
        // "main", and its twin prints "main.immediate".
        String label = this.name != null ? this.name : this.handler.toString();
        return this.invokeImmediately ? label + ".immediate" : label;
    }
}
