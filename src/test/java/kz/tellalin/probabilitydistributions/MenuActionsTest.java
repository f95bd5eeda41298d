/*
 * Checks the actions reached from MainActivity's menu and its parameterization button: the formula
 * page, the statistics and parameterization sheets, settings, PNG export, rating, store and
 * sharing, and when a review request fires. Tests set the distribution through the activity's own
 * DistributionViewModel, trigger an action, idle the main looper and then inspect the started
 * Intent, the shown dialog or the stored preferences. Activities opened from an Intent are built
 * from that Intent and closed by try-with-resources, while the main activity is closed after each
 * test. NATIVE graphics mode lets the export render real pixels.
 */
package kz.tellalin.probabilitydistributions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import app.distribution.ui.ParameterStorage;
import app.distribution.ui.ReviewPrompter;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuActionsTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    /**
     * The same owner and class return the activity's existing view model, so setting the type here
     * changes what the screen and its menu actions use.
     */
    private final DistributionViewModel model = new ViewModelProvider(activity).get(DistributionViewModel.class);

    @After
    public void close() {
        controller.close();
    }

    private Intent clickMenu(int id) {
        // clickMenuItem returns false when the id is not handled, failing the test;
        // getNextStartedActivity returns null when nothing was started.
        assertTrue(shadowOf(activity).clickMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Dialog sheet(String tag) {
        // The tag must match the one the sheet is shown under; the dialog exists only after the
        // looper has run the fragment transaction, which the callers idle for.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void formulaShowsThePageOfTheCurrentKindAndUpReturns() throws Exception {
        model.setDistributionType(DistributionType.CHI_SQUARED);
        Intent intent = clickMenu(R.id.action_formula);
        // The extra carries the kind's display name, which the page name is built from.
        assertEquals("Chi Squared", intent.getStringExtra("distribution"));
        try (ActivityController<FormulaActivity> formula = Robolectric.buildActivity(FormulaActivity.class, intent).setup()) {
            WebView web = formula.get().findViewById(R.id.web_view);
            // Chi Squared becomes chi_squared.html: spaces turn to underscores and the name is
            // lower-cased, as the loop below does for every kind.
            assertEquals("file:///android_asset/distributions-html/chi_squared.html", shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
            // Under the default test configuration the bridge reports day mode; page.js reads it
            // through this jsInterface name.
            assertFalse(((FormulaActivity.JsBridge) shadowOf(web).getJavascriptInterface("jsInterface")).isNightMode());
            // Up on the formula screen is expected to finish that activity.
            assertTrue(shadowOf(formula.get()).clickMenuItem(android.R.id.home));
            assertTrue(formula.get().isFinishing());
        }
        // Every kind must have its page in assets, and each page must mention Variance and load
        // page.js.
        for (DistributionType type : DistributionType.getEntries()) {
            String page = "distributions-html/" + type.toString().replace(' ', '_').toLowerCase() + ".html";
            try (InputStream in = activity.getAssets().open(page); Scanner scanner = new Scanner(in, "UTF-8")) {
                // The \A delimiter makes next() return the whole stream as one token.
                String html = scanner.useDelimiter("\\A").next();
                assertTrue(page, html.contains("Variance") && html.contains("page.js"));
            }
        }
        try (InputStream in = activity.getAssets().open("distributions-html/page.js"); Scanner scanner = new Scanner(in, "UTF-8")) {
            assertTrue(scanner.useDelimiter("\\A").next().contains("jsInterface.isNightMode()"));
        }
    }

    @Test
    public void statsSheetShowsMeanVarianceAndDeviation() {
        model.setDistributionType(DistributionType.GAMMA);
        clickMenu(R.id.action_stats);
        Dialog dialog = sheet("DistributionMomentsBottomSheet");
        // Variance 8 gives SD √8 = 2.8284 to four digits; each line pairs a symbol and an
        // expectation form with the value.
        assertEquals("μ = E[X] = 4", ((TextView) dialog.findViewById(R.id.mean_text)).getText().toString());
        assertEquals("σ^2 = Var[X] = 8", ((TextView) dialog.findViewById(R.id.variance_text)).getText().toString());
        assertEquals("σ = SD[X] = 2.8284", ((TextView) dialog.findViewById(R.id.sd_text)).getText().toString());
    }

    @Test
    public void parameterizationSheetSwitchesAndRemembersTheChoice() {
        // Idled before the click so the button is visible for Exponential.
        model.setDistributionType(DistributionType.EXPONENTIAL);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.parameterizations_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = sheet("ParameterizationsBottomSheet");
        RadioButton first = dialog.findViewById(R.id.first_option);
        RadioButton second = dialog.findViewById(R.id.second_option);
        assertEquals("Exponential(Rate λ)", first.getText().toString());
        // The first form is checked when nothing has been saved.
        assertTrue(first.isChecked());
        assertEquals("Exponential(Mean β)", second.getText().toString());

        // Choosing the second form relabels the first field and saves the choice, read back
        // through a fresh ParameterStorage on the same application.
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mean β", ((TextInputLayout) activity.findViewById(R.id.parameter_layout_1)).getHint().toString());
        assertEquals(DistributionType.EXPONENTIAL.getParameterizations().get(1),
                new ParameterStorage(RuntimeEnvironment.getApplication()).load(DistributionType.EXPONENTIAL));
    }

    @Test
    public void settingsShowDigitsAndOrdinateAndStoreWhatTheMainScreenReads() {
        Intent intent = clickMenu(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.get().getSupportFragmentManager().findFragmentById(R.id.settings);
            SeekBarPreference digits = fragment.findPreference("decimalDigits");
            SwitchPreferenceCompat ordinate = fragment.findPreference("enableOrdinate");
            // Defaults are 4 digits and an enabled ordinate, matching the fallbacks used when
            // reading the preferences below.
            assertEquals(4, digits.getValue());
            assertTrue(ordinate.isChecked());
            digits.setValue(2);
            // Changes made here land in the default shared preferences that MainActivity reads.
            ordinate.setChecked(false);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(2, prefs.getInt("decimalDigits", 4));
        assertFalse(prefs.getBoolean("enableOrdinate", true));
    }

    @Test
    public void exportWritesThePngAndOffersItToShare() throws Exception {
        Intent chooser = clickMenu(R.id.action_export_image);
        // Sharing goes through a chooser wrapping an ACTION_SEND of image/png whose stream is a
        // content URI for shared_images/shared.png.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.parse("content://com.example.fileprovider.exportimage/shared_images/shared.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        try (InputStream in = new FileInputStream(new File(activity.getFilesDir(), "shared_images/shared.png"))) {
            Bitmap png = BitmapFactory.decodeStream(in);
            // The PNG must be as wide as the activity's content view.
            assertEquals(activity.findViewById(android.R.id.content).getWidth(), png.getWidth());
        }
        File saved = new File(activity.getFilesDir(), "shared_images/shared.png");
        // Replacing the file with a directory of the same name makes the next write fail, and then
        // no chooser is started.
        assertTrue(saved.delete() && saved.mkdir());
        assertNull(clickMenu(R.id.action_export_image));
    }

    @Test
    public void rateMarketAndShareOpenTheirPages() {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_rate));
        shadowOf(Looper.getMainLooper()).idle();
        // Rate first shows a dialog whose title, message and button come from string resources.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rate_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(R.string.rate_title), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        Button rate = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.rate_button), rate.getText().toString());
        // The positive button opens the store page over https.
        rate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https", store.getData().getScheme());

        Intent market = clickMenu(R.id.action_market);
        // The market item opens the store by package id; share sends plain text containing the
        // store link.
        assertEquals(Uri.parse("market://details?id=kz.tellalin.probabilitydistributions"), market.getData());
        Intent share = clickMenu(R.id.action_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details"));
    }

    @Test
    public void reviewIsAskedOnlyOnAnExactThresholdOnceTheIntervalHasPassed() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("review_app", 0);
        // Setup already resumed once, so one request is counted; each resume adds another.
        assertEquals(1, prefs.getInt("request_count", 0));
        controller.pause().resume();
        assertEquals(2, prefs.getInt("request_count", 0));

        // Going by the test's name, 1 is the interval and 3 and 5 are the thresholds.
        ReviewPrompter prompter = new ReviewPrompter(app, 1, List.of(3, 5));
        // The interval has not passed since the stored first request, so the count stays at 2.
        prompter.maybeRequestReview(activity);
        assertEquals(2, prefs.getInt("request_count", 0));

        // Moving the first request two days back passes the interval; the two calls take the count
        // to 3 and then 4.
        prefs.edit().putLong("first_request_millis", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).commit();
        ShadowLog.clear();
        prompter.maybeRequestReview(activity);
        prompter.maybeRequestReview(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, prefs.getInt("request_count", 0));
        // No Play Store here: the request fails and is logged.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ReviewApp");
        // One error log means one request was made, on the call that reached 3; 4 is not a
        // threshold.
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
    }
}
