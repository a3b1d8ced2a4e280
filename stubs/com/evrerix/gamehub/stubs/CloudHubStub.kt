package com.evrerix.gamehub.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * STAND-IN for the cloud hub (the server that commands the TVs, which is not rebuilt here).
 * It keeps a queue per device: a command object POSTed to
 * `api.php?action=queue_tv_command&device_key=…` is queued, and
 * `api.php?action=poll_tv_commands&device_key=…` hands every queued command out once as
 * `{"commands":[{"type":…,"payload":…}]}`. GameServer reaches it through the setting
 * `-Dgamehub.hubUrl=http://127.0.0.1:<port>/hub`.
 */
class CloudHubStub(port: Int) : AutoCloseable {
    private val queues = HashMap<String, MutableList<String>>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/hub/api.php", ::handle)
        start()
    }

    val baseUrl = "http://127.0.0.1:${server.address.port}/hub"

    private fun handle(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").associate {
            val (key, value) = (it.split("=", limit = 2) + "").take(2)
            key to URLDecoder.decode(value, "UTF-8")
        }
        val device = query["device_key"].orEmpty()
        val (status, body) = when (query["action"]) {
            "queue_tv_command" -> {
                val command = exchange.requestBody.readBytes().decodeToString()
                runCatching { Json.parseToJsonElement(command).jsonObject }.fold(
                    onSuccess = {
                        synchronized(queues) { queues.getOrPut(device) { mutableListOf() }.add(it.toString()) }
                        200 to """{"status":"OK"}"""
                    },
                    onFailure = { 400 to """{"status":"ERROR"}""" }
                )
            }
            "poll_tv_commands" -> {
                val commands = synchronized(queues) { queues.remove(device).orEmpty() }
                200 to """{"commands":[${commands.joinToString(",")}]}"""
            }
            else -> 404 to """{"status":"ERROR"}"""
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
