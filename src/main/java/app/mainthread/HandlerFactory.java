package app.mainthread;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

public abstract class HandlerFactory {

    /**
     * An async handler's messages skip the looper's sync barriers, as a main dispatcher's should.
     * Before API 28 there is no public way to make one, so a plain handler is used.
     */
    public static final Handler createHandler(Looper looper, boolean async) {
        Intrinsics.checkNotNullParameter(looper, "<this>");
        if (async && Build.VERSION.SDK_INT >= 28) {
            Handler handler = Handler.createAsync(looper);
            Intrinsics.checkNotNullExpressionValue(handler, "createAsync(...)");
            return handler;
        }
        return new Handler(looper);
    }
}
