/*
 * Tracks which onboarding page is shown and the direction of the last step, both starting at page
 * 0 moving forward. goBack and goForward keep the index within 0 to pageCount - 1. Stepping
 * forward from the last page marks onboarding_skipped in SecureStorage and opens the welcome
 * screen.
 */
package de.sollatec.kitu.ui.welcome.onboarding

import android.app.Application
import androidx.lifecycle.MutableLiveData
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.ui.BaseFragmentViewModel
import de.sollatec.kitu.ui.welcome.WelcomeFragment
import app.navigation.NavigationData
import app.navigation.ToolbarConfig
import app.ui.onboarding.OnboardingPagerAdapter
import app.util.SecureStorage

class OnboardingViewModel(application: Application) : BaseFragmentViewModel(application) {
    private var config = ToolbarConfig(false, false, false)

    // pages data
    val pages = OnboardingPagerAdapter(MainApplication.appContext)
    /**
     * Counted from the adapter class's pages list, not from the pages instance above.
     */
    val pageCount = OnboardingPagerAdapter.pages.size
    var pageIndex = MutableLiveData<Int>() // current page index
        private set
    private var direction = MutableLiveData<Direction>()

    init {
        // start on the first page, moving forward
        pageIndex.postValue(0)
        direction.postValue(Direction.FORWARD)
    }

    /**
     * On page 0 the index stays put, but direction is still set to BACKWARD.
     */
    fun goBack() {
        if (pageIndex.value != 0) {
            pageIndex.postValue(pageIndex.value!! - 1)
        }
        direction.postValue(Direction.BACKWARD)
    }

    fun goForward() {
        // Example with 3 pages: from index 0 or 1 the index advances; from index 2 onboarding
        // finishes instead.
        if (pageIndex.value!! < pageCount - 1) {
            pageIndex.postValue(pageIndex.value!! + 1)
            direction.postValue(Direction.FORWARD)
        } else {
            finishOnboarding()
        }
    }

    fun finishOnboarding() {
        // apply() writes the flag asynchronously, so the navigation below doesn't wait for it.
        SecureStorage.preferences.edit().putBoolean("onboarding_skipped", true).apply()

        navigate(
            NavigationData(
                fragmentClass = WelcomeFragment::class.java
            )
        )
    }

    override val screenConfig: ToolbarConfig get() = config

    companion object {
        enum class Direction { FORWARD, BACKWARD; }
    }
}
