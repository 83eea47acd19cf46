/*
 * Concrete badge database that builds its open helper from the configuration and hands out one
 * lazily created, shared BadgeDao. The DAO is built once under a lock on this instance, wired to
 * this database, two adapters and two statements, then cached so later calls skip the lock.
 */
package kz.garroro.feature_badge.db

import adapters.ChangeAdapter
import adapters.InsertionAdapter
import kz.garroro.mobile.modules.messenger.badge.db.dao.BadgeDao
import badges.BadgeStatement
import delegates.OpenDelegate
import java.util.Collections
import l7.c0_2
import l7.g_2
import l7.p_2
import p7.d_2
import p7.f_2

class BadgeDatabase_Impl : BadgeDatabase() {

    /**
     * Volatile so a DAO published inside the synchronized block is seen by threads that read it on
     * the unlocked fast path.
     */
    @Volatile
    @JvmField
    var _badgeDao: BadgeDao? = null

    override fun e(): p_2 = p_2(
        this,
        HashMap(0),
        HashMap(0),
        "badges",
    )

    override fun f(config: g_2): f_2 {
        val _openCallback: c0_2 = c0_2(
            config,
            OpenDelegate(this, 2, 2),
            "138118c46b39c57583765c1b5421d415",
            "a5d21387691d04c1760d1c44d47d1eaa"
        )
        // Builds details from config.a, copies config.b and the open callback into the builder,
        // and hands the result to config.c.f, whose return value becomes this method's result.
        val _builder: d_2 = lg0.d_2.i(config.a)
        _builder.b = config.b
        _builder.c = _openCallback
        val _details: d_2 = _builder.a()
        return config.c.f(_details)
    }

    override fun h(map: LinkedHashMap<Any, Any>): MutableList<Any> {
        return mutableListOf<Any>()
    }

    override fun j(): MutableSet<Any> {
        return HashSet<Any>()
    }

    override fun k(): MutableMap<Class<*>, List<Class<*>>> {
        val _map = HashMap<Class<*>, List<Class<*>>>()
        _map[BadgeDao::class.java] = Collections.emptyList()
        return _map
    }

    override fun badgeDao(): BadgeDao {
        // The null check is repeated inside the lock so two racing first callers still create only
        // one DAO.
        _badgeDao?.let { return it }
        return synchronized(this) {
            if (_badgeDao == null) {
                val dao = BadgeDao()
                dao.database = this
                dao.insertionAdapter = InsertionAdapter(dao, this, 9)
                dao.changeAdapter = ChangeAdapter(dao, this, 1)
                dao.firstStatement = BadgeStatement(this, 0)
                dao.secondStatement = BadgeStatement(this, 1)
                _badgeDao = dao
            }
            _badgeDao!!
        }
    }
}
