package app.coroutine;

import lambda.Lambda1;
import lambda.Lambda2;

import core.Outcome;
import core.OutcomeFailures;
import core.UnitValue;

import continuation.Resumable;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import suspension.Suspensions;

public abstract class CoroutineResumeKt {

    /**
     * Creates the coroutine and resumes it with Unit through its dispatcher. A failure while
     * creating or dispatching goes to completion and is then rethrown.
     */
    public static final void startCoroutineCancellable(Lambda2 receiver, Object r, Resumable completion, Lambda1 onCancellation)
    {
        try {
            Resumable ncompletion = Suspensions.createUnintercepted(receiver, r, completion);
            // resume through the interceptor so the dispatcher runs it
            Resumable cancellable = Suspensions.intercepted(ncompletion);

            Outcome.Companion result = Outcome.COMPANION;
            Object obj = Outcome.of(UnitValue.INSTANCE);

            DispatchedContinuationKt.resumeCancellableWith(cancellable, obj, onCancellation);

        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    // Resumes the continuation with the failure and then throws it again.
    private static void resumeWithException(Resumable continuation, Throwable exception) {

        try {
            Outcome.Companion result = Outcome.COMPANION;
            continuation.resumeWith(Outcome.of(OutcomeFailures.create(exception)));
            throw exception;


        } catch (Throwable e) {
            // Lets a checked Throwable pass without declaring it.
            throw sneakyThrow(e);

        }
    }

    /**
     * Resumes an existing continuation with Unit through its dispatcher, with no cancellation
     * callback.
     */
    public static void resumeCancellable(Resumable continuation, Resumable completion) {

        try {

            Resumable resumeWith = Suspensions.intercepted(continuation);
            Outcome.Companion result = Outcome.COMPANION;
            DispatchedContinuationKt.resumeCancellableWith$default(resumeWith, Outcome.of(UnitValue.INSTANCE), null, 2, null);

        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    /**
     * Bit 4 marks onCancellation as defaulted. For example, mask 4 passes null whatever argument
     * was given.
     */
    public static void startCoroutineCancellable$default(Lambda2 receiver, Object r, Resumable completion, Lambda1 onCancellation, int mask, Object marker) {
        startCoroutineCancellable(receiver, r, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    /**
     * The cast is unchecked and erased, so the original throwable is thrown unchanged. The return
     * type lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
