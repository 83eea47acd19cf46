package payments

import app.model3.NestedLabel

/**
 * Holds the experiments the payments unit was given, each an experiment name with its branch
 * (app.model3.ComponentMapper.EXPERIMENT_INFO reads one as "name" and "experiment"."branch");
 * null until they are known.
 */
object FeatureSource {
    @JvmStatic
    @Volatile
    var experiments: List<NestedLabel>? = null
}
