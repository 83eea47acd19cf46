package app.ui.util

import app.core2.WorkId

/**
 * Wraps the id of a work item.
 */
class StartToken(@JvmField val id: WorkId)
