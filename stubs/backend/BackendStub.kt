// Stands in for the app's backend server (https://<domain>/readerapi/..., the org's website pages).
// An HTTPS server on 127.0.0.1 with a self-signed certificate made at start, which this JVM's
// HttpsURLConnection and default trust store (the device's, for the OkHttp clients made after) are
// set to trust; its state is seeded from stubs/backend-data.json and kept in memory.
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
import java.net.URLDecoder
import java.util.Random
import java.net.InetSocketAddress
import java.security.KeyStore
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
        val store = File.createTempFile("backend-trust", ".p12").apply { deleteOnExit() }
        store.outputStream().use { KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("backend", certificate.certificate) }.store(it, "trust".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", store.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "trust")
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
        if (path.startsWith("/readerapi/images/")) return placeholderImage(exchange)
        ChatStub.uploads[path]?.let { (type, bytes) -> return send(exchange, type, bytes) }
        val (code, body) = answer(path, exchange)
        val bytes = if (path.startsWith(SPK) && code == 200) spk(body) else body.toByteArray()
        exchange.responseHeaders.add("Content-Type", if (body.startsWith("<")) "text/html" else "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(path: String, exchange: HttpExchange): Pair<Int, String> = when {
        path == "/readerapi/org/settings" -> 200 to state.getJSONObject("org").toString().replace("DOMAIN", exchange.requestHeaders.getFirst("Host"))
        path == "/readerapi/app/settings" -> 200 to state.getJSONObject("app").toString()
        path == "/readerapi/ipinfo" -> 200 to JSONObject().put("ip", exchange.remoteAddress.address.hostAddress).toString()
        state.getJSONObject("pages").has(path.trim('/')) ->
            200 to "<html><body><h1>" + state.getJSONObject("pages").getString(path.trim('/')) + "</h1></body></html>"
        path.matches(Regex("/courses/[^/]+")) -> items("courses").firstOrNull { it.optString("webUrlId") == path.split("/")[2] }
            ?.let { 200 to "<html><body><h1>" + it.getString("title") + "</h1></body></html>" } ?: (404 to JSONObject().put("message", "No course page").toString())
        path.startsWith("/readerapi/v1/orders/") -> order(path.substringAfterLast('/'))
        path == "/readerapi/v1/payment/options" -> 200 to state.getJSONObject("paymentOptions").toString()
        path.matches(Regex("/readerapi/v1/courses/[^/]+/enrolment")) ->
            200 to (state.getJSONObject("enrolments").optJSONObject(path.split('/')[4]) ?: JSONObject().put("enrolled", false)).toString()
        path.matches(Regex("/readerapi/v1/courses/[^/]+/certificate/details")) ->
            200 to (state.getJSONObject("certificates").optJSONObject(path.split('/')[4])?.let { JSONObject(it.toString()).put("response", "true") }
                ?: JSONObject().put("response", "false")).toString()
        path.matches(Regex("/readerapi/(feeds/[^/]+/reportabuse|users/[^/]+/(reportuser/?|block|unblock))")) -> userAction(path, exchange)
        path.matches(Regex("/readerapi/(store/.*|livesessions.*|membership)")) -> store(path.removePrefix("/readerapi/"), exchange)
        // Player and reader
        path.matches(Regex("/readerapi/courses/[^/]+/items/[^/]+(/progress)?")) ->
            state.getJSONObject("courseItems").optJSONObject(path.split("/")[5])?.let { 200 to it.toString() }
                ?: (404 to JSONObject().put("message", "No item").toString())
        path == "/readerapi/feeds" -> params(exchange).let { p ->
            200 to JSONArray(items("feeds").filter { it.getString("courseId") == p["courseId"] && it.getString("itemId") == p["itemId"] }).toString()
        }
        path == "/readerapi/reader/languages" -> 200 to state.getJSONArray("languages").toString()
        path == "/readerapi/reader/answers" && exchange.requestMethod == "POST" -> {
            state.getJSONArray("answers").put(String(exchange.requestBody.readAllBytes()))
            200 to JSONObject().put("status", "ok").toString()
        }
        path.matches(Regex("/readerapi/quizzes/[^/]+/(summary|leaderboard)")) ->
            200 to state.getJSONObject("quizzes").getJSONObject(path.split("/")[3]).get(path.split("/")[4]).toString()
        path.matches(Regex("/readerapi/livesession/[^/]+/poll")) ->
            200 to (state.getJSONObject("polls").optJSONObject(path.split("/")[3]) ?: JSONObject().put("state", "NO_POLL")).toString()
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
        path.startsWith(SPK) -> bookPage(path.split("/")[5])
        path.matches(Regex("/readerapi/v3/book/[^/]+/read")) -> bookPage(path.split("/")[4])
        path.startsWith("/v1/") || path.startsWith("/users/") -> ChatStub.answer(state, path, exchange)
        path == "/t/public/google/authenticate" || path == "/public/kakao/authenticate" -> signInPage(path, exchange)
        path.startsWith("/readerapi/auth/") || path.startsWith("/readerapi/users/") -> auth(path.removePrefix("/readerapi/"), exchange)
        else -> 404 to JSONObject().put("message", "Not found: $path").toString()
    }

    /** The order with its promo code's discount taken off: payableAmount. */
    private fun order(id: String): Pair<Int, String> {
        val order = state.getJSONObject("orders").optJSONObject(id) ?: return 404 to JSONObject().put("message", "No order $id").toString()
        val discount = state.getJSONObject("promoCodes").optDouble(order.optString("promoCode"), 0.0)
        return 200 to JSONObject(order.toString()).put("orderId", id).put("discount", discount)
            .put("payableAmount", order.getDouble("amount") - discount).toString()
    }

    /** Reports (kept with their form fields) and block/unblock, for the signed-in user's token only. */
    private fun userAction(path: String, exchange: HttpExchange): Pair<Int, String> {
        val token = exchange.requestHeaders.getFirst("authToken")
        if (token != state.getString("authToken") && users().none { "auth-" + it.getString("userId") == token }) return 401 to "Auth token do not match"
        val parts = path.trim('/').split('/')
        when (parts.getOrNull(3)) {
            "block", "unblock" -> state.getJSONObject("blockedUsers").put(parts[2], parts[3] == "block")
            else -> state.getJSONArray("reports").put(JSONObject().put("path", path)
                .put("form", exchange.requestBody.readBytes().toString(Charsets.UTF_8)))
        }
        return 200 to JSONObject().put("response", "true").toString()
    }

    /** Store and live sessions: offers, categories, session lists, details, registration, joining, attendance, membership. */
    private fun store(path: String, exchange: HttpExchange): Pair<Int, String> {
        val sessions = state.getJSONArray("liveSessions")
        val session = path.split('/').getOrNull(1)?.let { id -> (0 until sessions.length()).map(sessions::getJSONObject).firstOrNull { it.getString("id") == id } }
        val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8).split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val query = exchange.requestURI.rawQuery?.split('&')?.associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        return when {
            path == "store/offers" -> 200 to state.getJSONArray("storeOffers").toString().replace("DOMAIN", exchange.requestHeaders.getFirst("Host"))
            path == "store/categories" -> 200 to state.getJSONArray("storeCategories").toString()
            path == "store/categories/data" -> 200 to (state.getJSONObject("categoryData").optJSONArray(query?.get("query")) ?: JSONArray()).toString()
            path == "membership" -> 200 to state.getJSONObject("membership").toString()
            path == "livesessions/list" -> {
                val request = JSONObject(form["query"] ?: "{}")
                val text = request.optString("searchText").lowercase()
                val upcomingOnly = request.optJSONObject("filters")?.optJSONArray("list")?.optJSONObject(0)?.optBoolean("value", true) == false
                val list = (0 until sessions.length()).map(sessions::getJSONObject)
                    .filter { it.getString("title").lowercase().contains(text) && !(upcomingOnly && it.getString("sessionStatus") == "completed") }
                    .let { if (request.optJSONObject("sort")?.optString("order") == "descend") it.sortedByDescending { s -> s.getString("startTime") } else it }
                    .drop(request.optInt("offset")).take(request.optInt("limit", 500))
                200 to JSONObject().put("data", JSONArray(list)).toString()
            }
            session == null -> 404 to "No live session: $path"
            path.endsWith("/register") -> {
                if (session.optBoolean("batchLimit") && session.getInt("registrations") >= session.optInt("batchSize")) {
                    400 to "Registrations closed"
                } else {
                    if (!session.optBoolean("userRegistered")) session.put("userRegistered", true).put("registrations", session.getInt("registrations") + 1)
                    200 to session.toString()
                }
            }
            path.endsWith("/join") -> state.getJSONObject("joinDetails").optJSONObject(session.getString("id"))?.let { 200 to it.toString() }
                ?: (400 to "The session is not live")
            path.endsWith("/attendance") -> {
                state.getJSONObject("attendance").put(session.getString("id"), form["attended"])
                200 to JSONObject().put("response", "true").toString()
            }
            else -> 200 to session.toString()
        }
    }

    /** Every image is the same plain grey square. */
    private fun placeholderImage(exchange: HttpExchange) {
        val out = java.io.ByteArrayOutputStream()
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_BYTE_GRAY), "png", out)
        send(exchange, "image/png", out.toByteArray())
    }

    private fun send(exchange: HttpExchange, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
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

    /** A book's .spk file: a zip holding its reading page as index.html. */
    private fun spk(page: String): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("index.html"))
            zip.write(page.toByteArray())
        }
    }.toByteArray()

    /** A book's reading page (online, and the .spk's index.html): its title; a book not held is not found. */
    private fun bookPage(bookId: String): Pair<Int, String> =
        items("books").firstOrNull { it.getJSONObject("galridex:resource").getString("id") == bookId }
            ?.let { 200 to "<html><body><h1>" + it.getString("title") + "</h1></body></html>" } ?: (404 to JSONObject().put("message", "No book $bookId").toString())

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

    /** A user's record as answered: all but the stored password. */
    private fun record(user: JSONObject) = JSONObject(user, user.keys().asSequence().minus("password").toList().toTypedArray())

    private fun loginAnswer(user: JSONObject) = 200 to record(user).put("authToken", "auth-" + user.getString("userId"))
        .put("sessionId", "s-" + user.getString("userId")).put("newAccount", false).put("phoneOTPLoginUnverified", false).toString()

    /** A sign-up's email, without the org prefix a social sign-up puts on it. */
    private fun signUpEmail(fields: JSONObject) = fields.optString("email").substringAfter(state.getJSONObject("org").getString("orgId") + "-")

    private fun newUser(fields: JSONObject): JSONObject = JSONObject().put("userId", "u" + (users().size + 1))
        .put("email", signUpEmail(fields))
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
        val signUp = !fields.optBoolean("isLogin", true)
        val taken = "An account with this email already exists"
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
            "auth/otp", "auth/code/send", "auth/code/resend" -> if (byContact.isEmpty() != signUp) 200 to JSONObject().put("response", false)
                .put("message", if (signUp) taken else "No account with these details").toString() else {
                state.getJSONObject("otps").put(email.ifEmpty { phone }, (100000 + Random().nextInt(900000)).toString())
                200 to JSONObject().put("response", true).put("message", "OTP sent").toString()
            }
            "auth/otp/verify" -> if (state.getJSONObject("otps").optString(email.ifEmpty { phone }, null) == fields.optString("otp"))
                loginAnswer(byContact.firstOrNull() ?: newUser(fields)) else refused(400, "Incorrect OTP")
            "auth/credentials" -> {
                val password = JSONObject(fields.optString("json", "{}")).optString("password")
                when {
                    byContact.size > 1 -> 200 to JSONObject().put("multipleUsers", JSONArray(byContact.map { it.getString("email") })).toString()
                    byContact.size == 1 && byContact[0].getString("password") == password -> loginAnswer(byContact[0])
                    else -> refused(401, "Wrong email, phone or password")
                }
            }
            "auth/social/signup", "auth/signup" -> if (signUpEmail(fields).isEmpty() && phone.isEmpty()) refused(400, "Enter an email or a phone number")
                else if (users().any { it.getString("email") == signUpEmail(fields) }) refused(409, taken) else loginAnswer(newUser(fields))
            "auth/password/reset" -> if (byContact.isEmpty()) refused(404, "No account with this email") else 200 to JSONObject().put("response", true).put("message", "Reset link sent").toString()
            "auth/email/verify", "auth/emailphone" -> 200 to JSONObject().put("response", true).put("message", "Verification sent").toString()
            "users/me", "users/profile", "users/language" -> {
                val user = users().firstOrNull { "auth-" + it.getString("userId") == exchange.requestHeaders.getFirst("authToken") }
                    ?: return refused(401, "Not signed in")
                if (path == "users/profile" || path == "users/language") fields.keys().forEach { user.put(it, fields.get(it)) }
                200 to record(user).put("_id", user.getString("userId")).put("loginToken", "login-" + user.getString("userId")).toString()
            }
            else -> refused(404, "Not found: $path")
        }
    }
}
