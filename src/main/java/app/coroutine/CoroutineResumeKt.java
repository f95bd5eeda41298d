/*
 * Starts or resumes coroutines through their context's interceptor with cancellable resumption.
 * Any throwable raised while creating, intercepting or dispatching is first delivered to the
 * completion continuation as a failure and then rethrown to the caller without a checked
 * declaration.
 */
package app.coroutine;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class CoroutineResumeKt {

    public static final void startCoroutineCancellable(Function2 receiver, Object r, Continuation completion, Function1 onCancellation)
    {
        try {
            // Builds the coroutine for receiver with r as its receiver argument and completion as
            // its final continuation, but does not start it.
            Continuation ncompletion = IntrinsicsKt.createCoroutineUnintercepted(receiver, r, completion);
            // resume through the interceptor so the dispatcher runs it
            Continuation cancellable = IntrinsicsKt.intercepted(ncompletion);

            DispatchedContinuationKt.resumeCancellableWith(cancellable, Unit.INSTANCE, onCancellation);

        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    // Resumes the continuation with the failure and then throws it again.
    private static void resumeWithException(Continuation continuation, Throwable exception) {

        try {
            continuation.resumeWith(ResultKt.createFailure(exception));
            // This throw is caught just below and rethrown through sneakyThrow, so the caller sees
            // the same throwable the continuation received.
            throw exception;


        } catch (Throwable e) {
            throw sneakyThrow(e);

        }
    }

    public static void resumeCancellable(Continuation continuation, Continuation completion) {

        try {

            Continuation resumeWith = IntrinsicsKt.intercepted(continuation);
            DispatchedContinuationKt.resumeCancellableWith(resumeWith, Unit.INSTANCE, null);

        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    public static void startCoroutineCancellable$default(Function2 receiver, Object r, Continuation completion, Function1 onCancellation, int mask, Object marker) {
        // Bit value 4 of mask forces onCancellation to null; mask 0 keeps the passed one. Other
        // arguments are always passed through.
        startCoroutineCancellable(receiver, r, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
