package app.scenario3

import android.content.Context
import database.RoomBuilder

// Room's Room.databaseBuilder (the on-disk name checks, then the builder) that R8 merged into the
// helper file IconBinder.kt, moved out as it stood there: no file calls it, so it stays listed.

internal inline fun buildDatabase(context: Context, klass: Class<*>, name: String?): RoomBuilder {
    // Only named on-disk databases are accepted.
    require(!name.isNullOrBlank()) {
        ("Cannot build a database with null or empty name." +
                " If you are trying to create an in memory database, use Room" +
                ".inMemoryDatabaseBuilder")
    }
    require(name != ":memory:") {
        ("Cannot build a database with the special name ':memory:'." +
                " If you are trying to create an in memory database, use Room" +
                ".inMemoryDatabaseBuilder")
    }
    return RoomBuilder(context, klass, name)
}
