/*
 * Collects each result passed to resumeWith into a list the caller supplies and reports the
 * context it was given, so a test can resume a continuation and then inspect what arrived.
 */
package app.coroutine;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** A completion for tests: keeps every result it is resumed with. */
public final class RecordingContinuation implements Continuation<Object> {
    private final CoroutineContext context;
    private final List<Object> results;

    public RecordingContinuation(CoroutineContext context, List<Object> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        results.add(result);
    }
}
