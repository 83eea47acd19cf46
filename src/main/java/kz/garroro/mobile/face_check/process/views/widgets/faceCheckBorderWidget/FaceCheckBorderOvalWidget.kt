/*
 * Draws the face-check oval border and its turn animations. Glide loads a static border drawable
 * into borderFace, and for left or right turns a GIF into anim with the transparentAnim overlay
 * shown. updateTurnState remembers the last TurnCode, so animations restart only when the code
 * changes. With an unchanged code and showDefaultText set, it instead swaps the border for a
 * side-specific oval. showOvalError clears the remembered code so the following update replays its
 * animation.
 */
package kz.garroro.mobile.face_check.process.views.widgets.faceCheckBorderWidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import bindings.LayoutBinding

import border.FaceCheckBorderView

import com.bumptech.glide.Glide

import guidance.TurnCode

import kz.garroro.mobile.R

import androidx.viewbinding.ViewBindings as ViewLookup

internal class FaceCheckBorderOvalWidget
	@JvmOverloads
	constructor(
		context: Context,
		set: AttributeSet? = null,
	) : ConstraintLayout(context, set, 0),
		FaceCheckBorderView {
		@JvmField
		val binding: LayoutBinding

		// Last turn code applied by updateTurnState. Null means nothing is applied yet or it was
		// cleared by showOvalError.
		@JvmField
		var currentState: TurnCode? = null

		init {
			LayoutInflater.from(context).inflate(R.layout.face_check_border_oval_view, this)
			binding =
				run {
					// Views are looked up in a fixed order. missingId tracks the first one not
					// found, so the exception names that view.
					var missingId = R.id.anim
					val anim: ImageView? = ViewLookup.findChildViewById(this, R.id.anim)
					if (anim != null) {
						missingId = R.id.border_face
						val borderFace: ImageView? = ViewLookup.findChildViewById(this, R.id.border_face)
						if (borderFace != null) {
							missingId = R.id.transparent_anim
							val transparentAnim: View? = ViewLookup.findChildViewById(this, R.id.transparent_anim)
							if (transparentAnim != null) {
								return@run LayoutBinding(this, anim, borderFace, transparentAnim, 17)
							}
						}
					}
					val resourceName = resources.getResourceName(missingId)
					throw NullPointerException("Missing required view with ID: " + resourceName)
				}
		}

		// Only anim is hidden here. transparentAnim keeps whatever visibility it had.
		override fun showStepComplete() {
			binding.anim.isVisible = false

			Glide
				.with(context)
				.load(R.drawable.ic_face_check_step_complete)
				.into(binding.borderFace)
		}

		override fun showOval() {
			binding.transparentAnim.isVisible = false
			binding.anim.isVisible = false

			Glide
				.with(context)
				.load(R.drawable.ic_face_check_oval)
				.into(binding.borderFace)
		}

		override fun showOvalError() {
			// After this, any next updateTurnState call takes the change branch, even with the
			// code it had before the error.
			currentState = null

			Glide
				.with(context)
				.load(R.drawable.ic_face_check_oval_error)
				.into(binding.borderFace)

			binding.anim.isVisible = false
			binding.transparentAnim.isVisible = false
		}

		override fun showOvalComplete() {
			binding.transparentAnim.isVisible = false
			binding.anim.isVisible = false

			Glide
				.with(context)
				.load(R.drawable.ic_face_check_oval_complete)
				.into(binding.borderFace)
		}

		override fun updateTurnState(
			code: TurnCode,
			showDefaultText: Boolean,
		) {
			val lastState = currentState
			when {
				// Example: LEFT then LEFT again with showDefaultText true. The second call loads
				// ic_face_check_oval_left. With false, the second call does nothing.
				lastState != code -> {
					currentState = code
					when (code) {
						TurnCode.LEFT -> {
							// showOval hides both animation views and resets the border. They are
							// then made visible again to play the GIF.
							showOval()

							binding.anim.visibility = View.VISIBLE
							binding.transparentAnim.isVisible = true

							Glide
								.with(context)
								.asGif()
								.load(R.drawable.face_verification_left_turn)
								.into(binding.anim)
						}
						TurnCode.RIGHT -> {
							showOval()

							binding.transparentAnim.isVisible = true

							binding.anim.visibility = View.VISIBLE

							Glide
								.with(context)
								.asGif()
								.load(R.drawable.face_verification_right_turn)
								.into(binding.anim)
						}
						else -> {
							// Codes other than LEFT and RIGHT get only the plain oval, with both
							// animation views hidden.
							showOval()
						}
					}
				}
				showDefaultText -> {
					// Here lastState equals code, so this branches on the unchanged current turn.
					when (lastState) {
						TurnCode.LEFT -> {
							Glide
								.with(context)
								.load(R.drawable.ic_face_check_oval_left)
								.into(binding.borderFace)
						}
						TurnCode.RIGHT -> {
							Glide
								.with(context)
								.load(R.drawable.ic_face_check_oval_right)
								.into(binding.borderFace)
						}
						else -> {}
					}
				}
			}
		}
	}
