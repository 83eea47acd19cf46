/*
 * Builds a badge counter record for one group from an integer notify policy, where each policy bit
 * enables one kind of badge; BadgeData later sums these records.
 */
package kz.garroro.mobile.modules.messenger.badge.model

data class BadgeItem(
    val groupId: String,
    val appCount: Int = 0,
    val menuCount: Int = 0,
    val burgerCount: Int = 0,
    val groupCount: Int = 0
) {

    companion object {

        // Bit flags of the notify policy
        private const val APP_COUNT = 32
        private const val MENU_COUNT = 8
        private const val BURGER_COUNT = 16
        private const val GROUP_COUNT = 4

        /**
         * Each counter is 1 if its bit is set and 0 otherwise; for example, policy 40 (32 + 8)
         * gives appCount 1 and menuCount 1, with burgerCount and groupCount 0, and bits other than
         * these four are ignored.
         */
        fun create(groupId: String, notifyPolicy: Int): BadgeItem {
            return BadgeItem(
                groupId,
                appCount = if (canAppIcon(notifyPolicy)) 1 else 0,
                menuCount = if (canMenu(notifyPolicy)) 1 else 0,
                burgerCount = if (canBurger(notifyPolicy)) 1 else 0,
                groupCount = if (canGroup(notifyPolicy)) 1 else 0
            )
        }

        /**
         * Kotlin's infix and binds tighter than !=, so this reads (policy and APP_COUNT) != 0.
         */
        private fun canAppIcon(policy: Int) = policy and APP_COUNT != 0

        private fun canBurger(policy: Int) = policy and BURGER_COUNT != 0

        private fun canGroup(policy: Int) = policy and GROUP_COUNT != 0

        private fun canMenu(policy: Int) = policy and MENU_COUNT != 0
    }
}
