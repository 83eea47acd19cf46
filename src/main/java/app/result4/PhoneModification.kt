package app.result4

import android.os.Parcelable

/**
 * What the international phone input shows beside its text: a result field, a result dropdown, or nothing
 * (`modification.NoModification`). Parcelable, so the input's saved state keeps it.
 */
abstract class PhoneModification : Parcelable
