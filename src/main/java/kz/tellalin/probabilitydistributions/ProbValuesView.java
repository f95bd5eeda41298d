/*
 * A compound view that shows an inequality over X, with up to two bound inputs and a probability
 * field; its layout changes with the range type. Edits are reported through two replaceable
 * callbacks, one for the pair of bounds and one for the probability. Each callback fires on the
 * keyboard's Done action or when its field loses focus. Until a caller installs its own callbacks,
 * the defaults accept the strings and discard them. The text setters only write into the fields
 * and never fire these callbacks.
 */
package kz.tellalin.probabilitydistributions;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.distribution.ui.RangeType;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.ProbValuesBinding;

import com.google.android.material.textfield.TextInputEditText;

public final class ProbValuesView extends ConstraintLayout {
   /**
    * No-op defaults keep both callbacks non-null, so the handlers can invoke them without a check.
    */
   private Function2 valuesListener = (from, to) -> ignoreValues((String) from, (String) to);
   private Function1 probValueListener = prob -> ignoreProbValue((String) prob);
   private final ProbValuesBinding binding;

   public ProbValuesView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(attrs, "attrs");
      // Inflates the layout into this view as its parent; a null attrs fails the check above, so
      // construction needs XML attributes.
      ProbValuesBinding inflated = ProbValuesBinding.inflate(LayoutInflater.from(context), this);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
      this.binding = inflated;
      this.setupValueListeners();
      this.setupProbListeners();
   }

   /**
    * Both bound fields share one pair of listeners, so an edit in either one reports both current
    * texts together.
    */
   private final void setupValueListeners() {
      TextView.OnEditorActionListener editorListener = (view, actionId, keyEvent) -> onValueEditorAction(this, view, actionId, keyEvent);
      View.OnFocusChangeListener focusListener = (view, hasFocus) -> onValueFocusChange(this, view, hasFocus);
      TextInputEditText fromValue = this.binding.fromValue;
      fromValue.setOnEditorActionListener(editorListener);
      fromValue.setOnFocusChangeListener(focusListener);
      TextInputEditText toValue = this.binding.toValue;
      toValue.setOnEditorActionListener(editorListener);
      toValue.setOnFocusChangeListener(focusListener);
   }

   private static final boolean onValueEditorAction(ProbValuesView view, TextView textView, int actionId, KeyEvent keyEvent) {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
         // Both texts are sent even when only one field was edited or one of them is hidden.
         view.valuesListener.invoke(String.valueOf(view.binding.fromValue.getText()), String.valueOf(view.binding.toValue.getText()));
      }

      // Returning false leaves the Done action unconsumed, so the default keyboard handling still
      // runs.
      return false;
   }

   private static final void onValueFocusChange(ProbValuesView view, View focusedView, boolean hasFocus) {
      if (!hasFocus) {
         // Losing focus on either bound field reports the full pair, just like Done.
         view.valuesListener.invoke(String.valueOf(view.binding.fromValue.getText()), String.valueOf(view.binding.toValue.getText()));
      }

   }

   private final void setupProbListeners() {
      this.binding.probValue.setOnEditorActionListener((view, actionId, keyEvent) -> onProbEditorAction(this, view, actionId, keyEvent));
      this.binding.probValue.setOnFocusChangeListener((view, hasFocus) -> onProbFocusChange(this, view, hasFocus));
   }

   private static final boolean onProbEditorAction(ProbValuesView view, TextView textView, int actionId, KeyEvent keyEvent) {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
         // The probability text is reported on its own, independent of the bounds.
         view.probValueListener.invoke(String.valueOf(view.binding.probValue.getText()));
      }

      return false;
   }

   private static final void onProbFocusChange(ProbValuesView view, View focusedView, boolean hasFocus) {
      if (!hasFocus) {
         view.probValueListener.invoke(String.valueOf(view.binding.probValue.getText()));
      }

   }

   private static final Unit ignoreProbValue(String prob) {
      Intrinsics.checkNotNullParameter(prob, "<unused var>");
      return Unit.INSTANCE;
   }

   private static final Unit ignoreValues(String from, String to) {
      Intrinsics.checkNotNullParameter(from, "<unused var>");
      Intrinsics.checkNotNullParameter(to, "<unused var>");
      return Unit.INSTANCE;
   }

   /**
    * First resets every sign, label and field to the full "from ≤ X ≤ to" form, then hides or
    * relabels parts for the given type, so nothing from the previous type carries over. Examples:
    * LOWER shows "X ≤ to", UPPER shows "from ≤ X", BOTH shows "from > X or X > to", and EQUALITY
    * shows "X = to".
    */
   public final void setRangeType(RangeType rangeType, boolean hasValidRange) {
      Intrinsics.checkNotNullParameter(rangeType, "rangeType");
      ProbValuesBinding views = this.binding;
      views.lowerSign.setVisibility(View.VISIBLE);
      views.upperSign.setVisibility(View.VISIBLE);
      views.fromValueLayout.setVisibility(View.VISIBLE);
      views.toValueLayout.setVisibility(View.VISIBLE);
      views.lowerSign.setText(" \u2264 ");
      views.variableLabel.setText("X");
      views.upperSign.setText(" \u2264 ");
      switch (rangeType) {
         case LOWER:
            this.binding.lowerSign.setVisibility(View.GONE);
            this.binding.fromValueLayout.setVisibility(View.GONE);
            break;
         case UPPER:
            this.binding.upperSign.setVisibility(View.GONE);
            this.binding.toValueLayout.setVisibility(View.GONE);
            break;
         case MIDDLE:
            break;
         case BOTH:
            this.binding.lowerSign.setText(" > ");
            this.binding.upperSign.setText(" > ");
            this.binding.variableLabel.setText("X or X");
            break;
         case EQUALITY:
            this.binding.upperSign.setText(" = ");
            this.binding.lowerSign.setVisibility(View.GONE);
            this.binding.fromValueLayout.setVisibility(View.GONE);
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      // With a valid range the probability appears as an editable field; otherwise only the
      // read-only text is shown.
      if (hasValidRange) {
         this.binding.probValueLayout.setVisibility(View.VISIBLE);
         this.binding.probValueText.setVisibility(View.GONE);
         return;
      }

      this.binding.probValueLayout.setVisibility(View.GONE);
      this.binding.probValueText.setVisibility(View.VISIBLE);
   }

   /**
    * Returns whichever probability callback is installed, which is the no-op default until a
    * caller replaces it.
    */
   public final Function1 getOnProbValueChange() {
      return this.probValueListener;
   }

   public final Function2 getOnValuesChange() {
      return this.valuesListener;
   }

   public final void setFromValue(String text) {
      Intrinsics.checkNotNullParameter(text, "text");
      this.binding.fromValue.setText(text);
   }

   /**
    * Replaces the probability callback; the next Done or focus loss on the probability field calls
    * the new one.
    */
   public final void setOnProbValueChange(Function1 value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.probValueListener = value;
   }

   /**
    * Replaces the bounds callback; the next Done or focus loss on either bound field calls the new
    * one.
    */
   public final void setOnValuesChange(Function2 value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.valuesListener = value;
   }

   /**
    * Writes the text into both the editable field and the read-only text, so whichever one
    * setRangeType shows is up to date.
    */
   public final void setProbValue(String text) {
      Intrinsics.checkNotNullParameter(text, "text");
      this.binding.probValue.setText(text);
      this.binding.probValueText.setText(text);
   }

   public final void setToValue(String text) {
      Intrinsics.checkNotNullParameter(text, "text");
      this.binding.toValue.setText(text);
   }
}
