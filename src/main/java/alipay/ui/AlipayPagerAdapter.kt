/*
 * Supplies the two pages of the Alipay pager, the scanner first and then the static QR page. Each
 * page is built from the host fragment's arguments, copied into the page's own argument keys.
 */
package alipay.ui

import alipay.model.AlipayLaunchResult
import alipay.model.AlipayLocationAccess
import android.os.Build
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Passing the host fragment ties the pages to its child fragment manager and lifecycle.
 */
class AlipayPagerAdapter(val fragment: AlipayFragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment
        // Only position 0 is the scanner; every other position gets the static QR page.
        if (position == 0) {
            val arguments = this.fragment.arguments
            // The code value is read again on each call and handed to the scanner under its own
            // key; with no arguments it becomes null.
            val url = arguments?.getString("kz.garroro.mobile.alipay.data#codeValue")
            fragment = AlipayScanFragment()
            fragment.setArguments(
                bundleOf(
                    "kz.garroro.mobile.alipay.scan.url" to url
                )
            )
        } else {
            val arguments = this.fragment.arguments
            val launchData = if (arguments != null) {
                // From API 33 the typed getParcelable overload is used, and older versions use the
                // untyped one.
                if (Build.VERSION.SDK_INT >= 33) {
                    arguments.getParcelable("kz.garroro.mobile.alipay.data#launchData", AlipayLaunchResult::class.java)
                } else {
                    arguments.getParcelable<AlipayLaunchResult>("kz.garroro.mobile.alipay.data#launchData")
                }
            } else {
                // Without host arguments, both values passed to the static QR page are null.
                null
            }
            val arguments1 = this.fragment.arguments
            val locationData = if (arguments1 != null) {
                if (Build.VERSION.SDK_INT >= 33) {
                    arguments1.getParcelable("kz.garroro.mobile.alipay.data#locationData", AlipayLocationAccess::class.java)
                } else {
                    arguments1.getParcelable<AlipayLocationAccess>("kz.garroro.mobile.alipay.data#locationData")
                }
            } else {
                null
            }
            fragment = AlipayStaticQrFragment()
            fragment.setArguments(
                bundleOf(
                    "kz.garroro.mobile.alipay.staticQr.launchData" to launchData,
                    "kz.garroro.mobile.alipay.staticQr.locationData" to locationData
                )
            )
        }
        return fragment
    }

    override fun getItemCount(): Int {
        // Fixed at two pages, matching the two branches of createFragment.
        return 2
    }
}
