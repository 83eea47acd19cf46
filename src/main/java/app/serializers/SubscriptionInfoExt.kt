/*
 * Models the two shapes of extension payload a subscription can carry and maps each one onto a
 * domain ExtensionData. Simple holds one optional launch URL and becomes a LaunchLink. Inverted
 * holds six optional icon URLs, launch URLs and account labels and becomes an AccountLink, with
 * its arguments passed by position in declaration order. Each subclass has its own serializer,
 * whose decoder calls the seenMask constructor, so any element absent from the input ends up null.
 */
package app.serializers

import app.categories.AccountLink
import app.categories.ExtensionData
import app.categories.LaunchLink
import kotlinx.serialization.Serializable

@Serializable
sealed class SubscriptionInfoExt {

    companion object {
        fun toDomain(ext: SubscriptionInfoExt): ExtensionData {
            // The when is an expression over a sealed class, so it must be exhaustive, and adding
            // a subclass stops this compiling until a mapping is added.
            return when (ext) {
                is Simple -> LaunchLink(
                    ext.launchUrl
                )

                is Inverted -> AccountLink(
                    ext.sourceIconUrl,
                    ext.targetIconUrl,
                    ext.sourceToTargetLaunchUrl,
                    ext.targetToSourceLaunchUrl,
                    ext.sourceAccountLabel,
                    ext.targetAccountLabel
                )
            }
        }
    }

    @Serializable(with = SubscriptionInfoExtSimpleSerializer::class)
    data class Simple(
        val launchUrl: String?
    ) : SubscriptionInfoExt() {
        // Used by the serializer: fields whose bit is not set in seenMask stay null.
        constructor(seenMask: Int, launchUrl: String?) : this(
            launchUrl = (seenMask and 0x1).let { if (it == 0) null else launchUrl }
        )
    }

    /**
     * Mask bits follow declaration order, from 0x1 for sourceIconUrl to 0x20 for
     * targetAccountLabel. For seenMask 0x5, only sourceIconUrl and sourceToTargetLaunchUrl keep
     * their values.
     */
    @Serializable(with = SubscriptionInfoExtInvertedSerializer::class)
    data class Inverted(
        val sourceIconUrl: String?,
        val targetIconUrl: String?,
        val sourceToTargetLaunchUrl: String?,
        val targetToSourceLaunchUrl: String?,
        val sourceAccountLabel: String?,
        val targetAccountLabel: String?
    ) : SubscriptionInfoExt() {
        // Used by the serializer: fields whose bit is not set in seenMask stay null.
        constructor(
            seenMask: Int,
            sourceIconUrl: String?,
            targetIconUrl: String?,
            sourceToTargetLaunchUrl: String?,
            targetToSourceLaunchUrl: String?,
            sourceAccountLabel: String?,
            targetAccountLabel: String?
        ) : this(
            sourceIconUrl = (seenMask and 0x1).let { if (it == 0) null else sourceIconUrl },
            targetIconUrl = (seenMask and 0x2).let { if (it == 0) null else targetIconUrl },
            sourceToTargetLaunchUrl = (seenMask and 0x4).let { if (it == 0) null else sourceToTargetLaunchUrl },
            targetToSourceLaunchUrl = (seenMask and 0x8).let { if (it == 0) null else targetToSourceLaunchUrl },
            sourceAccountLabel = (seenMask and 0x10).let { if (it == 0) null else sourceAccountLabel },
            targetAccountLabel = (seenMask and 0x20).let { if (it == 0) null else targetAccountLabel }
        )
    }
}
