package com.dalriren.home

import android.os.Looper
import com.dalriren.home.utils.UrlConst
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/** Runs the main looper until the condition holds: answers from other threads are posted to it. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Starts the stand-in services on a free port of this machine and points the app's hosts at it. */
fun startServer(binDir: Path = Files.createTempDirectory("bin")): HttpServer {
    val server = StubServer.start(0, Paths.get("stubs/news.json"), binDir)
    val url = "http://127.0.0.1:${server.address.port}"
    UrlConst.juheHost = url
    UrlConst.remoteHost = url
    UrlConst.decodeHost = url
    return server
}
