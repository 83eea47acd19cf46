package app.compose

import Q1.t_2
import Q1.v_2
import w1.j_2
import kotlin.jvm.internal.Lambda

// Every variant runs the same action; the variant number only tells the merged lambdas apart.
class ApplyLambda(
    val state: t_2,
    val variant: Int,
) : Lambda<Unit>(1), Function1<j_2, Unit> {

    /**
     * Each branch forwards scope and state to v_2.a unchanged, so adding a variant needs no new
     * branch.
     */
    override fun invoke(scope: j_2) {
        when (variant) {
            0 -> v_2.a(scope, state)
            1 -> v_2.a(scope, state)
            2 -> v_2.a(scope, state)
            3 -> v_2.a(scope, state)
            4 -> v_2.a(scope, state)
            5 -> v_2.a(scope, state)
            6 -> v_2.a(scope, state)
            7 -> v_2.a(scope, state)
            8 -> v_2.a(scope, state)
            9 -> v_2.a(scope, state)
            10 -> v_2.a(scope, state)
            else -> v_2.a(scope, state)
        }
    }
}
