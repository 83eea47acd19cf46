package ww0

/**
 * The web layer's shared state that the legacy web page callbacks reach through [instance]:
 * [webPermissionController], the user's last answer to a page's location permission request
 * (LocationContactPermissionCallback, GeolocationPermissionRequestCallback), and [featureToggle],
 * whether the entrance scan is on and the payload of the last scan (EntranceCallback hands its
 * text to the page's function).
 */
class AppServices private constructor() {

    val webPermissionController = WebPermissionController()

    val featureToggle = ScanToggle()

    /** The last location permission answer given for web pages; null until one is given. */
    class WebPermissionController {
        @Volatile
        var isGranted: Boolean? = null
            private set

        fun updatePermission(granted: Boolean) {
            isGranted = granted
        }
    }

    /**
     * Whether the entrance scan is switched on, and what the last scan read. Nothing in the tree
     * sets [enabled] or [scanPayload] yet, so until a writer is joined the toggle reads off and
     * EntranceCallback always takes its cancel branch.
     */
    class ScanToggle {
        @Volatile
        var enabled: Boolean = false

        @Volatile
        var scanPayload: ScanPayload? = null

        fun isEnabled(): Boolean = enabled
    }

    /** One scan result: the text read from the code. */
    class ScanPayload(val text: String?)

    companion object {
        private val services by lazy { AppServices() }

        @JvmStatic
        fun instance(): AppServices = services
    }
}
