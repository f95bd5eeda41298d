/*
 * Maps each parameter kind to the input-type flags a text field is given. Only WHOLE lacks the
 * decimal flag, and only SIGNED_DECIMAL also allows a minus sign.
 */
package kz.tellalin.probabilitydistributions;

import android.text.InputType;

/**
 * The keyboard a parameter field offers, as android InputType bits.
 */
public enum ParamType {
    WHOLE(InputType.TYPE_CLASS_NUMBER),
    DECIMAL(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL),
    SIGNED_DECIMAL(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

    private final int inputType;

    ParamType(int inputType) {
        this.inputType = inputType;
    }

    public final int getInputType() {
        return this.inputType;
    }
}
