/*
 * Holds one row's views (or services) in untyped slots, tagged by a kind value. Each constructor
 * fixes or receives that kind and places its arguments into root, title, subtitle, icon, action
 * and divider. getRoot later uses the kind to decide which widget type root is cast to. The slots
 * are Any? so that one class can carry unrelated widget sets. Callers must therefore know which
 * kind they built before reading a slot back.
 */
package app.ui.widget

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding as BindingHolder
import concurrent.BackgroundTaskRunner
import app.navigation3.MiniAppRouter
import app.document.tasks.CacheDirectory
import app.feature.support.ListCallbacks
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.MessengerAttachmentWidget
import kz.garroro.mobile.messenger.common.presentation.assets.pinned.DortaLiaView
import app.net.headers.HttpClient2
import tasks.TaskDefaults
import app.di13.DebugFlags
import messenger.blocks.MessageBlockView as QBMessageView

/**
 * The meaning of each slot depends on kind, not on its name.
 */
class ItemViewHolder : BindingHolder {
    /**
     * Set once by the constructor; getRoot branches on it.
     */
    @JvmField
    val kind: Int
    @JvmField
    val root: Any?
    @JvmField
    var title: Any? = null
    @JvmField
    var subtitle: Any? = null
    @JvmField
    var icon: Any? = null
    @JvmField
    var action: Any? = null
    @JvmField
    var divider: Any? = null

    /**
     * Generic layout with a caller-chosen kind; each slot receives the parameter of the same role.
     */
    constructor(
        rootGroup: ViewGroup,
        titleView: View,
        subtitleGroup: ViewGroup,
        iconView: View,
        actionView: View,
        dividerView: View,
        kind: Int
    ) {
        this.kind = kind
        root = rootGroup
        title = titleView
        subtitle = subtitleGroup
        icon = iconView
        action = actionView
        divider = dividerView
    }

    /**
     * Caller-chosen kind; the image goes into action, the progress view into divider, and the
     * second text view into icon.
     */
    constructor(linearLayout: LinearLayout, materialTextView: TextView, appCompatImageView: ImageView, progressBar: View, textView: TextView, textView2: TextView, kind: Int) {
        this.kind = kind
        root = linearLayout
        title = materialTextView
        action = appCompatImageView
        divider = progressBar
        subtitle = textView
        icon = textView2
    }

    /**
     * Fixed kind 6. The slots hold application objects rather than views, with fileProviderPath in
     * action and httpClient in divider.
     */
    internal constructor(
        appContext: GarroroKzApp, documentManager: CacheDirectory, documentHttpHelper: ListCallbacks,
        provider: MiniAppRouter?, authHelper: MiniAppRouter,
        fileProviderPath: String, errorLauncher: MiniAppRouter, httpClient: HttpClient2, userProperties: DebugFlags
    ) {
        kind = 6
        root = appContext
        title = documentManager
        subtitle = documentHttpHelper
        icon = provider
        action = fileProviderPath
        divider = httpClient
    }

    /**
     * Fixed kind 3; the ConstraintLayout is stored in icon and the two extra LinearLayouts in
     * action and divider.
     */
    constructor(
        linearLayout: LinearLayout,
        materialTextView: TextView,
        constraintLayout: ConstraintLayout,
        linearLayout2: LinearLayout,
        linearLayout3: LinearLayout,
        textView: TextView
    ) {
        kind = 3
        root = linearLayout
        title = materialTextView
        icon = constraintLayout
        action = linearLayout2
        divider = linearLayout3
        subtitle = textView
    }

    /**
     * Fixed kind 1; subtitle holds the button and icon holds the edit text.
     */
    constructor(
        rootLayout: LinearLayout,
        titleView: View,
        button: Button,
        imageView: AppCompatImageView,
        editText: EditText,
        textView: TextView,
        actionView: View,
        dividerLayout: LinearLayout
    ) {
        kind = 1
        root = rootLayout
        title = titleView
        subtitle = button
        icon = editText
        action = actionView
        divider = dividerLayout
    }

    /**
     * Fixed kind 7; only root and divider are set, and divider takes TaskDefaults.DEFAULT while
     * the other slots stay null.
     */
    constructor(
        taskRunner: BackgroundTaskRunner
    ) {
        kind = 7
        root = taskRunner
        divider = TaskDefaults.DEFAULT
    }

    /**
     * Casts root to the widget type expected for kind, and throws ClassCastException if root holds
     * something else. Example: a kind-3 holder returns the LinearLayout passed first to its
     * constructor. Any kind outside 0 to 5 takes the CardView branch.
     */
    override fun getRoot(): View = when (kind) {
        0 -> {
            root as DortaLiaView
        }

        1 -> {
            root as LinearLayout
        }

        2 -> {
            root as MessengerAttachmentWidget
        }

        3 -> {
            root as LinearLayout
        }

        4 -> {
            root as QBMessageView
        }

        5 -> {
            root as LinearLayout
        }

        else -> {
            root as CardView
        }
    }
}
