package app.media2

import android.content.Context
import android.media.CamcorderProfile
import app.model16.AccountCodeType
import app.model16.AccountType2
import app.model16.BankAccount
import app.model16.ChargeKind
import app.serial.kind.CollectionKind
import alipay.model.Response2
import app.transfer.model3.CardTab
import app.transfer.model3.CategoryTabsItem
import app.transfer.model3.DomesticCard2
import app.transfer.model3.FormSection
import app.transfer.model3.InternationalByCard
import app.transfer.model3.InternationalByPhone
import app.transfer.model3.GarroroGoldByCard
import app.transfer.model3.GarroroGoldByPhone
import app.transfer.model3.OwnInternationalProduct
import app.transfer.model3.OwnProduct2
import app.transfer.model3.PhoneTab
import app.transfer.model3.SmpByCard
import app.transfer.model3.SmpByPhoneRequisite
import app.transfer.model3.TargetAccount
import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzob
import com.google.android.gms.internal.measurement.zzot
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpl
import com.google.android.gms.internal.measurement.zzpq
import app.message3.ExtType

class ProfileAdapter(val type: Int) : s.d_2, s7.b_2, w6.c_2, z7.i_2, z7.C_2 {

    override fun a(cameraId: Int, quality: Int): CamcorderProfile {
        return CamcorderProfile.get(cameraId, quality)
    }

    /**
     * Returns a value chosen by the type given at construction; any type not listed, including 0
     * through 8, falls to the last branch.
     */
    override fun zza(): Any? {
        return when (type) {
            9 -> zzoy.zzj()
            10 -> zznu.zzat().toInt()
            11 -> zzob.zzb()
            12 -> zznu.zzab()
            13 -> zznu.zze()
            14 -> zznu.zzay().toInt()
            15 -> zzot.zze()
            16 -> zznu.zzn().toInt()
            17 -> zznu.zzbk()
            18 -> zznu.zzbd()
            19 -> zznu.zzbn()
            20 -> zzpq.zzb()
            else -> zzpl.zzg()
        }

    }

    override fun c(intent: Any?) {
    }

    override fun m(key: String, type: String): String? {
        return null
    }

