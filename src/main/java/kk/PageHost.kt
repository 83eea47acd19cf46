package kk

/**
 * What holds a flow's page screens and is told when one of them resumes or loses its view (PaymentPageFragment
 * tells its host through FlowUtils.pageHost). The page's parent fragment or its activity is the host when it
 * implements this.
 */
interface PageHost {

    fun onPageResumed()

    fun onPageDestroyed()
}
