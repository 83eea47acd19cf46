package kz.garroro.mobile.core

import android.os.Bundle

import kz.garroro.mobile.common.Log

/**
 * Этот класс описывает коллбэк, выполняемый после возврата результата во фрагмент
 *
 * При описании класса-обработчика следует стремиться к отсутствию циклических зависимостей и
 * потерянных подпиcок на инстансы фрагментов!
 */
abstract class FragmentResultCallback<FragmentType : BaseFragment, ResultType>(actor: Actor? = null) {

    var actor: Actor? = actor
        private set

    init {
        //Проверяем наличие конструктора по умолчанию, иначе не обеспечено сохранение в Bundle
        try {
            // Only logs when the constructor is missing, so the object is still created but cannot
            // be rebuilt by reflection after state restore.
            javaClass.getConstructor()
        } catch (err: Exception) {
            Log(this).error(Exception("Missing default constructor for result dialog callback '${javaClass.simpleName}'", err))
        }
    }

    /**
     * Метод, выполняемый при пересоздании активити с парными фрагментом и диалогом, позволяет
     * навесить подписки
     */
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    open fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        // The constructor's actor is lost on recreation, so the restored instance gets the new
        // actor here.
        this.actor = actor
    }

    /**
     * Сохраняем свои данные в пересоздаваемый бандл
     */
    open fun onSaveInstanceState(state: Bundle) {
    }

    /**
     * Выполняем коллбэк после возврата результата и возвращаемого значения.
     * [fragment] равен null, если целевой фрагмент не найден.
     */
    abstract fun onComplete(fragment: FragmentType?, result: ResultType)
}
