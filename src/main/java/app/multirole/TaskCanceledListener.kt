package app.multirole

/**
 * Play services tasks' cancel listener (the task completion source's task set cancelled when the
 * task it listens to is cancelled) that R8 merged into AnalyticsConfig, split out as it stood there:
 * no project file builds it or calls onCanceled on it, so it stays listed.
 */
class TaskCanceledListener : D7.g_2 {

  @JvmField
  val kind: Int

  @JvmField
  var target: Any? = null

  constructor(target: Any?, kind: Int) {
    this.kind = kind
    this.target = target
  }

  override fun onCanceled() {
    (target as D7.j_2).a.x()
  }
}
