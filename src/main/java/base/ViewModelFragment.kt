package base

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.databinding.ProfileBinding3
import app.navigation.BaseFragment
import de.sollatec.kitu.ui.profile.ProfileViewModel
import org.threeten.bp.LocalDate

/**
 * Base of the screens on the profile form (fragment_profile): create, edit and add-player. It
 * opens the date picker the birthday field asks for and scrolls the colour carousel to the colour
 * the view model picks or the user taps.
 */
abstract class ViewModelFragment<M : ProfileViewModel>(viewModelClass: Class<M>) :
    BaseFragment<ProfileBinding3, M>(viewModelClass) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // call() sends null, so the observer takes Unit?.
        viewModel.dateEvent.observe(viewLifecycleOwner, Observer<Unit?> { showDatePicker() })
        // The colour the view model picks, and a colour tapped in the carousel, are centred.
        listOf(viewModel.colorIndexLiveData, viewModel.colorSelected).forEach { colorIndex ->
            colorIndex.observe(viewLifecycleOwner) { index ->
                if (index != null && index >= 0) {
                    binding.pager.scrollToPosition(viewModel.scrollAdapter.getClosestPosition(index))
                }
            }
        }
    }

    private fun showDatePicker() {
        val date = viewModel.birthdayLiveData.value ?: LocalDate.now()
        // DatePickerDialog counts months from 0, LocalDate from 1.
        DatePickerDialog(requireContext(), { _, year, month, day ->
            viewModel.birthdayLiveData.value = LocalDate.of(year, month + 1, day)
        }, date.year, date.monthValue - 1, date.dayOfMonth).show()
    }
}
