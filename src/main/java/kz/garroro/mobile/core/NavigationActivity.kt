package kz.garroro.mobile.core

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import kz.garroro.mobile.R
import kz.garroro.mobile.common.navigation.pcm.PcmNavModuleManager
import kz.garroro.mobile.common.navigation.widgets.NavigationMenuLayout
import kz.garroro.mobile.common.navigation.widgets.SideMenuDelegate
import kz.garroro.mobile.core.async.model.Disposable
import kz.garroro.mobile.core.navigation.navigationUnit

/**
 * An activity with the side navigation drawer. The drawer lists the items of NavigationMenuManager;
 * a tap opens the target of the item's route.
 */
abstract class NavigationActivity : BaseActivity(R.layout.navigation_activity), SideMenuDelegate {

    private var sideOpenedCallback: (() -> Unit)? = null

    /** Campaign badges and labels of the menu items, while the activity lives. */
    private val pcmNavModuleManager by lazy { PcmNavModuleManager() }
    private var pcmNavDisposable: Disposable? = null

    private val drawer: DrawerLayout
        get() = findViewById(R.id.drawer_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                sideOpenedCallback?.invoke()
            }
        })
        setupDrawer()
    }

    /** Rebuilds the menu: its items depend on the user type and the build flags. */
    fun setupDrawer() {
        val container = findViewById<ViewGroup>(R.id.navigation_menu_container)
        container.removeAllViews()
        val menu = NavigationMenuLayout(this).apply {
            sideMenuDelegate = this@NavigationActivity
            setOnClickListener { item ->
                drawer.closeDrawer(GravityCompat.START)
                navigationUnit.manager.forId(item.id, "menu")?.launch(actor, true)
            }
        }
        container.addView(menu)
        pcmNavDisposable?.dispose()
        pcmNavDisposable = pcmNavModuleManager?.data?.observe(actor, menu::layoutPcmNavViewInfo)
        pcmNavModuleManager?.refresh()
    }

    override fun onDestroy() {
        pcmNavDisposable?.dispose()
        pcmNavModuleManager?.dispose()
        super.onDestroy()
    }

    fun openNavDrawer() = drawer.openDrawer(GravityCompat.START)

    override fun setSideOpenedCallback(callback: (() -> Unit)?) {
        sideOpenedCallback = callback
    }
}
