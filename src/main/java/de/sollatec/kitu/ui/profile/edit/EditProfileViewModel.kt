/*
 * Backs the profile edit screen. onResultSet binds the incoming player into the inherited live
 * data, onSubmitClicked validates that data and builds a new Player, and the toolbar's delete
 * action opens a confirm dialog that leads to deleteProfile. Guest players and other players take
 * different repository calls for both saving and deleting. Non-guest saves and deletes go to the
 * profile overview with the back stack cleared, while the guest paths pop back instead.
 */
package de.sollatec.kitu.ui.profile.edit

import android.app.Application
import android.graphics.Bitmap
import app.api.TreasureMapRepository
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.profile.ProfileViewModel
import logging.Logger
import util.MessageUtil
import app.navigation.DialogBuilder
import app.navigation.DialogData
import app.navigation.NavigationData
import app.navigation.Navigator
import app.navigation.OptionsItemConfig
import app.navigation.ToolbarConfig
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import players.PlayerRepository
import app.ui.profileoverview.ProfileOverviewFragment
import app.util.addIfPresent

class EditProfileViewModel(application: Application) : ProfileViewModel(application) {

    private val submitLabel: String
    /**
     * Assigned only in bindPlayer, so it stays null until a Player result arrives.
     */
    var player: Player? = null
        private set
    private val profileCardConfig: ToolbarConfig


    init {
        val profile = MainApplication.appContext.getString(R.string.profile_edit_profile)
        val actionConfig = OptionsItemConfig(R.drawable.ic_b_delete) { showDeleteDialog() }
        profileCardConfig = ToolbarConfig(
            title = profile,
            primary = actionConfig
        )
        // Runs when the carousel has bound its items. If no player is bound yet, no colour index
        // is set and it runs again on the next bind; once set, it removes itself.
        scrollAdapter.setOnBindCallback {
            player?.let { candidate ->
                val index = colorAdapter.indexOfItem(resolveColor(candidate.getColorInt()))

                colorIndexLiveData.value = index
                scrollAdapter.setOnBindCallback(null)
            }
        }
        submitLabel = application.getString(R.string.edit_profile_submit)
    }

    /**
     * model is the instance whose back stack is popped; the only caller passes this.
     */
    private fun deletePictureThenUpload(bitmap: Bitmap?, model: EditProfileViewModel, at_id: String) {
        // With a bitmap, the upload starts only after deleteGuestPicture succeeds. at_id must parse
        // as an Int or toInt throws. Without a bitmap, the screen pops back at once.
        if (bitmap != null) {
            val observe = TreasureMapRepository.getInstance().deleteGuestPicture(at_id.toInt())
            disposables.addIfPresent(observe.subscribe({ uploadPictureAndUpdate(model, bitmap, at_id) },
                { logAndShowUpdateError(it) })
            )
        } else {
            model.popBackStack()
        }
    }

    private fun uploadPictureAndUpdate(model: EditProfileViewModel, bitmap: Bitmap, at_id: String) {
        // Runs only after deleteGuestPicture succeeds. A successful upload pops the screen, and a
        // failed one logs the error, shows a message and leaves the screen open.
        val observe = TreasureMapRepository.getInstance().uploadImage(bitmap, at_id.toInt())
        disposables.addIfPresent(observe.subscribe({ _ -> model.popBackStack() }, { logAndShowUpdateError(it) }))
    }

    /**
     * Error path for the guest save chain only; the non-guest branches report errors through
     * errorHandler instead.
     */
    private fun logAndShowUpdateError(e: Throwable) {
        Logger.logThrowable(e)
        val error = MainApplication.appContext.getString(R.string.error_updating_player)
        MessageUtil.show(error)
    }

    /**
     * Used when a non-guest player is saved without a new picture; it opens the overview with
     * clearBackStack set and addToBackStack unset.
     */
    fun completeSave(newPlayer: Player) {
        updatePlayer(newPlayer)
        Navigator.navigateTo(NavigationData(ProfileOverviewFragment::class.java, addToBackStack = false, clearBackStack = true))
    }

    fun completeSaveWithPicture(newPlayer: Player, profilePictureUrl: String) {
        // The URL is set before updatePlayer, so the stored player carries the new picture.
        newPlayer.profile_picture_url = profilePictureUrl
        updatePlayer(newPlayer)
        Navigator.navigateTo(NavigationData(ProfileOverviewFragment::class.java, addToBackStack = false, clearBackStack = true))
    }

