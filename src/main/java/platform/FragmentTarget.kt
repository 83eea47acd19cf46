package platform

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a platform request (or a result dialog) was started from, kept across recreation: the tag
 * of the fragment, and the tag of its parent when it is a child fragment (it is then looked up in
 * the parent's child fragment manager).
 */
@Parcelize
data class FragmentTarget(val fragmentTag: String?, val parentTag: String?) : Parcelable
