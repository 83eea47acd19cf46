package app.timeline

/**
 * Lottie's animatable path value (its keyframes, whether it is static, the point or path keyframe
 * animation it creates) that R8 merged into SegmentList, split out as it stood there. No project
 * file reads a SegmentList through this interface; Lottie makes its own.
 */
class AnimatablePathValue(
    @JvmField val items: ArrayList<Any>
) : L5.e_2 {

    override fun l(): List<Any> = items

    override fun isStatic(): Boolean =
        items.size == 1 && (items[0] as S5.a_2).c()

    override fun j(): I5.e_2 =
        if ((items[0] as S5.a_2).c()) I5.j_2(items, 1) else I5.m_2(items)
}
