/*
 * Coroutine exception handler that, only on API 26 and 27, forwards the exception to the thread
 * pre-handler returned by Thread.getUncaughtExceptionPreHandler; on other API levels it does
 * nothing. The method is found by reflection once and cached in a volatile field whose initial
 * value, the handler itself, marks the lookup as not yet done, so a cached null can mean not
 * found.
 */
package app.mainthread;

import kotlinx.coroutines.CoroutineExceptionHandler;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class MainThreadExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public MainThreadExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    // Holds "this" until the lookup has run, then the found method or null.
    private volatile Object preHandler = this;

    private Method findPreHandler() {
        Object cached = this.preHandler;
        // After the first lookup, success or failure, the cached value returns without reflection.
        if (cached != this) return (Method) cached;
        Method method = null;
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
            // Only a public static method is kept, since it is later invoked with a null receiver.
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                method = declaredMethod;
            }
        } catch (Throwable ignore) {
            // ignore
        }
        this.preHandler = method;
        return method;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {

        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Method method = findPreHandler();
            Thread.UncaughtExceptionHandler preHandler = null;
            if (method != null) {
                Object object;
                try {
                    object = method.invoke(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                // invoke returns Object, so the type is checked before calling it.
                if (object instanceof Thread.UncaughtExceptionHandler) {
                    preHandler = (Thread.UncaughtExceptionHandler) object;
                }
                if (preHandler != null) {
                    preHandler.uncaughtException(Thread.currentThread(), exception);
                }
            }
        }
    }
}
