/*
 * Binds the parameter chooser layout, a radio group with two options. inflate builds the view
 * against the given parent and attaches it only when asked, so the caller can add it to the parent
 * itself later.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import kz.tellalin.probabilitydistributions.R;

/**
 * View binding of layout/parameter_chooser, as Android's build generates it.
 */
public final class ParameterChooserBinding {
    private final LinearLayout rootView;
    public final RadioButton firstOption;
    public final RadioGroup optionsGroup;
    public final RadioButton secondOption;

    private ParameterChooserBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.firstOption = rootView.findViewById(R.id.first_option);
        this.optionsGroup = rootView.findViewById(R.id.options_group);
        this.secondOption = rootView.findViewById(R.id.second_option);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ParameterChooserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the root get layout params that fit that
        // parent without being added to it yet.
        View root = inflater.inflate(R.layout.parameter_chooser, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is then called
        // on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a LinearLayout for this cast to succeed.
        return new ParameterChooserBinding((LinearLayout) root);
    }
}
