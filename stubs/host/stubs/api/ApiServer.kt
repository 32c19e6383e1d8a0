package stubs.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.RandomAccessFile
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okio.buffer
import okio.source

/**
 * Stand-in for the app's HTTP hosts: prod-apis (the services in data/service), growth (install
 * analytics), video-upload and the logz log endpoint. One HTTP server on 127.0.0.1; [start] points
 * the settings prod-apis.url, growth-api.url, video-upload.url and log.url at it. It does the hosts'
 * work: it stores uploaded files and posted bodies, answers JSON built from each request in the
 * shapes of data/model/response, serves the stored files (and any file a run names) under /files/
 * with byte ranges, so media players can fetch them, and records every request and log line.
 */
object ApiServer {
    /** A request served: method, path with query, body (text, or the multipart parts) and the status answered. */
    class Served(val method: String, val path: String, val body: String, val parts: Map<String, String>, val status: Int) {
        override fun toString() = "$method $path ${body.take(300)} -> $status"
    }

    /** Every request served, in order. */
    val served = CopyOnWriteArrayList<Served>()

    /** Every log line received at the log endpoint (one JSON LogMessage each). */
    val logs = CopyOnWriteArrayList<String>()

    /** Path prefixes answered 500 with an error envelope, to play a failing server (cleared at each [start]). */
    val failing = CopyOnWriteArrayList<String>()

