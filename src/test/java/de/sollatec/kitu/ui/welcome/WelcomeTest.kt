package de.sollatec.kitu.ui.welcome

import androidx.viewpager.widget.ViewPager
import app.ui.onboarding.OnboardingFragment
import app.util.SecureStorage
import de.sollatec.kitu.AppDriver
import de.sollatec.kitu.AppDriver.currentScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    @Test
    fun firstStartShowsOnboardingAndSkipIsRemembered() {
        val first = AppDriver.start()
        val onboarding = currentScreen(first.get()) as OnboardingFragment
        onboarding.binding.mBtnSkip.performClick()
        AppDriver.idle()
        assertTrue(currentScreen(first.get()) is WelcomeFragment)
        assertTrue(SecureStorage.preferences.getBoolean("onboarding_skipped", false))
        first.pause().stop().destroy()

        val second = AppDriver.start(fresh = false)
        assertTrue(currentScreen(second.get()) is WelcomeFragment)
    }

    @Test
    fun nextAndBackTurnThePagesAndNextOnTheLastPageFinishes() {
        val activity = AppDriver.start().get()
        val binding = (currentScreen(activity) as OnboardingFragment).binding
        val pager: ViewPager = binding.mViewPager
        binding.mBtnNext.performClick(); AppDriver.idle()
        assertEquals(1, pager.currentItem)
        binding.mBtnBack.performClick(); AppDriver.idle()
        assertEquals(0, pager.currentItem)
        repeat(3) { binding.mBtnNext.performClick(); AppDriver.idle() }
        assertTrue(currentScreen(activity) is WelcomeFragment)
    }
}
