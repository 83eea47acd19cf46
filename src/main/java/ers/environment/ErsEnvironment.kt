package ers.environment

import app.miniapp.domain.DomainEnvironment

/** What ErsEnvironmentImpl stands as; it adds nothing to ApiConfProvider's members. */
interface ErsEnvironment : DomainEnvironment
