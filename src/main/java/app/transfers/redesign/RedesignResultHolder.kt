/*
 * Holds an optional redesign key together with an EntryType result, both exposed as read-only
 * properties.
 */
package app.transfers.redesign

class RedesignResultHolder(val redesignKey: String?,
                           val transfersOwnRedesignResult: EntryType)
