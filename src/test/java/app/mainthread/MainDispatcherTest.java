/*
 * Checks the Main coroutine dispatcher under Robolectric, where the test thread owns the paused
 * main looper. Dispatchers.getMain() must be a HandlerDispatcher that queues work on that looper.
 * Its immediate variant must skip dispatching only when called on the main thread. A delayed
 * resume must fire on the looper's clock, and ServiceLoader must find exactly one
 * CoroutineExceptionHandler.
 */
package app.mainthread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.coroutine.RecordingContinuation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainDispatcherTest {
    private final CoroutineContext context = EmptyCoroutineContext.INSTANCE;

    @Test
    public void mainIsTheHandlerDispatcherRunningWorkOnTheMainLooper() {
        MainCoroutineDispatcher main = Dispatchers.getMain();
        assertTrue(main instanceof HandlerDispatcher);
        AtomicBoolean ran = new AtomicBoolean();
        main.dispatch(context, () -> ran.set(true));
        // dispatch only posts the block, and the block runs once the main looper is idled.
        assertFalse(ran.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.get());
    }

    @Test
    public void immediateRunsAtOnceOnlyOnTheMainThread() throws Exception {
        MainCoroutineDispatcher main = Dispatchers.getMain();
        // The plain main dispatcher asks to dispatch even when called from the main thread.
        assertTrue(main.isDispatchNeeded(context));
        assertFalse(main.getImmediate().isDispatchNeeded(context));
        AtomicBoolean fromWorker = new AtomicBoolean();
        // isDispatchNeeded is read on a separate thread, and join makes its result visible before
        // the assertion.
        Thread worker = new Thread(() -> fromWorker.set(main.getImmediate().isDispatchNeeded(context)));
        worker.start();
        worker.join();
        assertTrue(fromWorker.get());
    }

    @Test
    public void resumesAfterTheDelay() {
        List<Object> results = new ArrayList<>();
        CancellableContinuationImpl<Unit> continuation = new CancellableContinuationImpl<>(new RecordingContinuation(context, results), 1);
        // initCancellability comes before scheduling. getResult is called the way a suspending
        // caller would call it, so the later resume goes on to the RecordingContinuation.
        continuation.initCancellability();
        ((HandlerDispatcher) Dispatchers.getMain()).scheduleResumeAfterDelay(100, continuation);
        continuation.getResult();
        // At 99 of the 100 ms nothing has resumed yet. One more millisecond makes the delay due,
        // and the continuation then receives Unit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of(Unit.INSTANCE), results);
    }

    @Test
    public void exceptionHandlerIsRegisteredAndLeavesOtherApiLevelsAlone() {
        List<CoroutineExceptionHandler> handlers = new ArrayList<>();
        ServiceLoader.load(CoroutineExceptionHandler.class).forEach(handlers::add);
        assertEquals(1, handlers.size());
        assertTrue(handlers.get(0) instanceof MainThreadExceptionHandler);
        // The handler must return without throwing for this exception at the test's API level.
        handlers.get(0).handleException(context, new IllegalStateException("uncaught"));
    }
}
