/*
 * Launches the host activity twice in one test, once as a first run and once as a later run, and
 * prints each screen's visible texts. stopKoin after the test clears the global Koin context so
 * that another test can start it again.
 */
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.activity.HostActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The README's start command: launches the app as Android does and prints what its screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @After fun tearDown() { stopKoin() }

    @Test fun start() {
        for (run in listOf("first run", "later run")) {
            val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
            // Idling runs posted main-thread work, such as navigation, before the screen is read.
            shadowOf(Looper.getMainLooper()).idle()
            println("== $run ==")
            texts(controller.get().window.decorView).forEach { println(it) }
            controller.pause().stop().destroy()
        }
    }

    private fun texts(view: View): List<String> = when {
        // A hidden or off-screen view yields nothing, and so does everything under it.
        !view.isShown || !view.getGlobalVisibleRect(android.graphics.Rect()) -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
