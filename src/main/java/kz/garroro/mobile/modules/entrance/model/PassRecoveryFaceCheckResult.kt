/*
 * Password-recovery face-check outcome: elevated, a product of a given type required, or canceled.
 */
package kz.garroro.mobile.modules.entrance.model

sealed class PassRecoveryFaceCheckResult {

  object Elevated : PassRecoveryFaceCheckResult()

  data class ProductRequired(val type: ProductVerificationType) : PassRecoveryFaceCheckResult()

  object Canceled : PassRecoveryFaceCheckResult()
}
