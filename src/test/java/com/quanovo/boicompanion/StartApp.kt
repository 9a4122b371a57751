/*
 * Runs under Robolectric with native graphics, so drawing the decor view gives real pixels.
 * start() resolves the launcher activity through the package manager and then follows a chain of
 * screens: each one is built and set up, the main looper is drained, and any activity it started
 * is launched next. The chain ends at the first screen that starts nothing. That screen's visible
 * texts are printed by a depth-first walk, and its decor view is drawn into a bitmap that is saved
 * as a PNG.
 */
package com.quanovo.boicompanion

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start: does the host's part. Launches the manifest's launcher activity, lets it download the
 * seed database from the server stand-in and open the next screen, then prints what that screen
 * shows and writes it to target/start/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // first() throws NoSuchElementException if the manifest declares no launcher activity for
        // this package; if it declares several, the first one the package manager returns is used.
        val launcher = context.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        println("launcher: ${launcher.name}")
        // The launch intent has no component, so it is copied with the resolved class name, which
        // startActivity needs in order to load the class.
        var activity: Activity = startActivity(Intent(launch).setClassName(context, launcher.name))
        while (true) {
            // nextStartedActivity removes the recorded intent as it returns it, so each started
            // activity is followed once, and the loop stops when the current screen has started
            // nothing.
            val next = shadowOf(activity).nextStartedActivity ?: break
            println("${activity.javaClass.simpleName} opened ${next.component?.className}")
            activity = startActivity(next)
        }
        println("screen: ${activity.javaClass.simpleName}")
        val root = activity.window.decorView
        texts(root).forEach { println("  $it") }
        // createBitmap throws IllegalArgumentException when the width or height is 0, so this
        // relies on setup() having made the window visible and laid out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative, so the file lands under the test's working directory; mkdirs
        // creates the folder on the first run.
        val png = File("target/start/home.png").apply { parentFile.mkdirs() }
        // The quality value of 100 is ignored for PNG, which is lossless.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("written: ${png.path}")
    }

    /**
     * setup() takes the activity through create, start, resume and visible; idling the main looper
     * afterwards runs any callbacks the activity posted, so whatever it started is recorded before
     * the caller checks.
     */
    private fun startActivity(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * Collects non-blank TextView texts depth first, in child order; a view that is not VISIBLE
     * hides its whole subtree. Buttons are TextViews, so their labels count as well.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
