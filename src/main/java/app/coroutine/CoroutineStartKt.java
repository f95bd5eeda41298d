package app.coroutine;

import debug.Probes;

import lambda.Lambda2;

import coroutines.FailedCompletion;
import coroutines.JobStates;

import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

import core.Outcome;
import core.OutcomeFailures;

import continuation.ExecutionContext;
import continuation.Resumable;

import runtime.TypeChecks;

import suspension.Suspensions;

public abstract class CoroutineStartKt {

    /**
     * Runs the block right away on the calling thread, without dispatching. The context's thread
     * state is installed while it runs.
     */
    public static final void startUndispatched(Lambda2 receiver, Object value, Resumable completion) {

        Resumable ncompletion = Probes.coroutineCreated(completion);
        Object res;

        try {
            ExecutionContext context = completion.getContext();

            Object oldValue = ThreadContextKt.updateThreadContext(context, null);

            try {
                res = ((Lambda2) TypeChecks.checkFunctionArity(receiver, 2)).invoke(value, ncompletion);

            } finally {
                // Restoring in finally puts the thread state back even when the block throws.
                ThreadContextKt.restoreThreadContext(context, oldValue);

            }

        } catch (Throwable e) {
            // A failure in the block is handed to completion instead of being thrown.
            Outcome.Companion result = Outcome.COMPANION;
            ncompletion.resumeWith(Outcome.of(OutcomeFailures.create(e)));
            return;
        }
        // A suspended block resumes completion itself later, so resuming here as well would
        // complete it twice.
        if (res != Suspensions.suspendedMarker()) {
            ncompletion.resumeWith(Outcome.of(res));
        }
    }

    /**
     * Runs the block undispatched for a scope coroutine. Returns its result, or the suspended
     * marker if the block suspends or children are still running.
     */
    public static final Object startUndispatchedOrReturn(ScopeCoroutine receiver, Object value, Lambda2 completion) {

        try {
            Object started;

            try {

                started = ((Lambda2) TypeChecks.checkFunctionArity(completion, 2)).invoke(value, receiver);

            } catch (Throwable e) {
                // An exception becomes a failed state, so it goes through makeCompletingOnce and
                // its child handling just like a normal result.
                started = new FailedCompletion(e, false, 2, null);
            }

            Object result;

            if (started == Suspensions.suspendedMarker()) {
                result = Suspensions.suspendedMarker();

            } else {
                Object resultState = receiver.makeCompletingOnce$kotlinx_coroutines_core(started);

                // Children are still running, so the caller suspends and the coroutine completes
                // later.
                if (resultState == JobStates.COMPLETING_WAITING_CHILDREN) {
                    result = Suspensions.suspendedMarker();

                } else {

                    if (resultState instanceof FailedCompletion) {
                        Throwable throwable = ((FailedCompletion) resultState).cause;
                        // A failed final state is rethrown to the caller.
                        throw throwable;

                    }

                    result = JobStates.unboxState(resultState);
                }
            }
            return result;

        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
