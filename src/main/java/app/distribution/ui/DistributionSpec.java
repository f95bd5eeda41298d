/*
 * Describes one way to parameterize a distribution: a name, its parameter list and a function kept
 * for callers. Identity rests only on the derived label. Two specs with the same name and the same
 * parameter names are therefore equal even if their functions differ.
 */
package app.distribution.ui;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kz.tellalin.probabilitydistributions.Param;

public final class DistributionSpec {
    /**
     * Stored unchanged and returned by getParameterizer; its argument and result types are not
     * fixed here.
     */
    private final Function1 parameterizer;
    private final List<Param> params;
    private final String name;
    private final String label;

    public DistributionSpec(String name, List<Param> params, Function1 parameterize) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(parameterize, "parameterize");
        this.name = name;
        this.params = params;
        this.parameterizer = parameterize;
        // The label, e.g. "Name(p1, p2)", also serves as the identity in equals and hashCode.
        this.label = name + "(" + CollectionsKt.joinToString(params, ", ", "", "", -1, "...", new Function1<Param, CharSequence>() {
            @Override
            public final CharSequence invoke(Param it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return it.getName();
            }
        }) + ")";
    }

    public final Function1 getParameterizer() {
        return this.parameterizer;
    }

    public final List<Param> getParams() {
        return this.params;
    }

    public boolean equals(Object obj) {
        return (obj instanceof DistributionSpec) && Intrinsics.areEqual(this.label, ((DistributionSpec) obj).label);
    }

    public int hashCode() {
        return this.label.hashCode();
    }

    /**
     * ParameterStorage saves this label and matches stored text against it. Changing the label
     * format makes earlier saved choices fall back to the default.
     */
    public String toString() {
        return this.label;
    }
}
