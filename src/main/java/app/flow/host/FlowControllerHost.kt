package app.flow.host

import kz.garroro.flow.controller.FlowController

/**
 * A fragment that keeps its own flow stack (ContainerFragment, ModalDialogFragment); FlowDelegate asks it for the
 * flow of a fragment inside it.
 */
interface FlowControllerHost {
    val flowController: FlowController?
}
