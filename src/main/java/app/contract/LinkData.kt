/*
 * Holds a label with an optional subtitle and detail as Java fields.
 */
package app.contract

class LinkData(
    @JvmField val label: String,
    @JvmField val subtitle: String?,
    @JvmField val detail: String?,
)
