/*
 * Rebuilds the badges table for the Room move from version 1 to 2. It creates badges_new, copies
 * the rows, drops badges, then renames badges_new into its place, and the copy must run before the
 * drop.
 */
package app.badges

import androidx.room.migration.Migration as a_2
import androidx.sqlite.db.SupportSQLiteDatabase as b_2

class BadgeMigration1To2(
    startVersion: Int,
    endVersion: Int
) : a_2(startVersion, endVersion) {

    override fun migrate(db: b_2) {
        db.execSQL(
            "CREATE TABLE badges_new (\n\tgroupId TEXT NOT NULL,\n\torganizationId INTEGER NOT NULL,\n\tappCount INTEGER NOT NULL,\n\tgroupCount INTEGER NOT NULL,\n\tminiAppCount INTEGER NOT NULL,\n\tnavbarCount INTEGER NOT NULL,\n\ttag TEXT,\n\tPRIMARY KEY(groupId, organizationId)\n)"
        )

        // Each row keeps its counts, gets a NULL tag and takes navbarCount from groupCount, so a
        // row with groupCount 5 gets navbarCount 5. Rows that share a (groupId, organizationId)
        // pair would break the new primary key and make the insert fail.
        db.execSQL(
            """
            INSERT INTO badges_new (
                groupId, organizationId, tag, appCount, groupCount, miniAppCount, navbarCount
            )
            SELECT
                groupId, organizationId, NULL, appCount, groupCount, miniAppCount, groupCount
            FROM badges
        """.trimIndent()
        )

        db.execSQL("DROP TABLE badges")
        db.execSQL("ALTER TABLE badges_new RENAME TO badges")
    }
}
