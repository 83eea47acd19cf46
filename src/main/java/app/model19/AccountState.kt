package app.model19

import android.os.Parcelable

/**
 * The data behind one option of a picker: a plain option ([PickerData]) or a flight ticket
 * ([TicketData]); both carry the option's code and the text shown once it is chosen.
 */
interface AccountState : Parcelable
