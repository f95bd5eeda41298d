/*
 * Launches MainActivity at a fixed screen size, checks the whole default screen in one test
 * (Normal with mean 0 and σ 1, a Middle range from -2 to 2, probability 0.9545 and a laid-out
 * chart), then draws the window into a bitmap and writes it as a PNG.
 */
package kz.tellalin.probabilitydistributions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;

import kz.tellalin.cartezia.CarteziaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: MainActivity under Robolectric, its screen saved to
 * target/screenshots/main_activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * The fixed qualifiers give the screen, and so the screenshot, the same size on every run.
     */
    @Test
    public void startsOnNormalWithItsFieldsRangeProbabilityAndChart() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Idles once more so work posted during setup lands before the views are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Normal", ((AutoCompleteTextView) activity.findViewById(R.id.distribution_input)).getText().toString());
            TextInputLayout first = activity.findViewById(R.id.parameter_layout_1);
            assertEquals("Mean μ", first.getHint().toString());
            assertEquals("0", first.getEditText().getText().toString());
            // The mean accepts signs and decimals, unlike whole-number parameters such as
            // Binomial's trials.
            assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED, first.getEditText().getInputType());
            TextInputLayout second = activity.findViewById(R.id.parameter_layout_2);
            assertEquals("SD σ", second.getHint().toString());
            assertEquals("1", second.getEditText().getText().toString());
            // Normal uses two fields: the third is INVISIBLE and the parameterizations button
            // GONE.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.parameter_layout_3).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.parameterizations_button).getVisibility());
            assertEquals("Middle", ((AutoCompleteTextView) activity.findViewById(R.id.range_input)).getText().toString());
            assertEquals("-2", ((TextView) activity.findViewById(R.id.from_value)).getText().toString());
            assertEquals("2", ((TextView) activity.findViewById(R.id.to_value)).getText().toString());
            // The middle between -2 and 2 for a standard normal is 0.9545 at the default four
            // digits.
            assertEquals("0.9545", ((TextView) activity.findViewById(R.id.prob_value_text)).getText().toString());
            CarteziaView chart = activity.findViewById(R.id.chart);
            assertTrue(chart.getHeight() > 0);
            // The delta of 4 accepts any x range length from 0 to 8.
            assertEquals(4.0f, chart.getModel().getXRange().getLength(), 4.0f);

            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, fixed by the qualifiers.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screenshots");
            // Creates the folder on the first run; the path is relative to the test run's working
            // directory.
            assertTrue(dir.isDirectory() || dir.mkdirs());
            try (FileOutputStream out = new FileOutputStream(new File(dir, "main_activity.png"))) {
                // PNG is lossless, so the quality argument of 100 is ignored.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
            }
        }
    }
}
