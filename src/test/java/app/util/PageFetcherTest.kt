/*
 * Checks collectAllPages, which requests numbered pages from a start page and joins their items in
 * order.
 */
package app.util

import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test

class PageFetcherTest {
    @Test
    fun collectsPagesInOrderUntilAnEmptyPage() {
        val requested = mutableListOf<Int>()
        val pages = mapOf(1 to listOf("a", "b"), 2 to listOf("c"))
        val all = collectAllPages(1) { page ->
            requested += page
            Single.just(pages[page] ?: emptyList())
        }.blockingGet()
        assertEquals(listOf("a", "b", "c"), all)
        // Page 3 is empty, so it is requested once and ends the loop without adding anything.
        assertEquals(listOf(1, 2, 3), requested)
    }

    @Test
    fun anErrorOnAnyPageFailsTheWhole() {
        val result = collectAllPages(1) { page ->
            if (page == 2) Single.error(IllegalStateException("page 2")) else Single.just(listOf(page))
        }.test()
        // An error on page 2 fails the whole result instead of returning the items already read.
        result.assertError(IllegalStateException::class.java)
    }
}
