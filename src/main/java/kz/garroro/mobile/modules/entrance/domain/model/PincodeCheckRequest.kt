/*
 * Carries the entered pincode into EntranceGateway's pincode check.
 */
package kz.garroro.mobile.modules.entrance.domain.model

class PincodeCheckRequest(
		val pincode: String
)
