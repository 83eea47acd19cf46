package app.bundles

import android.os.Parcelable

/**
 * An action a transfer receipt screen hands back as its fragment result: a text, a label or a
 * nested parcelable payload. Each subclass is read back by PeriodParcelCreator.
 */
abstract class ParcelableAction : Parcelable
