/*
 * Drives the main screen by connecting its input widgets to the shared DistributionViewModel in
 * both directions. User edits go to the model's setters: distribution type, range type, bound
 * strings, probability and parameter values. Observers on the model's plot, parameterization,
 * range, range options, probability and parameter streams write the results back into the same
 * widgets. onCreate must assign binding and viewModel before the setup methods run, because those
 * methods and the listeners they install read both fields and throw if either is unset. onResume
 * pushes the current display preferences into the model each time the screen returns to the front.
 */
package kz.tellalin.probabilitydistributions;

import app.distribution.ui.AppSettings;
import app.distribution.ui.DistributionSpec;
import app.distribution.ui.EdgeToEdgeHelper;
import app.distribution.ui.FilterableArrayAdapter;
import app.distribution.ui.ImageExporter;
import app.distribution.ui.IntegralRange;
import app.distribution.ui.ParameterChooserSheet;
import app.distribution.ui.ParameterStorage;
import app.distribution.ui.PlotModel;
import app.distribution.ui.RangeType;
import app.distribution.ui.ReviewPrompter;
import app.distribution.ui.StatsBottomSheet;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import util.EventChannel;
import databinding.ActivityMainBinding;

public final class MainActivity extends AppCompatActivity {
   /**
    * Assigned once in onCreate; every listener and observer below reaches the model through this
    * field.
    */
   private DistributionViewModel viewModel;
   /**
    * Assigned first thing in onCreate, before any setup method reads it.
    */
   private ActivityMainBinding binding;

   /**
    * Opens the parameterization chooser as a bottom sheet; the clicked view itself is not used.
    */
   private static final void showParameterizations(MainActivity activity, View view) {
      new ParameterChooserSheet().show(activity.getSupportFragmentManager(), "ParameterizationsBottomSheet");
   }

   /**
    * Observer for the model's plot stream; a null plot fails the check before any view is touched.
    */
   private static final Unit onDistributionChanged(MainActivity activity, DistributionPlot plot) {
      Intrinsics.checkNotNull(plot);
      activity.showDistribution(plot);
      return Unit.INSTANCE;
   }

   /**
    * Connects the range-type dropdown to the model. A selection is sent to the model, and the
    * current range and the list of allowed range types are observed, so the dropdown's text and
    * choices follow the model.
    */
   private final void setupDistributionInput() {
      ActivityMainBinding currentBinding = this.binding;
      DistributionViewModel model = null;
      // Throws when onCreate has not yet assigned binding, so the assignment after it is never
      // reached; the same pattern guards every later read of binding and viewModel.
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      AutoCompleteTextView rangeInput = currentBinding.rangeInput;
      // The clicked entry is resolved by position through onRangeTypeSelected rather than from the
      // parent view.
      rangeInput.setOnItemClickListener((parent, view, position, id) -> onRangeTypeSelected(rangeInput, this, parent, view, position, id));
      DistributionViewModel rangeModel = this.viewModel;
      if (rangeModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         rangeModel = null;
      }

      LiveData rangeState = rangeModel.getRangeState();
      Function1 rangeObserver = value -> onRangeChanged(this, (IntegralRange) value);
      rangeState.observe(this, new FunctionObserver(rangeObserver));
      DistributionViewModel optionsModel = this.viewModel;
      if (optionsModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      } else {
         model = optionsModel;
      }

      // Each new options list replaces the dropdown's whole adapter.
      LiveData rangeOptions = model.getRangeOptions();
      Function1 optionsObserver = value -> onRangeOptionsChanged(this, (List) value);
      rangeOptions.observe(this, new FunctionObserver(optionsObserver));
   }

