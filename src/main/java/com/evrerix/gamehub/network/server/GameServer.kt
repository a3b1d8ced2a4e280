/*
 * Runs an embedded HTTP and WebSocket server on the device and a background poller against a
 * remote hub, and feeds commands from all three sources into one shared flow for collectors. start
 * records the port, launches the poller, then builds and starts a CIO engine on the IO dispatcher;
 * stop cancels the poller and shuts the engine down. Commands arrive by POST to /api/command, as
 * text frames on /game, and in the hub's JSON poll response, and all are decoded with the same
 * lenient Json settings. The server and pollingJob fields are the shared state that start, its
 * failure path and stop read and reset.
 */
package com.evrerix.gamehub.network.server

import android.content.Context
import com.evrerix.gamehub.network.model.CommandType
import com.evrerix.gamehub.network.model.GameCommand
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.KotlinxWebsocketSerializationConverter
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.ApplicationCallPipeline
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.cio.CIOApplicationEngine
import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.EngineConnectorBuilder
import io.ktor.server.engine.applicationEngineEnvironment
import io.ktor.server.engine.stop
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.options
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Injected as a singleton, so the engine, poller and command flow are held once for the graph that
 * provides it.
 */
@Singleton
class GameServer @Inject constructor(
    @ApplicationContext private val context: Context,
    private val scope: CoroutineScope
) {
    /**
     * Null until the coroutine in start creates the engine, and set back to null by a failed start
     * or by stop; start checks it so it does not run twice.
     */
    private var server: ApplicationEngine? = null

    /** Base address of the cloud hub that is polled for commands; the gamehub.hubUrl setting overrides it. */
    var hubBaseUrl: String = System.getProperty("gamehub.hubUrl") ?: "https://remote.example/hub"

    /** The port the server was last started on. */
    var port = 8080
        /**
         * Only start writes it, before the engine is built, so it holds the requested port even
         * when startup later fails.
         */
        private set

    /**
     * Job of the poll loop; start refuses to run while it is active, and stop and a failed start
     * both cancel it.
     */
    private var pollingJob: Job? = null
    /**
     * Holds the open /game sessions: each is added on connect and removed in the route's finally
     * block. The synchronized wrapper lets sessions on different coroutines change it.
     */
    private val connections = Collections.synchronizedSet<DefaultWebSocketServerSession>(LinkedHashSet())

    /**
     * With no replay, collectors only see commands emitted after they subscribe, and an emit with
     * no subscriber drops the command. Up to 20 commands can queue for a slow collector before
     * emit suspends the sender.
     */
    private val _commands = MutableSharedFlow<GameCommand>(extraBufferCapacity = 20)
    val commands: SharedFlow<GameCommand> = _commands.asSharedFlow()

    /**
     * ignoreUnknownKeys lets extra fields through, isLenient accepts relaxed JSON such as unquoted
     * strings, and encodeDefaults writes default-valued fields when objects are encoded through
     * the WebSocket converter.
     */
    private val lenientJson = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
        coerceInputValues = true // Allow fallback if enum is missing/null
    }

    fun start(port: Int = 8080) {
        // A running poller marks a start whose engine may not be set yet, so a second start adds nothing.
        if (server != null || pollingJob?.isActive == true) return
        this.port = port
        startCloudPolling()
        scope.launch(Dispatchers.IO) {
            try {
                if (server != null) return@launch // Double-check inside coroutine

                val environment = applicationEngineEnvironment {
                    module {
                        // Allow cross-origin calls from any web client
                        intercept(ApplicationCallPipeline.Setup) {
                            call.response.headers.append("Access-Control-Allow-Origin", "*")
                            call.response.headers.append("Access-Control-Allow-Methods", "GET, POST, OPTIONS")
                            call.response.headers.append("Access-Control-Allow-Headers", "*")
                        }
                        // The converter serves typed WebSocket send and receive calls; the /game
                        // route below reads raw text frames and decodes them itself.
                        install(WebSockets) {
                            contentConverter = KotlinxWebsocketSerializationConverter(lenientJson)
                        }
                        install(ContentNegotiation) {
                            json(lenientJson)
                        }

                        routing {
                            // Serve the HTML web interface
                            get("/") {
                                try {
                                    // The asset is read fully into memory and sent as one body; if
                                    // it is missing or unreadable, the catch sends a plain-text
                                    // notice with status 200.
                                    val stream = this@GameServer.context.assets.open("server/index.html")
                                    val html = stream.readBytes()
                                    stream.close()
                                    call.respondBytes(html, ContentType.Text.Html)
                                } catch (e: Exception) {
                                    call.respondText("Game Hub Remote Server Active - https://remote.example/hub", ContentType.Text.Plain)
                                }
                            }

                            get("/style.css") {
                                try {
                                    val stream = this@GameServer.context.assets.open("server/style.css")
                                    val css = stream.readBytes()
                                    stream.close()
                                    call.respondBytes(css, ContentType.Text.CSS)
                                } catch (e: Exception) {
                                    // A missing stylesheet yields an empty body with status 200,
                                    // so the page still loads without styling.
                                    call.respondText("", ContentType.Text.CSS)
                                }
                            }

                            get("/app.js") {
                                try {
                                    val stream = this@GameServer.context.assets.open("server/app.js")
                                    val js = stream.readBytes()
                                    stream.close()
                                    call.respondBytes(js, ContentType.Text.JavaScript)
                                } catch (e: Exception) {
                                    call.respondText("", ContentType.Text.JavaScript)
                                }
                            }

                            get("/api/status") {
                                // A fixed body, sent whether or not the poller or engine is
                                // healthy.
                                call.respondText("{\"status\":\"ONLINE\",\"version\":\"2.8.0\"}", ContentType.Application.Json)
                            }

                            options("/api/command") {
                                // Answers the browser preflight with an empty 200; the allow
                                // headers come from the Setup interceptor.
                                call.respondText("", ContentType.Application.Json, HttpStatusCode.OK)
                            }

                            post("/api/command") {
                                try {
                                    val text = call.receiveText()
                                    val cmd = lenientJson.decodeFromString<GameCommand>(text)
                                    // emit suspends while the buffer is full, so the HTTP reply
                                    // waits until collectors make room.
                                    _commands.emit(cmd)
                                    call.respondText("{\"status\":\"OK\",\"type\":\"${cmd.type}\"}", ContentType.Application.Json)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    // Wrapping the message in JsonPrimitive escapes any quotes it
                                    // contains, and a null message is written as JSON null, so the
                                    // body stays valid JSON.
                                    call.respondText("{\"status\":\"ERROR\",\"message\":${JsonPrimitive(e.localizedMessage)}}", ContentType.Application.Json, HttpStatusCode.BadRequest)
                                }
                            }

                            webSocket("/game") {
                                // Registered before reading so the session is in the set for its
                                // whole life.
                                connections.add(this)
                                try {
                                    for (frame in incoming) {
                                        // Binary, ping and close frames are ignored; only text
                                        // frames are decoded.
                                        if (frame is Frame.Text) {
                                            val text = frame.readText()
                                            // A frame that is not a command is skipped; the connection stays open.
                                            val cmd = try { lenientJson.decodeFromString<GameCommand>(text) } catch (e: Exception) { e.printStackTrace(); continue }
                                            // A full buffer suspends here, which pauses reading
                                            // from this socket until collectors catch up.
                                            _commands.emit(cmd)
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                } finally {
                                    connections.remove(this)
                                }
                            }
                        }
                    }
                    val connector = EngineConnectorBuilder()
                    connector.port = port
                    connectors.add(connector)
                }
                // Small thread groups keep the engine's footprint low on a device that serves few
                // clients.
                val engine = CIOApplicationEngine(environment) {
                    connectionGroupSize = 1
                    workerGroupSize = 2
                    callGroupSize = 2
                }
                // Assigned before start so that stop can reach the engine even while it is still
                // starting.
                server = engine
                // wait = false returns at once instead of blocking this IO coroutine for the
                // server's lifetime.
                engine.start(wait = false)
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed start leaves nothing running, so a later start tries again.
                server = null
                // The poller is cancelled too, so the pollingJob guard in start no longer blocks a
                // retry.
                pollingJob?.cancel()
            }
        }
    }

    private fun startCloudPolling() {
        // Runs in the injected scope until stop or a failed start cancels it; both isActive and
        // delay react to cancellation.
        pollingJob = scope.launch(Dispatchers.IO) {
            // One client is built per loop and reused for every poll; the 4-second connect and
            // read timeouts bound how long one poll can take.
            val client = OkHttpClient.Builder()
                .connectTimeout(4, TimeUnit.SECONDS)
                .readTimeout(4, TimeUnit.SECONDS)
                .build()
            
            while (isActive) {
                try {
                    val request = Request.Builder()
                        .url("$hubBaseUrl/api.php?action=poll_tv_commands&device_key=tv_1")
                        .build()
                    
                    val resp = client.newCall(request).execute()
                    if (resp.isSuccessful) {
                        val body = resp.body?.string()
                        if (!body.isNullOrBlank()) {
                            // Expects an object whose "commands" array holds objects with a "type"
                            // string and an optional primitive "payload". A non-object element or
                            // a non-primitive payload throws, and the outer catch then drops the
                            // rest of that response.
                            val json = lenientJson.parseToJsonElement(body)
                            val commandsArr = json.jsonObject["commands"]?.jsonArray
                            commandsArr?.forEach { element ->
                                val cObj = element.jsonObject
                                val type = cObj["type"]?.jsonPrimitive?.content
                                // contentOrNull turns a JSON null payload into a Kotlin null
                                // instead of the text "null".
                                val payload = cObj["payload"]?.jsonPrimitive?.contentOrNull
                                if (!type.isNullOrBlank()) {
                                    // valueOf needs an exact, case-sensitive match of an enum
                                    // constant name; any other name becomes null and the command
                                    // is skipped.
                                    val cmdType = try { CommandType.valueOf(type) } catch (e: Exception) { null }
                                    if (cmdType != null) {
                                        _commands.emit(GameCommand(cmdType, payload))
                                    }
                                }
                            }
                        }
                    }
                    // Closing the response frees its connection for the next poll.
                    resp.close()
                } catch (e: Exception) {
                    // Ignore failures and poll again
                }
                // Poll every 1.2 seconds
                delay(1200)
            }
        }
    }

    fun stop() {
        // Cancelling the job makes isActive false at once, so a later start is not blocked by the
        // old poller.
        pollingJob?.cancel()
        // Gives in-flight calls up to one second to finish and forces shutdown after two.
        server?.stop(1000, 2000, TimeUnit.MILLISECONDS)
        // Clearing the field lets a later start build a fresh engine.
        server = null
    }
}
