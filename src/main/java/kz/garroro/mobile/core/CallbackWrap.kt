package kz.garroro.mobile.core

import android.os.Bundle

/**
 * Обертка, которая позволяет сохранить/восстановить все данные для работы коллбэка фрагмента
 * (тэги фрагментов и имя класса запускаемого коллбэка)
 *
 * [callback] - инстанс класса-обработчика результата.
 *
 * Примечание: для корректного восстановления экземпляра класса коллбэка,
 * обязательно наличие у него конструктора по умолчанию
 */
class CallbackWrap<ResultType : Any>(
    private val actor: Actor,
    private val fragmentTag: String?,
    private val parentTag: String?,
    callback: FragmentResultCallback<in BaseFragment, in ResultType>?
) {
    companion object {
        private const val STATE_FRAGMENT_TAG = "kz.garroro.mobile.ResultDialog#FragmentTag"
        private const val STATE_PARENT_TAG = "kz.garroro.mobile.ResultDialog#ParentFragmentTag"
        private const val STATE_FRAGMENT_CALLBACK = "kz.garroro.mobile.ResultDialog#FragmentCallback"

        /**
         * Returns null when no callback class name was saved, so a wrap saved with a null callback
         * is not restored at all.
         */
        fun <ResultType : Any> restoreInstanceState(actor: Actor, state: Bundle): CallbackWrap<ResultType>? {
            val fragmentTag = state.getString(STATE_FRAGMENT_TAG)
            val parentTag = state.getString(STATE_PARENT_TAG)
            val callbackName = state.getString(STATE_FRAGMENT_CALLBACK)

            if (callbackName != null) {
                // Needs a public no-argument constructor on the saved class; a class that is not a
                // FragmentResultCallback becomes a null callback rather than an error.
                val callback = Class.forName(callbackName).newInstance()
                        as? FragmentResultCallback<BaseFragment, ResultType>
                callback?.onRestoreInstanceState(actor, state)
                return CallbackWrap(actor, fragmentTag, parentTag, callback)
            }
            return null
        }
    }

    /**
     * Unchecked cast that drops the "in" variance so the stored callback can be invoked with
     * BaseFragment and ResultType.
     */
    private val callback = callback as FragmentResultCallback<BaseFragment, ResultType>?

    fun saveInstanceState(state: Bundle) {
        state.putString(STATE_FRAGMENT_TAG, fragmentTag)
        state.putString(STATE_PARENT_TAG, parentTag)
        // The class name is written only when a callback exists, which is what
        // restoreInstanceState uses to decide whether to rebuild.
        callback?.let {
            it.onSaveInstanceState(state)
            state.putString(STATE_FRAGMENT_CALLBACK, it.javaClass.name)
        }
    }

    private fun getFragment(): BaseFragment? {
        return actor.asActivity()?.let {
            // Without a parent tag the fragment is looked up in the activity's manager; otherwise
            // it is searched among the parent's child fragments.
            if (parentTag == null) {
                it.supportFragmentManager?.findFragmentByTag(fragmentTag) as? BaseFragment
            } else {
                it.supportFragmentManager?.findFragmentByTag(parentTag)
                        ?.childFragmentManager
                        ?.findFragmentByTag(fragmentTag) as? BaseFragment
            }
        }
    }

    /**
     * Метод вызывается при возврате успешного результата отпарвленному дилогу и
     * вызывает [FragmentResultCallback.onComplete] если инстанс был восстановлен
     * при пересоздании экземпляра целевого фрагмента
     */
    fun onComplete(result: ResultType) {
        // The target fragment is resolved before popFragment runs, while it is still registered
        // with the fragment manager.
        val fragment = getFragment()
        actor.asActivity()?.popFragment()
        callback?.onComplete(fragment, result)
    }
}
