package kz.tellalin.probabilitydistributions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.distribution.ui.AppSettings;
import app.distribution.ui.DistributionSpec;
import app.distribution.ui.IntegralRange;
import app.distribution.ui.ParameterStore;
import app.distribution.ui.PlotModel;
import app.distribution.ui.RangeType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import util.EventChannel;

/**
 * State of the main screen: the distribution built from the typed parameters, its chart, the range
 * and its probability. Input that the distribution or the range refuses is reported on the error
 * channel, and the last good state is sent again so that the fields show it.
 */
public final class DistributionViewModel extends ViewModel {
    private final MutableLiveData<DistributionPlot> plot = new MutableLiveData<>();
    private final MutableLiveData<DistributionSpec> parameterization = new MutableLiveData<>();
    private final List<MutableLiveData<String>> parameterValues = new ArrayList<>();
    private final MutableLiveData<IntegralRange> rangeState = new MutableLiveData<>();
    private final MutableLiveData<List<RangeType>> rangeOptions = new MutableLiveData<>();
    private final MutableLiveData<String> probability = new MutableLiveData<>();
    private final EventChannel errorEvent = new EventChannel();
    private ParameterStore parameterStore;
    private AppSettings settings = new AppSettings(false, 0, false, 7, (DefaultConstructorMarker) null);
    private DecimalFormat decimalFormat = formatOf(this.settings.getDecimalDigits());
    private List<Number> values;
    private PlotModel distribution;

    public DistributionViewModel() {
        for (int i = 0; i < 3; i++) {
            this.parameterValues.add(new MutableLiveData<>(""));
        }
        applyParameterization(DistributionType.NORMAL.getParameterizations().get(0));
    }

    private static DecimalFormat formatOf(int decimalDigits) {
        return new DecimalFormat(decimalDigits > 0 ? "0." + StringsKt.repeat("#", decimalDigits) : "0", new DecimalFormatSymbols(Locale.US));
    }

    /**
     * Whole parameters are Integer, the others Float; null when the text is no such number.
     */
    private static Number parse(Param param, String text) {
        return param.getType() == ParamType.WHOLE ? (Number) StringsKt.toIntOrNull(text) : (Number) StringsKt.toFloatOrNull(text);
    }

    private final String format(float value) {
        return this.decimalFormat.format(value);
    }

    /**
     * The fields get the parameterization's defaults, and fields past its parameter count are
     * emptied.
     */
    private final void applyParameterization(DistributionSpec spec) {
        List<Param> params = spec.getParams();
        List<Number> defaults = new ArrayList<>();
        for (Param param : params) {
            defaults.add(parse(param, param.getDefaultValue()));
        }
        for (int i = 0; i < this.parameterValues.size(); i++) {
            this.parameterValues.get(i).setValue(i < params.size() ? params.get(i).getDefaultValue() : "");
        }
        this.values = defaults;
        this.distribution = (PlotModel) spec.getParameterizer().invoke(defaults);
        this.parameterization.setValue(spec);
        List<RangeType> options = new ArrayList<>();
        for (RangeType type : RangeType.getEntries()) {
            // A single point has a probability only in a discrete distribution.
            if (type != RangeType.EQUALITY || this.distribution instanceof DiscreteDistribution) {
                options.add(type);
            }
        }
        this.rangeOptions.setValue(options);
        showDistribution();
    }

    /**
     * A new distribution starts with the handles at its domain, keeping the range type where the
     * distribution offers it.
     */
    private final void showDistribution() {
        IntegralRange current = this.rangeState.getValue();
        RangeType type = current != null && this.rangeOptions.getValue().contains(current.getType()) ? current.getType() : RangeType.MIDDLE;
        this.rangeState.setValue(new IntegralRange(type, format(this.distribution.getDomain().getStart()), format(this.distribution.getDomain().getEnd())));
        showPlot();
    }

    /**
     * A replaced plot stops reporting, so that a handle still moving on it (the intro animation)
     * does not change the range.
     */
    private final void showPlot() {
        DistributionPlot old = this.plot.getValue();
        if (old != null) {
            old.setOnUpdate((from, to) -> Unit.INSTANCE);
        }
        DistributionPlot plot = DistributionPlot.FACTORY.create(this.distribution, this.settings.isDark(), this.settings.isEnableOrdinate(), (from, to) -> onRangeMoved((Float) from, (Float) to));
        plot.setRange(this.rangeState.getValue());
        this.plot.setValue(plot);
    }

    /**
     * The chart reports its handles after every change; the bound that the range type does not
     * read keeps its text.
     */
    private final Unit onRangeMoved(float from, float to) {
        IntegralRange current = this.rangeState.getValue();
        RangeType type = current.getType();
        IntegralRange range = new IntegralRange(type, type == RangeType.LOWER ? current.getFromValue() : format(from), type == RangeType.UPPER ? current.getToValue() : format(to));
        this.rangeState.setValue(range);
        this.probability.setValue(format(this.distribution.probabilityIn(range)));
        return Unit.INSTANCE;
    }

    public final LiveData<DistributionPlot> getPlot() {
        return this.plot;
    }

    public final LiveData<DistributionSpec> getParameterization() {
        return this.parameterization;
    }

