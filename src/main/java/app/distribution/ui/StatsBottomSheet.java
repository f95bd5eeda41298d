/*
 * Bottom sheet showing three summary lines for the distribution held in the activity-scoped
 * DistributionViewModel. The location is shown as the mean, the scale as the variance and the
 * square root of the scale as the standard deviation, each formatted with the view model's decimal
 * format. onCreateView stores the binding, so it must run before onViewCreated reads it.
 */
package app.distribution.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import databinding.StatsSheetBinding;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kz.tellalin.probabilitydistributions.DistributionViewModel;

public final class StatsBottomSheet extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);
    private StatsSheetBinding binding;
    /**
     * Resolves the view model lazily from the host activity's store and factory, so the sheet
     * shares the activity's instance instead of creating its own.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DistributionViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The number of digits and the rounding come from the view model's DecimalFormat.
     */
    private final String formatValue(double value) {
        return getViewModel().getDecimalFormat().format(value);
    }

    private final DistributionViewModel getViewModel() {
        return (DistributionViewModel) this.viewModel.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        double mean = getViewModel().getDistribution().getLocation();
        double variance = getViewModel().getDistribution().getScale();
        // A negative scale gives NaN here, which is formatted like any other value.
        double sqrt = Math.sqrt(variance);
        StatsSheetBinding meanBinding = this.binding;
        StatsSheetBinding sdBinding = null;
        // binding is null only when onCreateView has not run, and then the throw ends the method;
        // the null assignment after it is never reached.
        if (meanBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            meanBinding = null;
        }
        meanBinding.meanText.setText("μ = E[X] = " + formatValue(mean));
        StatsSheetBinding varianceBinding = this.binding;
        if (varianceBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            varianceBinding = null;
        }
        varianceBinding.varianceText.setText("σ^2 = Var[X] = " + formatValue(variance));
        StatsSheetBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            sdBinding = currentBinding;
        }
        sdBinding.sdText.setText("σ = SD[X] = " + formatValue(sqrt));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        StatsSheetBinding inflated = StatsSheetBinding.inflate(inflater, container, false);
        // Kept in a field because onViewCreated reads the same binding to fill the text views.
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        CoordinatorLayout root = inflated.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }
}
