package app.savedstate2

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.jvm.internal.Lambda

// kind 0 yields the view's parent view, any other kind the SavedStateRegistryOwner stored in its tag.
class ViewLookup(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), (View) -> Any? {


    /**
     * Both lookups return null rather than throwing when the parent is not a View or the tag holds
     * another type.
     */
    override fun invoke(view: View): Any? {
        return when (kind) {
            0 -> view.parent as? View
            else -> view.getTag(R.id.systemui_google_signin_intent_extra) as? SavedStateRegistryOwner
        }
    }

    /**
     * Shared instances, since the lookups carry no state beyond kind.
     */
    companion object {

        @JvmField
        val PARENT_LOOKUP: ViewLookup = ViewLookup(1, 0)
        @JvmField
        val TAG_LOOKUP: ViewLookup = ViewLookup(1, 1)
    }
}
