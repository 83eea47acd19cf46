package app.transfers.history

import androidx.fragment.app.Fragment

/** The fragment this one reports to: its target fragment, taken as [T]; throws when none is set. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Fragment.listener(): T & Any = targetFragment as (T & Any)
