package app.transliterate

import app.ui.items.Contact
import ds.BackgroundTask

/**
 * Its prepare and release do no work; the useful part is the grouping helper in the companion.
 */
class ContactIndexer : BackgroundTask {

    /**
     * The grouped-contacts use case: the contacts under their initials, as the list builder takes
     * them.
     */
    operator fun invoke(contacts: List<Contact>): LinkedHashMap<String, List<Contact>> =
        LinkedHashMap(groupByInitial(ArrayList(contacts)))

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    companion object {

        /**
         * Groups the contacts by the upper-cased first character of their name
         */
        fun groupByInitial(
            contacts: ArrayList<Contact>
        ): LinkedHashMap<String, ArrayList<Contact>> {
            // LinkedHashMap keeps groups in the order each initial first appears, not
            // alphabetical, e.g. "bob, Ann, bea" gives B then A.
            val groups = LinkedHashMap<String, ArrayList<Contact>>()
            for (contact in contacts) {
                val initial = contact.name.first()
                    .toString()
                    .uppercase()
                // Upper-casing first means "anna" and "Alan" share the group "A".
                val group = groups.getOrPut(initial) { ArrayList() }
                group.add(contact)
            }
            return groups
        }
    }
}
