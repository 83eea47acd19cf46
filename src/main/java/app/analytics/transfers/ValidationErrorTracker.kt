/*
 * Reports a checkout validation error as one analytics event whose parameters combine the optional
 * transfer data, the failing field and the error details. A static helper fixes the checkout step
 * to SMS confirmation. The lifecycle calls return success and do nothing else.
 */
package app.analytics.transfers

import analytics9.Params
import app.analytics.gateway.AnalyticsGateway
import app.currency3.TransferAnalyticsData
import app.events.EventBusInitializable

class ValidationErrorTracker(private val analyticsGateWay: AnalyticsGateway) : EventBusInitializable {

	override fun initialize(): Result<Unit> = Result.success(Unit)

	fun trackValidationError(
		transfersAnalyticsData: TransferAnalyticsData?,
		fieldName: String?,
		errorCode: String?,
		errorText: String?,
		checkoutStep: String,
		cardType: String?,
		additionalFields: Map<String, CharSequence?>
	) {
		// When transfersAnalyticsData is null, the safe calls make transfer_category and
		// card_details_prefilled null. The caller's additionalFields are merged after the fixed
		// keys.
		val params = Params(
			"transfer_category" to transfersAnalyticsData?.transferCategory,
			"checkout_step" to checkoutStep,
			"field" to fieldName,
			"error_text" to errorText,
			"card_details_prefilled" to transfersAnalyticsData?.cardDetailsPrefilled?.toString(),
			"type" to cardType,
			"error_code" to errorCode,
			"isRedesign" to transfersAnalyticsData?.isRedesign.toString()
		).apply { putAllValues(additionalFields) }

		analyticsGateWay.sendEvent("transfers_validation_error_occurred", params)
	}

	override fun release(): Result<Unit> = Result.success(Unit)

	companion object {
		@JvmStatic
		fun trackSmsConfirmation(
			tracker: ValidationErrorTracker,
			transferAnalyticsData: TransferAnalyticsData?,
			errorField: String?,
			errorCode: String?,
			errorText: String?,
			flags: Int,
		) {
			// Fixes checkout_step to the SMS confirmation value and sends no card type and an
			// empty map of extra fields.
			tracker.trackValidationError(
				transferAnalyticsData,
				errorField,
				errorCode,
				errorText,
				"transfers_checkout_sms_confirmation",
				null,
				emptyMap()
			)
		}
	}
}
