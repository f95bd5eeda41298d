/*
 * Runs a suspending block at once on the calling thread instead of dispatching it.
 * startUndispatched installs the completion's thread context around the call and passes a direct
 * result or failure to the completion; a suspended block resumes it later by itself.
 * startUndispatchedOrReturn runs the block with a ScopeCoroutine as continuation and returns the
 * suspension marker, the unboxed final value, or throws the failure.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;

import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

import kotlin.ResultKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class CoroutineStartKt {

    public static final void startUndispatched(Function2 receiver, Object value, Continuation completion) {

        Continuation ncompletion = DebugProbesKt.probeCoroutineCreated(completion);
        Object res;

        try {
            CoroutineContext context = completion.getContext();

            Object oldValue = ThreadContextKt.updateThreadContext(context, null);

            try {
                res = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(receiver, 2)).invoke(value, ncompletion);

            } finally {
                // Restored in finally so thread-local context values are reset even when the block
                // throws.
                ThreadContextKt.restoreThreadContext(context, oldValue);

            }

        } catch (Throwable e) {
            ncompletion.resumeWith(ResultKt.createFailure(e));
            // Return here keeps the failure from being followed by a second resume below.
            return;
        }
        // A COROUTINE_SUSPENDED return means the block will resume the continuation later, so
        // resuming now would complete it twice.
        if (res != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            ncompletion.resumeWith(res);
        }
    }

    public static final Object startUndispatchedOrReturn(ScopeCoroutine receiver, Object value, Function2 completion) {

        try {
            Object started;

            try {

                started = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(completion, 2)).invoke(value, receiver);

            } catch (Throwable e) {
                // Exceptions become a CompletedExceptionally state so they pass through the same
                // completion step as normal results.
                started = new CompletedExceptionally(e, false);
            }

            Object result;

            if (started == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                result = IntrinsicsKt.getCOROUTINE_SUSPENDED();

            } else {
                Object resultState = receiver.makeCompletingOnce$kotlinx_coroutines_core(started);

                // The scope still waits for children, so the caller is told to suspend.
                if (resultState == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                    result = IntrinsicsKt.getCOROUTINE_SUSPENDED();

                } else {

                    if (resultState instanceof CompletedExceptionally) {
                        Throwable throwable = ((CompletedExceptionally) resultState).cause;
                        throw throwable;

                    }

                    result = JobSupportKt.unboxState(resultState);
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
