// Stand-in for the app's two HTTPS hosts: functions.example (POST /json_to_data) and
// firmware.example (GET /files/<path>). One local server on port 443 of the address the JVM's hosts
// file (-Djdk.net.hosts.file) gives those names, with the key the build made (scripts/test-https.sh).
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.solvibex.sdk.internal.mapping.ProtocolTapMapping
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Port 443 needs root, or `sysctl net.ipv4.ip_unprivileged_port_start=443`. Files are served from
 * the folder named by the system property standin.firmware.dir (LambdaFunctions.FIRMWARE_DIR_PROPERTY).
 */
object LocalHttpsServer {

    /** System property: the PKCS12 key store (password "changeit") with the server's key. */
    const val KEYSTORE_PROPERTY = "standin.https.keystore"
    private const val PASSWORD = "changeit"
    private val servers = mutableListOf<HttpsServer>()
    private var refused = false

    /** Starts the server, unless it runs already. */
    @JvmStatic
    @Synchronized
    fun start() {
        if (servers.isNotEmpty()) return
        val keys = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty(KEYSTORE_PROPERTY) ?: error("$KEYSTORE_PROPERTY is not set"))
                .use { keys.load(it, PASSWORD.toCharArray()) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(keys, PASSWORD.toCharArray()) }.keyManagers
        val tls = SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
        val executor = Executors.newCachedThreadPool { Thread(it, "standin-https").apply { isDaemon = true } }
        for (address in listOf("functions.example", "firmware.example").map { InetAddress.getByName(it) }.distinct()) {
            val server = HttpsServer.create(InetSocketAddress(address, 443), 0)
            server.httpsConfigurator = HttpsConfigurator(tls)
            server.createContext("/json_to_data", ::jsonToData)
            server.createContext("/files/", ::files)
            server.executor = executor
            server.start()
            servers += server
        }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        servers.forEach { it.stop(0) }
        servers.clear()
        refused = false
    }

    /** The next POST /json_to_data answers {"error":"<why>"} whatever it is sent, as a failing service does. */
    @JvmStatic
    @Synchronized
    fun refuse() {
        refused = true
    }

    @Synchronized
    private fun takeRefusal() = refused.also { refused = false }

    /**
     * The posted layout JSON as the device's layout bytes: {"error":"","data":[0..255, ...]}, or
     * {"error":"<why>"} for JSON that cannot be converted.
     */
    private fun jsonToData(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST") return reply(exchange, 405, "text/plain", ByteArray(0))
        val layout = exchange.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
        val answer = JsonObject()
        try {
            if (takeRefusal()) error("Refused")
            val data = JsonArray()
            ProtocolTapMapping(layout).toBytes().forEach { data.add(it.toInt() and 0xFF) }
            answer.addProperty("error", "")
            answer.add("data", data)
        } catch (e: Exception) {
            answer.addProperty("error", "Cannot convert the layout: ${e.message ?: e.javaClass.simpleName}")
        }
        reply(exchange, 200, "application/json", answer.toString().toByteArray())
    }

    /** GET /files/<path>: the file at <path> in the firmware folder, or 404. */
    private fun files(exchange: HttpExchange) {
        val dir = System.getProperty(LambdaFunctions.FIRMWARE_DIR_PROPERTY)
        val file = dir?.let { File(it, exchange.requestURI.path.removePrefix("/files/")) }
        if (exchange.requestMethod != "GET" || file == null || !file.isFile) {
            return reply(exchange, 404, "text/plain", ByteArray(0))
        }
        reply(exchange, 200, "application/octet-stream", file.readBytes())
    }

    private fun reply(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
