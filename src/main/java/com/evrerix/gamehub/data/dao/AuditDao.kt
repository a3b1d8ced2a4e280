/*
 * Appends audit rows and streams the newest ones for display.
 */
package com.evrerix.gamehub.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.evrerix.gamehub.data.entity.AuditLog
import kotlinx.coroutines.flow.Flow

@Dao
interface AuditDao {
    @Insert
    suspend fun insertLog(log: AuditLog)

    /**
     * Re-emits after each change to audit_logs, keeping only the 100 most recent rows, newest
     * first.
     */
    @Query("SELECT * FROM audit_logs ORDER BY timestamp DESC LIMIT 100")
    fun getRecentLogs(): Flow<List<AuditLog>>
}
