/*
 * Supplies DiffUtil's item and content comparisons for many list adapters, with the constructor's
 * type choosing one item class and its rules. Both objects must be of that class, or the cast
 * throws ClassCastException. areItemsTheSame decides whether two objects are the same entry,
 * mostly by an id, title, code or resource field. areContentsTheSame then decides whether a
 * matched entry needs rebinding, mostly by equals. Type 0 hands all three checks, including the
 * change payload, to ListItem itself.
 */
package app.chat.list

import app.account.AccountUiModel
import app.analytics17.AnalyticsEntry
import app.barcode.HistoryGroupItem
import app.barcode.ServiceItem
import app.barcode.SubscriptionItem
import app.callback3.Info
import app.categories.CategoryItem
import app.categories.SubscriptionItemData
import app.payment.util.AccountUiModel as EntryUiModel
import app.holder3.Item
import app.history5.HistoryMainItem
import payments.model.AccountUiModel as ItemUiModel
import app.items2.BaseListAdapterData
import app.language.LanguageUiModel
import app.messenger.item.ListItem
import alipay.model.Region
import app.picker.PhotoPickOption
import app.picker.PreviewImage
import app.range.ProfileImageUiModel
import app.transfer.model3.CategoryTabsItem
import app.transfer.model3.Purpose
import app.transfer.model3.ItemDetails
import app.widget.state.NumberedStepData
import androidx.recyclerview.widget.DiffUtil.ItemCallback as b_2

// The type selects which item class this callback compares.
class ItemDiffCallback(val type: Int) : b_2<Any>() {

