/*
 * Supplies kotlinx.coroutines with its Main dispatcher, built on a Handler for the Android main
 * Looper.
 */
package app.mainthread;

import kotlinx.coroutines.MainCoroutineDispatcher;

import android.os.Looper;

import java.util.List;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainLooperDispatcherFactory implements MainDispatcherFactory {
    @Override
    public int getLoadPriority() {
        // The coroutines library picks the available factory with the highest load priority.
        return 1073741823;
    }

    @Override
    public String hintOnError() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }

    @Override
    public MainCoroutineDispatcher createDispatcher(List allFactories) {
        Looper looper = Looper.getMainLooper();
        // Without a main looper no dispatcher can be built, so this fails with
        // IllegalStateException.
        if (looper != null) {
            return new HandlerDispatcher(HandlerFactory.createHandler(looper, true), null, 2, null);
        }
        throw new IllegalStateException("The main looper is not available");
    }
}
