/*
 * Turns a backend BaseError into a view state. A validation error with parameters becomes a
 * FieldState for the first failing field. A business error coded BOTTOM_SHEET that carries ext
 * becomes a bottom sheet. Every other error becomes an alert built by toErrorInfo.
 */
package app.transfer.phone

import alert.AlertModel
import app.transfer.model2.ActionModel
import app.ui.state.AlertState
import app.ui.state.BottomSheetState
import app.ui.state.FieldKey
import app.ui.state.FieldState
import base.error.BaseError
import base.error.BaseErrorType
import bottomsheet.BottomSheetModel
import bottomsheet.CustomButtonModel
import viewstate.ViewUtils

object ErrorMapper {

    fun mapError(error: BaseError): ViewUtils {
        // A validation error with an empty parameter map skips this block and ends up as an alert
        // below.
        if (error.type == BaseErrorType.VALIDATION && error.parameters.isNotEmpty()) {
            val fieldNames = listOf(
                "targetCardHolderName",
                "transferAmount",
                "phoneNumber",
                "targetCardNumber"
            )

            // first field, in this order, that has a non-blank validation message
            val firstInvalidFieldName = fieldNames.firstOrNull { fieldName ->
                !error.parameters[fieldName].isNullOrBlank()
            }

            // If no listed field has a message, the key is null and the message is empty. A listed
            // name with no matching FieldKey entry still gives its message, but with a null key.
            val fieldKey = if (firstInvalidFieldName.isNullOrEmpty()) {
                null
            } else {
                FieldKey.entries.firstOrNull { it.key == firstInvalidFieldName }
            }

            return FieldState (
                key = fieldKey,
                validationMessage = firstInvalidFieldName?.let(error.parameters::get).orEmpty()
            )
        }

        // Only ext fields fill the sheet, and each button keeps just its label and url, with all
        // styling left null.
        return if (error.type == BaseErrorType.BUSINESS && error.code == "BOTTOM_SHEET") {
            val ext = error.ext
            if (ext != null) {
                val bs = BottomSheetModel(
                    imageUrl = ext.iconUrl, id = ext.id, description = null, imageAlign = null,
                    title = ext.title,
                    buttons = ext.buttons.map { action ->
                        CustomButtonModel(label = action.label, url = action.url, bgColor = null, borderWidth = null, borderColor = null, textColor = null, cornerRadius = null, marginTop = null, marginBottom = null, marginHorizontal = null)
                    },
                    analyticsData = ext.analyticData,
                    type = ext.type
                )
                BottomSheetState(bs)
            } else {
                val s = toErrorInfo(error)
                AlertState(s)
            }
        } else if (error.type == BaseErrorType.BUSINESS && error.code == "PROCESS_FAILURE") {
            // Gives the same alert as the final else branch.
            val s = toErrorInfo(error)
            AlertState(s)
        } else {
            val s = toErrorInfo(error)
            AlertState(s)
        }
    }

    /**
     * A missing title or description becomes an empty string. Each error action becomes an
     * ActionModel with its label, its url and a null third argument.
     */
    fun toErrorInfo(error: BaseError): AlertModel {
        return AlertModel(
            title = error.title.orEmpty(),
            description = error.description.orEmpty(),
            actions = error.actions.map { ActionModel(it.label, it.url, null) },
            analyticsModel = error.analyticData
        )
    }
}
