/*
 * Builds the Room database file badges_db with the version 1 to 2 migration registered and exposes
 * its badge DAO; start and stop do no work.
 */
package app.badges

import app.badges.actions.AlipayBinding
import androidx.room.Room
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.badges.data.sources.database.BadgeDatabase
import tasks.BackgroundTask

class BadgeRepository(
    context: GarroroKzApp
) : BackgroundTask {
    val database = Room.databaseBuilder(
        context,
        BadgeDatabase::class.java,
        "badges_db"
    )
        .also { it.addMigrations(BadgeMigration1To2(
            1,
            2
        )) }
        .build() as BadgeDatabase

    /**
     * This must stay below database, because properties are initialized in declaration order.
     */
    val dao: AlipayBinding = database.getBadgeDao()

    override fun start(): Any = Unit

    override fun stop(): Any {
        return Unit
    }
}
