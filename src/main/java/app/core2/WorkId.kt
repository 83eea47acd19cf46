package app.core2

/** WorkManager's id of one generation of a work spec, under the name the work tasks use. */
typealias WorkId = androidx.work.impl.model.WorkGenerationalId
