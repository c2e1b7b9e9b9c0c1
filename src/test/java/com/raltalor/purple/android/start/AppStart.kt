/*
 * Runs one start of the app and records it without asserting anything. MainActivity is built from
 * a launcher intent carrying the start.link property as data, and a destination listener collects
 * the navigation ids reached. A polling loop alternates pause, which idles the main looper and
 * sleeps, with screen, which names the topmost showing dialog or else the current destination,
 * until the screen has stayed the same long enough. Each new screen is written by write as a
 * numbered text file of its visible texts plus a PNG of its window or dialog, into target/start,
 * which is emptied when the class is built. An onboarding is closed through its JavaScript bridge,
 * so the run can go on past it.
 */
package com.raltalor.purple.android.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.testing.screen
import com.raltalor.purple.android.testing.webView
import onboarding.OnboardingJsBridge
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: runs the app under Robolectric against the backend stand-in that
 * tools/start.sh starts on this machine, MainActivity from its launcher intent with the link of
 * the system property start.link as its data, and writes to target/start/ the screens it reached
 * (screens.txt) and what each screen it settles on shows (its visible texts and their ids, a PNG of
 * the window); an onboarding it settles on is then closed as its page's button does. Not a test of
 * the build (run only by name).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PurpleApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    /**
     * Deleted and made again for each test instance, so files from an earlier run never mix with
     * this one.
     */
    private val output = File("target/start").apply { deleteRecursively(); mkdirs() }
    /**
     * Holds the base names written so far; its size numbers the next file.
     */
    private val written = mutableListOf<String>()

    @Test
    fun start() {
        // A missing or blank property leaves the intent without data.
        val link = System.getProperty("start.link")?.takeIf { it.isNotBlank() }
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setData(link?.let(Uri::parse))
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        val activity = controller.get()
        val reached = mutableListOf<String>()
        // Added between create and start, so destinations chosen from start on are recorded by
        // their resource entry names.
        activity.navController.addOnDestinationChangedListener { _, destination, _ ->
            reached += activity.resources.getResourceEntryName(destination.id)
        }
        controller.start().postCreate(null).resume().visible()
        var shown: String? = null
        var unchanged = 0
        // Stops after 600 unchanged polls, at least a minute at 100 ms each, while shown is null
        // (nothing written yet, or an onboarding just closed), and after 50 polls once a screen is
        // written; splashFragment always counts as unchanged, so it is never written.
        while (unchanged < if (shown == null) 600 else 50) {
            pause()
            val screen = screen(activity)
            if (screen == shown || screen == "splashFragment") {
                unchanged++
                continue
            }
            // A new screen gets ten more pauses before it is written, and its name is read again
            // after them.
            repeat(10) { pause() }
            shown = screen(activity).also { write(activity, it) }
            // the screen after a closed onboarding is new even when it is an onboarding again
            if (shown == "htmlOnboardingFragment" && closeOnboarding(activity)) shown = null
            unchanged = 0
        }
        // If the loop ended with shown null, nothing has been written for the screen now showing,
        // so it is written here.
        if (shown == null) write(activity, screen(activity))
        File(output, "screens.txt").writeText("reached: ${reached.joinToString()}\nwritten: ${written.joinToString()}\n")
        println("Screens written to ${output.absolutePath}: $written (reached: $reached)")
    }

    /**
     * Closes the onboarding as its page's button does (Robolectric has no web engine to show the
     * page); true once the app has gone on from it.
     */
    private fun closeOnboarding(activity: MainActivity): Boolean {
        val onboarding = activity.screen!!
        (shadowOf(onboarding.webView()).getJavascriptInterface("onboarding") as OnboardingJsBridge)
            .closeOnboarding(true)
        // Polls up to 600 times, pausing only while that same onboarding instance is still on
        // screen, so the loop ends early once the app moves on.
        repeat(600) { if (activity.screen === onboarding) pause() }
        return activity.screen !== onboarding
    }

    private fun pause() {
        // Idling runs everything queued on the main looper, and the sleep gives background work
        // time to post more.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    private fun screen(activity: MainActivity): String {
        val dialog = dialogs(activity.supportFragmentManager).lastOrNull()
        // A showing dialog names the screen by its class's simple name; otherwise the name is the
        // destination's resource entry name, such as splashFragment.
        return dialog?.javaClass?.simpleName ?: activity.resources.getResourceEntryName(activity.navController.currentDestination!!.id)
    }

    /**
     * Searches depth first, each fragment before its children, so lastOrNull gives the last
     * showing dialog found.
     */
    private fun dialogs(fragments: FragmentManager): List<DialogFragment> = fragments.fragments.flatMap {
        listOfNotNull(it as? DialogFragment).filter { dialog -> dialog.dialog?.isShowing == true } + dialogs(it.childFragmentManager)
    }

    private fun write(activity: MainActivity, screen: String) {
        // Example: the third screen written, a webFragment, becomes 03-webFragment.txt and
        // 03-webFragment.png.
        val name = "%02d-%s".format(written.size + 1, screen)
        val root = dialogs(activity.supportFragmentManager).lastOrNull()?.dialog?.window?.decorView ?: activity.window.decorView
        val lines = mutableListOf("screen: $screen")
        texts(root, lines)
        File(output, "$name.txt").writeText(lines.joinToString("\n", postfix = "\n"))
        // A view not laid out has zero size, and Bitmap.createBitmap throws for a zero width or
        // height, so no PNG is written then.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(output, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        written += name
    }

    private fun texts(view: View, lines: MutableList<String>) {
        // An invisible view is skipped together with everything under it.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) {
            // runCatching covers an id that has no resource entry name; the class's simple name is
            // used instead.
            val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            lines += "${id ?: view.javaClass.simpleName}: ${view.text}"
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it), lines) }
    }
}
