package app.core2

import androidx.work.impl.WorkDatabase_Impl

/**
 * WorkManager's work tag DAO that R8 merged into TaggedHolder (the tags of a work spec read from
 * its database), split out as it stood there. No file builds it; it stands on copies of WorkManager
 * internals, so it stays listed.
 */
class WorkTagDao(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?,
) {

    /**
     * The AccountState object is created for its construction side effects only; it is not kept.
     */
    constructor(database: WorkDatabase_Impl) : this(0, database, EventStore(database, 6)) {
        AccountState(database, 20)
    }

    fun getTagsForWorkSpec(s: String?): ArrayList<String?> {
        val query = q4.C_2.a(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        // Binds SQL NULL when the id is null, so the query then matches no rows.
        if (s == null) {
            query.e(1)
        } else {
            query.k(1, s)
        }
        val database: q4.z_2 = this.primary as WorkDatabase_Impl
        database.b()
        val cursor = pL.r_2.p(database, query)
        try {
            val arrayList = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return arrayList
        } finally {
            cursor.close()
            query.b()
        }
    }
}
