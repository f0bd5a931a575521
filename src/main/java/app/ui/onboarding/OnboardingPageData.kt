/*
 * One onboarding page: an image drawable plus title and body string resources.
 */
package app.ui.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OnboardingPageData(
    @DrawableRes val resId: Int,
    @StringRes val titleId: Int,
    @StringRes val textId: Int
)
