package kz.tellalin.probabilitydistributions;

/**
 * The keyboard a parameter field offers, as android InputType bits: 2 is TYPE_CLASS_NUMBER, 8192
 * adds a decimal point and 4096 a sign.
 */
public enum ParamType {
    WHOLE(2),
    DECIMAL(8194),
    SIGNED_DECIMAL(12290);

    private final int inputType;

    ParamType(int inputType) {
        this.inputType = inputType;
    }

    public final int getInputType() {
        return this.inputType;
    }
}
