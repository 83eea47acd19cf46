package app.navigation3

/**
 * The app's pending required-update flag. AppDialogs.showRequiredInfo clears it as it opens the
 * required-update dialog, so the flag is not acted on twice.
 */
class UpdateRequirement private constructor() {

    @Volatile
    var requiresUpdate: Boolean = false

    fun clearRequiresUpdate() {
        requiresUpdate = false
    }

    companion object {
        private val instance = UpdateRequirement()

        @JvmStatic
        fun get(): UpdateRequirement = instance
    }
}
