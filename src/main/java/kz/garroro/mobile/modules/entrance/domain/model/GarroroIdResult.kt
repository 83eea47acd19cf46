package kz.garroro.mobile.modules.entrance.domain.model

/**
 * Names are serialized by GarroroIdData, so they act as wire values.
 */
enum class GarroroIdResult {
	FINISHED,
	FAILED,
	TIMEOUT,
	PERMISSION_DENIED,
	CANCELLED,
}
