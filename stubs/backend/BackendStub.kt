// Stands in for the app's backend server (https://<domain>/readerapi/..., the org's website pages).
// An HTTPS server on 127.0.0.1 with a self-signed certificate made at start, which this JVM's
// HttpsURLConnection is set to trust; its state is seeded from stubs/backend-data.json and kept in memory.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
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
        trust = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build()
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
        val bytes = body.toByteArray()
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
        path.startsWith("/v1/") || path.startsWith("/users/") -> ChatStub.answer(state, path, exchange)
        else -> 404 to JSONObject().put("message", "Not found: $path").toString()
    }

    /** The trust for the stand-in's certificate, for OkHttp clients (chat). */
    lateinit var trust: HandshakeCertificates
}
