/*
 * Checks that audit entries written through AuditLogger are read back newest first. The test uses
 * the real Room database and logger built from the app's DI module functions.
 */
package com.evrerix.gamehub

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evrerix.gamehub.core.logging.AuditLogger
import com.evrerix.gamehub.data.entity.AuditLog
import com.evrerix.gamehub.di.AppModule
import com.evrerix.gamehub.di.DatabaseModule
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowSystemClock

@RunWith(AndroidJUnit4::class)
class AuditLogTest {
    @Test
    fun loggedRowsComeBackNewestFirst() {
        val dao = DatabaseModule.provideAuditDao(DatabaseModule.provideDatabase(ApplicationProvider.getApplicationContext()))
        val logger = AuditLogger(dao, AppModule.provideApplicationScope())
        // The logger writes on its application scope, not on this thread, so the helper re-reads
        // every 20 ms until at least count rows exist.
        fun stored(count: Int): List<AuditLog> = runBlocking {
            var rows = dao.getRecentLogs().first()
            while (rows.size < count) {
                Thread.sleep(20)
                rows = dao.getRecentLogs().first()
            }
            rows
        }
        logger.log("bingo", "draw", "42")
        stored(1)
        // Advancing the shadowed clock by a second separates the two entries in time before the
        // second one is logged.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        logger.log("raffle", "reset")
        val logs = stored(2)
        // The second log call passes no details; the first row, now at index 1 after the
        // newest-first ordering, keeps "42".
        assertEquals(listOf("reset", "draw"), logs.map { it.action })
        assertEquals("42", logs[1].details)
    }
}