    override fun d(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    override fun b(
        context: Context,
        namespace: String,
        source: s7.a_2
    ): e6.g_2 {
        val g = e6.g_2()
        g.a = source.g(context, namespace)
        g.b = source.b(context, namespace, true)
        // c is 0 when both counts are 0, -1 when g.a is at least g.b, else 1; for example a 3 and
        // b 5 give 1, a 5 and b 5 give -1.
        if (g.a == 0 && g.b == 0) {
            g.c = 0
        } else if (g.a >= g.b) {
            g.c = -1
        } else {
            g.c = 1
        }
        return g
    }

    companion object {
        /**
         * A response without a wrapper, or a null response, comes back as is; otherwise a copy is
         * built with only the wrapper cleared.
         */
        fun stripWrapper(response: Response2?): Response2? {
            return if (response?.wrapper != null) {
                response.toBuilder().apply {
                    wrapper = null
                }.build()
            } else {
                response
            }
        }

        /**
         * A null code or one that matches no entry yields UNKNOWN, never null.
         */
        fun findStatusByCode(code: String?): ExtType {
            return code?.let { c ->
                ExtType.entries.firstOrNull { item -> item.code == c }
            } ?: ExtType.UNKNOWN
        }

        /**
         * Picks the target type from viewType and, for some kinds, requisiteType; UNKNOWN and
         * unlisted kinds return null.
         */
        fun createAccountAction(
            account: BankAccount,
            accountCurrency: String?,
            phoneTab: FormSection?
        ): TargetAccount? = when (account.viewType) {
            ChargeKind.CARD, ChargeKind.GARRORO_DEPOSIT, ChargeKind.GARRORO_LOAN -> {
                OwnProduct2(account, accountCurrency)
            }

            // A requisite type other than CARD or PHONE still builds GarroroGoldByPhone, but without
            // a charge sum.
            ChargeKind.GARRORO_GOLD -> when (account.requisiteType) {
                AccountType2.CARD -> {
                    GarroroGoldByCard(
                        account = account,
                        currency = accountCurrency,
                        chargeSum = account.requisiteValue,
                    )
                }

                AccountType2.PHONE -> {
                    GarroroGoldByPhone(
                        account = account,
                        chargeSum = account.requisiteValue,
                        currency = accountCurrency,
                    )
                }

                else -> {
                    GarroroGoldByPhone(
                        account = account,
                        currency = accountCurrency,
                    )
                }
            }

            ChargeKind.MAIN_CARD, ChargeKind.APPLE_PAY -> {
                DomesticCard2(
                    account,
                    account.accountType,
                    accountCurrency,
                    account.requisiteValue,
                    null,
                    null,
                )
            }

            ChargeKind.INTERNATIONAL_CARD -> when (account.requisiteType) {
                AccountType2.CARD -> InternationalByCard(
                    account = account,
                    requisiteInputMethod = accountCurrency,
                    cardNumber = account.requisiteValue,
                    currency = account.currency,
                )

                AccountType2.PHONE -> InternationalByPhone(
                    account = account,
                    phoneNumber = account.requisiteValue,
                    requisiteInputMethod = accountCurrency,
                    currency = account.currency,
                )

                else -> InternationalByCard(
                    account = account,
                    requisiteInputMethod = accountCurrency,
                )
            }


            ChargeKind.INTERNATIONAL_ACCOUNT -> {
                // targetAmount here takes the account currency, not requisiteValue as in the other
                // branches.
                OwnInternationalProduct(
                    account = account,
                    requisiteInputMethod = accountCurrency,
                    currency = account.currency,
                )
            }

            // Only PHONE uses the phone tab item; every other requisite type, including null,
            // builds SmpByCard from the card tab item.
            ChargeKind.SMP_MAIN -> when (account.requisiteType) {
                AccountType2.PHONE -> {
                    SmpByPhoneRequisite(
                        account = account,
                        accountCurrency = accountCurrency,
                        fromAmount = account.requisiteValue,
                        phoneRegexInfo = (phoneTab?.items?.findItem("phone")?.ext as? PhoneTab)
                            ?.patterns
                            ?.firstOrNull(),
                        phonePlaceholder = phoneTab?.items?.findItem("phone")?.placeholder,
                    )
                }

                else -> {
                    SmpByCard(
                        account,
                        accountCurrency,
                        account.requisiteValue,
                        (phoneTab?.items?.findItem("card")?.ext as? CardTab)?.patterns,
                        phoneTab?.items?.findItem("card")?.placeholder,
                    )
                }
            }

            ChargeKind.UNKNOWN -> null
            else -> null
        }

        fun findFilterByCode(value: String): CollectionKind {
            // An unmatched code defaults to POSITIVE rather than failing.
            return CollectionKind.entries.firstOrNull { it.code == value } ?: CollectionKind.POSITIVE
        }

        /**
         * Unlike the other lookups, an unmatched code returns null here.
         */
        fun findCodeEntry(value: String): AccountCodeType? {
            return AccountCodeType.entries.firstOrNull { it.code == value }
        }

        /**
         * Matches on extType, not on an item code; a null list gives null.
         */
        private fun List<CategoryTabsItem>?.findItem(code: String): CategoryTabsItem? {
            return this?.firstOrNull { it.extType == code }
        }


        /**
         * True unless the name is one of the hop-by-hop headers listed in HTTP/1.1, compared
         * without regard to case.
         */
        fun isEndToEndHeader(header: String): Boolean {
            return !"Connection".equals(header, ignoreCase = true) &&
                    !"Keep-Alive".equals(header, ignoreCase = true) &&
                    !"Proxy-Authenticate".equals(header, ignoreCase = true) &&
                    !"Proxy-Authorization".equals(header, ignoreCase = true) &&
                    !"TE".equals(header, ignoreCase = true) &&
                    !"Trailers".equals(header, ignoreCase = true) &&
                    !"Transfer-Encoding".equals(header, ignoreCase = true) &&
                    !"Upgrade".equals(header, ignoreCase = true)
        }
    }
}