    /**
     * A null player still clears the stored player and leaves the live data as it was, so a later
     * submit stops at the id check.
     */
    fun bindPlayer(player: Player?) {
        this.player = player
        if (player != null) {
            nameLiveData.value = player.name
            player.birthday?.let {
                try {
                    // ISO_LOCAL_DATE expects text such as "2015-04-30". Any other text lands in
                    // the catch block, and birthdayLiveData keeps its earlier value.
                    val birthday = LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE)
                    birthdayLiveData.value = birthday
                } catch (ex: DateTimeParseException) {
                    Logger.logDebug("Birthday couldn\u00b4t be parsed!")
                }
            }

            pictureUrlLiveData.value = player.profile_picture_url
        }
    }

    /**
     * Confirm calls deleteProfile and cancel does nothing.
     */
    fun showDeleteDialog() {
        val dialog = DialogBuilder()
            .setTitle(R.string.profile_delete_dialog_title)
            .setText(R.string.profile_delete_dialog_message)
            .setPositiveButton(R.string.dialog_button_confirm, ::deleteProfile)
            .setNegativeButton(R.string.dialog_button_cancel, {})
            .build()
        showDataDialog(dialog)
    }

    override fun getSubmitText() = submitLabel

    override fun onSubmitClicked() {
        // This check runs before the birthday check, so a missing name or colour shows the
        // name_empty message and nothing more.
        if (nameLiveData.value == null || colorValue.value == null) {
            val error = MainApplication.appContext.getString(R.string.name_empty)
            MessageUtil.show(error)
            return
        }
        val birthday = birthdayLiveData.value
        birthday?.let { day ->
            if (day.isBefore(LocalDate.now())) return@let
            val error = MainApplication.appContext.getString(R.string.birthday_in_future)
            MessageUtil.show(error)
            return
        }

        val name = nameLiveData.value ?: return
        val color = colorValue.value ?: return
        // Drops the first two hex digits, e.g. 0xFF3366CC becomes "ff3366cc" and then "3366cc".
        val androidColor = Integer.toHexString(color).substring(2..7)
        val birthDate = birthdayLiveData.value
        // The date goes back to ISO text for the Player, and a missing birthday stays null.
        val interimBirthday = when (val candidate = birthDate) {
            null -> null
            else -> DateTimeFormatter.ISO_LOCAL_DATE.format(candidate)
        }
        // Without a player id, the submit stops without any message.
        val p_id = (player?.id) ?: return
        // The current picture URL is kept; only completeSaveWithPicture replaces it.
        val smallPictureUrl = player?.profile_picture_url
        val newPlayer = Player(name, interimBirthday, smallPictureUrl, androidColor, p_id)
        // Check if new picture taken, map and player data correct
        val profileImage = bitmapLiveData.value
        // The value of PlayerRepository.userId is used as the map id; if it is missing, the submit
        // stops without any message.
        val mapId = PlayerRepository.userId.get() ?: return
        val playerPresent = player?.isGuestPlayer == true

        // Guest players are assigned to the map first, then any picture goes through
        // deletePictureThenUpload. Other players get a plain update, or a picture upload that
        // returns the new URL.
        if (playerPresent) {
            val update = TreasureMapRepository.getInstance().assignPlayerToMap(newPlayer, mapId)
            // The guest branch does not reach completeSave, so it never navigates to the overview.
            disposables.addIfPresent(update.subscribe({ deletePictureThenUpload(profileImage, this, p_id) }, { logAndShowUpdateError(it) }))
        }
        else if (profileImage == null) {
            val update = TreasureMapRepository.getInstance().updatePlayer(newPlayer)
            subscribe(update, { completeSave(newPlayer) }, errorHandler::handleError)
        } else {
            val update = TreasureMapRepository.getInstance().uploadProfilePicture(newPlayer, profileImage)
            // uploadProfilePicture emits the new URL, and completeSaveWithPicture stores it on
            // newPlayer before updating.
            subscribe(update, { url -> completeSaveWithPicture(newPlayer, url) }, errorHandler::handleError)
        }
    }

    fun deleteProfile() {
        // With no bound player, the confirm button does nothing.
        val p_player = player ?: return
        // A guest needs an id. The dialog is shown before the request, and both callbacks call
        // study.dismiss() before anything else.
        if (p_player.isGuestPlayer) {
            val p_player_id = p_player.id ?: return
            val title = MainApplication.appContext.getString(R.string.delete_profile_dialog_title)
            val message = MainApplication.appContext.getString(R.string.dialog_delete_profile_text)
            val deletionDialogData = DialogData(title, message, ArrayList(), false)
            // Observe deletePlayerById status and show progress dialog
            val study = showDataDialog(deletionDialogData)
            val observe = TreasureMapRepository.getInstance().deletePlayerById(p_player_id)
            disposables.addIfPresent(observe.subscribe(
                {
                    study.dismiss()
                    popBackStack()
                },
                {
                    study.dismiss()
                    val errorMessage = MainApplication.appContext.getString(R.string.error_deleting_profil)
                    // On failure the screen stays open after the progress dialog is dismissed.
                    MessageUtil.show(errorMessage)
                }
            ))
        } else {
            val update = TreasureMapRepository.getInstance().removePlayer(p_player)
            // Only a success handler is passed here; onDeletePlayerSuccess then replaces the back
            // stack with the overview.
            subscribe(update, this::onDeletePlayerSuccess)
        }
    }

    override val screenConfig: ToolbarConfig
        get() = profileCardConfig

    fun onDeletePlayerSuccess() {
        Navigator.navigateTo(
            NavigationData(
                ProfileOverviewFragment::class.java,
                addToBackStack = false,
                clearBackStack = true))
    }

    override fun onResultSet() {
        super.onResultSet()
        // A result that is not a Player binds null.
        val player = result as? Player
        bindPlayer(player)
    }
}
