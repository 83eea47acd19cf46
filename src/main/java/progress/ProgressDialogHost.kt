package progress

/**
 * An activity that shows a blocking progress dialog for its fragments; the video editor hides it when it
 * stops (app.video2.VideoEditFragment casts its activity to it).
 */
interface ProgressDialogHost {
    fun hideProgressDialog()
}
