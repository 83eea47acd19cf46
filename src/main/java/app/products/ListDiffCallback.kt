/*
 * Supplies DiffUtil with two lists and decides item identity by a kind fixed at construction,
 * while content equality always uses equals. Both lists are lateinit, so an instance made with the
 * no-arg constructor must receive setLists before DiffUtil queries it, or the first property
 * access throws.
 */
package app.products

import app.banners.StoryOffer
import androidx.recyclerview.widget.DiffUtil.Callback as DiffUtilHelper

open class ListDiffCallback : DiffUtilHelper {

    /**
     * With no lists given, identity falls back to the hash-code comparison of kind 2.
     */
    constructor() : super() {
        kind = 2
    }

    constructor(
        oldList: List<Any?>,
        newList: ArrayList<Any?>,
        kind: Int
    ) : super() {
        this.kind = kind
        this.oldList = oldList
        this.newList = newList
    }

// ======== Поля ========

    lateinit var oldList: List<Any?>
    lateinit var newList: ArrayList<Any?>

    val kind: Int

// ======== Методы ========

    override fun areItemsTheSame(oldId: Int, newId: Int): Boolean {
        // Kind 0 makes every row look new, so DiffUtil reports a removal and an insertion for each
        // row and never asks areContentsTheSame. The last branch throws ClassCastException on any
        // element that is not a StoryOffer.
        return when (kind) {

            /**
             * Всегда возвращает `false`.
             */
            0 -> false

            /**
             * Сравнение по equals указанных элементов.
             */
            1 -> oldList[oldId] == newList[newId]

            /**
             * Сравнение хэш-кодов указанных элементов (для null хэш-код равен 0).
             */
            2 -> oldList[oldId].hashCode() == newList[newId].hashCode()

            /**
             * Сравнение хэш-кодов указанных элементов как [StoryOffer].
             */
            else -> (oldList[oldId] as StoryOffer).hashCode() == (newList[newId] as StoryOffer).hashCode()
        }
    }

    override fun areContentsTheSame(oldId: Int, newId: Int): Boolean = oldList[oldId] == newList[newId]

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size

    /**
     * Swaps both lists but keeps kind, so one instance can serve successive diffs.
     */
    open fun setLists(
        oldList: kotlin.collections.List<Any?>,
        newList: java.util.ArrayList<Any?>
    ) {
        this.oldList = oldList
        this.newList = newList
    }

}
