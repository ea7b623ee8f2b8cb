package app.activity

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.raldevex.gs1barcodescanner.R
import helpers.CommonUtilsProvider

/** The launcher activity: holds the NavHostFragment of the main graph and owns the shared view models. */
class HostActivity : AppCompatActivity(), CommonUtilsProvider {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_host)
    }

    override fun getCommonUtils(): ActionBar? = supportActionBar
}
