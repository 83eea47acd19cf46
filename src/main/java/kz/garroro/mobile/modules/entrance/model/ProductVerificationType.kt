/*
 * The kind of product to verify; FaceCheckResultCode uses DEFAULT for a plain
 * "product-verification".
 */
package kz.garroro.mobile.modules.entrance.model

enum class ProductVerificationType {
  CARD,
  CONTRACT,
  DEFAULT
}
