/*
 * Observes changes to the group settings table and forwards each emission to a ListKey collector
 * built for the fragment.
 */
package app.chat5

class KeyedFlowCollector(
    private val fragment: GroupChatFragment
) {
    suspend operator fun invoke() {
        val dao = fragment.getGroupSettings().dao
        dao.database.observeTables(dao.tableName).collect(ListKey(fragment, 2))
    }
}
