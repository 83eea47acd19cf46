package categoryui

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import ui.category.ActionHandler

/** The design system's category card, as cards2.DsCategoryCardView draws it. */
object ReaderUtils {

    /**
     * A 104 dp rounded card with the category's illustration above its text. The illustration is
     * loaded from its url, showing its placeholder drawable meanwhile (or alone when there is no
     * url), tinted with its colour when it names one. With [onClick] the whole card is clickable.
     */
    @Composable
    @JvmStatic
    fun CategoryCard(modifier: Modifier?, data: ActionHandler, onClick: (() -> Unit)?) {
        val shape = RoundedCornerShape(16.dp)
        var cardModifier = (modifier ?: Modifier).size(104.dp).clip(shape).background(Color(0xFFF4F5F7), shape)
        if (onClick != null) {
            cardModifier = cardModifier.clickable(onClick = onClick)
        }
        Column(cardModifier.padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            val illustration = data.illustration
            if (illustration != null) {
                AndroidView(
                    factory = { context -> ImageView(context) },
                    modifier = Modifier.size(48.dp),
                    update = { imageView ->
                        val request = Glide.with(imageView).load(illustration.url ?: illustration.placeholder)
                        val withPlaceholder =
                            if (illustration.placeholder != 0) request.placeholder(illustration.placeholder) else request
                        withPlaceholder.into(imageView)
                        val tint = illustration.id
                        if (tint != null) {
                            imageView.setColorFilter(imageView.context.getColor(tint))
                        } else {
                            imageView.clearColorFilter()
                        }
                    },
                )
            }
            Text(
                text = data.text,
                modifier = Modifier.padding(top = 8.dp),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                maxLines = 2,
            )
        }
    }
}
