/*
 * Drives MainActivity under Robolectric as a user would, then reads text, visibility and chart
 * state back from its views. Each test gets a freshly set-up activity from the field initializers
 * and closes it afterward. The helpers pick dropdown entries through the item-click listener, type
 * into fields and submit them with the done action, and collect the chart's point handles. Each
 * action helper idles the main looper so posted updates land before the assertions. The tests
 * cover picking a distribution, refused parameters, range types and bounds, tail probabilities
 * that move a bound, dragging a handle, and display settings read on return.
 */
package kz.tellalin.probabilitydistributions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import chart.GraphElement;
import chart.PointModel;

import geometry.Point;

import java.util.ArrayList;
import java.util.List;

import kz.tellalin.cartezia.CarteziaView;
import kz.tellalin.cartezia.PlotModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance per test method, so every test starts from an activity just
     * taken through create, start and resume with its defaults: Normal, Middle, -2 to 2.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    @After
    public void close() {
        // Takes the activity down at the end of each test so it does not outlive it.
        controller.close();
    }

    /**
     * Works for any TextView subclass, including the EditText and AutoCompleteTextView fields read
     * here.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks an entry from a dropdown as a click in its list does. */
    private void pick(int id, String entry) {
        AutoCompleteTextView dropdown = activity.findViewById(id);
        // Matches on each entry's string form, so the text must equal the listed entry exactly;
        // the listener gets a null parent and the position as row id.
        for (int position = 0; position < dropdown.getAdapter().getCount(); position++) {
            if (dropdown.getAdapter().getItem(position).toString().equals(entry)) {
                dropdown.getOnItemClickListener().onItemClick(null, dropdown, position, position);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no entry matches, so a misspelt or missing option fails the test
        // instead of doing nothing.
        throw new AssertionError(entry + " not offered");
    }

    private List<String> entries(int id) {
        AutoCompleteTextView dropdown = activity.findViewById(id);
        List<String> entries = new ArrayList<>();
        for (int position = 0; position < dropdown.getAdapter().getCount(); position++) {
            entries.add(dropdown.getAdapter().getItem(position).toString());
        }
        return entries;
    }

    /** Types into a field and presses done. */
    private void type(int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        // The tests rely on the done action to submit the value; a refused value is then put back
        // in the field.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<PointModel> handles() {
        List<PointModel> handles = new ArrayList<>();
        // Keeps only PointModel elements in chart order; in these tests index 0 is the handle of a
        // tail's single bound, or the lower bound for Middle.
        for (GraphElement element : ((CarteziaView) activity.findViewById(R.id.chart)).getModel().getElements()) {
            if (element instanceof PointModel) {
                handles.add((PointModel) element);
            }
        }
        return handles;
    }

    @Test
    public void pickingADistributionShowsItsFieldsChartAndProbability() {
        // Kept to show below that picking a new kind replaces the chart model rather than reusing
        // it.
        PlotModel normalChart = ((CarteziaView) activity.findViewById(R.id.chart)).getModel();
        pick(R.id.distribution_input, "Binomial");
        assertEquals("Binomial", text(R.id.distribution_input));
        assertEquals("Trials n", ((com.google.android.material.textfield.TextInputLayout) activity.findViewById(R.id.parameter_layout_1)).getHint().toString());
        assertEquals(ParamType.WHOLE.getInputType(), ((EditText) activity.findViewById(R.id.parameter_input_1)).getInputType());
        assertEquals("10", text(R.id.parameter_input_1));
        assertEquals("0.5", text(R.id.parameter_input_2));
        // The unused third field is INVISIBLE and keeps its space, while the parameterizations
        // button is GONE and takes none.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.parameter_layout_3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.parameterizations_button).getVisibility());
        assertNotSame(normalChart, ((CarteziaView) activity.findViewById(R.id.chart)).getModel());
        assertEquals("0.6562", text(R.id.prob_value_text));

        // Exponential is expected to show the parameterizations button and only its first field.
        pick(R.id.distribution_input, "Exponential");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.parameterizations_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.parameter_layout_1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.parameter_layout_2).getVisibility());
    }

    @Test
    public void typedParametersMoveTheProbabilityAndRefusedOnesComeBack() {
        // With mean 0 and the default Middle range -2 to 2, σ = 2 puts each bound one σ from the
        // mean, giving 0.6827.
        type(R.id.parameter_input_2, "2");
        assertEquals("0.6827", text(R.id.prob_value_text));

        // A negative σ is refused: the toast starts with the field's hint, and the field returns
        // to the last accepted value, 2.
        type(R.id.parameter_input_2, "-1");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("SD σ: "));
        assertEquals("2", text(R.id.parameter_input_2));
        // An empty string fails parsing with its own message, and neither the field nor the
        // probability changes.
        type(R.id.parameter_input_2, "");
        assertEquals("Not a number: \"\"", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(R.id.parameter_input_2));
        assertEquals("0.6827", text(R.id.prob_value_text));
    }

    @Test
    public void rangeTypeAndBoundsGiveTheProbability() {
        // Normal offers four range types; Poisson, picked below, adds Equality as a fifth.
        assertEquals(List.of("Lower Tail", "Upper Tail", "Both Tails", "Middle"), entries(R.id.range_input));
        pick(R.id.range_input, "Lower Tail");
        assertEquals("Lower Tail", text(R.id.range_input));
        // A lower tail has only an upper bound, so the from field leaves the layout.
        assertEquals(View.GONE, activity.findViewById(R.id.from_value_layout).getVisibility());
        type(R.id.to_value, "1");
        // The lower tail below 1 for mean 0 and σ 1 is 0.8413, shown in the editable probability
        // field a tail uses.
        assertEquals("0.8413", text(R.id.prob_value));
        // A delta of 0 means the handle must sit exactly at the typed bound 1.
        assertEquals(1.0f, handles().get(0).getPosition().getX(), 0.0f);

        pick(R.id.distribution_input, "Poisson");
        assertEquals(List.of("Lower Tail", "Upper Tail", "Both Tails", "Middle", "Equality"), entries(R.id.range_input));
    }

    @Test
    public void aTailProbabilityMovesItsBound() {
        pick(R.id.range_input, "Upper Tail");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prob_value_layout).getVisibility());
        // Typing a probability solves for the bound: an upper tail of 0.5 for the default normal
        // puts the from bound at the mean, 0, and moves the handle there.
        type(R.id.prob_value, "0.5");
        assertEquals("0", text(R.id.from_value));
        assertEquals(0.0f, handles().get(0).getPosition().getX(), 1e-6f);

        // Values outside 0 to 1 are refused with a toast and the previous 0.5 stays.
        type(R.id.prob_value, "1.5");
        assertEquals("The probability must be a number from 0 to 1", ShadowToast.getTextOfLatestToast());
        assertEquals("0.5", text(R.id.prob_value));

        // Middle has no editable probability; the read-only text view takes its place.
        pick(R.id.range_input, "Middle");
        assertEquals(View.GONE, activity.findViewById(R.id.prob_value_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prob_value_text).getVisibility());
    }

    @Test
    public void draggingAHandleMovesTheBoundAndTheProbability() {
        CarteziaView chart = activity.findViewById(R.id.chart);
        PlotModel model = chart.getModel();
        // The handle's data position goes through the chart's viewport into screen pixels so the
        // touch lands on it.
        Point from = model.getViewport().dataToScreen(handles().get(0).getPosition());
        // The target is data x = 0, on the same row, so only x changes.
        float toX = model.getViewport().dataToScreenX(0.0f);
        long now = SystemClock.uptimeMillis();
        // A down, move and up sequence with rising event times, as a drag produces; the idle
        // afterward lets posted updates run.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from.getX(), from.getY(), 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, from.getY(), 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, from.getY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Compared with a tolerance because the bound returns through the screen-to-data
        // conversion; the to bound stays 2, and the middle from 0 to 2 is 0.4772.
        assertEquals(0.0f, Float.parseFloat(text(R.id.from_value)), 1e-3f);
        assertEquals("2", text(R.id.to_value));
        assertEquals("0.4772", text(R.id.prob_value_text));
    }

    @Test
    public void displaySettingsApplyOnReturn() {
        // commit writes synchronously, so the values are stored before the lifecycle calls run.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("decimalDigits", 2).putBoolean("enableOrdinate", false).commit();
        // Stopping and resuming stands for returning from the settings screen; the preferences are
        // expected to be read again on the way back.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // 0.9545 with two decimal digits becomes 0.95, and the disabled ordinate turns the y axis
        // off.
        assertEquals("0.95", text(R.id.prob_value_text));
        assertFalse(((CarteziaView) activity.findViewById(R.id.chart)).getModel().getAxisProps().getYProps().isEnabled());
    }
}
