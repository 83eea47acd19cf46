package kz.garroro.mobile.modules.payments.process.view

/**
 * Implemented by the dialog that hosts the account list; the item bindings pass it as the second
 * binding value.
 */
internal interface AccountSelectAct {
    /**
     * Вызывается из адаптера диалога, когда выбирается счет из списка
     *
     */
    fun onAccSelected(account: BankAccountObj)

    /**
     * Метод вызывается, когда нужно перезагрузить список счетов
     */
    fun refreshBankAccounts()
}
