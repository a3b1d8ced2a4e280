package com.evrerix.gamehub

import android.graphics.Bitmap
import android.graphics.Canvas
import com.evrerix.gamehub.stubs.CloudHubStub
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command (not a test): runs Game Hub as its users run it, with Robolectric as
 * the Android host. It starts the cloud hub stand-in (stubs/) on gamehub.hubPort and points the hub
 * setting at it, launches MainActivity through GameHubApp as a TV (-Dgamehub.device=mobile for a
 * phone), keeps it running for gamehub.seconds with the main looper advanced in step with real
 * time and GameServer answering on port 8080, and writes target/screens/NNN.png after every change.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test
    fun run() {
        // Defaults to 60 seconds; a value that is not a whole number throws before anything
        // starts.
        val seconds = System.getProperty("gamehub.seconds", "60").toLong()
        val mobile = System.getProperty("gamehub.device") == "mobile"
        // Qualifiers must be set before the activity is built. The television qualifier is what
        // MainActivity reads from uiMode to open Home instead of Remote.
        RuntimeEnvironment.setQualifiers(if (mobile) "w411dp-h891dp" else "w960dp-h540dp-land-television")
        CloudHubStub(System.getProperty("gamehub.hubPort", "8181").toInt()).use { hub ->
            System.setProperty("gamehub.hubUrl", hub.baseUrl)
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            // Clearing the folder makes numbering restart at 000 on every run.
            val screens = File("target/screens").apply { deleteRecursively(); mkdirs() }
            val view = controller.get().window.decorView
            // An empty array never equals a PNG, so the first frame is always written.
            var last = ByteArray(0)
            val end = System.currentTimeMillis() + seconds * 1000
            println("Game Hub is running on http://127.0.0.1:8080/ for $seconds s (hub stand-in: ${hub.baseUrl})")
            var clock = System.currentTimeMillis()
            while (clock < end) {
                Thread.sleep(100)
                // The looper advances by the real time that passed, drawing included, so the app runs at device speed.
                val now = System.currentTimeMillis()
                ShadowLooper.idleMainLooper(now - clock, TimeUnit.MILLISECONDS)
                clock = now
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
                // Only frames that differ from the previous one are saved.
                if (!png.contentEquals(last)) {
                    last = png
                    // The next number is the count of files already in the folder. This holds only
                    // while the folder contains nothing but these screens.
                    File(screens, "%03d.png".format(screens.list()!!.size)).writeBytes(png)
                }
            }
            controller.pause().stop().destroy()
        }
    }
}
