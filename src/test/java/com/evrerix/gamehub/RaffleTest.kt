/*
 * Exercises the raffle screen's reel draw and its remote commands, reading every result from the
 * history list. A history entry is any screen text of four or five digits. Single reel digits
 * therefore never count as history. Each draw is run to its end on the test clock in 250 ms steps
 * before history is read.
 */
package com.evrerix.gamehub

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class RaffleTest : AppTestSupport() {

    /**
     * Four or five digits match zero-padded results such as "0001"; the six-digit draw at the end
     * is checked through shows instead.
     */
    private fun history(): List<String> = texts().filter { it.matches(Regex("\\d{4,5}")) }

    private fun openRaffle() {
        launch()
        compose.onNodeWithText("RAFFLE").performClick()
        compose.onNodeWithText("HISTORY").assertExists()
    }

    /** Spins a draw to its end and returns the history. */
    private fun drawToEnd(expectedHistory: Int): List<String> {
        // 10.5 s of test time in 42 steps covers a full draw until every reel has stopped.
        advance(10_500, step = 250)
        waitFor { history().size == expectedHistory }
        return history()
    }

    @Test
    fun reelsStopOneByOneAndTheResultHeadsTheStoredHistory() {
        openRaffle()
        compose.onNodeWithText("DRAW").performClick()
        advance(1600)
        // At 1.6 s all four reels still show ?; at 3.4 s only three do.
        compose.onAllNodesWithText("?").assertCountEquals(4)
        advance(1800)
        compose.onAllNodesWithText("?").assertCountEquals(3)
        val first = drawToEnd(1).single()
        compose.onAllNodesWithText("?").assertCountEquals(0)
        // The reels show the number drawn, one digit each.
        first.forEach { digit -> assertTrue(texts().contains(digit.toString())) }

        send("RESET_RAFFLE")
        waitFor { history().isEmpty() }
        // A range of 1 to 3 allows three draws here, which together must yield 0001, 0002 and
        // 0003.
        send("SET_RAFFLE_RANGE", "1,3")
        repeat(3) { send("START_RAFFLE_DRAW"); drawToEnd(it + 1) }
        // Sorted because history lists the newest result first.
        assertEquals(listOf("0001", "0002", "0003"), history().sorted())

        scenario.close()
        launch()
        compose.onNodeWithText("RAFFLE").performClick()
        waitFor { history().size == 3 }
        send("RESET_RAFFLE")
        waitFor { history().isEmpty() }
    }

    @Test
    fun reelCountRangeTargetAndReplacementFollowTheirCommands() {
        openRaffle()
        compose.onNodeWithText("4 REELS").performClick()
        compose.onNodeWithText("5 REELS").assertExists()
        // Five zero digits show five reels at rest before any draw.
        compose.onAllNodesWithText("0").assertCountEquals(5)
        send("SET_RAFFLE_REELS", "4")
        compose.onAllNodesWithText("0").assertCountEquals(4)
        send("SET_RAFFLE_REELS", "5")
        compose.onAllNodesWithText("0").assertCountEquals(5)

        send("SET_RAFFLE_RANGE", "10,20")
        send("START_RAFFLE_DRAW")
        assertTrue(drawToEnd(1).single().toInt() in 10..20)

        send("SET_RAFFLE_TARGET", "1234")
        send("START_RAFFLE_DRAW")
        // The target fixes the next result, which then heads the history as the newest entry.
        assertEquals("1234", drawToEnd(2).first())

        // With replacement, a one-number range may repeat.
        send("SET_RAFFLE_RANGE", "7,7")
        send("SET_RAFFLE_REPLACEMENT", "true")
        send("START_RAFFLE_DRAW")
        drawToEnd(3)
        send("START_RAFFLE_DRAW")
        // The two newest entries are both 0007.
        assertEquals(listOf("0007", "0007"), drawToEnd(4).take(2))

        // A six-digit maximum gets six reels, so the reels show the whole number that is stored.
        send("SET_RAFFLE_RANGE", "123456,123456")
        send("START_RAFFLE_DRAW")
        advance(12_500, step = 250)
        waitFor { shows("123456") }
        // Joining every one-character text gives the reel digits in screen order.
        assertEquals("123456", texts().filter { it.length == 1 }.joinToString(""))
    }
}
