package alipay.ui

import androidx.viewpager2.widget.ViewPager2

/**
 * The page change callback that R8 merged into PageChangeDispatcher (ViewPager2's
 * FragmentStateAdapter.FragmentMaxLifecycleEnforcer: each scroll state change and page selection
 * updates the fragments' max lifecycle, kind 4), split out as it stood there. No project file
 * builds PageChangeDispatcher with that kind (the Alipay tabs build kind 0, the banner indicator
 * kind 3), and it stands on a made-up name of the library's internal enforcer, so it stays listed.
 */
class FragmentMaxLifecycleEnforcerCallback(
    val target: Any?,
    val kind: Int
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            // Kind 4 passes false to b on every scroll state change and on every page selection.
            4 -> {
                (target as androidx.viewpager2.adapter.d_2).b(false)
            }

            else -> {
            }
        }

    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            4 -> {
                (target as androidx.viewpager2.adapter.d_2).b(false)
            }

            else -> {
            }
        }

    }

}
