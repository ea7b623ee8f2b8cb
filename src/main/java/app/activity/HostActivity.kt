package app.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.raldevex.gs1barcodescanner.R

/** The launcher activity: holds the NavHostFragment of the main graph and owns the shared view models. */
class HostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_host)
    }
}
