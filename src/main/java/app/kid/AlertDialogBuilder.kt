package app.kid

import android.content.Context
import app.json.JSObject
import app.json.StateHolder
import app.layout2.LabeledAction
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.view.widgets.AlertPopup
import kz.garroro.mobile.view.widgets.alert.Action

/**
 * The newer screens' alert: a title and a message, given as text or string resources or taken
 * from an error (an `actions.model.AsyncError`, read through its [StateHolder] state: "error" with
 * "title", "description", "code", "type" and "actions"), and buttons. It is shown as the running
 * activity's popup ([AlertPopup]), like the older screens' alerts: an error's actions become
 * buttons opening their links, and an alert left without buttons gets one that only closes it.
 *
 * [content] is the error, or a text shown as the title. The Java form with a trailing int takes
 * the defaults mask of a call that left some arguments out; those arguments arrive as null.
 */
class AlertDialogBuilder(
    val content: Any? = null,
    val title: String? = null,
    val titleRes: Int? = null,
    val message: String? = null,
    val messageRes: Int? = null,
    val body: String? = null,
) {

    constructor(titleRes: Int) : this(null, null, titleRes)

    constructor(title: Int, message: Int) : this(null, null, title, null, message)

    constructor(content: Any?, title: String?, titleRes: Int?, message: String?, messageRes: Int?, defaultsMask: Int) :
        this(content, title, titleRes, message, messageRes, null)

    constructor(content: Any?, title: String?, titleRes: Int?, message: String?, messageRes: Int?, body: String?, defaultsMask: Int) :
        this(content, title, titleRes, message, messageRes, body)

    /** The error shown, when [content] is one. */
    val error: Any?
        get() = content as? StateHolder

    /** The buttons added, label and action (an action null only closes the alert). */
    val buttons = ArrayList<LabeledAction>()

    /**
     * Called with a tapped link's name and url before the link is opened, when the alert is shown
     * by a newer host (an error's actions).
     */
    var linkHandler: Function2<String, String?, Unit>? = null

    /** Links of the error's own actions, and of [setActions]. */
    private val actions = ArrayList<Action>()

    /** Runs when the alert is closed other than by a button. */
    var dismissAction: Function0<*>? = null

    private var messageText: String? = null
    private var messageTextRes: Int? = null

    fun addButton(label: String?, action: Function0<*>?): AlertDialogBuilder = apply {
        buttons.add(LabeledAction(label, action))
    }

    fun setButton(label: String?, action: Function0<*>?) = addButton(label, action)

    fun addAction(label: String?, action: Function0<*>?) = addButton(label, action)

    fun setPositiveButton(label: String?, action: Function0<*>?) = addButton(label, action)

    fun positiveButton(label: String?, action: Function0<*>?) = addButton(label, action)

    /** The partners' OAuth flow's one button on its error alert (OauthFlow.onAuthorizeFailed). */
    fun setNeutralButton(label: String?, action: Function0<*>?) = addButton(label, action)

    /**
     * Buttons for server actions (each with "label" and "url"), opened as links. [actor] is the
     * caller's actor of either layer; the links open on the activity the alert is shown on.
     */
    fun setActions(label: String?, actions: List<StateHolder>?, actor: Any?): AlertDialogBuilder = apply {
        if (actions.isNullOrEmpty()) {
            buttons.add(LabeledAction(label, null))
        } else {
            actions.forEach { action -> readAction(action.state)?.let(this.actions::add) }
        }
    }

    fun setCallback(callback: Function0<*>?): AlertDialogBuilder = apply { dismissAction = callback }

    /** [setCallback] under the name OauthFlow's button-less error alert uses. */
    fun setOnDismissListener(listener: Function0<*>?) = setCallback(listener)

    /**
     * The block run when the alert is closed other than by a button ([setCallback]); its JVM
     * setter is named apart from setCallback, which Java callers keep.
     */
    @set:JvmName("assignCallback")
    var callback: Function0<*>?
        get() = dismissAction
        set(value) {
            dismissAction = value
        }

    /** Replaces the message with [message], or with the string [messageRes] when it is null. */
    fun setMessage(message: String?, messageRes: Int?): AlertDialogBuilder = apply {
        messageText = message
        messageTextRes = messageRes
    }

    fun show(actor: Actor) = show(actor.context)

    fun showForActor(actor: Actor) = show(actor.context)

    /**
     * Shows the alert on [context]'s activity; nothing is shown for a context that hosts no
     * screens, or for an error that only tells of a cancelled call.
     */
    fun show(context: Context?) {
        val activity = context as? BaseActivity ?: return
        val errorState = (error as StateHolder?)?.state?.getJSObjectOpt("error")
        if (errorState != null && errorState.getStringOpt("type") == "SYSTEM" && errorState.getStringOpt("code") == "#CANCELED") {
            return
        }
        val text = (messageText ?: message ?: body)?.takeUnless(String::isEmpty)
        val textRes = messageTextRes ?: messageRes
        val popup = AlertPopup(
            null,
            title?.takeUnless(String::isEmpty) ?: (content as? String) ?: errorState?.getStringOpt("title"),
            titleRes,
            text ?: if (textRes == null) errorState?.getStringOpt("description") else null,
            textRes,
        )
        buttons.forEach { button -> popup.addButton(button.label, button.action?.let { { it.invoke(); Unit } }) }
        val errorActions = errorState?.getObjectArrayOptHidden("actions", ::readActionOrNull)?.filterNotNull().orEmpty()
        (errorActions + actions).takeIf(List<*>::isNotEmpty)?.let { popup.addButtons(null, it, activity.actor) }
        dismissAction?.let { callback -> popup.onDismiss { callback.invoke() } }
        popup.showAlert(activity)
    }

    private fun readActionOrNull(json: JSObject): Action? = readAction(json)

    private fun readAction(json: JSObject): Action? {
        val label = json.getStringOpt("label") ?: json.getStringOpt("title") ?: return null
        return Action(label, json.getStringOpt("url"))
    }
}
