package kz.garroro.mobile.core

/**
 * Общие методы для всех модулей
 */
interface Module {

    /**
     * Identifying name that each module implementation supplies.
     */
    val name: String

    /**
     * @param caller - экземпляр фрагмента или активити, в который требуется запустить модуль
     */
    fun start(caller: Actor)
}
