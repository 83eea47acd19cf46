package app.database

/**
 * The Room insert adapters under the name SupportHolder's events DAO (kind 0) holds its own by:
 * DatabaseHelper(3) is the aws `events` insert (id, name, timestamp, isAws, params), as the
 * logger's EventDao holds EntityInsertAdapter2(6) for its events table.
 */
typealias DatabaseHelper = app.chat.db.EntityInsertAdapter2
