package app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.drawToBitmap
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Walks the started app the way a user would, for the launcher and the tests: tap a text or content
 * description, type into the focused field, back, wait, screenshot. Between steps the main looper
 * runs (clock advanced in frames) while the app's background work finishes on its own threads.
 */
class AppDriver(val activity: Activity, private val outDir: File = File(System.getProperty("launch.out", "target/launch"))) {

    /** Runs the main looper for [ms] of app time, letting background threads post their results. */
    fun waitFor(ms: Long = 500) {
        val end = SystemClock.uptimeMillis() + ms
        while (SystemClock.uptimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    /**
     * Waits until the visible texts stay the same for a second (at most [maxMs]); numbers that tick (a
     * playing video's time, a countdown) don't count as a change.
     */
    fun settle(maxMs: Long = 8000) {
        fun shown() = texts().map { it.filterNot(Char::isDigit) }
        var last = shown(); var stableSince = SystemClock.uptimeMillis()
        val end = stableSince + maxMs
        while (SystemClock.uptimeMillis() < end && SystemClock.uptimeMillis() - stableSince < 1000) {
            waitFor(100)
            val now = shown()
            if (now != last) { last = now; stableSince = SystemClock.uptimeMillis() }
        }
    }

    /**
     * Leaves the app (the home button) and comes back after [ms] of real time, which the app's wall
     * clock follows: this activity ([controller]'s) stops, the main looper runs meanwhile (the
     * process lifecycle stops after its delay), then it starts again.
     */
    fun away(controller: ActivityController<out Activity>, ms: Long) {
        controller.pause().stop()
        val back = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < back) waitFor(100)
        controller.restart().resume()
        println("activity: ${activity.javaClass.name} (back after $ms ms)")
        settle()
    }

    /** Clicks the first node whose text or content description is [label] (or its clickable parent; else a touch on it). */
    fun tap(label: String) {
        val node = nodes().firstOrNull { label in labels(it) } ?: return touchView(label)
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n?.config?.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); return }
        // Texts that take taps by pointer input (ClickableText) get a touch at their centre.
        val view = windows().flatMap { roots(it) }
            .first { root -> all(root.semanticsOwner.unmergedRootSemanticsNode).any { it.layoutInfo === node.layoutInfo } }.view
        val at = node.boundsInRoot.center
        press(view, at.x, at.y)
    }

    /**
     * Touches the middle of the first node showing [label] as a finger would (down, then up), for
     * targets that take pointer input rather than click semantics.
     */
    fun touch(label: String) {
        Regex("""\s*(\d+)\s*,\s*(\d+)\s*""").matchEntire(label)?.let { return touchAt(it.groupValues[1].toFloat(), it.groupValues[2].toFloat()) }
        for (root in roots(activity.window.decorView)) {
            val node = all(root.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { label in labels(it) } ?: continue
            val c = node.boundsInRoot.center
            return press(root.view, c.x, c.y)
        }
        error("nothing shows \"$label\"")
    }

    /** Touches the top window at [x], [y] (pixels of a screenshot) as a finger does: down, then up. */
    fun touchAt(x: Float, y: Float) {
        val window = windows().first { frameOf(it).contains(x.toInt(), y.toInt()) }
        val frame = frameOf(window)
        press(window, x - frame.left, y - frame.top)
    }

    /** Presses [view] at [x], [y] (its own pixels) as a finger does: down, then up 50 ms later. */
    private fun press(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val e = MotionEvent.obtain(t, t + 50 * action, action, x, y, 0)
            view.dispatchTouchEvent(e)
            e.recycle()
            waitFor(50)
        }
    }

    /** Touches the middle of the first view showing [label] (a list item of a dialog), topmost window first. */
    private fun touchView(label: String) {
        for (window in windows()) {
            val view = views(window).firstOrNull { it is android.widget.TextView && it.text.toString() == label && it.isShown } ?: continue
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val frame = frameOf(window)
            return touchAt(frame.left + at[0] + view.width / 2f, frame.top + at[1] + view.height / 2f)
        }
        error("nothing shows \"$label\"")
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Where [window] stands on the screen, placed by its gravity and offset as the window manager places it. */
    private fun frameOf(window: View): Rect {
        val screen = Rect(0, 0, activity.window.decorView.width, activity.window.decorView.height)
        val params = window.layoutParams as? WindowManager.LayoutParams
        if (window === activity.window.decorView || params == null) return screen
        return Rect().also { Gravity.apply(params.gravity, window.width, window.height, screen, params.x, params.y, it, window.layoutDirection) }
    }

    /** The first node whose text or content description is [label]. */
    fun node(label: String): SemanticsNode = nodes().firstOrNull { label in labels(it) } ?: error("nothing shows \"$label\"")

    /** Types [text] into the focused text field (or the first one). */
    fun type(text: String) {
        val fields = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val field = fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: fields.firstOrNull()
            ?: error("no text field")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /** Presses the keyboard's action key (Done) in the focused text field (or the first one). */
    fun done() {
        val fields = nodes().filter { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
        val field = fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: fields.firstOrNull()
            ?: error("no text field")
        field.config[SemanticsActions.OnImeAction].action!!.invoke()
    }

    /** Scrolls the first vertically scrolling list down by [px] pixels (to reach rows below the screen). */
    fun scrollDown(px: Float = 900f) {
        val list = nodes().firstOrNull {
            it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null && it.config.getOrNull(SemanticsActions.ScrollBy) != null
        } ?: error("nothing scrolls vertically")
        list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, px)
    }

    /** Presses back: the dialog in front takes it, else the activity. */
    fun back() {
        val front = windows().first()
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.window?.decorView === front }
        when {
            dialog is androidx.activity.ComponentDialog -> dialog.onBackPressedDispatcher.onBackPressed()
            dialog != null -> @Suppress("DEPRECATION") dialog.onBackPressed()
            activity is ComponentActivity -> activity.onBackPressedDispatcher.onBackPressed()
            else -> @Suppress("DEPRECATION") activity.onBackPressed()
        }
    }

    /** Saves the screen as [name].png (the activity's window, with the dialogs and popups over it) and returns the file. */
    fun screenshot(name: String): File {
        outDir.mkdirs()
        val png = File(outDir, "$name.png")
        // A popup's content fades in over the frames after its first one: draw one and let them run.
        drawFrame()
        waitFor(200)
        val bmp = activity.window.decorView.drawToBitmap()
        val canvas = android.graphics.Canvas(bmp)
        for (window in windows().reversed().drop(1)) {
            val frame = frameOf(window)
            val params = window.layoutParams as? WindowManager.LayoutParams
            if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(android.graphics.Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            canvas.drawBitmap(window.drawToBitmap(), frame.left.toFloat(), frame.top.toFloat(), null)
        }
        png.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return png
    }

    /** Runs one step written as `tap:Text`, `touch:Text`, `touch:x,y`, `type:text`, `done`, `back`, `scroll[:px]`, `wait:ms` or `shot:name`. */
    fun step(step: String) {
        val (cmd, arg) = (step.split(':', limit = 2) + "").take(2)
        when (cmd.trim()) {
            "tap" -> tap(arg)
            "touch" -> touch(arg)
            "type" -> type(arg)
            "done" -> done()
            "back" -> back()
            "scroll" -> scrollDown(arg.toFloatOrNull() ?: 900f)
            "wait" -> waitFor(arg.toLongOrNull() ?: 1000)
            "shot" -> println("screenshot: ${screenshot(arg.ifEmpty { "shot" }).absolutePath}")
            else -> error("unknown step \"$step\" (tap:, touch:, type:, done, back, scroll, wait:, shot:)")
        }
        // Compose lays out lazy rows and a new screen's content with a frame: draw one of each window, as a device does.
        drawFrame()
        settle()
        drawFrame()
    }

    /** Draws a frame of the activity's window and of those over it, as a device does. */
    private fun drawFrame() = windows().filter { it.width > 0 && it.height > 0 }.forEach { it.drawToBitmap() }

    /** The texts and content descriptions on screen, top to bottom. */
    fun texts(): List<String> = nodes().flatMap { labels(it) } + windows().flatMap { viewTexts(it) }

    private fun labels(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /** The nodes of the dialogs and popups shown over the activity (a picker, a menu), latest first, then of its window. */
    fun nodes(): List<SemanticsNode> = windows().flatMap { roots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    /** The windows added after the activity's own (its dialogs and popups), latest first, then its own. */
    private fun windows(): List<View> {
        val views = (windowViews.get(WindowManagerGlobal.getInstance()) as List<*>).filterIsInstance<View>()
        return views.drop(views.indexOf(activity.window.decorView) + 1).filter { it.isShown && it !== activity.window.decorView }.reversed() +
            activity.window.decorView
    }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    private fun roots(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun viewTexts(v: View): List<String> = when (v) {
        is ViewRootForTest -> emptyList()
        is android.widget.TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { viewTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        /** The window manager's root views (activities, dialogs, popups), in the order they were added. */
        private val windowViews = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }

        /**
         * Gives the device its id (Settings.Secure android_id), as a real device has one; runs
         * before the application is created (tests with a lazy application).
         */
        fun identifyDevice() {
            android.provider.Settings.Secure.putString(null, android.provider.Settings.Secure.ANDROID_ID, "robolectric-device")
        }

        /**
         * Turns animations off, as on a test device: an endless animation (the download indicator's
         * spin) then asks for no endless frames, which would keep the main looper busy for ever.
         */
        fun animationsOff() {
            android.provider.Settings.Global.putFloat(null, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        }

        /** Gives the device a network with internet access (Robolectric's default network has none). */
        fun connect(context: android.content.Context) {
            val manager = context.getSystemService(android.net.ConnectivityManager::class.java)!!
            val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
            org.robolectric.Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
            org.robolectric.Shadows.shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        }
    }
}
