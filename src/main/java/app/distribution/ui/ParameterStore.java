/*
 * Contract for loading and saving the chosen parameterization of each distribution type.
 */
package app.distribution.ui;

import kz.tellalin.probabilitydistributions.DistributionType;

public interface ParameterStore {
    DistributionSpec load(DistributionType distributionType);

    void save(DistributionType distributionType, DistributionSpec distributionSpec);
}
