/*
 * Aggregates badge mini-app counts into a total, a map merged by group and tag, and a per-group
 * lookup limited to organization -1.
 */
package app.badge2

class BadgeCollection(val badges: List<Badge>) {
    fun getTotalMiniAppCount(): Int = badges.sumOf { it.miniAppCount }

    fun getCountsByGroupAndTag(): LinkedHashMap<String, Int> {
        // Repeated groupIds keep the last count, and non-positive counts are dropped.
        val byId = LinkedHashMap<String, Int>().also { map ->
            badges.forEach { badge -> map[badge.groupId] = badge.miniAppCount }
        }.let { map -> LinkedHashMap<String, Int>().also { result ->
            map.forEach { (key, count) -> if (count > 0) result[key] = count }
        } }
        val byTag = LinkedHashMap<String, Int>().also { map ->
            badges.forEach { badge ->
                val tag = badge.tag.orEmpty()
                map[tag] = map.getOrDefault(tag, 0) + badge.miniAppCount
            }
        }.let { map -> LinkedHashMap<String, Int>().also { result ->
            map.forEach { (key, count) -> if (key.isNotBlank() && count > 0) result[key] = count }
        } }
        // Tag entries override same-named group keys; g1=2 and g2=3 both tagged t give g1=2, g2=3,
        // t=5.
        return (byId + byTag) as LinkedHashMap<String, Int>
    }

    fun getMiniAppCountForGroup(groupId: String): Int {
        val byId = badges.find { it.groupId == groupId && it.organizationId == -1 }?.miniAppCount
        // A matching badge with a zero count returns 0 and does not fall back to tag sums.
        return byId ?: badges.filter { it.tag == groupId && it.organizationId == -1 }.sumOf { it.miniAppCount }
    }
}
