package alipay.ui

import androidx.viewpager2.widget.ViewPager2
import java.util.ConcurrentModificationException

/**
 * The fan-out page change callback that R8 merged into PageChangeDispatcher (ViewPager2's
 * CompositeOnPageChangeCallback: every registered callback gets each event in list order, kind 2),
 * split out as it stood there. No project file builds PageChangeDispatcher with that kind (the
 * Alipay tabs build kind 0, the banner indicator kind 3), so it stays listed.
 */
@Suppress("UNCHECKED_CAST")
class CompositeOnPageChangeCallback(
    val target: Any?,
    val kind: Int
) : ViewPager2.OnPageChangeCallback() {
    /**
     * The no-argument form fans out to a list that starts with capacity 3 and uses kind 2.
     */
    constructor() : this(ArrayList<ViewPager2.OnPageChangeCallback>(3), 2)

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            2 -> {
                try {
                    // Callbacks added or removed while this loop runs break the iterator, and the
                    // resulting ConcurrentModificationException is rethrown as
                    // IllegalStateException.
                    for (callback in target as ArrayList<ViewPager2.OnPageChangeCallback>) {
                        callback.onPageScrollStateChanged(state)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }

            else -> {
            }
        }

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            2 -> {
                try {
                    // Every registered callback gets the same scroll offsets, in list order.
                    for (callback in target as ArrayList<ViewPager2.OnPageChangeCallback>) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }

            else -> {
            }
        }

    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            2 -> {
                try {
                    for (callback in target as ArrayList<ViewPager2.OnPageChangeCallback>) {
                        callback.onPageSelected(position)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }

            else -> {
            }
        }

    }

}
