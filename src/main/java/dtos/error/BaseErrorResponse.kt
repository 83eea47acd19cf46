/*
 * Models an error body with nine optional fields: an AccountState type, text fields, parameter and
 * analytics maps, a raw JSON extension object, an HTTP status and a list of
 * BaseErrorActionResponse actions. BaseErrorResponseSerializer decodes the fields, tracks which
 * ones arrived in a bit mask and calls the mask constructor. It takes the element serializers that
 * need more than a built-in from the companion array by index. equals, hashCode and toString cover
 * all nine fields in declaration order.
 */
package dtos.error

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject

/**
 * Bit n of the mask matches the n-th field in declaration order, from 1 for type up to 0x100 for
 * analyticsData. This is the same order as the serializer's element indices.
 */
@Serializable(with = BaseErrorResponseSerializer::class)
class BaseErrorResponse(
    val type: AccountState?,
    val code: String?,
    val title: String?,
    val description: String?,
    val parameters: Map<String, String?>?,
    val ext: JsonObject?,
    val httpCode: Int?,
    val actions: List<BaseErrorActionResponse>?,
    val analyticsData: Map<String, String?>?
) {
    // Used by the serializer: a field whose bit is not set in seen stays null
    constructor(
        seen: Int,
        type: AccountState?,
        code: String?,
        title: String?,
        description: String?,
        parameters: Map<String, String?>?,
        ext: JsonObject?,
        httpCode: Int?,
        actions: List<BaseErrorActionResponse>?,
        analyticsData: Map<String, String?>?
    ) : this(
        if ((seen and 1) == 0) null else type,
        if ((seen and 2) == 0) null else code,
        if ((seen and 4) == 0) null else title,
        if ((seen and 8) == 0) null else description,
        if ((seen and 0x10) == 0) null else parameters,
        if ((seen and 0x20) == 0) null else ext,
        if ((seen and 0x40) == 0) null else httpCode,
        if ((seen and 0x80) == 0) null else actions,
        if ((seen and 0x100) == 0) null else analyticsData
    )

    /**
     * Indices must match the descriptor's element order: 0 is type, 4 is parameters, 7 is actions
     * and 8 is analyticsData. The serializer casts these entries to concrete types by index, so
     * reordering them would hand the wrong serializer to a field.
     */
    companion object {
        // Element serializers by index; null where a built-in serializer is used
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(
            AccountState.serializer(),
            null,
            null,
            null,
            MapSerializer(String.serializer(), String.serializer().nullable),
            null,
            null,
            ListSerializer(BaseErrorActionResponseSerializer),
            MapSerializer(String.serializer(), String.serializer().nullable)
        )
    }
    override fun toString(): String = "BaseErrorResponse(type=$type, code=$code, title=$title, description=$description, parameters=$parameters, ext=$ext, httpCode=$httpCode, actions=$actions, analyticsData=$analyticsData)"
    /**
     * Runs the standard 31-multiplier fold over all nine fields in order, where each null counts
     * as 0 and Int overflow wraps; the conditionals just pass each hash through unchanged. With
     * only httpCode 404 set, the hash is 404 after httpCode, then 404*31 = 12524 after actions,
     * then 12524*31 = 388244.
     */
    override fun hashCode(): Int {
        val typeVar = this.type
        val typeCode = typeVar?.hashCode() ?: 0
        val codeVar = this.code
        val codeCode = codeVar?.hashCode() ?: 0
        val newCode = (31 * typeCode + if (codeCode != 0) codeCode else 0)
        val titleVar = this.title
        val titleCode = titleVar?.hashCode() ?: 0
        val newTitle = (31 * newCode + if (titleCode != 0) titleCode else 0)
        val descVar = this.description
        val descCode = descVar?.hashCode() ?: 0
        val newDesc = (31 * newTitle + if (descCode != 0) descCode else 0)
        val paramsVar = this.parameters
        val paramsCode = paramsVar?.hashCode() ?: 0
        val newParams = (31 * newDesc + if (paramsCode != 0) paramsCode else 0)
        val ext = this.ext
        val extCode = ext?.hashCode() ?: 0
        val newExt = (31 * newParams + if (extCode != 0) extCode else 0)
        val httpVar = this.httpCode
        val httpExtCode = httpVar?.hashCode() ?: 0
        val newHttpExt = (31 * newExt + if (httpExtCode != 0) httpExtCode else 0)
        val actionsVar = this.actions
        val actionsCode = actionsVar?.hashCode() ?: 0
        val newActions = (31 * newHttpExt + if (actionsCode != 0) actionsCode else 0)
        val analyticsVar = this.analyticsData
        val analyticsCode = analyticsVar?.hashCode() ?: 0
        return (31 * newActions + if (analyticsCode != 0) analyticsCode else 0)
    }
    /**
     * Compares field by field with ==, so the maps, the action list and ext match by content as
     * their own equals defines; the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseErrorResponse) return false
        if (this.type != other.type) return false
        if (this.code != other.code) return false
        if (this.title != other.title) return false
        if (this.description != other.description) return false
        if (this.parameters != other.parameters) return false
        if (this.ext != other.ext) return false
        if (this.httpCode != other.httpCode) return false
        if (this.actions != other.actions) return false
        if (this.analyticsData != other.analyticsData) return false
        return true
    }
}
