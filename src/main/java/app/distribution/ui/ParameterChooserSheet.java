/*
 * Bottom sheet that lets the user pick among the parameterizations of the current distribution
 * type. onCreateView inflates the binding, which onViewCreated then uses. onViewCreated hides
 * radio buttons beyond the number of parameterizations, labels the rest with each spec's text,
 * checks the button whose spec equals the view model's current one, and listens for changes. A
 * change writes the chosen spec back into the view model scoped to the activity. Only two buttons
 * exist, so only the first two parameterizations can be picked.
 */
package app.distribution.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import databinding.ParameterChooserBinding;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kz.tellalin.probabilitydistributions.DistributionViewModel;
import kz.tellalin.probabilitydistributions.R;

public final class ParameterChooserSheet extends BottomSheetDialogFragment {

    public static final Companion COMPANION = new Companion(null);
    /**
     * Set in onCreateView. Any read before that throws an uninitialized-property exception.
     */
    private ParameterChooserBinding binding;
    // The view model is shared with the hosting activity.
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DistributionViewModel.class), new Function0<ViewModelStore>() {
        @Override
        public final ViewModelStore invoke() {
            ComponentActivity activity = ParameterChooserSheet.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            ViewModelStore storeViewModelStore = activity.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(storeViewModelStore, "requireActivity().viewModelStore");
            return storeViewModelStore;
        }
    }, new Function0<ViewModelProvider.Factory>() {
        @Override
        public final ViewModelProvider.Factory invoke() {
            ComponentActivity activity = ParameterChooserSheet.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return activity.getDefaultViewModelProviderFactory();
        }
    });

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The view model is resolved on first use. requireActivity throws if the fragment is not
     * attached at that time.
     */
    private final DistributionViewModel getViewModel() {
        return (DistributionViewModel) this.viewModel.getValue();
    }

    /**
     * Maps the checked button id to a list index: the first option to 0 and the second to 1. Any
     * other id, such as -1 when the group's check is cleared, changes nothing.
     */
    private static void onRadioChecked(ParameterChooserSheet sheet, RadioGroup radioGroup, int i) {
        Intrinsics.checkNotNullParameter(radioGroup, "<unused var>");
        List<DistributionSpec> parameterizations = sheet.getViewModel().getDistribution().getType().getParameterizations();
        switch (i) {
            case R.id.first_option:
                sheet.getViewModel().setParameterization(parameterizations.get(0));
                break;
            case R.id.second_option:
                sheet.getViewModel().setParameterization(parameterizations.get(1));
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ParameterChooserBinding parameterChooserBinding = this.binding;
        if (parameterChooserBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            parameterChooserBinding = null;
        }
        // The listener is installed before the initial check below. The programmatic check
        // therefore fires it too and writes the current spec back into the view model.
        parameterChooserBinding.optionsGroup.setOnCheckedChangeListener((radioGroup, i) -> onRadioChecked(this, radioGroup, i));
        ParameterChooserBinding parameterChooserBinding2 = this.binding;
        if (parameterChooserBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            parameterChooserBinding2 = null;
        }
        RadioButton firstButton = parameterChooserBinding2.firstOption;
        ParameterChooserBinding parameterChooserBinding3 = this.binding;
        if (parameterChooserBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            parameterChooserBinding3 = null;
        }
        // Button order matches list order, so button i stands for parameterization i.
        List radioButtons = CollectionsKt.listOf(new RadioButton[]{firstButton, parameterChooserBinding3.secondOption});
        List<DistributionSpec> parameterizations = getViewModel().getDistribution().getType().getParameterizations();
        // Buttons without a matching parameterization are hidden.
        Iterator it = CollectionsKt.drop(radioButtons, parameterizations.size()).iterator();
        while (it.hasNext()) {
            ((RadioButton) it.next()).setVisibility(View.GONE);
        }
        // zip stops at the shorter list. With one parameterization, only the first button is
        // paired and labeled, while drop has already hidden the second.
        Iterator it2 = CollectionsKt.zip(radioButtons, parameterizations).iterator();
        while (it2.hasNext()) {
            Pair pair = (Pair) it2.next();
            Object first = pair.component1();
            Intrinsics.checkNotNullExpressionValue(first, "component1(...)");
            RadioButton button = (RadioButton) first;
            DistributionSpec parameterization = (DistributionSpec) pair.component2();
            // The button text is the spec's label, the name followed by its parameter names in
            // parentheses.
            button.setText(parameterization.toString());
            // Uses DistributionSpec equality, which compares labels only.
            if (Intrinsics.areEqual(parameterization, getViewModel().getParameterization().getValue())) {
                ParameterChooserBinding parameterChooserBinding4 = this.binding;
                if (parameterChooserBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    parameterChooserBinding4 = null;
                }
                parameterChooserBinding4.optionsGroup.check(button.getId());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to container; the fragment attaches the returned root view
        // itself.
        ParameterChooserBinding inflated = ParameterChooserBinding.inflate(inflater, container, false);
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        LinearLayout linearLayout = inflated.getRoot();
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        return linearLayout;
    }
}
