package viewmodel

import androidx.lifecycle.ViewModel
import app.startup.InternetStatusMonitor
import com.raldevex.gs1barcodescanner.modules.MonetizationModule

/**
 * The subscriptions screen's view model: the subscriptions it lists come from the module, which
 * stores what the store offers.
 */
class SubscriptionsViewModel(
    val monetizationModule: MonetizationModule,
    val internetStatusMonitor: InternetStatusMonitor
) : ViewModel()
