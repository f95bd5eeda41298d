/*
 * Checks the cancellable start and resume helpers of CoroutineResumeKt against a completion that
 * records what it receives. With the main dispatcher, both runs wait until the main looper is
 * idled. A dispatcher that throws has its exception recorded by the completion as a failure and
 * thrown to the caller too.
 */
package app.coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoroutineResumeKtTest {
    private final List<Object> results = new ArrayList<>();
    /**
     * The block never suspends and ignores its continuation, so each run completes with its input
     * followed by " done".
     */
    private final Function2<Object, Object, Object> block = (value, continuation) -> value + " done";

    private Continuation<Object> completion(CoroutineContext context) {
        return new RecordingContinuation(context, results);
    }

    @Test
    public void startAndResumeGoThroughTheCompletionsDispatcher() {
        CoroutineResumeKt.startCoroutineCancellable$default(block, "start", completion(Dispatchers.getMain()), null, 4, null);
        // Created without an interceptor, so only the resume below decides where it runs.
        Continuation<Unit> created = IntrinsicsKt.createCoroutineUnintercepted(block, "resume", completion(Dispatchers.getMain()));
        CoroutineResumeKt.resumeCancellable(created, completion(Dispatchers.getMain()));
        // Nothing is recorded yet, so both calls only posted their work to the main thread.
        assertTrue(results.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs both in the order they were posted.
        assertEquals(List.of("start done", "resume done"), results);
    }

    @Test
    public void aFailingDispatchGoesToTheCompletionAndIsRethrown() {
        IllegalStateException rejected = new IllegalStateException("rejected");
        CoroutineDispatcher failing = new CoroutineDispatcher() {
            @Override
            public void dispatch(CoroutineContext context, Runnable runnable) {
                throw rejected;
            }
        };
        // The exception thrown inside dispatch reaches the caller unchanged.
        IllegalStateException thrown = assertThrows(IllegalStateException.class,
                () -> CoroutineResumeKt.startCoroutineCancellable(block, "start", completion(failing), null));
        assertSame(rejected, thrown);
        // By then the completion has already received the same exception as a failed Result.
        assertSame(rejected, ((Result.Failure) results.get(0)).exception);
    }
}
