/*
 * Result of disabling the pincode: either it succeeded or was cancelled.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

enum class PincodeDisableResult {
    SUCCEED,
    CANCELLED
}
