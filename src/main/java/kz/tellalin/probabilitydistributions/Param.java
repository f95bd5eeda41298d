/*
 * Holds three values fixed at construction, each checked non-null there. The view model parses
 * both the typed text and this default text by the type: as an Integer for WHOLE and as a Float
 * for any other kind, with null when the text does not parse.
 */
package kz.tellalin.probabilitydistributions;

import kotlin.jvm.internal.Intrinsics;

/**
 * One parameter of a parameterization: its field label, keyboard and starting text.
 */
public final class Param {
    private final String name;
    private final ParamType type;
    private final String defaultValue;

    public Param(String name, ParamType type, String defaultValue) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public final String getName() {
        return this.name;
    }

    public final ParamType getType() {
        return this.type;
    }

    public final String getDefaultValue() {
        return this.defaultValue;
    }
}
