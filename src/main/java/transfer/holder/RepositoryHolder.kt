/*
 * Holds one RemoteCallRepository, exposed read-only as repository.
 */
package transfer.holder

import app.remote3.RemoteCallRepository

class RepositoryHolder(val repository: RemoteCallRepository)
