/*
 * Checks the undispatched start helpers of CoroutineStartKt, which run a block on the calling
 * thread without going through a dispatcher. startUndispatched reports the outcome to its
 * completion: a value or a failure, and nothing when the block suspends. startUndispatchedOrReturn
 * gives the value or the suspended marker back to the caller and throws a failure, leaving the
 * completion untouched in all three cases.
 */
package app.coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.ThreadContextElementKt;
import kotlinx.coroutines.internal.ScopeCoroutine;

import org.junit.Test;

public class CoroutineStartKtTest {
    /**
     * JUnit makes a fresh instance for each test method, so every test starts with an empty
     * record.
     */
    private final List<Object> results = new ArrayList<>();

    private Continuation<Object> completion(CoroutineContext context) {
        return new RecordingContinuation(context, results);
    }

    @Test
    public void startUndispatchedRunsAtOnceWithTheContextInstalled() {
        ThreadLocal<String> local = new ThreadLocal<>();
        List<Object> seen = new ArrayList<>();
        Function2<Object, Object, Object> block = (value, continuation) -> {
            seen.add(Thread.currentThread());
            seen.add(local.get());
            return value + " done";
        };
        // The context element makes the ThreadLocal hold "installed" only while the block runs.
        CoroutineStartKt.startUndispatched(block, "job", completion(ThreadContextElementKt.asContextElement(local, "installed")));
        // The block ran on the calling thread and saw the installed value.
        assertEquals(List.of(Thread.currentThread(), "installed"), seen);
        // Once the block is done, the thread's previous value, null, is back.
        assertEquals(null, local.get());
        assertEquals(List.of("job done"), results);
    }

    @Test
    public void startUndispatchedHandsAFailureToTheCompletionAndNothingWhenSuspended() {
        IllegalStateException failure = new IllegalStateException("block failed");
        CoroutineStartKt.startUndispatched((Function2<Object, Object, Object>) (value, continuation) -> {
            throw failure;
        }, "job", completion(EmptyCoroutineContext.INSTANCE));
        // The call returned normally, so the failure was not rethrown; the completion received it
        // as a failed Result instead.
        assertSame(failure, ((Result.Failure) results.get(0)).exception);

        CoroutineStartKt.startUndispatched((Function2<Object, Object, Object>) (value, continuation) -> IntrinsicsKt.getCOROUTINE_SUSPENDED(),
                "job", completion(EmptyCoroutineContext.INSTANCE));
        // A block that returns the suspended marker has not finished, so the completion gets
        // nothing and the count stays at one.
        assertEquals(1, results.size());
    }

    @Test
    public void startUndispatchedOrReturnGivesTheResultTheSuspendedMarkerOrTheFailure() {
        Object result = CoroutineStartKt.startUndispatchedOrReturn(new ScopeCoroutine(EmptyCoroutineContext.INSTANCE, completion(EmptyCoroutineContext.INSTANCE)),
                "job", (Function2<Object, Object, Object>) (value, continuation) -> value + " done");
        // A finished block's value comes back directly.
        assertEquals("job done", result);

        Object suspended = CoroutineStartKt.startUndispatchedOrReturn(new ScopeCoroutine(EmptyCoroutineContext.INSTANCE, completion(EmptyCoroutineContext.INSTANCE)),
                "job", (Function2<Object, Object, Object>) (value, continuation) -> IntrinsicsKt.getCOROUTINE_SUSPENDED());
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), suspended);

        IllegalStateException failure = new IllegalStateException("block failed");
        IllegalStateException thrown = assertThrows(IllegalStateException.class, () -> CoroutineStartKt.startUndispatchedOrReturn(
                new ScopeCoroutine(EmptyCoroutineContext.INSTANCE, completion(EmptyCoroutineContext.INSTANCE)), "job",
                (Function2<Object, Object, Object>) (value, continuation) -> {
                    throw failure;
                }));
        assertSame(failure, thrown);
        // Empty after all three calls, so the value, the marker and the failure all went to the
        // caller and none of them to the completion.
        assertTrue(results.isEmpty());
    }
}
