package com.evrerix.gamehub

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.Dispatchers
import com.evrerix.gamehub.network.server.GameServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.junit.After
import org.junit.Rule
import org.robolectric.shadows.ShadowLooper

/** Starts the app as users do (MainActivity through GameHubApp) and talks to its server on port 8080. */
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
abstract class AppTestSupport {
    @get:Rule
    // Effects run on the main thread as in the app, so commands from the server's threads navigate there.
    val compose = createEmptyComposeRule(Dispatchers.Main)

    lateinit var scenario: ActivityScenario<MainActivity>
    val http = OkHttpClient()
    /**
     * Must match the port the app's server listens on; tests reach it only over loopback.
     */
    val base = "http://127.0.0.1:8080"

    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // launch returns only once the server answers, so commands sent straight after are not
        // refused.
        awaitServer()
    }

    /** Waits until the server answers its status call. */
    fun awaitServer() = compose.waitUntil(10_000) { runCatching { get("/api/status").use { it.isSuccessful } }.getOrDefault(false) }

    @After
    fun closeApp() {
        // Tests that fail before launch() leave scenario unset; the check stops teardown from
        // throwing over it.
        if (::scenario.isInitialized) scenario.close()
    }

    fun server(): GameServer {
        lateinit var server: GameServer
        // onActivity runs the block before returning, so server is assigned by the time it is
        // read.
        scenario.onActivity { server = it.gameServer }
        return server
    }

    fun get(path: String): Response = http.newCall(Request.Builder().url(base + path).build()).execute()

    fun post(body: String): Response =
        http.newCall(Request.Builder().url("$base/api/command").post(body.toRequestBody("application/json".toMediaType())).build()).execute()

    /** Sends a command through the HTTP API, then lets the screens handle it. */
    fun send(type: String, payload: String? = null) {
        // JSONObject.quote escapes the payload and adds its quotes, so payloads such as "A, ,B"
        // stay one JSON string.
        val json = if (payload == null) """{"type":"$type"}""" else """{"type":"$type","payload":${org.json.JSONObject.quote(payload)}}"""
        // A rejected command fails the test with the server's response body as the message.
        post(json).use { check(it.isSuccessful) { it.body!!.string() } }
        compose.waitForIdle()
    }

    /** Advances the main looper's and the composition's clocks in steps, letting the UI settle after each. */
    fun advance(millis: Long, step: Long = 100) {
        // Only whole steps run: 1100 ms at 100 ms is 11 steps, and a remainder shorter than one
        // step is dropped.
        repeat((millis / step).toInt()) {
            ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS)
            // Delays started from composition scopes run on the test clock.
            compose.mainClock.advanceTimeBy(step)
        }
    }

    /**
     * Each poll first runs due main-looper tasks, so posted work can change the condition before
     * it is checked. Gives up after 10 s.
     */
    fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) {
        ShadowLooper.idleMainLooper()
        condition()
    }

    /** Every text on screen, dialogs included. */
    fun texts(): List<String> = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    fun shows(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

}

/** Clicks through the node's semantics; touch input cannot reach dialog windows under Robolectric. */
fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)