    private val files = ConcurrentHashMap<String, File>()
    private val businessOfVideo = ConcurrentHashMap<String, Int>()
    private val dir = Files.createTempDirectory("api-stand-in").toFile().apply { deleteOnExit() }
    private val ids = AtomicInteger()
    private val gson = Gson()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                served += Served(exchange.requestMethod, exchange.requestURI.toString(), "$e", emptyMap(), 500)
                exchange.sendResponseHeaders(500, -1)
            } finally {
                exchange.close()
            }
        }
        executor = Executors.newCachedThreadPool { Thread(it, "api-stand-in").apply { isDaemon = true } }
        start()
    }

    val url = "http://127.0.0.1:${server.address.port}"

    /** Points the four host settings at this server. */
    fun start() {
        failing.clear()
        System.setProperty("prod-apis.url", url)
        System.setProperty("growth-api.url", url)
        System.setProperty("video-upload.url", "$url/api/v1/video")
        System.setProperty("log.url", "$url/logs?token=stand-in")
    }

    /** Serves [file] at the returned URL (under /files/). */
    fun serve(file: File, name: String = file.name): String {
        require(file.isFile) { "no file $file" }
        files[name] = file
        return "$url/files/$name"
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath
        val query = exchange.requestURI.rawQuery
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val bytes = exchange.requestBody.readBytes()
        val parts = if (type.startsWith("multipart/")) parts(bytes, type) else emptyMap()
        val body = if (type.startsWith("multipart/")) parts.toString() else String(bytes)
        val json = if (type.startsWith("application/json")) JsonParser.parseString(body).asJsonObject else JsonObject()
        val params = query?.split("&")?.map { it.split("=", limit = 2) }
            ?.groupBy({ URLDecoder.decode(it[0], "UTF-8") }, { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }).orEmpty()
        val post = method == "POST"
        var status = 200
        val answer: Any? = when {
            failing.any { path.startsWith(it) } -> {
                status = 500
                mapOf("status" to "error", "data" to null, "message" to "failing $path")
            }
            method == "GET" && path.startsWith("/files/") -> {
                status = sendFile(exchange, files[path.removePrefix("/files/")])
                null
            }
            post && path == "/logs" -> {
                logs += body.lines().filter { it.isNotBlank() }
                ""
            }
            post && path == "/api/v1/video" -> envelope(upload(parts))
            post && path == "/posts" -> {
                val videoUrl = json.getAsJsonObject("posts")?.get("video_url")?.asString
                envelope(mapOf("id" to ids.incrementAndGet(), "business" to mapOf("id" to (businessOfVideo[videoUrl] ?: 0)), "posts" to json.get("posts")))
            }
            post && path == "/api/v1/install-analytics" -> echo(json)
            post && path == "/businesses/start_session" -> envelope(mapOf("session_id" to ids.incrementAndGet()))
            post && path == "/businesses/add_video" -> envelope(mapOf("id" to ids.incrementAndGet()) + params.mapValues { it.value.last() })
            post && path == "/chat/mark_delivered" -> envelope(mapOf("ids" to params["ids"].orEmpty().map { it.toInt() }))
            post && path.matches(Regex("/notifications/\\d+/mark_delivered_at")) -> envelope(mapOf("id" to path.split("/")[2].toInt()))
            post && path.matches(Regex("/safe_deal_orders/\\d+/raise_dispute")) ->
                envelope(echo(json).apply { addProperty("safe_deal_order_id", path.split("/")[2].toInt()) })
            post && path in setOf("/chat/messages", "/products/video_upload", "/businesses/end_session") -> envelope(echo(json))
            else -> {
                status = 404
                mapOf("status" to "error", "data" to null, "message" to "no endpoint $method $path")
            }
        }
        if (answer != null) {
            val out = (answer as? String ?: gson.toJson(answer)).toByteArray()
            exchange.responseHeaders.add("Content-Type", if (answer is String) "text/plain" else "application/json")
            exchange.sendResponseHeaders(status, if (out.isEmpty()) -1 else out.size.toLong())
            exchange.responseBody.write(out)
        }
        served += Served(method, if (query == null) path else "$path?$query", body, parts, status)
    }

    private fun envelope(data: Any?) = mapOf("status" to "success", "data" to data, "message" to null)

    /** The posted body with the id it was stored under. */
    private fun echo(json: JsonObject) = json.deepCopy().apply { addProperty("id", ids.incrementAndGet()) }

    /** Stores the video and thumbnail files; answers VideoUploadResponse from the sent metadata. */
    private fun upload(parts: Map<String, String>): Map<String, Any?> {
        val videoUrl = parts["video"]
        videoUrl?.let { businessOfVideo[it] = parts["businessId"]?.toIntOrNull() ?: 0 }
        return mapOf(
            "video_url" to videoUrl,
            "video_metadata" to mapOf(
                "duration" to parts["meta.duration"], "height" to parts["meta.height"],
                "thumbnail" to parts["thumbnail"], "width" to parts["meta.width"],
            ),
        )
    }

    /** Multipart parts by name: a field's value, or the URL a file part is stored and served at. */
    private fun parts(bytes: ByteArray, type: String): Map<String, String> {
        val parts = linkedMapOf<String, String>()
        // read through a stream, so the reader's buffer (searched for the boundary at each read) stays small
        MultipartReader(bytes.inputStream().source().buffer(), type.toMediaType().parameter("boundary")!!).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: "part${parts.size}"
                val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                parts[name] = if (fileName == null) part.body.readUtf8() else {
                    val file = File(dir, "${ids.incrementAndGet()}-${File(fileName).name}")
                    file.writeBytes(part.body.readByteArray())
                    serve(file)
                }
            }
        }
        return parts
    }

    /** Sends [file], or the byte range the request asks for; answers the status sent. */
    private fun sendFile(exchange: HttpExchange, file: File?): Int {
        if (file == null || !file.isFile) {
            exchange.sendResponseHeaders(404, -1)
            return 404
        }
        val length = file.length()
        val range = Regex("""bytes=(\d+)-(\d*)""").find(exchange.requestHeaders.getFirst("Range").orEmpty())
        val start = range?.groupValues?.get(1)?.toLong() ?: 0
        val end = range?.groupValues?.get(2)?.toLongOrNull()?.coerceAtMost(length - 1) ?: (length - 1)
        if (start >= length && length > 0) {
            exchange.responseHeaders.add("Content-Range", "bytes */$length")
            exchange.sendResponseHeaders(416, -1)
            return 416
        }
        exchange.responseHeaders.add("Content-Type", URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")
        exchange.responseHeaders.add("Accept-Ranges", "bytes")
        if (range != null) exchange.responseHeaders.add("Content-Range", "bytes $start-$end/$length")
        val status = if (range != null) 206 else 200
        val count = end - start + 1
        exchange.sendResponseHeaders(status, if (count <= 0 || exchange.requestMethod == "HEAD") -1 else count)
        if (count > 0 && exchange.requestMethod != "HEAD") RandomAccessFile(file, "r").use { raf ->
            raf.seek(start)
            val buffer = ByteArray(64 * 1024)
            var left = count
            while (left > 0) {
                val read = raf.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
                if (read < 0) break
                exchange.responseBody.write(buffer, 0, read)
                left -= read
            }
        }
        return status
    }
}
