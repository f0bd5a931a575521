/*
 * Runs a live society search. A text watcher sends each non-empty query to the repository and puts
 * the results into the adapter, while an empty query clears the list. latestQuery holds the newest
 * text, so replies to older queries are dropped when they arrive late. The toolbar title, item
 * spacing and the empty and loading flags are exposed for the layout.
 */
package de.sollatec.kitu.ui.more.societies.overview

import android.app.Application
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import app.api.TreasureMapRepository
import app.navigation.ToolbarConfig
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Society
import de.sollatec.kitu.ui.BaseFragmentViewModel
import ui.more.societies.ItemSpacingDecoration
import ui.more.societies.SocietyAdapter

class SocietyOverviewViewModel(app: Application) : BaseFragmentViewModel(app) {

    private var toolbarConfig = ToolbarConfig(title = app.getString(R.string.more_search_society_title))
    override val screenConfig: ToolbarConfig
        get() = toolbarConfig

    var itemDecoration: RecyclerView.ItemDecoration = ItemSpacingDecoration()
        private set

    val searchText = ObservableField("")
    val searchWatcher = SearchWatcher()
    private var latestQuery = ""

    var adapter = SocietyAdapter(ObservableArrayList<Society>(), app)
        private set

    val emptyVisible = ObservableBoolean(false)
    val loadingVisible = ObservableBoolean(true)

    /**
     * Copies the results into a fresh observable list before passing it to the adapter.
     */
    private fun onSocietiesFetched(list: List<Society>) {
        val new = ObservableArrayList<Society>()
        new.addAll(list)

        adapter.updateItems(new)
    }

    /**
     * Focusing the search field hides the loading indicator; losing focus leaves the indicator as
     * it is.
     */
    fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            loadingVisible.set(false)
        }
    }

    fun clearSearch() {
        searchText.set("")
    }

    inner class SearchWatcher : TextWatcher {

        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null) {
                val query = s.toString()
                // This is set before the request. If "ab" is answered after "abc" was typed, the
                // "ab" reply fails the comparison and is ignored.
                latestQuery = query
                if (query == "") {
                    emptyVisible.set(false)
                    adapter.updateItems(ObservableArrayList())
                } else {
                    emptyVisible.set(true)
                    subscribe(TreasureMapRepository.getInstance().searchSocieties(query),
                            { list: List<Society> -> if (query == latestQuery) onSocietiesFetched(list) }, showLoadingDialog = false)
                }
            }
        }
    }
}
