package kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield

import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.widgets.binding.WidgetBinding
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.microphone.MicrophoneRecorderWidget

// The input field's views in the slots of the shared WidgetBinding (kind 1), in the order
// ChatInputFieldWidget's init passes them to the kind-1 constructor.
internal val WidgetBinding.alertMicrophone: FrameLayout get() = container as FrameLayout
internal val WidgetBinding.audioRecorder: MicrophoneRecorderWidget get() = inputView as MicrophoneRecorderWidget
internal val WidgetBinding.inputFieldLayout: ConstraintLayout get() = contentView as ConstraintLayout
// The kind-1 constructor shifts the microphone (its layoutView argument) to buttonView and the
// send container (bottomStickyContainer) to extraView.
internal val WidgetBinding.microphone: ImageButton get() = buttonView as ImageButton
internal val WidgetBinding.sendContainer: FrameLayout get() = extraView as FrameLayout
