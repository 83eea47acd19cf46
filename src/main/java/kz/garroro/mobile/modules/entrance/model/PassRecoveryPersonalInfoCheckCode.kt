/*
 * Maps the lowercase, hyphenated codes of the password-recovery personal-info check to enum
 * values.
 */
package kz.garroro.mobile.modules.entrance.model

enum class PassRecoveryPersonalInfoCheckCode(val serverValue: String) {
  TRUSTED("trusted"),
  PRODUCT_REQUIRED("product-required"),
  PHOTO_REQUIRED("photo-required");

  companion object {
    /**
     * Null or any unlisted string, including a different casing, returns null.
     */
    fun fromStringValue(value: String?): PassRecoveryPersonalInfoCheckCode? {
      PassRecoveryPersonalInfoCheckCode.values().forEach {
        if (value == it.serverValue) {
          return it
        }
      }
      return null
    }
  }
}
