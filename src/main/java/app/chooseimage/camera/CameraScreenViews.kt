package app.chooseimage.camera

import android.widget.Button
import android.widget.ImageButton
import android.widget.SeekBar
import androidx.camera.view.PreviewView
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ChatScreenBinding
import com.google.android.material.tabs.TabLayout

// The camera screen's views in the slots of the shared ChatScreenBinding (variant 7), in the order
// CameraFragment.onViewCreated passes them (the layout's ids in ascending order).
internal val ChatScreenBinding.primaryButton: Button get() = firstDependency as Button
internal val ChatScreenBinding.secondaryButton: Button get() = secondDependency as Button
internal val ChatScreenBinding.ibCapture: ImageButton get() = thirdDependency as ImageButton
internal val ChatScreenBinding.ibFlash: ImageButton get() = fourthDependency as ImageButton
internal val ChatScreenBinding.ibSwitchCamera: ImageButton get() = fifthDependency as ImageButton
internal val ChatScreenBinding.previewView: PreviewView get() = sixthDependency as PreviewView
internal val ChatScreenBinding.recyclerView: RecyclerView get() = seventhDependency as RecyclerView
internal val ChatScreenBinding.tabLayout: TabLayout get() = eighthDependency as TabLayout
internal val ChatScreenBinding.seekBar: SeekBar get() = eleventhDependency as SeekBar
