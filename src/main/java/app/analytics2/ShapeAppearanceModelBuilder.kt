package app.analytics2

import com.google.android.material.shape.RoundedCornerTreatment as ShapeSlot
import com.google.android.material.shape.CutCornerTreatment as FilledShape
import com.google.android.material.shape.AbsoluteCornerSize as CornerRadius
import com.google.android.material.shape.CornerSize as CornerValue
import com.google.android.material.shape.EdgeTreatment as CornerEdge
import com.google.android.material.shape.ShapeAppearanceModel as CornerSet
import com.google.android.material.shape.CornerTreatment

/**
 * Material's ShapeAppearanceModel.Builder (variant 8: four corners, four corner sizes, four edges) that
 * R8 merged into ChatScreenBinding, split out as it stood there; no project file builds it or calls its
 * members, so it stays listed.
 */
class ShapeAppearanceModelBuilder {
    @JvmField
    val variant: Int
    @JvmField
    var rootView: Any? = null
    @JvmField
    var firstDependency: Any? = null
    @JvmField
    var secondDependency: Any? = null
    @JvmField
    var thirdDependency: Any? = null
    @JvmField
    var fourthDependency: Any? = null
    @JvmField
    var fifthDependency: Any? = null
    @JvmField
    var sixthDependency: Any? = null
    @JvmField
    var seventhDependency: Any? = null
    @JvmField
    var eighthDependency: Any? = null
    @JvmField
    var ninthDependency: Any? = null
    @JvmField
    var tenthDependency: Any? = null
    @JvmField
    var eleventhDependency: Any? = null

    /**
     * Variant 8 starts as four shape slots, four zero radii and four edges, so createSettings
     * works without further setup.
     */
    constructor() {
        this.variant = 8
        this.rootView = ShapeSlot()
        this.firstDependency = ShapeSlot()
        this.secondDependency = ShapeSlot()
        this.thirdDependency = ShapeSlot()
        this.fourthDependency = CornerRadius(0f)
        this.fifthDependency = CornerRadius(0f)
        this.sixthDependency = CornerRadius(0f)
        this.seventhDependency = CornerRadius(0f)
        this.eighthDependency = CornerEdge()
        this.ninthDependency = CornerEdge()
        this.tenthDependency = CornerEdge()
        this.eleventhDependency = CornerEdge()
    }

    /**
     * Only meaningful for variant 8 from the no-argument constructor, where the slots run in the
     * order of four corners, four corner sizes and four edges. Built with the Boolean constructor,
     * all slots are null and the first non-null cast throws.
     */
    fun createSettings(): CornerSet {
        val cornerSet = CornerSet.builder()
        // Slot order maps to corners clockwise from top left: rootView, first, second and third
        // dependency.
        cornerSet.setTopLeftCorner(rootView as CornerTreatment)
        cornerSet.setTopRightCorner(firstDependency as CornerTreatment)
        cornerSet.setBottomRightCorner(secondDependency as CornerTreatment)
        cornerSet.setBottomLeftCorner(thirdDependency as CornerTreatment)
        // The fourth through seventh slots must hold CornerValue instances. setCornerRadius keeps
        // that true by always writing CornerRadius.
        cornerSet.setTopLeftCornerSize(fourthDependency as CornerValue)
        cornerSet.setTopRightCornerSize(fifthDependency as CornerValue)
        cornerSet.setBottomRightCornerSize(sixthDependency as CornerValue)
        cornerSet.setBottomLeftCornerSize(seventhDependency as CornerValue)
        cornerSet.setTopEdge(eighthDependency as CornerEdge)
        cornerSet.setRightEdge(ninthDependency as CornerEdge)
        cornerSet.setBottomEdge(tenthDependency as CornerEdge)
        cornerSet.setLeftEdge(eleventhDependency as CornerEdge)
        return cornerSet.build()
    }

    companion object {
        @JvmStatic
        fun applyDrawable(corner: CornerTreatment) {
            when (corner) {
                is ShapeSlot -> {
                }
                is FilledShape -> {
                }
            }
        }
    }

    /**
     * Sets variant 8 but leaves every slot null, so createSettings and getRoot cannot be used on
     * this instance until the slots are filled.
     */
    constructor(flag: Boolean) {
        this.variant = 8
    }

    /**
     * Gives all four corners the same size. For example, 8f yields four separate CornerRadius(8f)
     * objects in the fourth through seventh slots.
     */
    fun setCornerRadius(n: Float) {
        this.fourthDependency = CornerRadius(n)
        this.fifthDependency = CornerRadius(n)
        this.sixthDependency = CornerRadius(n)
        this.seventhDependency = CornerRadius(n)
    }
}
