package app.transfers.history

import app.card.view.CardStateHolder
import kz.garroro.mobile.transfers.main.steps.TransfersFragment

/** The subscription list's click target on the transfers main screen (SubscriptionListWidget.itemAct). */
class ItemClickListener(val fragment: TransfersFragment) : CardStateHolder
