/*
 * Robolectric tests of the IPTV remote with the IR emitter replaced by ShadowConsumerIrManager,
 * whose transmits list records each send. The first key press fetches irda_tv1.bin from the
 * server. The tests check that keys are then decoded locally from the fetched binary, that without
 * the binary the decode service's pattern is sent, and that a missing emitter or a failed send
 * shows a toast.
 */
package com.dalriren.home

import android.content.Intent
import android.view.View
import com.dalriren.home.ir.BrandIndex
import com.dalriren.home.ir.IRSender
import net.irext.decode.sdk.IRDecode
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubs.ShadowConsumerIrManager
import stubs.ShadowConsumerIrManager.transmits
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class IptvTest {
    private val bin = byteArrayOf(1, 2, 3)
    /**
     * The folder startServer serves files from: a fresh temp folder for each test instance.
     */
    private val dir = Files.createTempDirectory("bin")

    @Before fun reset() = ShadowConsumerIrManager.reset()

    private fun press(binOnServer: Boolean, check: (IPTVActivity) -> Unit) {
        // remoteMap tv1 gives the file name irda_tv1.bin.
        if (binOnServer) Files.write(dir.resolve("irda_tv1.bin"), bin)
        val server = startServer(dir)
        try {
            val a = Robolectric.buildActivity(IPTVActivity::class.java, Intent(RuntimeEnvironment.getApplication(), IPTVActivity::class.java)
                .putExtra("brand_data", BrandIndex(7, "IPTV", "tv1", 4, 0))).setup().get()
            a.findViewById<View>(R.id.func_power).performClick()
            check(a)
        } finally {
            server.stop(0)
        }
    }

    /**
     * The expected pattern: the key decoded by IRDecode from the same bytes, opened as category 4
     * and sub-category 0 as in the BrandIndex.
     */
    private fun local(key: Int) = IRDecode.getInstance().run { openBinary(4, 0, bin, bin.size); decodeBinary(key, null, 0) }

    @Test
    fun powerDownloadsBinOnceThenSendsDecodedKeysFromCache() = press(true) { a ->
        waitFor { transmits.size == 1 }
        // With the file gone from the server, the next presses can only use the binary already
        // fetched.
        Files.delete(dir.resolve("irda_tv1.bin"))
        a.findViewById<View>(R.id.func_power).performClick()
        a.findViewById<View>(R.id.btn7).performClick()
        waitFor { transmits.size == 3 }
        assertEquals(listOf(38000, 38000, 38000), transmits.map { it.frequency })
        assertArrayEquals(local(0), transmits[0].pattern)
        assertArrayEquals(local(0), transmits[1].pattern) // not the decode service's nec(7, 0)
        // btn7 sends key 21.
        assertArrayEquals(local(21), transmits[2].pattern)
        // The three patterns differ, so the asserts above can tell their sources apart.
        assertTrue(!local(0).contentEquals(local(21)) && !local(0).contentEquals(IRDecode.nec(7, 0)))
    }

    @Test
    fun withoutBinOnServerSendsDecodeServicePattern() = press(false) {
        waitFor { transmits.size == 1 }
        assertArrayEquals(IRDecode.nec(7, 0), transmits[0].pattern)
    }

    @Test
    fun failuresToast() {
        // The device reports no IR emitter.
        ShadowConsumerIrManager.present = false
        press(true) { a ->
            waitFor { ShadowToast.showedCustomToast("您的设备不支持红外功能！", android.R.id.message) }
            assertEquals(0, transmits.size)
            IRSender(a).sendSignalByKey(0, null)
            assertTrue(ShadowToast.showedToast("操作失败"))
        }
    }
}
