package startup

import androidx.lifecycle.ViewModel
import app.startup.PreferencesHolder

/** Gives the welcome screen the stored preferences (theme, first-run flag). */
class StartupViewModel(val preferences: PreferencesHolder) : ViewModel()