    public final LiveData<String> getParameterValue(int index) {
        return this.parameterValues.get(index);
    }

    public final LiveData<IntegralRange> getRangeState() {
        return this.rangeState;
    }

    public final LiveData<List<RangeType>> getRangeOptions() {
        return this.rangeOptions;
    }

    public final LiveData<String> getProbability() {
        return this.probability;
    }

    public final EventChannel getErrorEvent() {
        return this.errorEvent;
    }

    public final PlotModel getDistribution() {
        return this.distribution;
    }

    public final DecimalFormat getDecimalFormat() {
        return this.decimalFormat;
    }

    /**
     * Only a tail has a probability that the bound can follow.
     */
    public final boolean hasValidRange() {
        RangeType type = this.rangeState.getValue().getType();
        return type == RangeType.LOWER || type == RangeType.UPPER;
    }

    /**
     * The saved parameterization of the current kind replaces the current one when they differ.
     */
    public final void setParameterizationSettings(ParameterStore parameterStore) {
        Intrinsics.checkNotNullParameter(parameterStore, "parameterStore");
        this.parameterStore = parameterStore;
        DistributionSpec saved = parameterStore.load(this.distribution.getType());
        if (!Intrinsics.areEqual(saved, this.parameterization.getValue())) {
            applyParameterization(saved);
        }
    }

    /**
     * New display settings rebuild the chart and format the numbers with the new digits.
     */
    public final void setSettings(AppSettings settings) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        if (Intrinsics.areEqual(settings, this.settings)) {
            return;
        }
        this.settings = settings;
        this.decimalFormat = formatOf(settings.getDecimalDigits());
        showPlot();
    }

    public final void setDistributionType(DistributionType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        if (type == this.distribution.getType()) {
            return;
        }
        ParameterStore store = this.parameterStore;
        applyParameterization(store != null ? store.load(type) : type.getParameterizations().get(0));
    }

    public final void setParameterization(DistributionSpec spec) {
        Intrinsics.checkNotNullParameter(spec, "spec");
        if (Intrinsics.areEqual(spec, this.parameterization.getValue())) {
            return;
        }
        ParameterStore store = this.parameterStore;
        if (store != null) {
            store.save(this.distribution.getType(), spec);
        }
        applyParameterization(spec);
    }

    /**
     * The range stays, and its probability follows the new distribution. An empty field, text that
     * is no number or a value the distribution refuses leaves the distribution as it was.
     */
    public final void setParameterValue(int index, String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        DistributionSpec spec = this.parameterization.getValue();
        MutableLiveData<String> field = this.parameterValues.get(index);
        if (index >= spec.getParams().size() || Intrinsics.areEqual(text, field.getValue())) {
            return;
        }
        Number value = parse(spec.getParams().get(index), text);
        if (value == null) {
            this.errorEvent.setValue("Not a number: \"" + text + "\"");
            field.setValue(field.getValue());
            return;
        }
        List<Number> values = new ArrayList<>(this.values);
        values.set(index, value);
        PlotModel built;
        try {
            built = (PlotModel) spec.getParameterizer().invoke(values);
        } catch (IllegalArgumentException e) {
            this.errorEvent.setValue(spec.getParams().get(index).getName() + ": " + e.getMessage());
            field.setValue(field.getValue());
            return;
        }
        this.values = values;
        this.distribution = built;
        field.setValue(text);
        showPlot();
    }

    public final void setRangeType(RangeType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        IntegralRange current = this.rangeState.getValue();
        IntegralRange range = IntegralRange.copyDefault(current, type, null, null, 6, null);
        this.rangeState.setValue(range);
        this.plot.getValue().setRange(range);
    }

    /**
     * The bounds that the range type reads must be numbers.
     */
    public final void setRangeStrings(String from, String to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        IntegralRange current = this.rangeState.getValue();
        IntegralRange range = IntegralRange.copyDefault(current, null, from, to, 1, null);
        if (Intrinsics.areEqual(range, current)) {
            return;
        }
        RangeType type = current.getType();
        boolean fromRead = type != RangeType.LOWER && type != RangeType.EQUALITY;
        boolean toRead = type != RangeType.UPPER;
        if ((fromRead && StringsKt.toFloatOrNull(from) == null) || (toRead && StringsKt.toFloatOrNull(to) == null)) {
            this.errorEvent.setValue("The range needs numbers");
            this.rangeState.setValue(current);
            return;
        }
        this.plot.getValue().setRange(range);
    }

    /**
     * A tail probability from 0 to 1 moves the tail's bound there.
     */
    public final void setProbability(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        if (!hasValidRange() || Intrinsics.areEqual(text, this.probability.getValue())) {
            return;
        }
        Float value = StringsKt.toFloatOrNull(text);
        if (value == null || value.floatValue() < 0.0f || value.floatValue() > 1.0f) {
            this.errorEvent.setValue("The probability must be a number from 0 to 1");
            this.probability.setValue(this.probability.getValue());
            return;
        }
        IntegralRange current = this.rangeState.getValue();
        float bound = this.distribution.scaleValue(value.floatValue(), current.getType() == RangeType.LOWER);
        this.plot.getValue().setRange(current.withValue(format(bound)));
    }
}
