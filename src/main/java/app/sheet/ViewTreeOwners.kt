package app.sheet

import android.view.View
import app.savedstate2.OwnerLookups
import app.savedstate2.SavedStateOwner

/**
 * The view-tree owner lookup that R8 merged into ContentRenderers (the saved-state owner stored in a view's tag
 * and found by walking up the parents), split out as it stood there. No file calls it; androidx.savedstate
 * keeps its own.
 */
object ViewTreeOwners {

    // Walks up the view parents and returns the first owner found on one of them
    fun getTaggedHolder(view: View): SavedStateOwner? {
        return generateSequence(view, OwnerLookups.PARENT)
            .mapNotNull(OwnerLookups.OWNER)
            .firstOrNull() as SavedStateOwner?
    }

    fun setTaggedHolder(view: View, holder: SavedStateOwner?) {
        // Passing null replaces any stored holder with null.
        view.setTag(2131364184, holder)
    }
}
