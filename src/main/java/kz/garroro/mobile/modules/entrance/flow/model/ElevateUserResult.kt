/*
 * Two-state outcome of a user elevation step: elevated or canceled.
 */
package kz.garroro.mobile.modules.entrance.flow.model

sealed class ElevateUserResult {

    object Elevated : ElevateUserResult()

    object Canceled : ElevateUserResult()
}
