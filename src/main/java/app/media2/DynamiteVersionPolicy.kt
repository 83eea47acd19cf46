package app.media2

import android.content.Context

/**
 * The module version policy that R8 merged into ProfileAdapter (Play services DynamiteModule's
 * prefer-highest-or-local selection over the local and remote versions), split out as it stood
 * there. No project file builds it.
 */
class DynamiteVersionPolicy : s7.b_2 {

    override fun b(
        context: Context,
        namespace: String,
        source: s7.a_2
    ): e6.g_2 {
        val g = e6.g_2()
        g.a = source.g(context, namespace)
        g.b = source.b(context, namespace, true)
        // c is 0 when both counts are 0, -1 when g.a is at least g.b, else 1; for example a 3 and
        // b 5 give 1, a 5 and b 5 give -1.
        if (g.a == 0 && g.b == 0) {
            g.c = 0
        } else if (g.a >= g.b) {
            g.c = -1
        } else {
            g.c = 1
        }
        return g
    }
}
