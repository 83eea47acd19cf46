package model

import android.os.Parcelable

/**
 * A shortcut offered beside the OPay checkout's accounts; OpayAccountsWidget.handleShortcut opens
 * what it points at ([WhyGarroroRedShortcut]: the explanation dialog, which gets it as its argument;
 * [CheckoutShortcut]: another checkout).
 */
interface ShortcutInfo : Parcelable
