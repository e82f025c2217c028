// Stands in for the app's backend server (https://<domain>/readerapi/..., the org's website pages).
// An HTTPS server on 127.0.0.1 with a self-signed certificate made at start, which this JVM's
// HttpsURLConnection is set to trust; its state is seeded from stubs/backend-data.json and kept in memory.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.net.ssl.HttpsURLConnection

object BackendStub {
    lateinit var state: JSONObject
    /** "METHOD /path" of every request served, in order. */
    val requests = mutableListOf<String>()
    private var server: HttpsServer? = null

    /** Starts the server and answers its domain ("127.0.0.1:port") for the app to point at. */
    fun start(): String {
        state = JSONObject(File("stubs/backend-data.json").readText())
        requests.clear()
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()
        val serverCertificates = HandshakeCertificates.Builder().heldCertificate(certificate).build()
        val trust = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build()
        HttpsURLConnection.setDefaultSSLSocketFactory(trust.sslSocketFactory())
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(serverCertificates.sslContext())
            createContext("/") { exchange -> serve(exchange) }
            start()
        }
        return "127.0.0.1:" + server!!.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The org config object, for a test or run to change before the app reads it. */
    fun orgConfig(): JSONObject = state.getJSONObject("org").getJSONObject("config")

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        synchronized(requests) { requests.add(exchange.requestMethod + " " + path) }
        val (code, body) = answer(path, exchange)
        val bytes = if (path.startsWith(SPK)) spk(path.split("/")[5]) else body.toByteArray()
        exchange.responseHeaders.add("Content-Type", if (body.startsWith("<")) "text/html" else "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(path: String, exchange: HttpExchange): Pair<Int, String> = when {
        path == "/readerapi/org/settings" -> 200 to state.getJSONObject("org").toString()
        path == "/readerapi/app/settings" -> 200 to state.getJSONObject("app").toString()
        path == "/readerapi/ipinfo" -> 200 to JSONObject().put("ip", exchange.remoteAddress.address.hostAddress).toString()
        state.getJSONObject("pages").has(path.trim('/')) ->
            200 to "<html><body><h1>" + state.getJSONObject("pages").getString(path.trim('/')) + "</h1></body></html>"
        // area courses: course and book lists, archiving, course report, offline downloads, the .spk book file
        path == "/readerapi/courses" -> 200 to JSONObject().put("courses", JSONArray(items("courses")
            .filter { it.optBoolean("archived") == (params(exchange)["archived"] == "true") })).toString()
        path.matches(Regex("/readerapi/courses/[^/]+/(archive|unarchive)")) -> {
            items("courses").first { it.getString("id") == path.split("/")[3] }.put("archived", path.endsWith("/archive"))
            200 to JSONObject().put("response", "true").toString()
        }
        path.matches(Regex("/readerapi/courses/[^/]+/report/get")) ->
            200 to JSONObject().put("progress", items("courses").first { it.getString("id") == path.split("/")[3] }.optInt("progress")).toString()
        path.matches(Regex("/readerapi/offline/(courses|bookId)/[^/]+/(downloaded|remove)")) -> 200 to offline(path, params(exchange))
        path == "/readerapi/books" -> {
            val params = params(exchange)
            val books = items("books").filter { params["tab"] != "Recent" || it.optBoolean("recent") }
            val from = minOf(params.getValue("offset").toInt(), books.size)
            200 to JSONObject().put("books", JSONArray(books.subList(from, minOf(from + params.getValue("limit").toInt(), books.size)))).toString()
        }
        path.startsWith(SPK) -> 200 to ""
        else -> 404 to JSONObject().put("message", "Not found: $path").toString()
    }

    private const val SPK = "/readerapi/v3/offline/book/"

    private fun items(key: String): List<JSONObject> = state.getJSONArray(key).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /** The query and form parameters of a request. */
    private fun params(exchange: HttpExchange): Map<String, String> =
        ((exchange.requestURI.rawQuery ?: "") + "&" + exchange.requestBody.readBytes().decodeToString()).split("&").filter { "=" in it }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    /** Adds or removes the device on a course's or book's downloads; answers the user's downloads of that kind. */
    private fun offline(path: String, params: Map<String, String>): String {
        val (kind, id, action) = path.removePrefix("/readerapi/offline/").split("/")
        val downloads = state.getJSONObject("downloads").getJSONObject(kind)
        val devices = (downloads.optJSONArray(id) ?: JSONArray()).let { a -> (0 until a.length()).map { a.getString(it) } }.toMutableSet()
        if (action == "downloaded") devices.add(params.getValue("deviceId")) else devices.remove(params["deviceId"])
        downloads.put(id, JSONArray(devices))
        val list = JSONArray()
        downloads.keys().forEach { list.put(JSONObject().put("id", it).put("deviceIds", downloads.getJSONArray(it))) }
        return JSONObject().put(if (kind == "courses") "downloadedCourses" else "downloadedBooks", list).toString()
    }

    /** A book's .spk file: a zip holding its index.html. */
    private fun spk(bookId: String): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("index.html"))
            val title = items("books").first { it.getJSONObject("galridex:resource").getString("id") == bookId }.getString("title")
            zip.write("<html><body><h1>$title</h1></body></html>".toByteArray())
        }
    }.toByteArray()
}
