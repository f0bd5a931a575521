package de.sollatec.kitu.ui.more

import android.app.Application
import androidx.core.content.edit
import androidx.databinding.m_2
import androidx.lifecycle.v_2
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.BaseFragmentViewModel
import login.LoginDestination
import terms.TermsFragment
import help.HelpFragment
import app.privacy.PrivacyFragment
import app.util.SecureStorage
import repository.PlayerRepository
import app.api.TreasureMapRepository
import message.MessageUtil
import ui.more.societies.SocietyOverviewFragment
import app.navigation.DialogBuilder
import app.navigation.NavigationData
import app.navigation.ToolbarConfig

/**
 * Backs the More screen: links to info pages and account deletion.
 */
class MoreViewModel(application: Application) : BaseFragmentViewModel(application) {

	val progressVisible: v_2<Boolean>
	private val screenState: ToolbarConfig
	private val moreRepo = PlayerRepository

	/**
	 * Built once; getScreenConfig hands out this same instance every time.
	 */
	init {
		screenState = ToolbarConfig(
			visible = true,
			loading = true,
			title = application.getString(R.string.more_title)
		)
		progressVisible = v_2()
		progressVisible.n(true)
	}

	override fun getScreenConfig(): ToolbarConfig {
		return screenState
	}

	fun getAccountId(): m_2<Int> {
		return moreRepo.accountIdData
	}

	/**
	 * Request code, result code and data are ignored; any result sets progressVisible back to
	 * true.
	 */
	override fun onResultCode(requestCode: Int, resultCode: Int, data: Any?) {
		progressVisible.l(true)
	}

	fun openTerms() {
		navigate(NavigationData(TermsFragment::class.java))
	}

	fun openHelp() {
		navigate(NavigationData(HelpFragment::class.java))
	}

	fun openContact() {
		navigate(NavigationData(PrivacyFragment::class.java))
	}

	fun openImprint() {
		navigate(NavigationData(SocietyOverviewFragment::class.java))
	}

	private fun finishAccountDeletion() {
		// Clear all login data
		SecureStorage.preferences.edit {
			remove("email")
			// The email is always removed; the password only when storage is encrypted.
			if (SecureStorage.isEncrypted) {
				remove("password")
			}
		}
		TreasureMapRepository.getInstance().logout()

		navigate(NavigationData(LoginDestination::class.java, addToBackStack = false, replace = true))
	}

	private fun onAccountDeletionConfirmed() {
		// progressVisible is false while the deletion request runs.
		progressVisible.l(false)
		disposables.b(TreasureMapRepository.getInstance().deleteAccount(getAccountId().f())
			.e { progressVisible.l(true) }
			.subscribe(::finishAccountDeletion, ::onAccountDeletionError))
	}

	private fun onAccountDeletionError(throwable: Throwable) {
		MessageUtil.showMessage(MainApplication.appContext.getString(R.string.more_delete_account_error_toast))
		errorHandler.handleError(throwable)
	}

	fun onDeleteAccountClicked() {
		// Stays false while the dialog is open; cancelling sets it back to true, while confirming
		// keeps it false into the deletion request.
		progressVisible.l(false)
		showDataDialog(
			DialogBuilder().setTitle(R.string.dialog_delete_account_title)
				.setText(R.string.dialog_delete_account_text)
				.setPositiveButton(R.string.general_delete, ::onAccountDeletionConfirmed, color = R.color.lightRed)
				.setNegativeButton(R.string.general_cancel)
				.setOnCancel { progressVisible.l(true) }
				.build()
		)
	}
}
