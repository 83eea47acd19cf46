package app.ui.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The size of an informer's status icon: small, or large (the default). */
@Parcelize
enum class InformerSeverity : Parcelable {
    S,
    L,
}
