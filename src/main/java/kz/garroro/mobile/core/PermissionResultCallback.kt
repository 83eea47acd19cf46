package kz.garroro.mobile.core

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.app.ActivityCompat

import kz.garroro.mobile.common.Log

/**
 * Этот класс описывает коллбэк, выполняемый после запроса разрешений
 *
 * При описании класса-обработчика следует стремиться к отсутствию циклических зависимостей и
 * потерянных подпиcок на инстансы фрагментов!
 */
abstract class PermissionResultCallback {

    init {
        //Проверяем наличие конструктора по умолчанию, иначе не обеспечено сохранение в Bundle
        try {
            javaClass.getConstructor()
        } catch (err: Exception) {
            Log(this).error(Exception("Missing default constructor for permissions callback '${javaClass.simpleName}'", err))
        }
    }

    /**
     * Обрабатывает результат запроса разрешений
     */
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray, callback: () -> Unit) {
        //Если разрешение не получено и повторно запрос показан не будет, запоминаем отказ
        for ((index, value) in permissions.withIndex()) {
            // A denial with no rationale to show means the system will not prompt again, so the
            // refusal is remembered; grantResults must be at least as long as permissions.
            if (grantResults[index] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, value)) {
                AppPreferences.setPermissionRequestDenied(value)
            }
        }
        // Subclass handling runs before the caller's callback.
        onComplete(requestCode, grantResults)
        callback()
    }

    /**
     * Метод, выполняемый при пересоздании активити с парными фрагментом и диалогом, позволяет
     * навесить подписки
     */
    abstract fun onRestoreInstanceState(actor: Actor, bundle: Bundle)

    /**
     * Сохраняем свои данные в пересоздаваемый бандл
     */
    abstract fun onSaveInstanceState(state: Bundle)

    /**
     * Выполняем коллбэк после получения результата запроса разрешений.
     */
    abstract fun onComplete(requestCode: Int, grantResults: IntArray)
}
