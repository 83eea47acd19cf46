package app.core2

import android.view.View
import androidx.viewbinding.ViewBinding
import app.appsettings.updater.AppConfigManager
import java.util.concurrent.atomic.AtomicBoolean
import kz.garroro.mobile.core.RemoteConfig

/**
 * Several small classes that R8 merged under one name; each caller uses one role, chosen by the
 * constructor it calls (the role is kept in [kind]):
 * - the transfers' remote config: the [configManager] and the mini-app key its config and
 *   features are read under ([featuresKey]); the pair is also read as [primary]/[secondary] and
 *   [firstDependency]/[secondDependency]. [hasDotSetting] tells whether the redesigned SMS dialog
 *   is on, [getTransferSmsApi] which SMS API the transfer code is read with;
 * - a holder of one shared value read as [primary] (the settings' preference cache);
 * - a view binding: a root and one view (kind 13: the list's image item, kind 18: the comment's
 *   button part; the service cell binds the cell as both);
 * - a shared file lock's store, holding the file name as [primary];
 * - a barcode scan's outcome: the scanner and the [onResult] callback the first resolved result
 *   goes to, and whether a result was [handled] already.
 */
class CompositeHelper(
    @JvmField val kind: Int,
    private val s0: Any?,
    private val s1: Any?
) : ViewBinding {

    /** The transfers' remote config read from [configManager] under the mini-app key [configKey]. */
    constructor(configManager: AppConfigManager, configKey: String) : this(KIND_REMOTE_CONFIG, configManager, configKey)

    /** A barcode scan's outcome: the scanner's first resolved result goes to [onResult] once. */
    constructor(scanner: Any?, onResult: Any?) : this(KIND_SCAN, scanner, onResult)

    /** A shared file lock's store of [filename] (read as [primary]); SharedFileLock builds it on request. */
    constructor(filename: String) : this(KIND_FILE_STORE, filename, null)

    /** The first held value: the config manager, the shared value or the binding's root. */
    val primary: Any?
        get() = s0

    /** The second held value: the config key or the binding's view. */
    val secondary: Any?
        get() = s1

    /** [primary] under the name the receipt screens read it. */
    val firstDependency: Any?
        get() = s0

    /** [secondary] under the name the receipt screens read it. */
    val secondDependency: Any?
        get() = s1

    /** The remote config's manager (an AppConfigManager). */
    val configManager: Any?
        get() = s0

    /** The mini-app key the features are read under. */
    val featuresKey: Any?
        get() = s1

    /** The binding's root view. */
    override fun getRoot(): View = s0 as View

    /** The callback the first resolved scan result goes to. */
    val onResult: Any?
        get() = s1

    /** Set once a scan result went to [onResult]; later frames are only closed. */
    val handled: AtomicBoolean by lazy { AtomicBoolean(false) }

    /** True when the config's features turn the redesigned SMS dialog on. */
    fun hasDotSetting(): Boolean =
        (s0 as AppConfigManager).getFeatures(s1 as String).any { it.name == SMS_REDESIGN_FEATURE }

    /** The SMS API the transfer's code is read with (the transfers' SMS verification setting). */
    fun getTransferSmsApi(): RemoteConfig.SmsVerification = RemoteConfig.getTransfersSmsVerification()

    companion object {
        private const val KIND_REMOTE_CONFIG = -1
        private const val KIND_SCAN = -2
        private const val KIND_FILE_STORE = -3
        private const val SMS_REDESIGN_FEATURE = "SmsRedesign"
    }
}