   /**
    * Reads the chosen entry by position from the current adapter. Entries that are not a RangeType
    * are ignored and leave the model unchanged.
    */
   private static final void onRangeTypeSelected(AutoCompleteTextView rangeInput, MainActivity activity, AdapterView parent, View view, int position, long id) {
      Object item = rangeInput.getAdapter().getItem(position);
      DistributionViewModel model = null;
      RangeType rangeType;
      if (item instanceof RangeType) {
         rangeType = (RangeType) item;
      } else {
         rangeType = null;
      }

      if (rangeType != null) {
         DistributionViewModel current = activity.viewModel;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         } else {
            model = current;
         }

         model.setRangeType(rangeType);
      }

   }

   /**
    * Echoes the model's range back into the dropdown text, then tells the value view which bounds
    * to show. hasValidRange decides whether the probability is shown as an editable field or as
    * read-only text.
    */
   private static final Unit onRangeChanged(MainActivity activity, IntegralRange range) {
      ActivityMainBinding binding = activity.binding;
      DistributionViewModel model = null;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding = null;
      }

      // The dropdown is dismissed right after setting its text, so the list stays closed once the
      // choice is shown.
      binding.rangeInput.setText(range.getType().toString());
      binding.rangeInput.dismissDropDown();
      ProbValuesView probValuesView = binding.probValuesView;
      RangeType rangeType = range.getType();
      DistributionViewModel current = activity.viewModel;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      } else {
         model = current;
      }

      probValuesView.setRangeType(rangeType, model.hasValidRange());
      return Unit.INSTANCE;
   }

   /**
    * Rebuilds the dropdown adapter from the model's latest range types; a null list fails the
    * check.
    */
   private static final Unit onRangeOptionsChanged(MainActivity activity, List list) {
      ActivityMainBinding binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding = null;
      }

      AutoCompleteTextView rangeInput = binding.rangeInput;
      Intrinsics.checkNotNull(list);
      rangeInput.setAdapter(new FilterableArrayAdapter(activity, R.layout.dropdown_item, list));
      return Unit.INSTANCE;
   }

   /**
    * Connects the probability view in both directions. Typed bounds and probabilities are passed
    * to the model as raw strings, and the model's range bounds and probability string are written
    * back into the view.
    */
   private final void setupProbValuesView() {
      ActivityMainBinding currentBinding = this.binding;
      DistributionViewModel model = null;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      ProbValuesView probValuesView = currentBinding.probValuesView;
      Intrinsics.checkNotNullExpressionValue(probValuesView, "probValuesView");
      probValuesView.setOnValuesChange((from, to) -> onRangeValuesEntered(this, (String) from, (String) to));
      probValuesView.setOnProbValueChange(prob -> onProbabilityEntered(this, (String) prob));
      DistributionViewModel rangeModel = this.viewModel;
      if (rangeModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         rangeModel = null;
      }

      LiveData rangeState = rangeModel.getRangeState();
      Function1 rangeObserver = value -> showRangeValues(probValuesView, (IntegralRange) value);
      rangeState.observe(this, new FunctionObserver(rangeObserver));
      DistributionViewModel probabilityModel = this.viewModel;
      if (probabilityModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      } else {
         model = probabilityModel;
      }

      LiveData probability = model.getProbability();
      Function1 probabilityObserver = value -> showProbability(probValuesView, (String) value);
      probability.observe(this, new FunctionObserver(probabilityObserver));
   }

   /**
    * Both bound strings are passed together, so the model always receives the full pair even when
    * only one was edited.
    */
   private static final Unit onRangeValuesEntered(MainActivity activity, String from, String to) {
      Intrinsics.checkNotNullParameter(from, "from");
      Intrinsics.checkNotNullParameter(to, "to");
      DistributionViewModel model = activity.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         model = null;
      }

      model.setRangeStrings(from, to);
      return Unit.INSTANCE;
   }

   private static final Unit onProbabilityEntered(MainActivity activity, String prob) {
      Intrinsics.checkNotNullParameter(prob, "prob");
      DistributionViewModel model = activity.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         model = null;
      }

      model.setProbability(prob);
      return Unit.INSTANCE;
   }

   /**
    * Both bounds are written on every range update, even when the current range type hides one of
    * their fields.
    */
   private static final Unit showRangeValues(ProbValuesView probValuesView, IntegralRange range) {
      probValuesView.setFromValue(range.getFromValue());
      probValuesView.setToValue(range.getToValue());
      return Unit.INSTANCE;
   }

   private static final Unit showProbability(ProbValuesView probValuesView, String it) {
      Intrinsics.checkNotNull(it);
      probValuesView.setProbValue(it);
      return Unit.INSTANCE;
   }

   /**
    * Binds the three parameter inputs by position. Field i observes getParameterValue(i), and Done
    * or a loss of focus on any field submits all visible fields together.
    */
   private final void setupParameterFields() {
      int index = 0;
      ActivityMainBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // The order here (indexes 0, 1, 2) must match the parameter index used by the model and the
      // layout order in showParameterFields.
      List fields = CollectionsKt.listOf(new TextInputEditText[]{currentBinding.parameterInput1, currentBinding.parameterInput2, currentBinding.parameterInput3});
      TextView.OnEditorActionListener editorListener = (view, actionId, keyEvent) -> onParameterEditorAction(fields, this, view, actionId, keyEvent);
      View.OnFocusChangeListener focusListener = (view, hasFocus) -> onParameterFocusChange(fields, this, view, hasFocus);

      for (Object item : fields) {
         int nextIndex = index + 1;
         // Guards the running index against int overflow; with three fields it stays between 0 and
         // 2.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         TextInputEditText field = (TextInputEditText) item;
         field.setOnEditorActionListener(editorListener);
         field.setOnFocusChangeListener(focusListener);
         DistributionViewModel model = this.viewModel;
         if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            model = null;
         }

         LiveData parameterValue = model.getParameterValue(index);
         // Each observer captures its own field, so an update to parameter i only rewrites that
         // one input.
         Function1 parameterObserver = value -> showParameterValue(field, (String) value);
         parameterValue.observe(this, new FunctionObserver(parameterObserver));
         index = nextIndex;
      }

   }

   /**
    * Returning false leaves the event unconsumed, so the editor's default Done handling still runs
    * after the submission.
    */
   private static final boolean onParameterEditorAction(List fields, MainActivity activity, TextView view, int actionId, KeyEvent keyEvent) {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
         submitParameters(fields, activity);
      }

      return false;
   }

   /**
    * Leaving any field submits every visible field, not only the one that lost focus.
    */
   private static final void onParameterFocusChange(List fields, MainActivity activity, View view, boolean hasFocus) {
      if (!hasFocus) {
         submitParameters(fields, activity);
      }

   }

   private static final Unit showParameterValue(TextInputEditText field, String value) {
      field.setText(value);
      return Unit.INSTANCE;
   }

   /**
    * Pushes the text of each shown field to the model under its own index. Example: fields 0 and 1
    * shown and field 2 invisible means setParameterValue(0, ...) and setParameterValue(1, ...)
    * run, and slot 2 in the model is left untouched.
    */
   private static final void submitParameters(List fields, MainActivity activity) {
      Iterable indexedFields = CollectionsKt.withIndex(fields);
      // Visibility is checked for all fields before any value is pushed to the view model.
      ArrayList shownFields = new ArrayList<>();
      for (Object element : indexedFields) {
         if (((TextInputEditText) ((IndexedValue) element).getValue()).isShown()) {
            shownFields.add(element);
         }
      }

      int size = shownFields.size();
      int position = 0;
      while (position < size) {
         Object element = shownFields.get(position);
         position++;
         IndexedValue indexedField = (IndexedValue) element;
         // The index comes from withIndex over the full field list, so it stays the field's real
         // position even when earlier fields are filtered out.
         int i = indexedField.component1();
         Object item = indexedField.component2();
         Intrinsics.checkNotNullExpressionValue(item, "component2(...)");
         TextInputEditText view = (TextInputEditText) item;
         DistributionViewModel model = activity.viewModel;
         if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            model = null;
         }

         model.setParameterValue(i, String.valueOf(view.getText()));
      }

   }

   /**
    * Shows a dialog with a single positive button; only that button starts the store page, and
    * dismissing the dialog does nothing.
    */
   private final void showRateDialog() {
      new MaterialAlertDialogBuilder(this).setTitle(R.string.rate_title).setMessage(R.string.rate_message).setPositiveButton(R.string.rate_button, (dialog, which) -> openAppStorePage(this, dialog, which)).show();
   }

   private static final void openAppStorePage(MainActivity activity, DialogInterface dialog, int which) {
      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.apple.com/app/idYOUR_APP_ID")));
   }

   /**
    * Shows each error message from the model as a short toast centered on the screen.
    */
   private static final Unit showToast(MainActivity activity, String message) {
      Intrinsics.checkNotNullParameter(message, "message");
      Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      return Unit.INSTANCE;
   }

   /**
    * Renders a new plot. The distribution's name goes into the dropdown, the chart receives its
    * model, and the parameterization button's visibility is set from the number of
    * parameterizations.
    */
   private final void showDistribution(DistributionPlot plot) {
      PlotModel distribution = plot.getDistribution();
      ActivityMainBinding binding = this.binding;
      ActivityMainBinding checkedBinding = null;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding = null;
      }

      binding.distributionInput.setText(distribution.getType().toString());
      binding.distributionInput.dismissDropDown();
      binding.chart.setModel(plot.getChart());
      ActivityMainBinding latestBinding = this.binding;
      if (latestBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
         checkedBinding = latestBinding;
      }

      View parameterizationsButton = checkedBinding.parameterizationsButton;
      // Example: 2 or more parameterizations make the button VISIBLE; 0 or 1 make it GONE, so it
      // also takes no layout space.
      int size = distribution.getType().getParameterizations().size();
      // The chooser is only useful when there is more than one parameterization.
      parameterizationsButton.setVisibility(size != 0 && size != 1 ? View.VISIBLE : View.GONE);
   }

   /**
    * Shows one input layout per parameter of the spec, in order, and hides any layouts left over.
    */
   private final void showParameterFields(DistributionSpec spec) {
      ActivityMainBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding = null;
      }

      List fields = CollectionsKt.listOf(new TextInputLayout[]{binding.parameterLayout1, binding.parameterLayout2, binding.parameterLayout3});
      Collection params = spec.getParams();

      // zip stops at the shorter list. With two params, layouts 1 and 2 get hints and input types,
      // and layout 3 is hidden by the loop below; params beyond the third get no field.
      for (Pair pair : (List<Pair>) CollectionsKt.zip(params, fields)) {
         Param param = (Param) pair.component1();
         Object second = pair.component2();
         Intrinsics.checkNotNullExpressionValue(second, "component2(...)");
         TextInputLayout layout = (TextInputLayout) second;
         layout.setVisibility(View.VISIBLE);
         layout.setHint(param.getName());
         TextView editText = layout.getEditText();
         if (editText != null) {
            // The keyboard input type comes from the parameter's type; a layout without an edit
            // text only gets its hint.
            editText.setInputType(param.getType().getInputType());
         }
      }

      // INVISIBLE rather than GONE keeps the space of the unused layouts, and isShown turns false
      // for them, so submitParameters skips them.
      Iterator iterator = CollectionsKt.drop(fields, params.size()).iterator();
      while (iterator.hasNext()) {
         ((TextInputLayout) iterator.next()).setVisibility(View.INVISIBLE);
      }

   }

   private final void openMarketPage() {
      // Opens the store listing for this package through a market URI; startActivity throws if no
      // app on the device handles that scheme.
      this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
   }

   /**
    * Builds display settings from the night-mode bits of the current configuration plus two
    * preferences. When they are unset, the defaults are 4 decimal digits and the ordinate enabled.
    */
   private final AppSettings readDisplaySettings() {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
      // Masking uiMode keeps only the night-mode bits, so other mode flags cannot affect the
      // comparison.
      return new AppSettings((this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES, prefs.getInt("decimalDigits", 4), prefs.getBoolean("enableOrdinate", true));
   }

   /**
    * Sends a fixed plain-text message through an ACTION_SEND intent, with no chooser wrapped
    * around it.
    */
   private final void shareApp() {
      Intent sharingIntent = new Intent();
      sharingIntent.setAction(Intent.ACTION_SEND);
      sharingIntent.setType("text/plain");
      sharingIntent.putExtra(Intent.EXTRA_TEXT, "Android: https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME\n\niOS: https://apps.apple.com/app/idYOUR_APP_ID");
      this.startActivity(sharingIntent);
   }

   /**
    * Fills the distribution dropdown with every DistributionType entry and wires the
    * parameterization button. It also observes the plot and parameterization streams that redraw
    * the chart and the parameter fields.
    */
   private final void setupInputs() {
      ActivityMainBinding currentBinding = this.binding;
      DistributionViewModel model = null;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      AutoCompleteTextView distributionInput = currentBinding.distributionInput;
      distributionInput.setAdapter(new FilterableArrayAdapter(this, R.layout.dropdown_item, DistributionType.getEntries()));
      distributionInput.setOnItemClickListener((parent, view, position, id) -> onDistributionTypeSelected(distributionInput, this, parent, view, position, id));
      ActivityMainBinding buttonBinding = this.binding;
      if (buttonBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         buttonBinding = null;
      }

      buttonBinding.parameterizationsButton.setOnClickListener(view -> showParameterizations(this, view));
      DistributionViewModel plotModel = this.viewModel;
      if (plotModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         plotModel = null;
      }

      LiveData plot = plotModel.getPlot();
      Function1 plotObserver = value -> onDistributionChanged(this, (DistributionPlot) value);
      plot.observe(this, new FunctionObserver(plotObserver));
      DistributionViewModel specModel = this.viewModel;
      if (specModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      } else {
         model = specModel;
      }

      LiveData parameterization = model.getParameterization();
      Function1 specObserver = value -> onSpecChanged(this, (DistributionSpec) value);
      parameterization.observe(this, new FunctionObserver(specObserver));
   }

   /**
    * Lays out the parameter fields again whenever the model's parameterization changes; a null
    * spec fails the check.
    */
   private static final Unit onSpecChanged(MainActivity activity, DistributionSpec spec) {
      Intrinsics.checkNotNull(spec);
      activity.showParameterFields(spec);
      return Unit.INSTANCE;
   }

   /**
    * Same position lookup as the range selection: an entry that is not a DistributionType is
    * ignored.
    */
   private static final void onDistributionTypeSelected(AutoCompleteTextView distributionInput, MainActivity activity, AdapterView parent, View view, int position, long id) {
      Object item = distributionInput.getAdapter().getItem(position);
      DistributionViewModel model = null;
      DistributionType type;
      if (item instanceof DistributionType) {
         type = (DistributionType) item;
      } else {
         type = null;
      }

      if (type != null) {
         DistributionViewModel current = activity.viewModel;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         } else {
            model = current;
         }

         model.setDistributionType(type);
      }

   }

   /**
    * Assigns binding and viewModel before the setup methods run, since each of them reads both
    * fields. The model receives its parameterization storage before any observer is registered,
    * and error events are wired after all inputs.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ActivityMainBinding inflated = ActivityMainBinding.inflate(this.getLayoutInflater());
      this.binding = inflated;
      ActivityMainBinding rootBinding = null;
      if (inflated == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         inflated = null;
      }

      this.setContentView(inflated.getRoot());
      // ViewModelProvider returns the same model instance for this activity across configuration
      // changes, so model state outlives a recreated activity.
      DistributionViewModel model = new ViewModelProvider(this).get(DistributionViewModel.class);
      this.viewModel = model;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         model = null;
      }

      Context applicationContext = this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
      // The storage gets the application context, which lives as long as the model, rather than
      // this activity.
      model.setParameterizationSettings(new ParameterStorage(applicationContext));
      this.setupInputs();
      this.setupDistributionInput();
      this.setupProbValuesView();
      this.setupParameterFields();
      DistributionViewModel eventModel = this.viewModel;
      if (eventModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         eventModel = null;
      }

      EventChannel errorEvent = eventModel.getErrorEvent();
      Function1 errorObserver = message -> showToast(this, (String) message);
      // Each error message sent by the model is shown as a toast through showToast.
      errorEvent.observe(this, new FunctionObserver(errorObserver));
      EdgeToEdgeHelper edgeToEdge = EdgeToEdgeHelper.INSTANCE;
      Window window = this.getWindow();
      Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
      ActivityMainBinding latestBinding = this.binding;
      if (latestBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
         rootBinding = latestBinding;
      }

      LinearLayout root = rootBinding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      // Applies the window's edge-to-edge handling to the root layout.
      edgeToEdge.applyEdgeToEdge(window, root);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      this.getMenuInflater().inflate(R.menu.main_menu, menu);
      // Returning true makes the inflated menu visible.
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // Each handled item returns true to consume the click; unknown ids fall through to the
      // superclass.
      switch (item.getItemId()) {
         case R.id.action_export_image: {
            ImageExporter exporter = ImageExporter.INSTANCE;
            // The export covers the activity's content view.
            // A null intent starts nothing but still consumes the menu item.
            View contentRoot = this.findViewById(android.R.id.content);
            Intrinsics.checkNotNullExpressionValue(contentRoot, "findViewById(...)");
            Intent shareIntent = exporter.createExportChooser(contentRoot);
            if (shareIntent != null) {
               this.startActivity(shareIntent);
            }

            return true;
         }
         case R.id.action_formula: {
            Intent intent = new Intent(this, FormulaActivity.class);
            DistributionViewModel model = this.viewModel;
            if (model == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               model = null;
            }

            // The formula screen receives the current distribution type, as its toString text,
            // under the key "distribution".
            intent.putExtra("distribution", model.getDistribution().getType().toString());
            this.startActivity(intent);
            return true;
         }
         case R.id.action_rate:
            this.showRateDialog();
            return true;
         case R.id.action_stats:
            // The tag identifies the sheet inside the fragment manager.
            new StatsBottomSheet().show(this.getSupportFragmentManager(), "DistributionMomentsBottomSheet");
            return true;
         case R.id.action_market:
            this.openMarketPage();
            return true;
         case R.id.action_settings:
            this.startActivity(new Intent(this, SettingsActivity.class));
            return true;
         case R.id.action_share:
            this.shareApp();
            return true;
         default:
            return super.onOptionsItemSelected(item);
      }
   }

   @Override
   protected void onResume() {
      DistributionViewModel model = this.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         model = null;
      }

      // Runs on every return to the screen, so preference changes made in SettingsActivity reach
      // the model.
      model.setSettings(this.readDisplaySettings());
      super.onResume();
      // A new prompter is built on each resume, with this activity passed as the host of the
      // request.
      Context applicationContext = this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
      // Kotlin default-arguments constructor: mask 6 leaves the last two arguments at their defaults.
      new ReviewPrompter(applicationContext, 0, null, 6, null).maybeRequestReview(this);
   }
}
