/*
 * Drives the bingo screen end to end on a TV-sized Robolectric device. Clicks and HTTP commands go
 * in; screen texts, selected board cells, spoken numbers and restored state are checked. Each test
 * first opens Bingo and starts a new game, then uses advance and waitFor from the shared base so
 * timed draws can finish. Speech comes from Robolectric's TextToSpeech and SpeechRecognizer
 * shadows: drawn numbers are read from what the app spoke, and heard phrases are injected as
 * recognition results.
 */
package com.evrerix.gamehub

import android.os.Bundle
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class BingoTest : AppTestSupport() {

    private fun openBingoWithNewGame() {
        launch()
        compose.onNodeWithText("BINGO").performClick()
        compose.onNodeWithText("NEW GAME").performClick()
        // The new game's row is written on Room's own thread.
        repeat(5) { Thread.sleep(100); compose.waitForIdle() }
    }

    /**
     * Returns, in order, what the most recent TextToSpeech instance spoke. The tests that read it
     * first report SUCCESS to that instance's init listener.
     */
    private fun spoken(): List<String> = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList

    /**
     * Presses DRAW, lets 1.1 s of test time cover the one-second draw, then waits for the counter.
     * For example, draw(2) waits for "2 / 90".
     */
    private fun draw(expectedCount: Int) {
        compose.onNodeWithText("DRAW").performClick()
        advance(1100)
        waitFor { shows("$expectedCount / 90") }
    }

    @Test
    fun drawsDistinctNumbersShowsMarksSpeaksAndKeepsThemOverARestart() {
        openBingoWithNewGame()
        // The device's speech engine binds to the app.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        repeat(3) { draw(it + 1) }
        // Numbers are parsed from the spoken text, so each spoken entry must be only the number's
        // digits.
        val numbers = spoken().map { it.toInt() }
        // Three distinct values from three draws show that no number was drawn twice.
        assertEquals(3, numbers.toSet().size)
        assertTrue(numbers.all { it in 1..90 })
        // isSelected matches the marked board cells, one per drawn number.
        compose.onAllNodes(isSelected()).assertCountEquals(3)
        // The last number shows large beside its ball on the board.
        compose.onAllNodesWithText(numbers.last().toString()).assertCountEquals(2)

        // Closing and relaunching the activity rebuilds every screen, so the counts checked next
        // come from state kept outside the activity.
        scenario.close()
        launch()
        compose.onNodeWithText("BINGO").performClick()
        waitFor { shows("3 / 90") }
        compose.onAllNodes(isSelected()).assertCountEquals(3)
        // A new game after the loaded one shows only its own draws.
        compose.onNodeWithText("NEW GAME").performClick()
        waitFor { shows("0 / 90") }
        draw(1)
        draw(2)
        compose.onAllNodes(isSelected()).assertCountEquals(2)
    }

    @Test
    fun autoCallDrawsEveryCallSpeedUntilSwitchedOff() {
        openBingoWithNewGame()
        // The speed payload is a string of milliseconds.
        send("SET_BINGO_SPEED", "1000")
        send("TOGGLE_BINGO_AUTO_CALL")
        compose.onNodeWithText("AUTO CALL: ON").assertExists()
        // Each draw takes a second, then the 1000 ms wait: the second draw lands at 3 s, not 7 s.
        advance(1100)
        waitFor { shows("1 / 90") }
        advance(2000)
        waitFor { shows("2 / 90") }
        // Clicking the on-screen toggle switches auto call off; 4 s later the count must still be
        // 2.
        compose.onNodeWithText("AUTO CALL: ON").performClick()
        compose.onNodeWithText("AUTO CALL: OFF").assertExists()
        advance(4000)
        assertTrue(shows("2 / 90"))
        // Switched off during a draw's pause, the draw ends and DRAW works again.
        send("SET_BINGO_SPEED", "3000")
        // A 3000 ms wait makes the pause long enough that switching off 500 ms later lands inside
        // it.
        compose.onNodeWithText("AUTO CALL: OFF").performClick()
        advance(500)
        compose.onNodeWithText("AUTO CALL: ON").performClick()
        draw(3)
    }

    @Test
    fun historyListsLastFirstAndResetClearsTheBoard() {
        openBingoWithNewGame()
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        draw(1)
        draw(2)
        // Takes the first two spoken entries as the two draws, in the order they were called.
        val (first, second) = spoken()
        compose.onNodeWithContentDescription("History").performClick()
        compose.onNodeWithText("Last called first:").assertExists()
        // Matches only nodes inside a dialog, so board cells showing the same number are not
        // picked up.
        fun leftOf(number: String) = compose.onNode(hasText(number) and hasAnyAncestor(isDialog())).fetchSemanticsNode().boundsInRoot.left
        // Last called first means the second number lies further left in the history dialog.
        assertTrue(leftOf(second) < leftOf(first))
        compose.onNodeWithText("CLOSE").tap()
        assertFalse(shows("Last called first:"))

        compose.onNodeWithContentDescription("Reset").performClick()
        waitFor { shows("0 / 90") }
        // Reset leaves no board cell selected.
        compose.onAllNodes(isSelected()).assertCountEquals(0)
    }

    @Test
    // Real text widths, so the prize line overflows a TV's bar as on a device.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun prizeAndGameCommandsChangeTheScreen() {
        openBingoWithNewGame()
        assertTrue(shows("1 LINE: £10.00"))
        // The prize line is wider than a TV's bar: it scrolls by itself to its end (FULL HOUSE).
        val line = compose.onNodeWithText("FULL HOUSE", substring = true)
        // Reads the horizontal scroll range Compose publishes for the line: value is the current
        // offset and maxValue the farthest one.
        fun scroll() = line.fetchSemanticsNode().config[SemanticsProperties.HorizontalScrollAxisRange]
        // A positive maxValue shows the line is wider than its bar; otherwise waitFor fails after
        // 10 s.
        waitFor { scroll().maxValue() > 0 }
        // Scrolling starts from the left edge.
        assertEquals(0f, scroll().value())
        // After 1.6 s of test time, the line must have reached its farthest offset.
        advance(1600)
        waitFor { scroll().value() == scroll().maxValue() }
        // The house prize and the line prize (the default "1 LINE" entry) are replaced in place.
        send("SET_BINGO_HOUSE_PRIZE", "500")
        // The new house prize shows exactly as sent, without the £x.00 form the defaults use, and
        // the old £100.00 text is gone.
        assertTrue(shows("FULL HOUSE: £500") && !shows("FULL HOUSE: £100.00"))
        send("SET_BINGO_JACKPOT", "750")
        // SET_BINGO_JACKPOT also rewrites the FULL HOUSE entry, which still follows the 4 LINES
        // entry.
        assertTrue(shows("4 LINES: £40.00   •   FULL HOUSE: £750"))
        send("SET_BINGO_LINE_PRIZE", "25")
        // The line prize replaces "1 LINE" with "LINE: £25" and leaves the others in place,
        // including the £750 house prize.
        assertTrue(shows("LINE: £25   •   2 LINES: £20.00") && shows("FULL HOUSE: £750"))
        send("ADD_BINGO_PRIZE", "MEAT RAFFLE")
        assertTrue(shows("•   MEAT RAFFLE"))
        // The payload is split on commas and blank pieces are dropped, so "A, ,B" yields A and B.
        send("UPDATE_BINGO_PRIZES", "A, ,B")
        compose.onNodeWithText("A   •   B").assertExists()
        // A list of only blanks changes nothing, and A and B stay.
        send("UPDATE_BINGO_PRIZES", " , ")
        compose.onNodeWithText("A   •   B").assertExists()
        send("CLEAR_BINGO_PRIZES")
        assertFalse(shows("A   •   B"))
        // Resetting prizes restores the defaults, including FULL HOUSE at £100.00.
        send("RESET_BINGO_PRIZES")
        assertTrue(shows("FULL HOUSE: £100.00"))

        send("DRAW_BINGO_NUMBER")
        advance(1100)
        waitFor { shows("1 / 90") }
        send("TOGGLE_BINGO_AUTO_CALL")
        compose.onNodeWithText("AUTO CALL: ON").assertExists()
        // EMERGENCY_STOP turns auto call off.
        send("EMERGENCY_STOP")
        compose.onNodeWithText("AUTO CALL: OFF").assertExists()
        send("RESET_BINGO_GAME")
        waitFor { shows("0 / 90") }
    }

    @Test
    fun aClaimWordHoldsAClaimUntilConfirmedOrRejected() {
        openBingoWithNewGame()
        compose.onNodeWithText("VOICE").performClick()
        // Clicking VOICE has the app create a recognizer; the latest one's shadow is where results
        // are injected.
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        fun hear(phrase: String) {
            // Each phrase arrives as a one-item RESULTS_RECOGNITION list in the results bundle.
            recognizer.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(phrase)) })
            compose.waitForIdle()
        }
        hear("good evening everyone")
        // A phrase with no claim word raises no CONFIRM prompt.
        assertFalse(shows("CONFIRM"))
        hear("I have a line")
        // A line claim shows LINE together with a CONFIRM control.
        compose.onNodeWithText("LINE").assertExists()
        compose.onNodeWithText("CONFIRM").tap()
        assertFalse(shows("CONFIRM"))
        hear("full house")
        compose.onNodeWithText("FULL HOUSE").assertExists()
        // A full-house claim is held the same way and cleared by REJECT.
        compose.onNodeWithText("REJECT").tap()
        assertFalse(shows("REJECT"))
    }
}
