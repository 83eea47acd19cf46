package app.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsTitle
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.input.DsInputPassword
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar
import kz.garroro.core.ui.design_system.core_components.table.view.DsTableRecycler
import kz.garroro.mobile.R

/**
 * Several small classes that R8 merged under one name; each caller uses one role, chosen by the
 * constructor it calls (the role is kept in [kind]):
 * - the password entry screen's view binding ([inflate] / [bind], layout change_password): [root],
 *   [navBar], [title], [passwordInput], [submitButton];
 * - a view binding of a root and four views, built by the view that found them (its own kind:
 *   16 the microphone recorder, 27 the bill bottom sheet, 28 the seller and receipt widget, ...);
 *   the views are read back under the names each screen gives them;
 * - one call's analytics data: now app.call.model.CallAnalyticsData (split out);
 * - the scan screen's camera state ([context], [scope], [executor] and the scanned code flow).
 */
class ChangePasswordBinding private constructor(
    @JvmField val kind: Int,
    private val s0: Any?,
    private val s1: Any?,
    private val s2: Any?,
    private val s3: Any?,
    private val s4: Any?,
    private val s5: Any?
) : ViewBinding {

    /** The password screen's input; a field, because the text watchers read it from Java. */
    lateinit var passwordInput: DsInputPassword

    private constructor(root: View, navBar: DsNavBar, title: DsTitle, passwordInput: DsInputPassword, submitButton: DsButton) :
        this(KIND_PASSWORD, root, navBar, title, passwordInput, submitButton, null) {
        this.passwordInput = passwordInput
    }

    /** A view binding of [root] and four of its views, in the order the building view passes them. */
    constructor(root: Any?, first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) :
        this(kind, root, first, second, third, fourth, null)

    /**
     * The scan screen's camera state: the context the camera provider is taken from, a main-thread
     * scope (cancelled by the screen), the executor the frame analysis runs on and the last scanned
     * code (null when none).
     */
    constructor(context: Context) :
        this(KIND_CAMERA, context, MainScope(), Executors.newSingleThreadExecutor(), MutableStateFlow<String?>(null), null, null)

    // The binding roles

    override fun getRoot(): View = s0 as View

    val navBar: DsNavBar
        get() = s1 as DsNavBar

    val title: DsTitle
        get() = s2 as DsTitle

    val submitButton: DsButton
        get() = s4 as DsButton

    /** [passwordInput] under the name ActionClickListener (kind 13, the user-delete password submit) reads it by. */
    val inputPassword: DsInputPassword
        get() = passwordInput

    // The microphone recorder (kind 16): root, timer, record button, cancel icon, sliding container.
    val timer: Any?
        get() = s1

    val quickAudioFab: Any?
        get() = s2

    val cancelIcon: Any?
        get() = s3

    val container: Any?
        get() = s4

    // The bill bottom sheet (kind 27): close icon, list, divider, title.
    val closeButton: AppCompatImageView
        get() = s1 as AppCompatImageView

    val recyclerView: RecyclerView
        get() = s2 as RecyclerView

    val titleText: TextView
        get() = s4 as TextView

    // An editable list item, in the order its one builder (camera2.CaptureCallback's document
    // holder, kind 22) passes them: root island, selector cell, island, link cell, table.
    val island: DsIsland
        get() = s2 as DsIsland

    val link: View
        get() = s3 as View

    val selector: View
        get() = s1 as View

    val table: DsTableRecycler
        get() = s4 as DsTableRecycler

    // The SMS code dialog: code input, paste button, resend button, timer text.
    val otpInput: Any?
        get() = s1

    val pasteButton: Any?
        get() = s2

    val resendButton: Any?
        get() = s3

    val timerText: Any?
        get() = s4

    // The camera role

    val context: Context
        get() = s0 as Context

    val scope: CoroutineScope
        get() = s1 as CoroutineScope

    val executor: ExecutorService
        get() = s2 as ExecutorService

    /** The last scanned code; the analysis emits into it, the screen clears it with null. */
    @Suppress("UNCHECKED_CAST")
    val scannedCodeState: MutableStateFlow<String?>
        get() = s3 as MutableStateFlow<String?>

    /** The same flow under the name the scan-result dispatch emits into. */
    val barcodeFlow: MutableStateFlow<String?>
        get() = scannedCodeState

    /** The same flow under the name the value coroutines emit into. */
    val flow: MutableStateFlow<String?>
        get() = scannedCodeState

    /** The scanned codes, read-only, as the screen collects them. */
    val scannedCode: StateFlow<String?>
        get() = scannedCodeState

    companion object {
        private const val KIND_PASSWORD = -1
        private const val KIND_CAMERA = -3

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean = false): ChangePasswordBinding {
            val view = inflater.inflate(R.layout.change_password, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ChangePasswordBinding {
            var id = R.id.navBar
            val navBar = view.findViewById<DsNavBar>(id)
            if (navBar != null) {
                id = R.id.title
                val title = view.findViewById<DsTitle>(id)
                if (title != null) {
                    id = R.id.passwordInput
                    val passwordInput = view.findViewById<DsInputPassword>(id)
                    if (passwordInput != null) {
                        id = R.id.submitButton
                        val submitButton = view.findViewById<DsButton>(id)
                        if (submitButton != null) {
                            return ChangePasswordBinding(view, navBar, title, passwordInput, submitButton)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
