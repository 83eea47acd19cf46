/*
 * Holds a named list of parameter strings with optional validation constraints and an error
 * message. It is JSON-only: FACTORY reads the keys parameters, constraints and errorMessage, and
 * getState writes the same keys. It is not Parcelable.
 */
package app.payment.model

import app.json.JsonConvertible
import app.json.JsonObjectBuilder

class ParameterGroup(
    val parameters: List<String>,
    val constraints: ValidationConstraints?,
    val errorMessage: String?
) : JsonConvertible {

    override fun getState(): JsonObjectBuilder {
        return JsonObjectBuilder().apply {
            putList("parameters", parameters)
            putModel("constraints", constraints)
            putNonBlankString("errorMessage", errorMessage)
        }
    }

    internal companion object {

        /**
         * Only parameters is read through a get call, getStringList; constraints and errorMessage
         * are optional.
         */
        val FACTORY = Factory { jsonObject ->
            ParameterGroup(
                parameters = jsonObject.getStringList("parameters"),
                constraints = jsonObject.optModel("constraints", ValidationConstraints.FACTORY),
                errorMessage = jsonObject.optValidString("errorMessage")
            )
        }
    }

    /**
     * List equality is order-sensitive. For example, parameters ["a","b"] and ["b","a"] make two
     * groups unequal even with identical constraints and message.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParameterGroup) return false
        if (parameters != other.parameters) return false
        if (constraints != other.constraints) return false
        if (errorMessage != other.errorMessage) return false
        return true
    }

    override fun hashCode(): Int {
        var result = parameters.hashCode()
        result = 31 * result + (constraints?.hashCode() ?: 0)
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "ParameterGroup(" +
            "parameters=$parameters, " +
            "constraints=$constraints, " +
            "errorMessage=$errorMessage" +
            ")"
}
