/*
 * Binds the probability-values layout, which is a merge layout. Its children have no root of their
 * own, so inflate adds them straight into the given parent and then finds them there by id. The
 * parent therefore stands in as the binding's root, and one parent should receive this layout only
 * once, or the id lookups will match the first copy.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kz.tellalin.probabilitydistributions.R;

/**
 * View binding of layout/prob_values, a merge layout inflated into its parent, as Android's build
 * generates it.
 */
public final class ProbValuesBinding {
    /**
     * This is the parent passed to inflate, not a view created from the layout.
     */
    private final View rootView;
    public final TextInputEditText fromValue;
    public final TextInputLayout fromValueLayout;
    public final TextView lowerSign;
    public final TextInputEditText probValue;
    public final TextInputLayout probValueLayout;
    public final TextView probValueText;
    public final TextInputEditText toValue;
    public final TextInputLayout toValueLayout;
    public final TextView upperSign;
    public final TextView variableLabel;

    private ProbValuesBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole parent, so a view in the parent that already has one of
        // these ids can be found instead of the merged child.
        this.fromValue = rootView.findViewById(R.id.from_value);
        this.fromValueLayout = rootView.findViewById(R.id.from_value_layout);
        this.lowerSign = rootView.findViewById(R.id.lower_sign);
        this.probValue = rootView.findViewById(R.id.prob_value);
        this.probValueLayout = rootView.findViewById(R.id.prob_value_layout);
        this.probValueText = rootView.findViewById(R.id.prob_value_text);
        this.toValue = rootView.findViewById(R.id.to_value);
        this.toValueLayout = rootView.findViewById(R.id.to_value_layout);
        this.upperSign = rootView.findViewById(R.id.upper_sign);
        this.variableLabel = rootView.findViewById(R.id.variable_label);
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * A merge layout cannot be inflated without a parent, so the parent is required and the merged
     * views are always attached to it.
     */
    public static ProbValuesBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // An explicit null check fails fast with the parameter name, before the inflater is
        // called.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this call attaches the merged children, and the returned view is
        // not used.
        inflater.inflate(R.layout.prob_values, parent);
        return new ProbValuesBinding(parent);
    }
}
