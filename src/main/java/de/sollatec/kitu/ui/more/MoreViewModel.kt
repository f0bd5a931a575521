/*
 * Backs the "more" screen with a fixed toolbar config, navigation to the info, privacy, imprint
 * and society screens, and account deletion. The enabled flag is false while the deletion dialog
 * is open and while the request runs. It goes back to true when the dialog is cancelled, when the
 * request ends either way, or on any result code. A successful deletion removes the stored login
 * data, logs out and replaces the screen with the welcome screen.
 */
package de.sollatec.kitu.ui.more

import android.app.Application
import androidx.core.content.edit
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.BaseFragmentViewModel
import de.sollatec.kitu.ui.welcome.WelcomeFragment
import de.sollatec.kitu.ui.info.main.InfoFragment
import de.sollatec.kitu.ui.info.imprint.ImprintFragment
import app.privacy.PrivacyFragment
import app.util.SecureStorage
import players.PlayerRepository
import app.api.TreasureMapRepository
import util.MessageUtil
import ui.more.societies.SocietyOverviewFragment
import app.navigation.DialogBuilder
import app.navigation.NavigationData
import app.navigation.ToolbarConfig

class MoreViewModel(application: Application) : BaseFragmentViewModel(application) {

	val enabled: MutableLiveData<Boolean>
	private val screenState: ToolbarConfig
	private val moreRepo = PlayerRepository

	init {
		// One config built once and returned on every read of screenConfig.
		screenState = ToolbarConfig(
			loading = true,
			title = application.getString(R.string.more_title)
		)
		enabled = MutableLiveData()
		enabled.value = true
	}

	override val screenConfig: ToolbarConfig
		get() = screenState

	fun getAccountId(): ObservableField<Int> {
		return moreRepo.userId
	}

	/**
	 * Request code, result code and data are ignored; any result sets enabled back to true.
	 */
	override fun onResultCode(requestCode: Int, resultCode: Int, data: Any?) {
		enabled.postValue(true)
	}

	fun openTerms() {
		navigate(NavigationData(PrivacyFragment::class.java))
	}

	fun openHelp() {
		navigate(NavigationData(InfoFragment::class.java))
	}

	fun openContact() {
		navigate(NavigationData(SocietyOverviewFragment::class.java))
	}

	fun openImprint() {
		navigate(NavigationData(ImprintFragment::class.java))
	}

	private fun finishAccountDeletion() {
		// Clear all login data
		SecureStorage.preferences.edit {
			// The password entry is removed only when the storage is encrypted; the email entry is
			// always removed.
			remove("email")
			if (SecureStorage.isEncrypted) {
				remove("password")
			}
		}
		TreasureMapRepository.getInstance().logout()

		// Replaces the current screen without a back stack entry.
		navigate(NavigationData(WelcomeFragment::class.java, addToBackStack = false, replaceCurrent = true))
	}

	private fun onAccountDeletionConfirmed() {
		// enabled is false while the deletion request runs.
		enabled.postValue(false)
		// The account id is read when the dialog is confirmed; doFinally sets enabled back to true
		// after either success or error.
		disposables.add(TreasureMapRepository.getInstance().deleteAccount(getAccountId().get())
			.doFinally { enabled.postValue(true) }
			.subscribe(::finishAccountDeletion, ::onAccountDeletionError))
	}

	/**
	 * Shows a message first, then passes the error to the shared handler.
	 */
	private fun onAccountDeletionError(throwable: Throwable) {
		MessageUtil.showMessage(MainApplication.appContext.getString(R.string.more_delete_account_error_toast))
		errorHandler.handleError(throwable)
	}

	fun onDeleteAccountClicked() {
		// Disabled before the dialog opens; only the cancel handler and the deletion request shown
		// here set it back.
		enabled.postValue(false)
		showDataDialog(
			DialogBuilder().setTitle(R.string.dialog_delete_account_title)
				.setText(R.string.dialog_delete_account_text)
				.setPositiveButton(R.string.general_delete, ::onAccountDeletionConfirmed, textColor = R.color.lightRed)
				.setNegativeButton(R.string.general_cancel)
				.setOnCancel { enabled.postValue(true) }
				.build()
		)
	}
}
