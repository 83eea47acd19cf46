package app.model3

import app.json.JSObject

/**
 * The JSON readers of this package's experiment labels: their part of the merged
 * app.backdrop.ComponentMapper, with the same names and reads.
 */
object ComponentMapper {

    /** Reads "experiment" with Label.factory, so only its branch survives. */
    @JvmField
    val EXPERIMENT_INFO: (JSObject) -> NestedLabel = {
        NestedLabel(
            it.getStringOpt("name"),
            it.getObjectOpt("experiment", Label.factory)
        )
    }

    @JvmField
    val EXPERIMENT_BRANCH: (JSObject) -> Label = {
        Label(it.getStringOpt("branch"))
    }
}
