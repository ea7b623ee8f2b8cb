/*
 * Hosts the main layout and lends its support action bar to fragments through ActionBarProvider.
 * It also keeps the injected interstitial launcher pointed at the live activity, from onCreate
 * until onDestroy.
 */
package app.activity

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.modules.InterstitialAdLauncher
import helpers.ActionBarProvider
import org.koin.android.ext.android.inject

/** The launcher activity: holds the NavHostFragment of the main graph and owns the shared view models. */
class HostActivity : AppCompatActivity(), ActionBarProvider {
    /**
     * by inject() resolves lazily, so the launcher is first fetched from Koin inside onCreate.
     */
    private val interstitialAdLauncher: InterstitialAdLauncher by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ad callbacks show the interstitial over this activity.
        interstitialAdLauncher.activity = this
        setContentView(R.layout.activity_host)
    }

    override fun onDestroy() {
        // The reference is cleared only if it still points at this instance, so a newer activity
        // that has already registered itself keeps its place.
        if (interstitialAdLauncher.activity === this) interstitialAdLauncher.activity = null
        super.onDestroy()
    }

    /**
     * Fragments get null here when the theme provides no support action bar.
     */
    override fun getHostActionBar(): ActionBar? = supportActionBar
}
