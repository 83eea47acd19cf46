package app.form

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.payment.model.ActionInfo
import kz.garroro.mobile.modules.payments.common.model.TemplateActionType as ActionKind
import app.payment.model.JobHolder

@Parcelize
data class ActionData(
    val id: String,
    val serverId: String?,
    val parameters: ArrayList<String>,
    val url: String?,
    val amountClear: Boolean,
    val actionType: ActionKind?,
    val actionExtension: JobHolder?
) : Parcelable {
    /** The action's parameter ids ([parameters]) under the name the newer payment flow reads. */
    val parameterIds: ArrayList<String>
        get() = parameters

    /**
     * [serverId], [url] and [amountClear] under the newer payment flow's names, used as the older
     * ProcessController uses them (the server id falls back to the id, a url ends the flow in an
     * alternative action, the amount is cleared before validation).
     */
    val scope: String?
        get() = serverId

    val redirectUrl: String?
        get() = url

    val resetAmount: Boolean
        get() = amountClear

    /**
     * Copies the parameter list into a new ArrayList, which Parcelize needs as a concrete type,
     * and treats a missing amountClear as false.
     */
    public constructor(action: ActionInfo) : this(
        id = action.id,
        serverId = action.serverId,
        parameters = ArrayList(action.parameters),
        url = action.url,
        amountClear = action.amountClear
            ?: false,
        actionType = action.type,
        actionExtension = action.extension
    )
}
