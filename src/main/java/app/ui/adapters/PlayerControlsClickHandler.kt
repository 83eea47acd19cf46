package app.ui.adapters

import android.view.View
import app.player.controls.ControlsLayoutManager
import app.player.controls.SettingViewHolder
import app.player.controls.TrackOptionsAdapter
import app.player.controls.VideoControlsView
import app.player.tracks.TrackSettings
import app.player.tracks.TrackSettingsBuilder

/**
 * Media3 UI's player control view clicks (the control buttons, the audio track "auto" row and the
 * text track "off" row that rewrite the player's track selection parameters, the settings rows that
 * open the speed and audio track lists, and the overflow show/hide animators of its layout manager),
 * which R8 merged into ClickHandler as kinds 23-27, split out as they stood there. No project file
 * builds ClickHandler with these kinds, so they stay listed.
 */
class PlayerControlsClickHandler(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            23 -> VideoControlsView.onControlClick(target as VideoControlsView)
            24 -> {
                val controls = (target as TrackOptionsAdapter).controlsView
                val player = controls.player
                // Track changes are made only when the player reports command 29 as available;
                // otherwise the click does nothing.
                if (player != null && player.isCommandAvailable(29)) {
                    val settings = player.getTrackSettings()
                    val builder = TrackSettingsBuilder(settings)
                    builder.clearOverrides(1)
                    builder.enableTrackType(1)
                    player.setTrackSettings(TrackSettings(builder))
                    val string = controls.resources.getString(2131952124)
                    // Slot 1 of the settings subtexts is updated to match the newly chosen track
                    // option.
                    controls.settingsAdapter.subTexts[1] = string
                    controls.settingsWindow.dismiss()
                }
            }
            25 -> {
                val holder = target as SettingViewHolder
                val position = holder.currentPosition()
                val controls = holder.controlsView
                val anchor = controls.settingsButton
                // Position 0 opens speed options and position 1 opens audio tracks; any other row
                // only closes the window.
                if (position == 0) {
                    controls.showSettingsWindow(controls.speedAdapter, anchor)
                } else if (position == 1) {
                    controls.showSettingsWindow(controls.audioTrackAdapter, anchor)
                } else {
                    controls.settingsWindow.dismiss()
                }
            }
            26 -> {
                val controls = (target as TrackOptionsAdapter).controlsView
                val player = controls.player
                if (player != null && player.isCommandAvailable(29)) {
                    val settings = player.getTrackSettings()
                    val builder = TrackSettingsBuilder(settings)
                    builder.clearOverrides(3)
                    // The value -3 clears bit 1 and sets every other ignored text flag.
                    builder.ignoredTextFlags = -3
                    player.setTrackSettings(TrackSettings(builder))
                    controls.settingsWindow.dismiss()
                }
            }
            27 -> {
                val layoutManager = target as ControlsLayoutManager
                layoutManager.resetHideCallbacks()
                // view is asserted non-null here; the two ids pick the show or hide animator, and
                // other ids only reset the hide callbacks.
                if (view!!.id == 2131362642) {
                    layoutManager.overflowShowAnimator.start()
                } else if (view.id == 2131362641) {
                    layoutManager.overflowHideAnimator.start()
                }
            }
        }
    }
}
