package app.analytics9

import account5.Account2
import app.category.Vector
import kz.garroro.mobile.GarroroKzApp
import tasks.BackgroundTask

internal class CardListProcessor(private val context: GarroroKzApp) : BackgroundTask {

    /**
     * если у основной карты isChangeable не равен true, она исключается из списка,
     * а для каждой связанной карты определяется, есть ли допустимая пара
     * перевода со связанной карты на основную
     */
    fun updateCardStates(
        mainCard: Account2?,
        linkedCards: List<Account2>?,
        cardStates: List<Vector>?
    ): List<Account2>? {
        // With no main card, or a changeable one, linked cards are returned unchanged.
        return if (mainCard == null || mainCard.isChangeable == true) {
            linkedCards
        } else {
            // The main card is removed by id. Each remaining card is changeable only if a state
            // allows transfer from its type to the main card's type.
            linkedCards?.filter { it.id != mainCard.id }
                ?.map { linkedCard ->
                    val canTransferLinkedToMain = cardStates?.find {
                        it.source == linkedCard.type && it.target == mainCard.type
                    }
                    linkedCard.copy(isChangeable = canTransferLinkedToMain != null)
                }
        }
    }

    /**
     * если карта выбрана, каждая карта в списке помечается как доступная (isChangeable = true)
     */
    fun markAllChecked(
        cards: List<Account2>?,
        selectedCard: Account2?
    ): List<Account2>? {
        // Without a selected card, the list is returned as is, including null.
        return if (selectedCard != null) {
            cards?.map { it.copy(isChangeable = true) }
        } else {
            cards
        }
    }

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
