/*
 * Backs one society list row and keeps its Society. openDetails asks the base view model to
 * navigate to the society details fragment, passing that society as the arguments.
 */
package de.sollatec.kitu.ui.more.societies

import android.app.Application
import app.databinding.SocietyItemBinding
import app.navigation.NavigationData
import de.sollatec.kitu.model.Society
import de.sollatec.kitu.ui.BaseViewModel
import details.SocietyDetailsFragment

class SocietyItemViewModel(app: Application, val society: Society, private val binding: SocietyItemBinding?) : BaseViewModel(app) {

    fun openDetails() {
        navigate(NavigationData(fragmentClass = SocietyDetailsFragment::class.java, arguments = society))
    }

}
