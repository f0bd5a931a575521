/*
 * Supplies the onboarding ViewPager with one page for each entry of the fixed pages list, three in
 * all. Each page is inflated from view_pager_page and bound to its OnboardingPageData, then added
 * to the container. The root view itself is returned as the page key, which isViewFromObject and
 * destroyItem rely on.
 */
package app.ui.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import app.databinding.EventItemBinding
import de.sollatec.kitu.R

class OnboardingPagerAdapter(private val context: Context) : PagerAdapter() {

    companion object {
        val pages = listOf(
            OnboardingPageData(
                R.drawable.onboard_welcome_boy,
                R.string.onboard_welcome_title,
                R.string.onboard_welcome_text
            ),
            OnboardingPageData(
                R.drawable.onboard_fortunewheel,
                R.string.onboard_fortunewheel_title,
                R.string.onboard_fortunewheel_text
            ),
            OnboardingPageData(
                R.drawable.onboard_treasuremap,
                R.string.onboard_treasuremap_title,
                R.string.onboard_treasuremap_text
            )
        )
    }

    /**
     * True only for the root view that instantiateItem returned, since that view also serves as
     * the key.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getCount() = pages.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val data = pages[position]
        val binding = DataBindingUtil.inflate<EventItemBinding>(
            LayoutInflater.from(context),
            R.layout.view_pager_page,
            container, false
        )
        binding.setViewModel(data)
        // The view is inflated with attachToParent false, so the page must be added here;
        // PagerAdapter expects instantiateItem to add it.
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
