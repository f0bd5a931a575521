package repository

import androidx.lifecycle.MutableLiveData

/**
 * One app-wide setting shown in the main screen's top bar: its label and whether it is on.
 */
object SettingsRepository {
    val settingLabel = MutableLiveData<String>()
    val settingEnabled = MutableLiveData<Boolean>()
}
