/*
 * Checks the embedded server from outside the app. It covers the HTTP API's replies and CORS
 * headers, the served web remote page with its script run under Node, WebSocket commands, and
 * commands relayed from a stubbed cloud hub. Each path is judged by its reply body and by the
 * screen the command opens. The cloud test points the app at the stub through a system property
 * before launch and puts the default back afterwards.
 */
package com.evrerix.gamehub

import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evrerix.gamehub.stubs.CloudHubStub
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class ServerTest : AppTestSupport() {

    @Test
    fun apiAnswersStatusCommandsErrorsAndCors() {
        launch()
        get("/api/status").use { assertEquals("""{"status":"ONLINE","version":"2.8.0"}""", it.body!!.string()) }
        post("""{"type":"NAVIGATE_SCREEN","payload":"RAFFLE"}""").use {
            assertEquals("""{"status":"OK","type":"NAVIGATE_SCREEN"}""", it.body!!.string())
            // Command replies allow any origin, so a page served from elsewhere can call the API.
            assertEquals("*", it.header("Access-Control-Allow-Origin"))
        }
        compose.waitForIdle()
        compose.onNodeWithText("HISTORY").assertExists()
        // Malformed JSON and an unknown type both get 400 with a body starting with an ERROR
        // status.
        for (bad in listOf("not json", """{"type":"NO_SUCH_COMMAND"}""")) {
            post(bad).use {
                assertEquals(400, it.code)
                assertTrue(it.body!!.string().startsWith("""{"status":"ERROR""""))
            }
        }
        // A CORS preflight request: OPTIONS must answer 200 and list the allowed methods and
        // headers.
        val options = Request.Builder().url("$base/api/command").method("OPTIONS", null).build()
        http.newCall(options).execute().use {
            assertEquals(200, it.code)
            assertEquals("GET, POST, OPTIONS", it.header("Access-Control-Allow-Methods"))
            assertEquals("*", it.header("Access-Control-Allow-Headers"))
        }
    }

    @Test
    fun webRemotePageSendsCommandsWithItsScript() {
        launch()
        get("/").use { assertTrue(it.body!!.string().contains("<script src=\"/app.js\"></script>")) }
        val script = get("/app.js").use { it.body!!.string() }
        // The harness gives the script the location a browser page would have, appends the served
        // script, then calls its sendCommand and prints the reply.
        val harness = File.createTempFile("remote", ".js").apply {
            writeText("globalThis.location = { href: '$base/' };\n$script\nsendCommand('NAVIGATE_SCREEN', 'WHEEL').then(t => console.log(t));\n")
        }
        // Needs a node executable on the path. stderr is merged into the output, so a script error
        // shows up in the text compared below.
        val node = ProcessBuilder("node", harness.path).redirectErrorStream(true).start()
        // The page's request is answered while the script waits, then the screen follows it.
        assertTrue(node.waitFor(20, TimeUnit.SECONDS))
        // The printed text must equal the server's own reply body, so the script passed it through
        // unchanged.
        assertEquals("""{"status":"OK","type":"NAVIGATE_SCREEN"}""", node.inputStream.bufferedReader().readText().trim())
        compose.waitForIdle()
        compose.onNodeWithText("SPIN").assertExists()
    }

    @Test
    fun webSocketFramesReachTheScreens() {
        launch()
        // The listener ignores all events; only the frame's effect on the screen is checked.
        val socket = http.newWebSocket(Request.Builder().url("ws://127.0.0.1:8080/game").build(), object : WebSocketListener() {})
        socket.send("""{"type":"NAVIGATE_SCREEN","payload":"WHEEL"}""")
        waitFor { compose.onAllNodes(androidx.compose.ui.test.hasText("SPIN")).fetchSemanticsNodes().isNotEmpty() }
        socket.close(1000, null)
    }

    @Test
    fun cloudHubCommandsArriveAndUnknownTypesAreSkipped() {
        // The property is set before launch and restored in finally, so later tests see the
        // default hub address again.
        CloudHubStub(0).use { hub ->
            System.setProperty("gamehub.hubUrl", hub.baseUrl)
            try {
                launch()
                val queue = "${hub.baseUrl}/api.php?action=queue_tv_command&device_key=tv_1"
                fun queueCommand(command: String) =
                    http.newCall(Request.Builder().url(queue).post(command.toRequestBody("application/json".toMediaType())).build()).execute().close()
                // The unknown command is queued first; Bingo opening afterwards shows it was
                // skipped and did not block the queue.
                for (command in listOf("""{"type":"NO_SUCH_COMMAND"}""", """{"type":"NAVIGATE_SCREEN","payload":"BINGO"}""")) {
                    queueCommand(command)
                }
                waitFor { compose.onAllNodes(androidx.compose.ui.test.hasText("NEW GAME")).fetchSemanticsNodes().isNotEmpty() }
                // A second start while a restart is under way adds no poller, and closing the app
                // stops polling: a command queued afterwards stays with the hub.
                scenario.onActivity { it.gameServer.stop(); it.gameServer.start(); it.gameServer.start() }
                awaitServer()
                scenario.close()
                queueCommand("""{"type":"NAVIGATE_SCREEN","payload":"RAFFLE"}""")
                // 2.5 s gives a poller that was still running time to take the queued command.
                Thread.sleep(2500)
                val poll = "${hub.baseUrl}/api.php?action=poll_tv_commands&device_key=tv_1"
                // Polling still returns the RAFFLE command, so nothing took it after the app
                // closed.
                assertTrue(http.newCall(Request.Builder().url(poll).build()).execute().use { it.body!!.string() }.contains("RAFFLE"))
            } finally {
                System.setProperty("gamehub.hubUrl", "http://127.0.0.1:8181/hub")
            }
        }
    }
}
