package app.ui.util

import androidx.work.impl.model.WorkGenerationalId

/**
 * Wraps the id of a work item.
 */
class StartToken(@JvmField val id: WorkGenerationalId)
