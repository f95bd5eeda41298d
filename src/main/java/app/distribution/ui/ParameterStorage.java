/*
 * Saves the chosen parameterization for each distribution type in private shared preferences. The
 * key is the type's text form and the value is the spec's label. save skips types with a single
 * choice. load looks the stored label up among the type's current parameterizations and falls back
 * to the first one. The preferences are opened on the first save or load.
 */
package app.distribution.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kz.tellalin.probabilitydistributions.DistributionType;

public final class ParameterStorage implements ParameterStore {

    public static final Companion COMPANION = new Companion(null);
    private final Lazy prefs;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public ParameterStorage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The context captured here is used only on the first access to prefs, which opens the
        // preferences.
        this.prefs = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return openPrefs(context);
            }
        });
    }

    private final SharedPreferences getPrefs() {
        Object value = this.prefs.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (SharedPreferences) value;
    }

    private final String keyFor(DistributionType type) {
        // The key is the type's string form, so two types with the same text would share one
        // entry.
        return type.toString();
    }

    private static SharedPreferences openPrefs(Context context) {
        return context.getSharedPreferences("example.probabilitydistributions.parameterization_settings", Context.MODE_PRIVATE);
    }

    @Override
    public void save(DistributionType distributionType, DistributionSpec parameterization) {
        Intrinsics.checkNotNullParameter(distributionType, "distributionType");
        Intrinsics.checkNotNullParameter(parameterization, "parameterization");
        // Nothing to remember when there is only one parameterization to choose from.
        if (distributionType.getParameterizations().size() <= 1) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        // apply writes to disk asynchronously, but it updates the in-memory values at once, so a
        // load right after save sees the new label.
        editor.putString(keyFor(distributionType), parameterization.toString());
        editor.apply();
    }

    @Override
    public DistributionSpec load(DistributionType distributionType) {
        Object parameterization;
        Intrinsics.checkNotNullParameter(distributionType, "distributionType");
        String stored = getPrefs().getString(keyFor(distributionType), "");
        // Linear search for the first spec whose label equals the stored text. A label that has
        // been removed or renamed since it was saved finds nothing.
        Iterator it = distributionType.getParameterizations().iterator();
        while (true) {
            if (it.hasNext()) {
                Object candidate = it.next();
                DistributionSpec spec = (DistributionSpec) candidate;
                if (Intrinsics.areEqual(spec.toString(), stored)) {
                    parameterization = candidate;
                    break;
                }
            } else {
                parameterization = null;
                break;
            }
        }
        // The type must list at least one parameterization, because the fallback reads element 0.
        DistributionSpec storedParameterization = (DistributionSpec) parameterization;
        // Falls back to the first parameterization when nothing matching was saved.
        return storedParameterization == null ? (DistributionSpec) distributionType.getParameterizations().get(0) : storedParameterization;
    }
}
