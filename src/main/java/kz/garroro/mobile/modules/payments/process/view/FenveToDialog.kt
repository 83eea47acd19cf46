/*
 * Shows a bottom-anchored dialog that lists tickets, lets the user raise or lower each ticket's
 * quantity, and reports the outcome as a FenveToResult. onCreate loads Args and copies their items
 * into tickets. The lazily built Adapter draws each entry as a TicketObj and passes this dialog to
 * every row as its TicketAct handler. addTicket and minusTicket replace tickets with an updated
 * copy and push it to the adapter. The next button sends a Completed result, and every close path
 * sends Canceled.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.databinding.WidgetFenveToListDialogBinding
import kz.garroro.mobile.modules.payments.common.model.FenveTo
import kz.garroro.mobile.modules.payments.process.view.fields.factories.FenveToWidgetFactory.FenveToResult
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.BindingRecyclerAdapter

class FenveToDialog : ResultDialog<FenveToResult>(), TicketAct {

	private var binding: WidgetFenveToListDialogBinding? = null
	/**
	 * Current selection; every change swaps in a new list of copies instead of changing entries in
	 * place.
	 */
	private var tickets = emptyList<FenveTo>()
	/**
	 * Built on first use from args.items, so it must not be touched before onCreate assigns args;
	 * later contents arrive through update.
	 */
	private val recyclerAdapter by lazy { Adapter(args.items) }

	private lateinit var args: Args

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// On first creation args come from getArgs; after recreation they are read back from the
		// state saved under ARGS_PARAM, and a missing entry throws.
		args = if (savedInstanceState == null) {
			getArgs()
		} else {
			savedInstanceState.getParcelable(ARGS_PARAM)
				?: throw IllegalStateException("Arguments is null")
		}
		setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
		// Only Args are saved, so after recreation tickets restart from the original items, not
		// from quantities changed before.
		tickets = args.items
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		dialog.window?.apply {
			setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			setGravity(Gravity.BOTTOM)
		}

		return dialog
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		super.onCreateView(inflater, container, savedInstanceState)

		binding = WidgetFenveToListDialogBinding.inflate(inflater, container, false)
			.apply {
				recyclerView?.apply {
					layoutManager = LinearLayoutManager(context)
					// Stops one multi-touch gesture from reaching two rows at once.
					setMotionEventSplittingEnabled(false)
					adapter = recyclerAdapter
				}
				// Uses the default title string when Args carry no title.
				titleLabel?.text = args.title
					?: getString(R.string.payment_ticket_widget_default_title)
				setCancelable {
					fireDialogResult(FenveToResult.Canceled)
				}
				closeButton?.setOnClickListener {
					fireDialogResult(FenveToResult.Canceled)
				}
				nextButton?.setOnClickListener {
					fireResult()
				}
			}

		return binding?.root
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putParcelable(ARGS_PARAM, args)
	}

	override fun addTicket(ticket: FenveTo) {
		// The bound comes from the passed ticket's own quantity: with max 3, quantity 2 gives 3 >=
		// 3 and becomes 3, while quantity 3 gives 3 >= 4 and nothing changes.
		if (ticket.maxQuantity >= ticket.quantity + 1) {
			this.tickets = this.tickets.map {
				if (ticket.id == it.id) {
					it.copy(
						quantity = it.quantity + 1
					)
				} else {
					it
				}
			}
			recyclerAdapter.update(this.tickets)
		}
	}

	override fun minusTicket(ticket: FenveTo) {
		// A ticket at quantity 0 gives -1 >= 0, so quantities never go below zero.
		if (ticket.quantity - 1 >= 0) {
			this.tickets = this.tickets.map {
				if (ticket.id == it.id) {
					it.copy(
						quantity = it.quantity - 1
					)
				} else {
					it
				}
			}
			recyclerAdapter.update(this.tickets)
		}
	}


	private fun fireResult() {
		// Total across all tickets, for example quantities 2 and 1 give 3.
		val quantity = tickets.sumOf { it.quantity }
		fireDialogResult(FenveToResult.Completed(tickets, quantity))
	}

	/**
	 * Inner so each row can receive this@FenveToDialog as its TicketAct handler.
	 */
	private inner class Adapter(var items: List<FenveTo>) : BindingRecyclerAdapter() {

		@SuppressLint("NotifyDataSetChanged")
		fun update(items: List<FenveTo>) {
			this.items = items
			notifyDataSetChanged()
		}

		override fun layoutIdForPosition(position: Int) = R.layout.widget_ticket_select_item

		override fun getItemCount() = items.size

		override fun bindingForPosition(position: Int): Pair<Any, Any?> {
			// First element is the row model, second is the dialog that handles the row's add and
			// minus actions.
			return Pair(
				TicketObj(items[position]),
				this@FenveToDialog
			)

		}

	}

	/**
	 * items default to empty, but title must always be passed, even as null.
	 */
	private class Args(
		val items: List<FenveTo> = emptyList(),
		val title: String?
	) : KParcelable {

		override fun writeToParcel(dest: Parcel, flags: Int) {
			// Write order must match createFromParcel: the list first, then the title.
			dest.writeTypedList(items)
			dest.writeString(title)
		}

		companion object {
			@JvmField
			val CREATOR = object : Parcelable.Creator<Args> {
				override fun createFromParcel(source: Parcel): Args {
					// A missing list is logged and replaced with an empty one
					val items = source.createTypedArrayList(FenveTo.CREATOR) ?: run {
						Log("ParcelableExt").error(
							Exception("Expected arrayList " + FenveTo::class.java.simpleName + " , got null")
						)
						ArrayList<FenveTo>()
					}
					return Args(items, source.readString())
				}

				override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
			}
		}
	}

	companion object {

		const val ARGS_PARAM = "kz.garroro.mobile.modules.payments.process.view.FenveToDialog@Args"

		/**
		 * Builds the dialog with its Args attached, for use in place of the bare constructor.
		 */
		fun create(params: List<FenveTo>, title: String?): FenveToDialog {
			val dialog = FenveToDialog()
			dialog.withArgs(Args(params, title))
			return dialog
		}

	}

}
