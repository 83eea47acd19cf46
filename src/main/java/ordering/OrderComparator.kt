package ordering

import migration.VersionStep

/**
 * The order the app start's config migration runs its steps in (app.chat.db.ChatQueries kind 19
 * sorts by kind 1): by the version a step starts from, as the older layer's Migrator sorts its
 * steps (sortedBy startVersion).
 */
class OrderComparator(val kind: Int) : Comparator<VersionStep> {
    override fun compare(a: VersionStep, b: VersionStep): Int = compareValues(a.fromVersion, b.fromVersion)
}
