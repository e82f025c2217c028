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
import org.json.JSONArray
import java.io.File
import java.net.URLDecoder
import java.util.Random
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
        path == "/t/public/google/authenticate" || path == "/public/kakao/authenticate" -> signInPage(path, exchange)
        path.startsWith("/readerapi/auth/") || path.startsWith("/readerapi/users/") -> auth(path.removePrefix("/readerapi/"), exchange)
        else -> 404 to JSONObject().put("message", "Not found: $path").toString()
    }

    /** A sign-in page: redirects to the app's deep link with a token for the account a test or run set, else cancelled. */
    private fun signInPage(path: String, exchange: HttpExchange): Pair<Int, String> {
        val provider = if (path.contains("google")) "google" else "kakao"
        val query = exchange.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        val email = state.optJSONObject("signIn")?.optString(provider, null)
        val n = requests.size
        val code = "$provider-code-$n"
        val location = (query["redirectUri"] ?: query["redirectUrl"]) + when {
            email == null -> "?error=cancelled"
            provider == "google" -> "?id_token=$provider-id-$n&code=$code"
            else -> "?code=$code"
        }
        if (email != null) state.getJSONObject("accounts").put(code, email).put("$provider-id-$n", email)
        exchange.responseHeaders.add("Location", location)
        return 302 to "<html><body>Signed in</body></html>"
    }

    private fun users() = state.getJSONArray("users").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun loginAnswer(user: JSONObject) = 200 to JSONObject(user.toString()).put("authToken", "auth-" + user.getString("userId"))
        .put("sessionId", "s-" + user.getString("userId")).put("newAccount", false).put("phoneOTPLoginUnverified", false).toString()

    private fun newUser(fields: JSONObject): JSONObject = JSONObject().put("userId", "u" + (users().size + 1))
        .put("email", fields.optString("email").substringAfter(state.getJSONObject("org").getString("orgId") + "-"))
        .put("fname", fields.optString("fname")).put("phone", fields.optString("phone")).put("password", fields.optString("password"))
        .also { state.getJSONArray("users").put(it) }

    /** The sign-in and user endpoints; form fields come as the request's fields, or as JSON in "payload". */
    private fun auth(path: String, exchange: HttpExchange): Pair<Int, String> {
        val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8).split("&").filter { it.contains("=") }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val fields = form["payload"]?.let { JSONObject(it) } ?: JSONObject(form)
        val email = fields.optString("email")
        val phone = fields.optString("phone").ifEmpty { fields.optString("phoneNumber") }
        val byContact = users().filter { (email.isNotEmpty() && it.getString("email") == email) || (email.isEmpty() && phone.isNotEmpty() && it.getString("phone") == phone) }
        val refused = { code: Int, message: String -> code to JSONObject().put("message", message).toString() }
        return when (path) {
            "auth/login" -> {
                val provider = fields.optString("provider")
                val account = state.getJSONObject("accounts").optString(fields.optString(if (provider == "google") "idToken" else "accessToken"), null)
                val user = users().firstOrNull { it.getString("email") == account }
                when {
                    account == null -> refused(401, "Sign-in was not accepted")
                    account.isEmpty() -> refused(403, "Email not verified")
                    user != null -> loginAnswer(user)
                    else -> 200 to JSONObject().put("newAccount", true).put("email", account).put("fname", account.substringBefore("@"))
                        .put("kakaoAccessToken", if (provider == "kakao") fields.optString("accessToken") else null).toString()
                }
            }
            "auth/otp", "auth/code/send", "auth/code/resend" -> if (byContact.isEmpty()) 200 to JSONObject().put("response", false).put("message", "No account with these details").toString() else {
                state.getJSONObject("otps").put(email.ifEmpty { phone }, (100000 + Random().nextInt(900000)).toString())
                200 to JSONObject().put("response", true).put("message", "OTP sent").toString()
            }
            "auth/otp/verify" -> if (byContact.isNotEmpty() && state.getJSONObject("otps").optString(email.ifEmpty { phone }) == fields.optString("otp"))
                loginAnswer(byContact[0]) else refused(400, "Incorrect OTP")
            "auth/credentials" -> {
                val password = JSONObject(fields.optString("json", "{}")).optString("password")
                when {
                    byContact.size > 1 -> 200 to JSONObject().put("multipleUsers", JSONArray(byContact.map { it.getString("email") })).toString()
                    byContact.size == 1 && byContact[0].getString("password") == password -> loginAnswer(byContact[0])
                    else -> refused(401, "Wrong email, phone or password")
                }
            }
            "auth/social/signup", "auth/signup" -> loginAnswer(newUser(fields))
            "auth/password/reset" -> if (byContact.isEmpty()) refused(404, "No account with this email") else 200 to JSONObject().put("response", true).put("message", "Reset link sent").toString()
            "auth/email/verify", "auth/emailphone" -> 200 to JSONObject().put("response", true).put("message", "Verification sent").toString()
            else -> {
                val user = users().firstOrNull { "auth-" + it.getString("userId") == exchange.requestHeaders.getFirst("authToken") }
                    ?: return refused(401, "Not signed in")
                if (path == "users/profile" || path == "users/language") fields.keys().forEach { user.put(it, fields.get(it)) }
                200 to JSONObject(user.toString()).put("_id", user.getString("userId")).put("loginToken", "login-" + user.getString("userId")).toString()
            }
        }
    }
}
