/*
 * Checks DistributionViewModel's state rules: which range types are offered for the chosen
 * distribution, and how typed parameter texts are kept per field position across
 * parameterizations. It also checks that the chosen parameterization is saved through
 * ParameterStorage and read back by a new model, and when a settings change replaces the plot.
 */
package kz.tellalin.probabilitydistributions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;

import app.distribution.ui.AppSettings;
import app.distribution.ui.DistributionSpec;
import app.distribution.ui.ParameterStorage;
import app.distribution.ui.RangeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DistributionViewModelTest {
    private final DistributionViewModel model = new DistributionViewModel();

    @Test
    public void rangeTypesOfferedFollowTheKind() {
        // The starting distribution offers no EQUALITY, while POISSON does, so the choice sticks
        // there.
        assertFalse(model.getRangeOptions().getValue().contains(RangeType.EQUALITY));
        model.setDistributionType(DistributionType.POISSON);
        model.setRangeType(RangeType.EQUALITY);
        assertEquals(RangeType.EQUALITY, model.getRangeState().getValue().getType());
        // GAMMA offers no EQUALITY, so the choice falls back to MIDDLE. UPPER, by contrast,
        // survives the switch from GAMMA to BETA.
        model.setDistributionType(DistributionType.GAMMA);
        assertEquals(RangeType.MIDDLE, model.getRangeState().getValue().getType());
        model.setRangeType(RangeType.UPPER);
        model.setDistributionType(DistributionType.BETA);
        assertEquals(RangeType.UPPER, model.getRangeState().getValue().getType());
    }

    @Test
    public void parameterValuesAreKeptPerPosition() {
        model.setDistributionType(DistributionType.GAMMA);
        model.setParameterValue(1, "3");
        // -1 does not replace the stored text, so position 0 still reads 2. With 3 at position 1,
        // the location is 2 × 3 = 6.
        model.setParameterValue(0, "-1");
        assertEquals("2", model.getParameterValue(0).getValue());
        assertEquals("3", model.getParameterValue(1).getValue());
        assertEquals(6.0, model.getDistribution().getLocation(), 1e-6);
        // GAMMA has two parameters, so position 2 reads as empty.
        assertEquals("", model.getParameterValue(2).getValue());

        // After the switch, position 0 keeps 2 and position 1 reads 0.5, so the location is 2 /
        // 0.5 = 4.
        model.setParameterization(DistributionType.GAMMA.getParameterizations().get(1));
        assertEquals("0.5", model.getParameterValue(1).getValue());
        assertEquals(4.0, model.getDistribution().getLocation(), 1e-6);
    }

    @Test
    public void chosenParameterizationIsSavedAndLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        // Both models store through ParameterStorage on the same application, which is how the
        // second model sees the first one's choice.
        model.setParameterizationSettings(new ParameterStorage(app));
        model.setDistributionType(DistributionType.EXPONENTIAL);
        DistributionSpec byMean = DistributionType.EXPONENTIAL.getParameterizations().get(1);
        model.setParameterization(byMean);

        DistributionViewModel later = new DistributionViewModel();
        later.setParameterizationSettings(new ParameterStorage(app));
        // Setting the type on the new model loads the saved parameterization, so it equals byMean
        // and names its first parameter Mean β.
        later.setDistributionType(DistributionType.EXPONENTIAL);
        assertEquals(byMean, later.getParameterization().getValue());
        assertEquals("Mean β", later.getParameterization().getValue().getParams().get(0).getName());
    }

    @Test
    public void aSettingsChangeRebuildsThePlot() {
        DistributionPlot before = model.getPlot().getValue();
        // These settings leave the same plot instance in place, while the different values below
        // build a new one.
        model.setSettings(new AppSettings(false, 4, true));
        assertSame(before, model.getPlot().getValue());
        model.setSettings(new AppSettings(true, 2, false));
        assertNotSame(before, model.getPlot().getValue());
    }
}