    /**
     * DiffUtil asks this only for pairs that areItemsTheSame has matched. False makes the adapter
     * rebind that row in place, and true leaves it untouched.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        when (type) {
            0 -> {
                val oldItem1 = oldItem as ListItem
                val newItem1 = newItem as ListItem
                // ListItem decides content equality itself, and a false result here is what makes
                // DiffUtil go on to ask getChangePayload for a payload.
                return oldItem1.isContentSame(newItem1)
            }
            1 -> {
                val oldItem1 = oldItem as SubscriptionItem
                val newItem1 = newItem as SubscriptionItem
                // Here and in most branches below, the class's own equals on the whole object
                // decides content, so a rebind follows whatever that equals treats as a
                // difference.
                return oldItem1.equals(newItem1)
            }
            2 -> {
                val oldItem1 = oldItem as Region
                val newItem1 = newItem as Region
                return oldItem1.equals(newItem1)
            }
            3 -> {
                val oldItem1 = oldItem as ItemDetails
                val newItem1 = newItem as ItemDetails
                return oldItem1.equals(newItem1)
            }
            4 -> {
                val oldItem1 = oldItem as Info
                val newItem1 = newItem as Info
                return oldItem1.equals(newItem1)
            }
            5 -> {
                val oldItem1 = oldItem as AccountUiModel
                val newItem1 = newItem as AccountUiModel
                // Only the wrapped item is compared, so a change limited to other fields of the UI
                // model does not cause a rebind.
                return oldItem1.item.equals(newItem1.item)
            }
            6 -> {
                val oldItem1 = oldItem as Purpose
                val newItem1 = newItem as Purpose
                return oldItem1.equals(newItem1)
            }
            7 -> {
                val oldItem1 = oldItem as CategoryTabsItem
                val newItem1 = newItem as CategoryTabsItem
                return oldItem1.equals(newItem1)
            }
            8 -> {
                val oldItem1 = oldItem as Item
                val newItem1 = newItem as Item
                // Item supplies its own matches check instead of equals.
                return oldItem1.matches(newItem1)
            }
            9 -> {
                val oldItem1 = oldItem as ItemDetails
                val newItem1 = newItem as ItemDetails
                // Same class and same rule as type 3.
                return oldItem1.equals(newItem1)
            }
            10 -> {
                val oldItem1 = oldItem as LanguageUiModel
                val newItem1 = newItem as LanguageUiModel
                return oldItem1.equals(newItem1)
            }
            11 -> {
                val oldItem1 = oldItem as ItemUiModel
                val newItem1 = newItem as ItemUiModel
                // As with type 5, only the inner item takes part.
                return oldItem1.item.equals(newItem1.item)
            }
            12 -> {
                val oldItem1 = oldItem as NumberedStepData
                val newItem1 = newItem as NumberedStepData
                return oldItem1.equals(newItem1)
            }
            13 -> {
                val oldItem1 = oldItem as ProfileImageUiModel
                val newItem1 = newItem as ProfileImageUiModel
                return oldItem1.equals(newItem1)
            }
            14 -> {
                val oldItem1 = oldItem as PreviewImage
                val newItem1 = newItem as PreviewImage
                return oldItem1.equals(newItem1)
            }
            15 -> {
                val oldItem1 = oldItem as PhotoPickOption
                val newItem1 = newItem as PhotoPickOption
                return oldItem1.equals(newItem1)
            }
            16 -> {
                val oldItem1 = oldItem as SubscriptionItemData
                val newItem1 = newItem as SubscriptionItemData
                return oldItem1.equals(newItem1)
            }
            17 -> {
                val oldItem1 = oldItem as BaseListAdapterData
                val newItem1 = newItem as BaseListAdapterData
                return oldItem1.equals(newItem1)
            }
            18 -> {
                val oldItem1 = oldItem as CategoryItem
                val newItem1 = newItem as CategoryItem
                return oldItem1.equals(newItem1)
            }
            19 -> {
                val oldItem1 = oldItem as EntryUiModel
                val newItem1 = newItem as EntryUiModel
                // Again only the inner item is compared.
                return oldItem1.item.equals(newItem1.item)
            }
            20 -> {
                val oldItem1 = oldItem as ServiceItem
                val newItem1 = newItem as ServiceItem
                return oldItem1.equals(newItem1)
            }
            21 -> {
                val oldItem1 = oldItem as HistoryGroupItem
                val newItem1 = newItem as HistoryGroupItem
                return oldItem1.equals(newItem1)
            }
            22 -> {
                val oldItem1 = oldItem as AnalyticsEntry
                val newItem1 = newItem as AnalyticsEntry
                return oldItem1.equals(newItem1)
            }
            else -> {
                // Any type other than 0 to 22, including a negative one, ends here and expects
                // HistoryMainItem.
                val oldItem1 = oldItem as HistoryMainItem
                val newItem1 = newItem as HistoryMainItem
                return oldItem1.equals(newItem1)
            }
        }
    }

    /**
     * Answers whether two objects stand for the same entry. True lets DiffUtil keep or move the
     * row, and false makes it remove the old row and insert the new one.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        when (type) {
            0 -> {
                val oldItem1 = oldItem as ListItem
                val newItem1 = newItem as ListItem
                // ListItem supplies its own identity test.
                return oldItem1.isSameItem(newItem1)
            }
            1 -> {
                val oldItem1 = oldItem as SubscriptionItem
                val newItem1 = newItem as SubscriptionItem
                return oldItem1.id == newItem1.id
            }
            2 -> {
                val oldItem1 = oldItem as Region
                val newItem1 = newItem as Region
                return oldItem1.id == newItem1.id
            }
            3 -> {
                val oldItem1 = oldItem as ItemDetails
                val newItem1 = newItem as ItemDetails
                // Equal hashCode values count as the same entry. If ItemDetails computes hashCode
                // from its contents, an edited item becomes a removal plus an insertion rather
                // than an in-place update.
                return (oldItem1 as Object).hashCode() == (newItem1 as Object).hashCode()
            }
            4 -> {
                val oldItem1 = oldItem as Info
                val newItem1 = newItem as Info
                // The title is the key, so two entries with the same title are treated as one
                // entry by the diff.
                return oldItem1.title == newItem1.title
            }
            5 -> {
                val oldItem1 = oldItem as AccountUiModel
                val newItem1 = newItem as AccountUiModel
                // Accounts match on the wrapped item's accountId, e.g. two models whose items both
                // have accountId 7 match even when their other item fields differ.
                return oldItem1.item.accountId == newItem1.item.accountId
            }
            6 -> {
                val oldItem1 = oldItem as Purpose
                val newItem1 = newItem as Purpose
                return oldItem1.code == newItem1.code
            }
            7 -> {
                val oldItem1 = oldItem as CategoryTabsItem
                val newItem1 = newItem as CategoryTabsItem
                // Tabs are keyed by extType, so two tabs sharing an extType value cannot be told
                // apart as entries.
                return oldItem1.extType == newItem1.extType
            }
            8 -> {
                val oldItem1 = oldItem as Item
                val newItem1 = newItem as Item
                // Items are keyed by label, while their content is checked with matches.
                return oldItem1.label == newItem1.label
            }
            9 -> {
                val oldItem1 = oldItem as ItemDetails
                val newItem1 = newItem as ItemDetails
                // Same hashCode rule as type 3.
                return (oldItem1 as Object).hashCode() == (newItem1 as Object).hashCode()
            }
            10 -> {
                val oldItem1 = oldItem as LanguageUiModel
                val newItem1 = newItem as LanguageUiModel
                // Languages match on locale.code alone, so a model rebuilt with the same code is
                // treated as the same row.
                return oldItem1.locale.code == newItem1.locale.code
            }
            11 -> {
                val oldItem1 = oldItem as ItemUiModel
                val newItem1 = newItem as ItemUiModel
                return oldItem1.item.id == newItem1.item.id
            }
            12 -> {
                val oldItem1 = oldItem as NumberedStepData
                val newItem1 = newItem as NumberedStepData
                return oldItem1.id == newItem1.id
            }
            13 -> {
                val oldItem1 = oldItem as ProfileImageUiModel
                val newItem1 = newItem as ProfileImageUiModel
                // The text resource id is the key, so two entries sharing a string resource count
                // as the same entry.
                return oldItem1.textResId == newItem1.textResId
            }
            14 -> {
                val oldItem1 = oldItem as PreviewImage
                val newItem1 = newItem as PreviewImage
                return oldItem1.id == newItem1.id
            }
            15 -> {
                val oldItem1 = oldItem as PhotoPickOption
                val newItem1 = newItem as PhotoPickOption
                // Same text resource key as type 13.
                return oldItem1.textResId == newItem1.textResId
            }
            16 -> {
                val oldItem1 = oldItem as SubscriptionItemData
                val newItem1 = newItem as SubscriptionItemData
                return oldItem1.id == newItem1.id
            }
            17 -> {
                val oldItem1 = oldItem as BaseListAdapterData
                val newItem1 = newItem as BaseListAdapterData
                // itemHolder is compared with ==, which in Kotlin calls equals after a null check.
                return oldItem1.itemHolder == newItem1.itemHolder
            }
            18 -> {
                val oldItem1 = oldItem as CategoryItem
                val newItem1 = newItem as CategoryItem
                return oldItem1.title == newItem1.title
            }
            19 -> {
                val oldItem1 = oldItem as EntryUiModel
                val newItem1 = newItem as EntryUiModel
                // Keyed by the inner item's id, as in type 11.
                return oldItem1.item.id == newItem1.item.id
            }
            20 -> {
                val oldItem1 = oldItem as ServiceItem
                val newItem1 = newItem as ServiceItem
                return oldItem1.id == newItem1.id
            }
            21 -> {
                val oldItem1 = oldItem as HistoryGroupItem
                val newItem1 = newItem as HistoryGroupItem
                return oldItem1.id == newItem1.id
            }
            22 -> {
                val oldItem1 = oldItem as AnalyticsEntry
                val newItem1 = newItem as AnalyticsEntry
                // Same hashCode rule as types 3 and 9.
                return (oldItem1 as Object).hashCode() == (newItem1 as Object).hashCode()
            }
            else -> {
                val oldItem1 = oldItem as HistoryMainItem
                val newItem1 = newItem as HistoryMainItem
                // Keyed by itemHolder through ==, as in type 17.
                return oldItem1.itemHolder == newItem1.itemHolder
            }
        }
    }

    /**
     * Only type 0 returns a payload, built by ListItem from the old and new items. Every other
     * type gets the base ItemCallback result, null, so its row is rebound in full.
     */
    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        if (type == 0) {
            val oldItem1 = oldItem as ListItem
            val newItem1 = newItem as ListItem
            return oldItem1.getChangePayload(newItem1)
        }
        return super.getChangePayload(oldItem, newItem)
    }
}
