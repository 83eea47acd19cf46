/*
 * Carries one template action through the payment process as a Parcelable. It is built from a
 * TemplateAction and can later merge in parameters from another action. It is written to a Parcel
 * field by field, and CREATOR must read the fields back in exactly the order writeToParcel writes
 * them. In the Parcel, amountClear is stored as 1 or 0, and actionType as its ordinal or -1.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.model.TemplateAction
import kz.garroro.mobile.modules.payments.common.model.TemplateActionExtension
import kz.garroro.mobile.modules.payments.common.model.TemplateActionType
import kz.garroro.mobile.utils.KParcelable

data class ActionData(
        val id: String,
        val serverId: String?,
        val parameters: MutableList<String>,
        val url: String?,
        val amountClear: Boolean,

        val actionType: TemplateActionType?,
        val actionExtension: TemplateActionExtension?)
    : KParcelable {


    /**
     * Parameters are copied into a new ArrayList, so update adds to this copy and not to the
     * action's own list. A null amountClear becomes false.
     */
    constructor(action: TemplateAction) : this(
            action.id,
            action.serverId,
            ArrayList(action.parameters),
            action.url,
            action.amountClear ?: false,

            action.type,
            action.extension)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionData> {
            override fun createFromParcel(source: Parcel): ActionData = ActionData(
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString(),
                    source.createStringArrayList() ?: run {
                        // A missing list is logged and replaced with an empty one, while a missing
                        // id throws.
                        Log("ParcelableExt").error(Exception("Expected arrayList<String>, got null"))
                        ArrayList<String>()
                    },
                    source.readString(),
                    source.readInt().let {
                        if (it == -1) throw IllegalStateException("Expected Int, not null")
                        it == 1
                    },
                    // -1 marks a missing enum value
                    source.readInt().let { if (it == -1) null else TemplateActionType.values()[it] },
                    source.readParcelable<TemplateActionExtension>(TemplateActionExtension::class.java.classLoader))

            override fun newArray(size: Int): Array<ActionData?> = arrayOfNulls(size)
        }
    }

    /**
     * Checks id only, never serverId. For example, id "1" gives true even when serverId is set.
     */
    val paymentInfoRequired: Boolean
        get() = id in listOf(ActionType.PAYMENT, ActionType.CHECK, ActionType.SEND_SMS)

    val type: String
        get() = serverId ?: id

    /**
     * Appends each incoming parameter that is not already present and keeps the existing order.
     * For example, [a, b] updated with [b, c, c] becomes [a, b, c].
     */
    fun update(action: TemplateAction) {
        for (parameter in action.parameters) {
            if (parameter !in parameters) {
                parameters.add(parameter)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(serverId)
        dest.writeStringList(parameters)
        dest.writeString(url)
        dest.writeInt(if (amountClear) 1 else 0)
        dest.writeInt(actionType?.ordinal ?: -1)
        dest.writeParcelable(actionExtension, flags)
    }
}
