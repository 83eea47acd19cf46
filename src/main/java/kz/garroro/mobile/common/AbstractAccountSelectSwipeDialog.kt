/*
 * Base bottom-sheet dialog with a title, a vertical list and a cancel button, which subclasses
 * fill in. onCreate applies the menu style, onCreateDialog builds a BottomSheetDialog in place of
 * the default one, and onCreateView inflates the layout and keeps its binding. The list, button
 * and title methods all go through that binding, so before onCreateView runs they do nothing and
 * getTitle returns null.
 */
package kz.garroro.mobile.common

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog

import kz.garroro.mobile.R
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.databinding.AccountSelectSwipeLayoutBinding
import kz.garroro.mobile.view.BindingRecyclerAdapter

abstract class AbstractAccountSelectSwipeDialog<ResultType : Any> : ResultDialog<ResultType>() {

    private var binding: AccountSelectSwipeLayoutBinding? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog returned by super is discarded, and only the bottom sheet built below is
        // shown.
        super.onCreateDialog(savedInstanceState)

        val dialog = BottomSheetDialog(requireContext(), R.style.Theme_Garroro_Dialog_BottomSheet)
        // The window spans the full width and takes the height of its content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val localBinding = AccountSelectSwipeLayoutBinding.inflate(LayoutInflater.from(context), container, true)

        binding = localBinding

        return binding?.root
    }

    fun setRecyclerViewAdapter(adapter: BindingRecyclerAdapter?) {
        binding?.recyclerView?.also {
            it.layoutManager = LinearLayoutManager(it.context)
            // All pointers go to the first row touched, so two rows cannot be pressed at once.
            it.setMotionEventSplittingEnabled(false)
            it.adapter = adapter
        }
    }

    fun setCancelButtonClickCallback(callback: () -> Unit) {
        binding?.cancelButton?.also {
            it.setOnClickListener { callback.invoke() }
        }
    }

    fun getTitle() = binding?.title?.text?.toString()

    fun setTitle(value: String?) {
        binding?.title?.setText(value)
    }
}
