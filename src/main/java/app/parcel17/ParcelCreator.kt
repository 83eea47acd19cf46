package app.parcel17

import android.os.Parcel
import android.os.Parcelable
import actions.model.ActionType
import account5.AccountIcon
import account5.Accounts as AccountTransfer
import account5.ActionItem
import account5.Account2
import kotlinx.parcelize.parcelableCreator
import account5.AlertData
import account5.BottomSheetData
import account5.MenuItem2
import account5.SelectedAccount
import account5.ShowAlert
import account5.ShowBackDrop as ShowBottomSheet
import app.ui.model3.CardPatternUiModel
import app.ui.model3.CardTabUiModel
import app.ui.model3.PhoneTabUiModel
import app.ui.model3.QrTabUiModel
import app.ui.model3.PhonePatternUiModel
import tabs.TabType as TabKind
import app.ui.model3.TabUiBase
import app.ui.model3.TabUiModel
import app.transfer.model.StyledMessage
import app.transfer.alert.MileVelUiModel
import app.banner6.BannerUiModel
import app.currency3.Currency
import app.chat.model2.DeepLink2
import miniapp.core.MiniAppRoute
import metrics.MetricsRecord
import helpers.Strings
import java.math.BigDecimal

// One creator shared by many parcelable types; kind selects the type built.
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Parcels carry no field names, so every branch must read values in exactly the order and
     * types the matching writer wrote them. One misplaced read shifts every later value.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            0 -> FullScreenModeConfig(FullScreenMode.CREATOR.createFromParcel(parcel))

            // Each optional value is preceded by an int flag: 0 means null and nothing more
            // follows, any other value means the value itself comes next.
            1 -> parcelableCreator<Account2>().createFromParcel(parcel)

            // Wrapper kinds delegate to the wrapped type's creator. The bytes must be laid out
            // exactly as that creator expects, with no presence flag in front.
            2 -> SelectedAccount(parcelableCreator<Account2>().createFromParcel(parcel))

            3 -> ShowAlert(AlertData.CREATOR.createFromParcel(parcel))

            4 -> ShowBottomSheet(BottomSheetData.CREATOR.createFromParcel(parcel))

            // Either side of the transfer may be absent, and each side has its own flag.
            5 -> AccountTransfer(
                sourceAccount = if (parcel.readInt() == 0) null else parcelableCreator<Account2>().createFromParcel(parcel),
                targetAccount = if (parcel.readInt() == 0) null else parcelableCreator<Account2>().createFromParcel(parcel),
            )

            6 -> ActionItem(
                label = parcel.readString(),
                url = parcel.readString(),
                action = if (parcel.readInt() == 0) null else ActionType.valueOf(parcel.readString()!!),
            )

            7 -> AlertData.CREATOR.createFromParcel(parcel)

            8 -> BottomSheetData(
                title = parcel.readString(),
                subtitle = parcel.readString(),
                message = parcel.readString(),
                buttonText = parcel.readString(),
                footer = parcel.readString(),
                items = if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<MenuItem2>(count).apply {
                        var index = 0
                        while (index != count) {
                            index = run { this.add(MenuItem2.CREATOR.createFromParcel(parcel)); index + 1 }
                        }
                    }
                },
                analyticsData = parcel.readInt().let { count ->
                    LinkedHashMap<String, Any?>(count).apply {
                        var index = 0
                        while (index != count) {
                            index = run { this.put(parcel.readString(), parcel.readString()); index + 1 }
                        }
                    }
                } as Map<String, String>,
                url = parcel.readString(),
            )

            // Values are pulled into locals in parcel order first, because the constructor takes
            // its arguments in a different order.
            9 -> {
                val id = parcel.readString()
                val title = parcel.readString()
                val description = parcel.readString()
                // Each nullable Int takes a flag int and then the value when present.
                val iconRes = if (parcel.readInt() == 0) null else parcel.readInt()
                val valueLabel = parcel.readString()
                val nestFilter = parcel.readString()
                val colorRes = if (parcel.readInt() == 0) null else parcel.readInt()
                val priority = if (parcel.readInt() == 0) null else parcel.readInt()
                val position = if (parcel.readInt() == 0) null else parcel.readInt()
                val limit = if (parcel.readInt() == 0) null else parcel.readInt()
                MenuItem2(
                    iconResId = iconRes,
                    textResId = colorRes,
                    colorResId = priority,
                    marginResId = position,
                    styleResId = limit,
                    label = id,
                    url = title,
                    action = description,
                    subtitle = valueLabel,
                    tag = nestFilter,
                )
            }

            // The deep link is required and a missing one throws. The route is optional and may
            // stay null.
            10 -> {
                val action = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
                    ?: throw Exception(Strings.join("Expected ", DeepLink2::class.java.simpleName, ", got null"))
                // name and messageName must be present, or reading fails with
                // IllegalStateException.
                val name = parcel.readString() ?: error("Expected String, got null")
                val messageName = parcel.readString() ?: error("Expected String, got null")
                // readParcelable needs the class loader of the target type so app-defined classes
                // can be resolved.
                val route = parcel.readParcelable<MiniAppRoute>(MiniAppRoute::class.java.classLoader)
                app.miniapp.launch2.MiniAppRoute(
                    parent = route,
                    url = action,
                    miniAppName = name,
                    name = messageName,
                )
            }

            11 -> parcelableCreator<CardPatternUiModel>().createFromParcel(parcel)

            // The patterns list has no presence flag, so it is never null.
            12 -> parcelableCreator<CardTabUiModel>().createFromParcel(parcel)

            // The layout matches the card tab except that it has no trailing focusIndex.
            13 -> parcelableCreator<PhoneTabUiModel>().createFromParcel(parcel)

            14 -> QrTabUiModel(launchUrl = parcel.readString()!!)

            // panelEnabled has no presence flag, so any nonzero int reads as true.
            15 -> parcelableCreator<PhonePatternUiModel>().createFromParcel(parcel)

            // TabKind is stored by constant name, and a null name throws NullPointerException from
            // the !! operator.
            16 -> TabKind.valueOf(parcel.readString()!!)

            17 -> parcelableCreator<TabUiModel>().createFromParcel(parcel)

            // MetricsRecord reads its own fields from the parcel first. count is the one int that
            // follows them.
            18 -> MetricsRecord(parcel).apply { count = parcel.readInt() }

            else -> throw IllegalArgumentException("Unknown parcel kind $kind")

        }
    }

    /**
     * Each kind must return an array of the same type that createFromParcel builds for it.
     * Otherwise typed array reads fail with a cast error.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<FullScreenModeConfig>(size)

            1 -> arrayOfNulls<Account2>(size)

            2 -> arrayOfNulls<SelectedAccount>(size)

            3 -> arrayOfNulls<ShowAlert>(size)

            4 -> arrayOfNulls<ShowBottomSheet>(size)

            5 -> arrayOfNulls<AccountTransfer>(size)

            6 -> arrayOfNulls<ActionItem>(size)

            7 -> arrayOfNulls<AlertData>(size)

            8 -> arrayOfNulls<BottomSheetData>(size)

            9 -> arrayOfNulls<MenuItem2>(size)

            10 -> arrayOfNulls<app.miniapp.launch2.MiniAppRoute>(size)

            11 -> arrayOfNulls<CardPatternUiModel>(size)

            12 -> arrayOfNulls<CardTabUiModel>(size)

            13 -> arrayOfNulls<PhoneTabUiModel>(size)

            14 -> arrayOfNulls<QrTabUiModel>(size)

            15 -> arrayOfNulls<PhonePatternUiModel>(size)

            16 -> arrayOfNulls<TabKind>(size)

            17 -> arrayOfNulls<TabUiModel>(size)

            18 -> arrayOfNulls<MetricsRecord>(size)

            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        }
    }
}
