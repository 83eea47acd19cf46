package kz.garroro.mobile.core

import android.content.Intent
import android.os.Bundle

import kz.garroro.mobile.common.Log

/**
 * Колбек для onActivityResult и методов сохранения и восстановления состояния
 *
 * При необходимости воссоздания сущности, рекомендуется проверять двумя способами.
 *
 * 1. При помощи инициализируемого перечисления.
 * Данное свойство прикладывается к сохраняемому состоянию.
 * В колбеке [onRestoreInstanceState] оно проверяется,
 * а затем в метод [onComplete] приходит такое же состояние и проверяется.
 *
 * 2. При помощи TxId.
 *
 */
abstract class ActivityResultCallback {

    /**
     * The check only logs when there is no public no-argument constructor. Construction still goes
     * on, so a callback without one fails later, when it has to be recreated after state restore.
     */
    init {
        try {
            // Колбек должен иметь конструктор без параметров для воссоздания
            javaClass.getConstructor()
        } catch (e: Exception) {
            Log(this).error(Exception("Missing default constructor for activity callback '${javaClass.simpleName}'", e))
        }
    }

    /**
     * Runs with the same state that onRestoreInstanceState saw, so the restored marker can be
     * checked again here.
     */
    abstract fun onComplete(resultCode: Int, result: Intent?)

    abstract fun onSaveInstanceState(bundle: Bundle)

    /**
     * Called with the actor of the recreated activity.
     */
    abstract fun onRestoreInstanceState(actor: Actor, bundle: Bundle)

}
