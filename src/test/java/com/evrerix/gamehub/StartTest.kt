/*
 * Launches the app on a television-shaped screen, checks the home titles and an ONLINE status from
 * the server on port 8080, then closes the activity.
 */
package com.evrerix.gamehub

import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class StartTest : AppTestSupport() {

    @Test
    fun tvStartsOnHomeWithInjectedServerThatStopsWithTheActivity() {
        launch()
        compose.onNodeWithText("GAME HUB").assertExists()
        compose.onNodeWithText("BINGO").assertExists()
        assertEquals(8080, server().port)
        get("/api/status").use { assertTrue(it.body!!.string().contains("ONLINE")) }

        scenario.close()
        // Closing destroys the activity, so the request must then throw, showing the server
        // stopped with it.
        assertTrue(runCatching { get("/api/status").close() }.isFailure)
    }
}
