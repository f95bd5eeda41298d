/*
 * Binds the formula layout, whose only bound child is a WebView. inflate creates the root without
 * a parent, and the caller attaches it to a container.
 */
package databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kz.tellalin.probabilitydistributions.R;

/**
 * View binding of layout/formula, as Android's build generates it.
 */
public final class FormulaBinding {
    private final ConstraintLayout rootView;
    public final WebView webView;

    private FormulaBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.webView = rootView.findViewById(R.id.web_view);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FormulaBinding inflate(LayoutInflater inflater) {
        // The root must be a ConstraintLayout for this cast to succeed. With a null parent, its
        // XML layout params are ignored.
        return new FormulaBinding((ConstraintLayout) inflater.inflate(R.layout.formula, null, false));
    }
}
