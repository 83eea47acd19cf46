/*
 * Provides the shared horizontal row for message parts: an icon on the left and a width-capped
 * label, inflated from one layout. Subclasses reuse setImage and setMessage for content and
 * implement bindStyle to apply block and message styling. createRoundedBackground builds the
 * filled rounded shapes those styles use. The label's width cap is fixed once, at construction,
 * from the density bucket.
 */
package app.product.ui

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks.ActionDispatcher2
import app.model.BlockStyle
import app.model.OriginMessageStyle
import app.scenario3.IconBinder
import html.HtmlFormatter
import app.ui.dialog.ViewUtils
import app.ui.messages.MessageUiUtils
import app.ui.widget.IconItemBinding
import app.util3.AppHelpers
import kz.garroro.core_ui.common.IconView

/**
 * Базовый layout для всех частей
 */
abstract class BasePartView(context: Context) : LinearLayout(context) {

    /**
     * binding.textView is the label; iconPadding caps its width in pixels.
     */
    val binding: IconItemBinding
    /**
     * Set once in init: 210 dp converted to pixels when the density bucket is "hdpi", and 230 dp
     * for any other bucket.
     */
    val iconPadding: Int

    /** The label's width cap in pixels ([iconPadding]), for callers that size the part by it. */
    val maxTextWidth: Int
        get() = iconPadding

    init {
        LayoutInflater.from(context).inflate(R.layout.icon_item, this)
        // Each required view is looked up by ID, and a missing one fails construction with a
        // NullPointerException naming the resource, so the layout must contain all three.
        val imageView = findViewById<IconView>(R.id.icon_item_image)?: throw NullPointerException("Missing required view with ID: " + context.getResources().getResourceName(R.id.icon_item_image))
        val barrier = findViewById<View>(R.id.icon_item_barrier)?: throw NullPointerException("Missing required view with ID: " + context.getResources().getResourceName(R.id.icon_item_barrier))
        val label = findViewById<TextView>(R.id.icon_item_label)?: throw NullPointerException("Missing required view with ID: " + context.getResources().getResourceName(R.id.icon_item_label))
        binding = IconItemBinding(this, imageView, barrier, label)
        orientation = HORIZONTAL
        iconPadding = ViewUtils.dpToPx(if (AppHelpers.getDensityBucket() != "hdpi") 230 else 210)
        this.binding.textView.setMaxWidth(iconPadding)
    }

    /**
     * Базовая установка изображения
     */
    fun setImage(value: String?) {
        val imageView = binding.iconView
        // A null or blank value hides the icon as GONE (8); any other value shows it as VISIBLE
        // (0).
        imageView.setVisibility(if ((value == null || value.isBlank())) 8 else 0)
        // Only null returns early; a blank non-null string still reaches the loader, although the
        // icon stays hidden.
        value?: return
        IconBinder.loadIcon(imageView, value, ActionDispatcher2(imageView, 19))
    }

    /**
     * Базовая установка текста
     */
    fun setMessage(message: String) {
        // Markup is first turned into line breaks, then formatted, and leading and trailing
        // whitespace is trimmed before the result is wrapped as span-capable text.
        binding.textView.setText(SpannableString.valueOf(HtmlFormatter.format(MessageUiUtils.htmlToLineBreaks(message)).trim()))
    }

    /**
     * Применение базовых стилей блока и сообщения
     */
    abstract fun bindStyle(origin: OriginMessageStyle?, blockStyle: BlockStyle)

    companion object {

        /**
         * Создание округлённого background
         */
        fun createRoundedBackground(color: Int, radii: FloatArray): ShapeDrawable {
            // RoundRectShape reads the eight radii as an x and y pair for each corner, clockwise
            // from top-left; the null inset and inner radii give a solid shape.
            return ShapeDrawable().apply {
                setShape(RoundRectShape(radii, null, null))
                paint.setColor(color)
                paint.setStyle(Paint.Style.FILL)
            }
        }
    }
}
