/*
 * Pairs the hash of cached categories with when they were stored.
 */
package kz.garroro.mobile.modules.payments.main.controller.categories

data class CategoriesUpdateInfo(
    val hash: String?,
    val updateDate: Long
)
