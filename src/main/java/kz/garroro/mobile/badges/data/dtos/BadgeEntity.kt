/*
 * Holds badge counts for one group in an organization, with every count defaulting to zero, and
 * @Keep protects it from code shrinking.
 */
package kz.garroro.mobile.badges.data.dtos

import androidx.annotation.Keep

@Keep
data class BadgeEntity(
    val groupId: String = "",
    val organizationId: Int,
    val tag: String?,
    val appCount: Int = 0,
    val groupCount: Int = 0,
    val miniAppCount: Int = 0,
    val navbarCount: Int = 0
)
