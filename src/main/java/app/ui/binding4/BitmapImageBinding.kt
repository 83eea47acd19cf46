/*
 * Binds one nullable Bitmap into a single ImageView through the ViewDataBinding dirty-flag cycle.
 * setVariable with id 3 stores the bitmap and raises bit 1, while the constructor and
 * invalidateAll raise bit 2. executeBindings takes and clears the flags under the object lock and
 * pushes the bitmap into the view when either bit was set. The variant number is fixed in the
 * constructor and picks which branch of each method runs.
 */
package app.ui.binding4

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

class BitmapImageBinding(var variant: Int, view: View, val imageView: ImageView) :
        androidx.databinding.ViewDataBinding(null, view, 0) {
    /**
     * Read only inside executeBindings, after the flags have been taken, so the newest value set
     * before a pass is the one shown.
     */
    var bitmap: Bitmap? = null
    var dirtyFlags = 0L

    /**
     * The ImageView is the only mapped view, at index 0 of a one-slot binding array, and any
     * variant other than 1 becomes 0.
     */
    constructor(view: View, variant: Int) : this(
        if (variant == 1) 1 else 0,
        view,
        androidx.databinding.ViewDataBinding.mapBindings(null, view, 1, null, null)[0] as ImageView
    ) {
        this.dirtyFlags = -1L
        this.imageView.tag = null
        setRootTag(view)
        synchronized(this) {
            // Bit 2 forces the first executeBindings pass to set the bitmap even if none has been bound.
            this.dirtyFlags = 2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        when (variant) {
            1 -> {
                synchronized(this) {
                    return if (this.dirtyFlags != 0L) {
                        true
                    } else {
                        false
                    }
                }
            }
            else -> {
                synchronized(this) {
                    return if (this.dirtyFlags != 0L) {
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    override fun setVariable(i: Int, any: Any?): Boolean {
        when (variant) {
            1 -> {
                // Any other variable id is rejected and the flags stay unchanged.
                if (3 != i) {
                    return false
                }
                // The cast accepts null, which is passed on to setImageBitmap; a value of any
                // other type throws ClassCastException.
                bitmap = any as Bitmap?
                synchronized(this) {
                    dirtyFlags = 1L or dirtyFlags
                }
                notifyChange()
                requestRebind()
                return true
            }
            else -> {
                if (3 != i) {
                    return false
                }
                bitmap = any as Bitmap?
                synchronized(this) {
                    dirtyFlags = 1L or dirtyFlags
                }
                notifyChange()
                requestRebind()
                return true
            }
        }
    }

    override fun executeBindings() {
        when (variant) {
            0 -> {
                var flag: Long
                synchronized(this) {
                    // Copying and zeroing the flags inside the lock means a setVariable call that
                    // races with this pass re-raises its bit for the next pass instead of being
                    // lost.
                    flag = dirtyFlags
                    dirtyFlags = 0L
                }
                val value = bitmap
                // Mask 3 covers both bits: with flags 2 after construction, 2 and 3 gives 2, so
                // the view is set even though bitmap is still null.
                if (0x3L and flag != 0L) {
                    imageView.setImageBitmap(value)
                }
                return
            }
            else -> {
                var flag: Long
                synchronized(this) {
                    flag = dirtyFlags
                    dirtyFlags = 0L
                }
                val value = bitmap
                if (flag and 3L != 0L) {
                    imageView.setImageBitmap(value)
                }
                return
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
