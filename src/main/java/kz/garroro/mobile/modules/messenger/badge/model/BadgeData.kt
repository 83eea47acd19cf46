/*
 * Aggregates a list of BadgeItem counters into three totals summed over every item, shows the
 * burger dot when its total is positive, and looks up one group's counter by id.
 */
package kz.garroro.mobile.modules.messenger.badge.model

class BadgeData(private val badges: List<BadgeItem> = emptyList()) {

    fun isBurgerDotShown(): Boolean {
        return badges.fold(0) { acc, badgeItem ->
            acc + badgeItem.burgerCount
        } > 0
    }

    fun getMenuCount(): Int {
        return badges.fold(0) { acc, badgeItem ->
            acc + badgeItem.menuCount
        }
    }

    fun getAppCount(): Int {
        return badges.fold(0) { acc, badgeItem ->
            acc + badgeItem.appCount
        }
    }

    fun groupCount(groupId: String): Int {
        // The first match wins, so later items with the same groupId are ignored, and no match
        // gives 0.
        return badges.firstOrNull {
            it.groupId == groupId
        }?.groupCount ?: 0
    }
}
