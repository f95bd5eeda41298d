/*
 * Holds the views of the main screen's layout. The private constructor finds each view once by id
 * under the root, and inflate creates the root without a parent and then binds it. Callers keep
 * the binding and read its public fields instead of looking views up again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kz.tellalin.cartezia.CarteziaView;
import kz.tellalin.probabilitydistributions.ProbValuesView;
import kz.tellalin.probabilitydistributions.R;

/**
 * View binding of layout/activity_main, as Android's build generates it.
 */
public final class ActivityMainBinding {
    /**
     * The root is private and reached through getRoot. The other fields are the child views the
     * screen works with.
     */
    private final LinearLayout rootView;
    public final CarteziaView chart;
    public final AutoCompleteTextView distributionInput;
    public final TextInputEditText parameterInput1;
    public final TextInputEditText parameterInput2;
    public final TextInputEditText parameterInput3;
    public final TextInputLayout parameterLayout1;
    public final TextInputLayout parameterLayout2;
    public final TextInputLayout parameterLayout3;
    public final MaterialButton parameterizationsButton;
    public final ProbValuesView probValuesView;
    public final AutoCompleteTextView rangeInput;

    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id that is missing from the layout, so a layout change
        // can leave a field null without any error here.
        this.chart = rootView.findViewById(R.id.chart);
        this.distributionInput = rootView.findViewById(R.id.distribution_input);
        this.parameterInput1 = rootView.findViewById(R.id.parameter_input_1);
        this.parameterInput2 = rootView.findViewById(R.id.parameter_input_2);
        this.parameterInput3 = rootView.findViewById(R.id.parameter_input_3);
        this.parameterLayout1 = rootView.findViewById(R.id.parameter_layout_1);
        this.parameterLayout2 = rootView.findViewById(R.id.parameter_layout_2);
        this.parameterLayout3 = rootView.findViewById(R.id.parameter_layout_3);
        this.parameterizationsButton = rootView.findViewById(R.id.parameterizations_button);
        this.probValuesView = rootView.findViewById(R.id.prob_values_view);
        this.rangeInput = rootView.findViewById(R.id.range_input);
    }

    /**
     * Pass this root to the activity as its content view. The child fields are only shown once the
     * root is displayed.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent and attach false returns the layout's root itself, and that
        // root's XML layout params are not applied until it is added to a container.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // The layout's root must be a LinearLayout, otherwise this cast throws ClassCastException.
        return new ActivityMainBinding((LinearLayout) root);
    }
}
