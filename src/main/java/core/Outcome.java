package core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * kotlin.Result as Java sees it. Result is an inline class, so a boxed outcome is the value itself:
 * a success is the plain value and a failure is the object made by ResultKt.createFailure.
 */
public final class Outcome {
    public static final Companion COMPANION = new Companion(null);

    private Outcome() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static Object of(Object value) {
        return value;
    }
}
