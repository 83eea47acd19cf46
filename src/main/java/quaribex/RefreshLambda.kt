/*
 * Syncs push state through the component's push controller and rethrows any failure carried by the
 * returned Result.
 */
package quaribex

class RefreshLambda(
	private val repository: PushComponent,
	private val forceRefresh: Boolean,
	private val enabled: Boolean?
) {

	suspend operator fun invoke() {
		repository.pushController.value.syncPushState(forceRefresh, enabled).getOrThrow()
	}
}
