package app.task

import android.view.View
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * The app bar fling runnable that R8 merged into MultiTaskRunnable (material's header behavior driving a fling
 * one animation frame at a time, kind 0), split out as it stood there. No file builds it; AppBarLayout's
 * behavior runs its own.
 */
class AppBarFlingRunnable(val kind: Int, var owner: Any?, var data: Any?, var extra: Any?) : Runnable
{

    override fun run() {
        when (kind) {
            // Kind 0 drives a fling one animation frame at a time by reposting itself until the
            // scroller finishes.
            0 -> {
                val scrollView: View? = extra as View?
                if (scrollView != null) {
                    val helper: ScrollHelper =
                            owner as ScrollHelper
                    val scroller: OverScroller? = helper.scroller
                    if (scroller != null) {
                        if (scroller.computeScrollOffset()) {
                            helper.setOffset(data as CoordinatorLayout, scrollView, helper.scroller.currY)
                            // Reposting this same instance keeps the scroller and view; the loop
                            // stops only when computeScrollOffset returns false.
                            scrollView.postOnAnimation(this)
                        } else {
                            (helper as AppBarLayout.BaseBehavior<AppBarLayout>).j(data as CoordinatorLayout,
                                    scrollView as AppBarLayout)
                            if (scrollView.H) {
                                scrollView.e(scrollView.f(
                                        AppBarLayout.BaseBehavior.g(data as CoordinatorLayout)))
                            }
                        }
                    }
                }
            }
        }
    }
}
