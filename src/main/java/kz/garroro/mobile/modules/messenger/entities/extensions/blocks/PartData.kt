/*
 * Describes the kinds of content block a messenger message is built from, as a closed set of
 * variants that callers can match exhaustively. Each variant fixes its shareText once, at
 * construction, from its own fields. Most variants also carry integer spacing defaults for top,
 * bottom, left and right, declared in the class body with no unit given. Some variants keep a
 * bottom or top default as a var with a private setter, so only that class itself can change it.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

import kz.garroro.mobile.modules.messenger.controller.reply.model.IconDataReply

sealed class PartData {
    /**
     * The text a block adds when a message is shared; variants with nothing to share use an empty
     * string.
     */
    abstract val shareText: String

    data class Separator(
        val style: PartSeparatorStyle,
    ) : PartData() {
        override val shareText: String = ""

        /**
         * Properties declared in a data class body are left out of equals, hashCode, toString and
         * copy, so two Separators with equal style compare equal whatever these spacing values
         * are.
         */
        var defaultBottom: Int = 0
            private set

        var defaultTop: Int = 0
            private set

        val defaultLeft: Int = 16

        val defaultRight: Int = 16
    }

    data class PartDate(
        val style: PartDateStyle?,
    ): PartData() {
        override val shareText: String = ""

        val defaultTop: Int = 5

        val defaultBottom: Int = 5

        val defaultLastBottom: Int = 10

        val defaultLeft: Int = 16

        val defaultRight: Int = 16
    }

    data class PartButton(
        val text: String,
        val url: String,
        val iconUrl: String?,
        val style: PartButtonStyle,
    ) : PartData() {
        override val shareText: String = ""

        var defaultLinkBottom: Int = 0
            private set

        val defaultRight: Int = 16

        val defaultLeft: Int = 16

        val defaultActionTop: Int = 15

        val defaultActionBottom: Int = 5

        val defaultLinkTop: Int = 10

        val defaultInfoTop: Int = 15

        val defaultInfoBottom: Int = 5
    }

    data class PartText(
        val text: String,
        val url: String?,
        val icon: IconData?,
        val style: PartTextStyle?,
    ) : PartData() {
        override val shareText: String = text

        val defaultTop: Int = 10

        var defaultBottom: Int = 0
            private set

        val defaultBottomFirst: Int = 10

        val defaultBottomLast: Int = 10

        val defaultRight: Int = 16

        val defaultLeft: Int = 16
    }

    data class PartButtonInfo(
        val text: String,
        val button: PartButtonInfoButton,
        val style: PartButtonInfoStyle?,
    ) : PartData() {
        /**
         * Joins the label and the button's text with one space, for example "Pay" and "Now" give
         * "Pay Now".
         */
        override val shareText: String = "$text ${button.text}"
    }

    data class PartAmount(
        val text: String,
        val amount: String?,
        val currency: String?,
        val style: PartAmountStyle?
    ) : PartData() {
        /**
         * String templates print a null as the word "null", so text "Total", amount "100" and a
         * null currency give "Total\n100 null".
         */
        override val shareText: String = "$text\n$amount $currency"

        val defaultTop: Int = 15

        val defaultFirstTop: Int = 10

        var defaultBottom: Int = 0
            private set

        val defaultLeft: Int = 16

        val defaultRight: Int = 16
    }

    data class PartOriginMessage(
        val text: String,
        val style: PartOriginMessageStyle,
    ) : PartData() {
        override val shareText: String = text

        val defaultTop: Int = 10

        val defaultBottom: Int = 10

        val defaultLeft: Int = 16

        val defaultRight: Int = 16
    }

    data class PartReply(
        val icon: IconDataReply?,
        val text: String?,
        val style: PartReplyStyle?,
    ) : PartData() {
        /**
         * A null text shares as an empty string rather than "null".
         */
        override val shareText: String = text ?: ""

        var defaultBottom: Int = 0
            private set

        var defaultTop: Int = 0
            private set

        val defaultLeft: Int = 16

        val defaultRight: Int = 16
    }

    data class PartBanner(
        val imageUrl: String,
        val targetUrl: String?,
    ) : PartData() {
        override val shareText: String = ""

        var defaultTop: Int = 0
            private set

        var defaultBottom: Int = 0
            private set

        val defaultLeft: Int = 16

        val defaultRight: Int = 16
    }

    /**
     * A plain class rather than a data class, so two instances are equal only if they are the same
     * object, even when their product lists match.
     */
    class PartProducts(
        val products: List<ProductData>,
    ) : PartData() {
        override val shareText: String = ""

        var defaultTop: Int = 0
            private set

        var defaultBottom: Int = 0
            private set

        val defaultLeft: Int = 16

        val defaultRight: Int = 16
    }

    /**
     * Has no spacing defaults, unlike most other variants.
     */
    class PartStepper(
        val steps: List<StepData>,
    ) : PartData() {
        override val shareText: String = ""
    }

}
