/*
 * Drives the whole app on a television-shaped screen. It opens the wheel, sends commands, and
 * checks the winner banner, the all-won message, slice colours read back from a drawn bitmap and
 * the view model's state. spinTo sends a spin, expects the named winner, then waits out the
 * banner. Steps depend on earlier ones, because each win leaves the current list and later indexes
 * count from what remains.
 */
package com.evrerix.gamehub

import android.graphics.Bitmap
import android.graphics.Canvas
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
import org.robolectric.annotation.GraphicsMode
import kotlin.math.cos
import kotlin.math.sin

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
        // The spin is random, so only the banner's prefix is checked.
        assertTrue(shows("🎉 WINNER: "))
        advance(3600)
        // The random winner has left the list; a reset brings every prize back for the targeted spins.
        send("RESET_WHEEL_LIST", "1")

        // A JSON prizeName picks the winner by name, and a bare string payload below does the
        // same.
        spinTo("""{"prizeName":"JACKPOT"}""", "JACKPOT")
        send("CLEAR_WHEEL_PRIZES")
        // Clearing the list leaves nothing to spin, so the all-won message shows until a reset.
        compose.onNodeWithText("🏆 ALL PRIZES WON! 🏆").assertExists()
        send("RESET_WHEEL_LIST", "1")
        assertFalse(shows("ALL PRIZES WON"))
        spinTo("£50", "£50")

        send("SELECT_WHEEL_LIST", "2")
        // segmentIndex counts from zero over the current list, and the third slice of list 2 is
        // PROSECCO.
        spinTo("""{"segmentIndex":2}""", "PROSECCO")
        send("ADD_WHEEL_PRIZE", "BONUS")
        // BONUS is appended and lands at index 7 of list 2 once PROSECCO has left it.
        spinTo("""{"segmentIndex":7}""", "BONUS")

        // The blank name is dropped, leaving A and B. Once A is removed index 0 is B, and B's win
        // empties the list.
        send("UPDATE_WHEEL_PRIZES", """[{"name":"A","color":"#FF0000"},{"name":" "},{"name":"B"}]""")
        send("REMOVE_WHEEL_PRIZE", "A")
        spinTo("""{"segmentIndex":0}""", "B")
        compose.onNodeWithText("🏆 ALL PRIZES WON! 🏆").assertExists()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tvWheelBannerNamesTheSliceThatWonAndCustomColoursStayWithTheirPrizes() {
        val colours = mapOf("RED" to 0xFFFF0000.toInt(), "GREEN" to 0xFF00FF00.toInt(), "BLUE" to 0xFF0000FF.toInt())
        // The custom colours that the wheel's slices show, sampled on a circle between labels and rim.
        fun shown(): Set<Int> {
            // The samples circle the centre of the SPIN button.
            val centre = compose.onNodeWithText("SPIN").fetchSemanticsNode().boundsInRoot.center
            val seen = mutableSetOf<Int>()
            scenario.onActivity {
                val view = it.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // The radius is 160 dp converted to pixels with the screen density; the loop takes
                // 72 samples, one every 5 degrees.
                val r = 160 * it.resources.displayMetrics.density
                for (deg in 0 until 360 step 5) {
                    val a = Math.toRadians(deg.toDouble())
                    seen += bitmap.getPixel((centre.x + r * cos(a)).toInt(), (centre.y + r * sin(a)).toInt())
                }
            }
            // Keeping only the three custom colours drops labels, edges and any other slice
            // colours from the result.
            return seen intersect colours.values.toSet()
        }
        launch()
        compose.onNodeWithText("WHEEL").performClick()
        compose.waitForIdle()
        send("UPDATE_WHEEL_PRIZES", """[{"name":"RED","color":"#FF0000"},{"name":"GREEN","color":"#00FF00"},{"name":"BLUE","color":"#0000FF"}]""")
        assertEquals(colours.values.toSet(), shown())

        // CAR is not on the wheel, so the banner names one of the three instead; single fails
        // unless exactly one does.
        send("SPIN_WHEEL", "CAR")
        assertFalse(shows("CAR"))
        val won = colours.keys.single { shows("WINNER: $it ") }
        advance(3600)
        val left = colours.keys - won
        // The winner's colour has gone with its slice.
        assertEquals(left.map(colours::getValue).toSet(), shown())
        send("REMOVE_WHEEL_PRIZE", left.first())
        // Removing one of the two remaining prizes leaves only the other one's colour.
        assertEquals(setOf(colours.getValue(left.last())), shown())

        // Neither another list nor a reset list shows them.
        send("SELECT_WHEEL_LIST", "2")
        assertEquals(emptySet<Int>(), shown())
        send("UPDATE_WHEEL_PRIZES", """[{"name":"RED","color":"#FF0000"}]""")
        send("RESET_WHEEL_LIST", "2")
        // Giving list 2 a RED prize and then resetting it still draws no custom colour.
        assertEquals(emptySet<Int>(), shown())
    }

    @Test
    fun wheelScreenSeedsPrizesStoresSpinsAndTakesPrizeUpdates() {
        launch()
        lateinit var viewModel: WheelViewModel
        scenario.onActivity {
            it.setContent { WheelScreen(onNavigateBack = {}) }
            // The view model is fetched through the activity's ViewModelProvider so its state can
            // be read directly.
            viewModel = ViewModelProvider(it)[WheelViewModel::class.java]
        }
        // Waits until the six seeded prizes have loaded.
        waitFor { viewModel.uiState.value.prizes.size == 6 }
        assertEquals(setOf("£10", "£20", "£50", "£100", "TRY AGAIN", "JACKPOT"), viewModel.uiState.value.prizes.map { it.name }.toSet())

        compose.onNodeWithText("SPIN").performClick()
        compose.waitForIdle()
        waitFor { viewModel.uiState.value.spinHistory.size == 1 }
        val winner = viewModel.uiState.value.winningPrize!!
        assertEquals(winner.name, viewModel.uiState.value.spinHistory.single().prizeName)
        // On this screen the winner text is split over two lines.
        compose.onNodeWithText("WINNER:\n${winner.name}").assertExists()

        send("UPDATE_WHEEL_PRIZES", """[{"name":"X","color":"#00FF00"},{"name":"Y","weight":3}]""")
        waitFor { viewModel.uiState.value.prizes.map { it.name } == listOf("X", "Y") }
        // A six-digit colour is stored fully opaque.
        assertEquals(0xFF00FF00.toInt(), viewModel.uiState.value.prizes[0].colorArgb)
        // A spin with no payload is random and must still add a history entry.
        send("SPIN_WHEEL")
        waitFor { viewModel.uiState.value.spinHistory.size == 2 }
    }
}
