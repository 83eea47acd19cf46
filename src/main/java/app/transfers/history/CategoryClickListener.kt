package app.transfers.history

import app.card.view.CardRenderable
import kz.garroro.mobile.transfers.main.steps.TransfersFragment

/** The categories widget's click target on the transfers main screen (TransfersWidget.categoryAct). */
class CategoryClickListener(val fragment: TransfersFragment) : CardRenderable
