/*
 * Binds a shortcut entry: an icon and at most one badge image, both loaded with Glide, a
 * plain-text title, and a click that forwards the item to a listener. Each image string resolves
 * the same way. An absolute URI goes through AppHolder.imageModel, a relative one is looked up as
 * a drawable resource name by reflection, and an unresolved name is loaded unchanged. The init
 * block inflates the layout, adds 6dp of bottom padding and sets wrap-content margin layout
 * params.
 */
package kz.garroro.feature_main_native.shared.widget.items

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import core.AppHolder
import kz.garroro.mobile.R
import android.view.ViewGroup.MarginLayoutParams as SizedMarginLayoutParams
import listeners.ItemClickListener
import models.MainPageItem
import kz.garroro.mobile.R.drawable as DrawableResources
import util.dpToPx

class MainPageShortcutItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up on each click, so it can be assigned after setData; while it is null, clicks are
     * ignored.
     */
    var listener: ItemClickListener? = null

    init {
        inflate(context, R.layout.main_info_item_widget, this)
        val params = SizedMarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(0, 0, 0, dpToPx(6))
        layoutParams = params
    }

    fun setData(obj: Pair<MainPageItem, Int>) {
        // The Int half of the pair is ignored by this widget.
        val (item, _) = obj

        val iv: ImageView = findViewById(R.id.iv)
        val title: TextView = findViewById(R.id.title)
        val badge: ImageView = findViewById(R.id.badge)

        val requestManager = Glide.with(iv.context)
        val icon = item.icon
        var model: Any? = icon
        // A null icon skips resolution and loads null, leaving the placeholder drawable to
        // show.
        if (icon != null) {
            if (Uri.parse(icon).isAbsolute) {
                model = AppHolder.imageModel(icon)
            } else {
                // A relative value names a drawable field, resolved by reflection
                val resId: Int? = try {
                    val field = DrawableResources::class.java.getDeclaredField(icon)
                    field.getInt(field)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (resId != null) {
                    model = resId
                }
            }
        }
        requestManager.load(model).placeholder(R.drawable.main_goods_item_ph).into(iv)

        // Only the first badge is used; a null or empty list leaves badgeUrl null.
        val badgeUrl = item.badges?.firstOrNull()

        var badgeReq: Any? = null

        if (badgeUrl != null) {
            // The badge is made visible before loading so a view rebound from a badgeless item
            // shows it again.
            badge.visibility = View.VISIBLE
            val badgeRequestManager = Glide.with(iv.context)
            var badgeModel: Any? = badgeUrl
            if (Uri.parse(badgeUrl).isAbsolute) {
                badgeModel = AppHolder.imageModel(badgeUrl)
            } else {
                val resId: Int? = try {
                    val field = DrawableResources::class.java.getDeclaredField(badgeUrl)
                    field.getInt(field)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (resId != null) {
                    badgeModel = resId
                }
            }
            badgeReq = badgeRequestManager
                .load(badgeModel)
                .override(dpToPx(35), dpToPx(16))
                .into(badge)
        }

        // badgeReq stays null only when there is no badge, so this hides the badge view, including
        // one left visible by an earlier bind.
        if (badgeReq == null) {
            badge.visibility = View.GONE
        }

        title.text = item.title

        setOnClickListener {
            listener?.onItemClicked(item)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
