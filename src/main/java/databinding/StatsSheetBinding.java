/*
 * Binds the statistics sheet layout, whose three text views show the mean, standard deviation and
 * variance. inflate builds the root against the given parent and adds it only when asked.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kz.tellalin.probabilitydistributions.R;

/**
 * View binding of layout/stats_sheet, as Android's build generates it.
 */
public final class StatsSheetBinding {
    private final CoordinatorLayout rootView;
    public final TextView meanText;
    public final TextView sdText;
    public final TextView varianceText;

    private StatsSheetBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.meanText = rootView.findViewById(R.id.mean_text);
        this.sdText = rootView.findViewById(R.id.sd_text);
        this.varianceText = rootView.findViewById(R.id.variance_text);
    }

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static StatsSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent gives the root matching layout params, and attaching is
        // left to the next step.
        View root = inflater.inflate(R.layout.stats_sheet, parent, false);
        // When attachToParent is true a null parent fails in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a CoordinatorLayout for this cast to succeed.
        return new StatsSheetBinding((CoordinatorLayout) root);
    }
}
