/*
 * Checks how the app moves between screens. It covers the home buttons and back controls, the
 * settings pairing flow, NAVIGATE_SCREEN commands sent over HTTP, and the phone layout that starts
 * on the remote screen. Each screen is recognised by a label it shows, such as NEW GAME for Bingo
 * or HISTORY for Raffle. The class runs on a TV-sized configuration, and the last test overrides
 * it with a phone size.
 */
package com.evrerix.gamehub

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evrerix.gamehub.core.network.NetworkUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class NavigationTest : AppTestSupport() {

    private fun assertHome() = compose.onNodeWithText("GAME HUB").assertExists()

    @Test
    fun homeButtonsOpenEachScreenAndBackReturns() {
        launch()
        compose.onNodeWithText("BINGO").performClick()
        compose.onNodeWithText("NEW GAME").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        assertHome()

        compose.onNodeWithText("RAFFLE").performClick()
        compose.onNodeWithText("HISTORY").assertExists()
        // Raffle is left through the activity's back dispatcher rather than an on-screen control,
        // so both ways back are covered.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        assertHome()

        compose.onNodeWithText("WHEEL").performClick()
        compose.onNodeWithText("SPIN").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        assertHome()

        compose.onNodeWithText("SETTINGS").performClick()
        compose.onNodeWithText("PAIR THIS TV").assertExists()
        compose.onNodeWithText("BACK").performClick()
        assertHome()
    }

    @Test
    fun settingsShowsAPairingCodeAndCancelReturns() {
        launch()
        compose.onNodeWithText("SETTINGS").performClick()
        compose.onNodeWithText("PAIR THIS TV").assertExists()
        compose.onNodeWithText("PAIR THIS TV").tap()
        compose.onNodeWithText("ENTER THIS CODE IN YOUR ADMIN DASHBOARD").assertExists()
        compose.onNodeWithText("CANCEL").assertExists()
        // A code is two groups of three digits separated by one space, for example "123 456".
        val code = Regex("\\d{3} \\d{3}")
        // A custom matcher is needed because the code is not known in advance; it passes when any
        // text on a node matches the whole pattern.
        compose.onNode(SemanticsMatcher("a pairing code") { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { code.matches(it.text) } == true
        }).assertExists()
        compose.onNodeWithText("CANCEL").tap()
        compose.onNodeWithText("SETTINGS").assertExists()
        compose.onNodeWithText("PAIR THIS TV").assertExists()
    }

    @Test
    fun navigateScreenCommandsMoveBetweenScreensAndIgnoreUnknownNames() {
        launch()
        // Names are matched regardless of case and surrounding spaces, so " bingo " opens Bingo.
        send("NAVIGATE_SCREEN", " bingo ")
        compose.onNodeWithText("NEW GAME").assertExists()
        // An unknown name leaves the current screen as it is.
        send("NAVIGATE_SCREEN", "NOWHERE")
        compose.onNodeWithText("NEW GAME").assertExists()
        send("NAVIGATE_SCREEN", "HOME")
        assertHome()
        send("NAVIGATE_SCREEN", "settings")
        compose.onNodeWithText("PAIR THIS TV").assertExists()

        // However it is reached, Bingo is on the back stack once, so one remote draw draws once.
        send("NAVIGATE_SCREEN", "BINGO")
        compose.onNodeWithText("NEW GAME").performClick()
        waitFor { shows("0 / 90") }
        // Visiting Bingo, Raffle and then Bingo again must not leave two Bingo entries that would
        // each handle the next draw.
        for (screen in listOf("BINGO", "RAFFLE", "BINGO")) send("NAVIGATE_SCREEN", screen)
        send("DRAW_BINGO_NUMBER")
        advance(1100)
        waitFor { shows("1 / 90") }
        // Another 1.1 s with the count still at 1 shows that only one Bingo screen acted on the
        // command.
        advance(1100)
        compose.onNodeWithText("1 / 90").assertExists()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun mobileStartsOnRemoteShowingTheHubAddress() {
        launch()
        // The expected text is built the same way the remote shows it: http, the device IP and
        // port 8080, or NO NETWORK when there is no address.
        val address = NetworkUtils.getLocalIpAddress()?.let { "http://$it:8080/" } ?: "NO NETWORK"
        compose.onNodeWithText(address).assertExists()
        // Remote is the start screen: there is nothing for a BACK control to go back to.
        compose.onNodeWithText("BACK").assertDoesNotExist()
        compose.onNodeWithText("SETTINGS").performClick()
        compose.onNodeWithText("PAIR THIS TV").assertExists()
        // BACK on Settings returns to the remote start screen.
        compose.onNodeWithText("BACK").performClick()
        compose.onNodeWithText("REMOTE CONTROL").assertExists()
    }
}
