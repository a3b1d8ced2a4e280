package com.evrerix.gamehub

import androidx.activity.compose.setContent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evrerix.gamehub.feature.wheel.WheelScreen
import com.evrerix.gamehub.feature.wheel.WheelViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class WheelTest : AppTestSupport() {

    /** Spins by command; the spin animates to its end, then the winner shows. */
    private fun spinTo(payload: String?, winner: String) {
        send("SPIN_WHEEL", payload)
        compose.onNodeWithText("🎉 WINNER: $winner 🎉").assertExists()
        // The winner is announced for 3.5 s, then leaves the wheel.
        advance(3600)
        assertFalse(shows("WINNER"))
    }

    @Test
    fun tvWheelSpinsAnnouncesAndRemovesWinnersAndFollowsListCommands() {
        launch()
        compose.onNodeWithText("WHEEL").performClick()
        compose.onNodeWithText("SPIN").performClick()
        compose.waitForIdle()
        assertTrue(shows("🎉 WINNER: "))
        advance(3600)

        spinTo("""{"prizeName":"JACKPOT"}""", "JACKPOT")
        send("CLEAR_WHEEL_PRIZES")
        compose.onNodeWithText("🏆 ALL PRIZES WON! 🏆").assertExists()
        send("RESET_WHEEL_LIST", "1")
        assertFalse(shows("ALL PRIZES WON"))
        spinTo("£50", "£50")

        send("SELECT_WHEEL_LIST", "2")
        spinTo("""{"segmentIndex":2}""", "PROSECCO")
        send("ADD_WHEEL_PRIZE", "BONUS")
        spinTo("""{"segmentIndex":7}""", "BONUS")

        send("UPDATE_WHEEL_PRIZES", """[{"name":"A","color":"#FF0000"},{"name":" "},{"name":"B"}]""")
        send("REMOVE_WHEEL_PRIZE", "A")
        spinTo("""{"segmentIndex":0}""", "B")
        compose.onNodeWithText("🏆 ALL PRIZES WON! 🏆").assertExists()
    }

    @Test
    fun wheelScreenSeedsPrizesStoresSpinsAndTakesPrizeUpdates() {
        launch()
        lateinit var viewModel: WheelViewModel
        scenario.onActivity {
            it.setContent { WheelScreen(onNavigateBack = {}) }
            viewModel = ViewModelProvider(it)[WheelViewModel::class.java]
        }
        waitFor { viewModel.uiState.value.prizes.size == 6 }
        assertEquals(setOf("£10", "£20", "£50", "£100", "TRY AGAIN", "JACKPOT"), viewModel.uiState.value.prizes.map { it.name }.toSet())

        compose.onNodeWithText("SPIN").performClick()
        compose.waitForIdle()
        waitFor { viewModel.uiState.value.spinHistory.size == 1 }
        val winner = viewModel.uiState.value.winningPrize!!
        assertEquals(winner.name, viewModel.uiState.value.spinHistory.single().prizeName)
        compose.onNodeWithText("WINNER:\n${winner.name}").assertExists()

        send("UPDATE_WHEEL_PRIZES", """[{"name":"X","color":"#00FF00"},{"name":"Y","weight":3}]""")
        waitFor { viewModel.uiState.value.prizes.map { it.name } == listOf("X", "Y") }
        assertEquals(0xFF00FF00.toInt(), viewModel.uiState.value.prizes[0].colorArgb)
        send("SPIN_WHEEL")
        waitFor { viewModel.uiState.value.spinHistory.size == 2 }
    }
}
