/*
 * Records audit entries without blocking the caller. log builds an AuditLog from the component,
 * the action and the optional details, then hands the insert to AuditDao inside a coroutine
 * launched on the injected scope.
 */
package com.evrerix.gamehub.core.logging

import com.evrerix.gamehub.data.dao.AuditDao
import com.evrerix.gamehub.data.entity.AuditLog
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Singleton
class AuditLogger @Inject constructor(
    private val auditDao: AuditDao,
    private val scope: CoroutineScope
) {
    fun log(component: String, action: String, details: String? = null) {
        // log returns before the row is written, and an insert failure goes to the scope's
        // exception handling instead of being thrown to the caller.
        scope.launch {
            auditDao.insertLog(
                AuditLog(
                    component = component,
                    action = action,
                    details = details
                )
            )
        }
    }
}
