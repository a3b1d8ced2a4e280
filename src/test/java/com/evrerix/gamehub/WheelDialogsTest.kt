/*
 * Renders each wheel dialog on its own in a narrow, tall window, drives it through semantics nodes
 * and checks what its callbacks receive. The editor test stops the automatic clock and steps
 * frames itself. The settings test taps toggles by position. The winner and saved-wheels test
 * records every callback into one list so their order can be compared.
 */
package com.evrerix.gamehub

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evrerix.gamehub.data.entity.WheelPrize
import com.evrerix.gamehub.data.entity.WheelSpin
import com.evrerix.gamehub.feature.wheel.SavedWheelItem
import com.evrerix.gamehub.feature.wheel.SavedWheelsDialog
import com.evrerix.gamehub.feature.wheel.SpinHistoryItem
import com.evrerix.gamehub.feature.wheel.WheelEditorDialog
import com.evrerix.gamehub.feature.wheel.WheelSettings
import com.evrerix.gamehub.feature.wheel.WheelSettingsDialog
import com.evrerix.gamehub.feature.wheel.WinnerDialog
import com.evrerix.gamehub.ui.theme.NeonGreen
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w320dp-h1000dp")
class WheelDialogsTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Holds callback names in firing order; JUnit builds a new test instance for each test method,
     * so the list starts empty every time.
     */
    private val calls = mutableListOf<String>()

    @Test
    fun editorAddsMovesDeletesAndValidatesBeforeSaving() {
        // Holds the last title and entries handed to the save callback.
        var saved: Pair<String, List<WheelPrize>>? = null
        // A focused text field's cursor blinks for ever, so frames are stepped by hand.
        compose.mainClock.autoAdvance = false
        compose.setContent {
            WheelEditorDialog("", listOf(WheelPrize(name = "P1", colorArgb = 1), WheelPrize(name = "P2", colorArgb = 2)), { title, entries -> saved = title to entries }, {})
        }
        // Runs one interaction, then moves the stopped clock on 100 ms so the recomposition and
        // any error text appear before the next lookup.
        fun act(action: () -> Unit) {
            action()
            compose.mainClock.advanceTimeBy(100)
        }
        // An empty step composes the first frame so the nodes exist.
        act {}
        // The colour swatches are the only clickable parts without a label: magenta, cyan, green, …
        val swatches = compose.onAllNodes(SemanticsMatcher("swatch") {
            SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config &&
                SemanticsProperties.EditableText !in it.config && SemanticsProperties.ContentDescription !in it.config
        })
        // The third swatch is green, and the later colour check on the new entry depends on that.
        act { swatches[2].tap() }
        act { compose.onNodeWithText("Enter Entry Name").performTextInput("A") }
        act { compose.onNodeWithText("+ ADD").tap() }
        // After the add the rows are P1, P2, A, each with a Move up button, so index 2 lifts A
        // above P2, giving P1, A, P2.
        act { compose.onAllNodesWithContentDescription("Move up")[2].tap() }

        // The dialog opened with an empty title, so this first save must show the blank-name
        // error.
        act { compose.onNodeWithText("SAVE WHEEL").tap() }
        compose.onNodeWithText("Wheel name cannot be blank!").assertExists()
        act { compose.onNodeWithText("Wheel Name").performTextInput("Quiz night") }
        act { compose.onNodeWithText("SAVE WHEEL").tap() }
        assertEquals("Quiz night", saved!!.first)
        assertEquals(listOf("P1", "A", "P2"), saved!!.second.map { it.name })
        assertEquals(NeonGreen.toArgb(), saved!!.second[1].colorArgb)

        // The first delete removes A and leaves P1 and P2. A second delete would drop below two
        // rows, so both rows stay and the minimum-count error shows.
        act { compose.onAllNodesWithContentDescription("Delete")[1].tap() }
        act { compose.onAllNodesWithContentDescription("Delete")[1].tap() }
        compose.onNodeWithText("At least 2 entries are required!").assertExists()
        assertEquals(2, compose.onAllNodesWithContentDescription("Delete").fetchSemanticsNodes().size)
    }

    @Test
    fun settingsDialogSavesChangedTogglesAndDuration() {
        var saved: WheelSettings? = null
        compose.setContent { WheelSettingsDialog(WheelSettings(), { saved = it }, {}) }
        // Only the first and fourth toggles and the 7s duration change. The exact equality below
        // therefore needs every other field to save at its WheelSettings() default.
        compose.onAllNodes(isToggleable())[0].tap()
        compose.onAllNodes(isToggleable())[3].tap()
        compose.onNodeWithText("7s").tap()
        compose.onNodeWithText("SAVE SETTINGS").tap()
        assertEquals(WheelSettings(soundEnabled = false, spinDurationSeconds = 7, autoRemoveWinner = true), saved)
    }

    @Test
    fun winnerAndSavedWheelsDialogsCallBackWithTheWheel() {
        val wheels = listOf(SavedWheelItem("w1", "Bar prizes", 8, isActive = true), SavedWheelItem("w2", "Quiz", 4))
        compose.setContent {
            WinnerDialog("JACKPOT", { calls += "again" }, { calls += "remove" }, { calls += "close" })
            SavedWheelsDialog(wheels, { calls += "select $it" }, { calls += "new" }, { calls += "duplicate $it" }, { calls += "delete $it" }, { calls += "dismiss" })
        }
        listOf("SPIN AGAIN", "REMOVE WINNER", "CREATE NEW").forEach { compose.onNodeWithText(it).tap() }
        // The active wheel's title carries a ● prefix.
        compose.onNodeWithText("● Bar prizes").assertExists()
        compose.onNodeWithText("4 entries").assertExists()
        // Second SELECT, first DUPLICATE and second DELETE must report w2, w1 and w2, so each
        // button passes its own wheel's id.
        compose.onAllNodesWithText("SELECT")[1].tap()
        compose.onAllNodesWithText("DUPLICATE")[0].tap()
        compose.onAllNodesWithText("DELETE")[1].tap()
        // Both dialogs are composed together, so their CLOSE buttons share one node list; the
        // expected order shows the first belongs to WinnerDialog.
        compose.onAllNodesWithText("CLOSE")[0].tap()
        compose.onAllNodesWithText("CLOSE")[1].tap()
        assertEquals(listOf("again", "remove", "new", "select w2", "duplicate w1", "delete w2", "close", "dismiss"), calls)
    }

    @Test
    fun spinHistoryItemShowsThePrizeAndTime() {
        val format = SimpleDateFormat("HH:mm", Locale.UK).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
        // 3,600,000 ms is one hour after the epoch, which the UTC HH:mm format prints as 01:00.
        val item = SpinHistoryItem(listOf(WheelSpin(winningPrizeId = 1, prizeName = "£20", timestamp = 3_600_000)), format)
        // The item is invoked with 0 inside a lazy item block, the way a list renders its first
        // row.
        compose.setContent { LazyColumn { item { with(item) { invoke(0) } } } }
        compose.onNodeWithText("£20").assertExists()
        compose.onNodeWithText("01:00").assertExists()
    }
}
