/*
 * Renders a chat rating block as either a row of five stars or a horizontal chain of emoji images,
 * plus an optional title and comment. bindRating picks the mode from the ordinal of the block's y
 * field and seeds the selection from localChoice, or else from the block's d value. It then builds
 * the child views and wires their clicks. The companion click helpers repaint the stars or emojis
 * when the choice may change, then report the value to the RatingListener. emojiClicked is the
 * mutable state the emoji click path shares with the view.
 */
package kz.garroro.mobile.feature_chat.messenger_dependencies.view.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import ia0.ChatMessengerPartRatingViewBinding
import kz.garroro.mobile.R
import ma0.RatingBlock
import app.model.RatingEmoji
import pa0.EmojiView
import util.dpToPx
import rc.ScreenDensity
import t0.RatingListener
import androidx.constraintlayout.widget.ConstraintSet
import va0.BlockClickListener
import androidx.core.content.ContextCompat
import com.bumptech.glide.parseColorOrDefault

class RatingView(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val binding: ChatMessengerPartRatingViewBinding

    private var emojiClicked = false

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = ChatMessengerPartRatingViewBinding.inflate(layoutInflater, this, true)
    }

    /**
     * Chains the emoji views horizontally with ConstraintSet side constants (1 left, 2 right, 3
     * top, 0 parent); applyTo only affects views already in emojiLayout.
     */
    private fun setEmojisConstraint(ids: List<Int>) {
        val constraintSet = ConstraintSet()
        with(binding) {
            constraintSet.clone(emojiLayout)
            ids.forEachIndexed { index, id ->
                when (index) {
                    // The first view pins to the parent's left and top edges.
                    0 -> constraintSet.apply {
                        connect(id, 1, 0, 1)
                        connect(id, 3, 0, 3)
                    }
                    else -> constraintSet.apply {
                        connect(id, 1, ids[index - 1], 2, 40.dpToPx())
                        if (index == ids.size - 1) {
                            connect(id, 2, 0, 2)
                        }
                        connect(id, 3, ids[0], 3)
                    }
                }
            }
            constraintSet.m(*ids.toIntArray())
            constraintSet.applyTo(emojiLayout)
        }
    }

    private fun setGreyStar(starView: ImageView) {
        starView.setImageDrawable(
            ContextCompat.getDrawable(
                starView.context,
                R.drawable.ic_rating_star_grey
            )
        )
    }

    private fun setRedStar(starView: ImageView) {
        starView.setImageDrawable(
            ContextCompat.getDrawable(
                starView.context,
                R.drawable.ic_rating_star_red
            )
        )
    }

    fun bindTitle(metaData: RatingBlock, onClickListener: BlockClickListener) {
        with(metaData.w) {
            // Falls back to garroro_blue_link when metaData.w or its color is null.
            val textColor = this?.d?.let { parseColorOrDefault(it) }
                ?: ContextCompat.getColor(context, R.color.garroro_blue_link)
            val text = metaData.v
            with(binding.titleView) {
                setTextColor(textColor)
                this.text = text
                setOnClickListener(onClickListener)
                visibility = View.VISIBLE
            }
        }
    }

    fun bindRating(
        metaData: RatingBlock,
        localChoice: Int?,
        canChangeChoice: Boolean,
        canChangeChoiceAfterEdit: Boolean,
        editable: Boolean,
        ratingListener: RatingListener
    ) {
        with(binding) {
            with(commentView) {
                // The comment line appears only for non-empty text and is otherwise GONE, taking
                // no space.
                if (!metaData.c.isNullOrEmpty()) {
                    text = metaData.c
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            // 0 - stars, 1 - emojis
            when (metaData.y.ordinal) {
                // Star mode; ordinals other than 0 and 1 match no branch, so neither row is built.
                0 -> with(starContainer) {
                    layoutParams = LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
                    )
                    // A local choice overrides the block's stored value: with choice 3, stars 1 to
                    // 3 are red and 4 and 5 grey, and choice 0 leaves all five grey.
                    val mutableChoice = localChoice ?: metaData.d
                    val stars = mutableMapOf<Int, ImageView>()
                    for (index in 1..5) {
                        val starView = ImageView(context).apply {
                            contentDescription = String.format(
                                context.getString(R.string.tb_chat_star_rating_format), index
                            )
                            layoutParams = LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                            ).also {
                                // Every star but the fifth gets a 16dp end margin, so the row has
                                // no trailing gap.
                                if (index < 5) {
                                    it.marginEnd = 16.dpToPx()
                                }
                            }
                            when {
                                mutableChoice >= index -> setRedStar(this)
                                else -> setGreyStar(this)
                            }
                        }
                        stars[index] = starView
                        starsLayout.addView(starView)
                        // Unlike emojis, star clicks are wired regardless of editable;
                        // canChangeChoice alone decides in handleStarClick whether the stars
                        // repaint.
                        starView.setOnClickListener {
                            handleStarClick(
                                canChangeChoice,
                                stars,
                                this@RatingView,
                                starView,
                                ratingListener,
                                index
                            )
                        }
                    }
                }
                1 -> with(starContainer) {
                    // Without canChangeChoiceAfterEdit the emoji row gets a fixed width, 210dp on
                    // hdpi and 250dp otherwise; with it the row fills the parent.
                    layoutParams = LinearLayout.LayoutParams(
                        if (!canChangeChoiceAfterEdit) {
                            if (ScreenDensity.densityName() == "hdpi")
                                210.dpToPx()
                            else
                                250.dpToPx()
                        } else {
                            LinearLayout.LayoutParams.MATCH_PARENT
                        },
                        LayoutParams.WRAP_CONTENT
                    )
                    val mutableChoice = localChoice ?: metaData.d
                    starsLayout.visibility = View.GONE
                    emojiLayout.visibility = View.VISIBLE
                    val emojis = mutableMapOf<RatingEmoji, EmojiView>()
                    val emojiListIds = mutableListOf<Int>()
                    metaData.A.forEach { emoji ->
                        val emojiView = EmojiView(context).apply {
                            // A generated id is needed because ConstraintSet addresses views by
                            // id.
                            val viewId = View.generateViewId()
                            id = viewId
                            emojiListIds.add(viewId)
                            // Choice 0 shows every emoji in its zero state; otherwise the emoji
                            // whose ratingValue equals the choice uses its rating state and the
                            // rest their other state, so choice 4 highlights only the emoji rated
                            // 4. A choice matching no emoji puts all in the other state.
                            when {
                                mutableChoice == 0 -> {
                                    val zeroState = emoji.zeroState
                                    bind(imageUrl = replaceDpiPlaceholder(zeroState.c),
                                        width = zeroState.d.dpToPx(),
                                        height = zeroState.e.dpToPx(),
                                        emojiId = emoji.emojiId)
                                }
                                mutableChoice == emoji.ratingValue -> {
                                    val ratingState = emoji.ratingState
                                    bind(imageUrl = replaceDpiPlaceholder(ratingState.c),
                                        width = ratingState.d.dpToPx(),
                                        height = ratingState.e.dpToPx(),
                                        emojiId = emoji.emojiId
                                    )
                                }
                                else -> {
                                    val otherState = emoji.otherState
                                    bind(imageUrl = replaceDpiPlaceholder(otherState.c),
                                        width = otherState.d.dpToPx(),
                                        height = otherState.e.dpToPx(),
                                        emojiId = emoji.emojiId)
                                }
                            }
                        }
                        emojis[emoji] = emojiView
                        emojiLayout.addView(emojiView)
                        // Without editable the emojis get no listener and ignore taps.
                        if (editable) {
                            emojiView.setOnClickListener {
                                handleEmojiClick(
                                    this@RatingView,
                                    canChangeChoice,
                                    emojiView,
                                    emoji,
                                    emojis,
                                    ratingListener
                                )
                            }
                        }
                    }
                    // Runs after every emoji view has been added to emojiLayout, so applyTo finds
                    // them all.
                    setEmojisConstraint(emojiListIds)
                }
            }
        }
    }

    companion object {
        /**
         * Replaces every "{dpi}" with the current density name; a URL without the placeholder
         * comes back unchanged.
         */
        private fun replaceDpiPlaceholder(url: String): String {
            return url.replace("{dpi}", ScreenDensity.densityName())
        }

        private fun handleEmojiClick(
            ratingView: RatingView,
            canChangeChoice: Boolean,
            view: EmojiView,
            emoji: RatingEmoji,
            emojis: Map<RatingEmoji, EmojiView>,
            ratingListener: RatingListener
        ) {
            // ignores clicks while a previous one is still being handled
            if (!ratingView.emojiClicked) {
                // The flag is cleared right after ratingListener returns, so it only blocks calls
                // that arrive while this one is still running.
                ratingView.setEmojiClicked(true)
                // When the choice may change, the tapped emoji switches to its rating state and
                // every other emoji to its other state; otherwise the images stay as they were.
                if (canChangeChoice) {
                    view.apply {
                        val checkedState = emoji.ratingState
                        val imageUrl = checkedState.c
                        val width = checkedState.d.dpToPx()
                        val height = checkedState.e.dpToPx()
                        bind(width, height, replaceDpiPlaceholder(imageUrl), emoji.emojiId)
                    }
                    emojis.forEach { (key, value) ->
                        if (key != emoji) {
                            value.apply {
                                val otherState = key.otherState
                                val imageUrl = otherState.c
                                val width = otherState.d.dpToPx()
                                val height = otherState.e.dpToPx()
                                bind(width, height, replaceDpiPlaceholder(imageUrl), key.emojiId)
                            }
                        }
                    }
                }
                // The listener is told of the tap even when canChangeChoice is false, getting the
                // emoji's ratingValue and checked value.
                ratingListener(emoji.ratingValue, emoji.checked)
                ratingView.setEmojiClicked(false)
            }
        }

        private fun handleStarClick(
            editable: Boolean,
            stars: MutableMap<Int, ImageView>,
            view: RatingView,
            starView: ImageView,
            ratingListener: RatingListener,
            index: Int
        ) {
            // Stars past the tapped index turn grey, earlier ones red, and the tapped one red:
            // tapping 2 when 4 were red leaves 1 and 2 red and 3 to 5 grey.
            if (editable) {
                stars.forEach { (mapIndex, starImageView) ->
                    if (index < mapIndex) {
                        view.setGreyStar(starImageView)
                    }
                    if (index > mapIndex) {
                        view.setRedStar(starImageView)
                    }
                }
                view.setRedStar(starView)
            }
            // Reports the tapped index with true whether or not the stars were repainted.
            ratingListener(index, true)
        }
    }

    private fun setEmojiClicked(boolean: Boolean) {
        when (boolean) {
            true -> { emojiClicked = true }
            false -> { emojiClicked = false }
        }
    }
}
