package app.util

import android.graphics.Color
import io.reactivex.Single

/**
 *  Helper methods for fetching paginated items.
 *
 */
public fun <T> fetchPages(
    cumulativeResults: MutableList<T>,
    page: Int,
    singleGenerator: (Int) -> Single<List<T>>
): Single<List<T>> {
    // Recursion goes back through this function for each following page.
    return fetchPagesRecursively(cumulativeResults, page, singleGenerator)
}

/**
 * Creates an array of corner radii values based on the provided radius parameters
 *
 * @param defaultRadius The default radius value to use for corners not specified
 * @param topLeftRadius The radius for the top-left corner, or -1 to use default
 * @param topRightRadius The radius for the top-right corner, or -1 to use default
 * @param bottomRightRadius The radius for the bottom-right corner, or -1 to use default
 * @param bottomLeftRadius The radius for the bottom-left corner, or -1 to use default
 * @return A FloatArray with 8 elements (4 corners * 2 values each), in the order
 *   GradientDrawable.cornerRadii reads: top-left, top-right, bottom-right, bottom-left
 */
public fun createCornerRadii(
    defaultRadius: Float,
    topLeftRadius: Float = -1f,
    topRightRadius: Float = -1f,
    bottomRightRadius: Float = -1f,
    bottomLeftRadius: Float = -1f
): FloatArray {
    // Each corner takes two entries with the same value. Any negative radius, not only -1, falls
    // back to defaultRadius.
    return floatArrayOf(
        if (topLeftRadius >= 0) topLeftRadius else defaultRadius,
        if (topLeftRadius >= 0) topLeftRadius else defaultRadius,
        if (topRightRadius >= 0) topRightRadius else defaultRadius,
        if (topRightRadius >= 0) topRightRadius else defaultRadius,
        if (bottomRightRadius >= 0) bottomRightRadius else defaultRadius,
        if (bottomRightRadius >= 0) bottomRightRadius else defaultRadius,
        if (bottomLeftRadius >= 0) bottomLeftRadius else defaultRadius,
        if (bottomLeftRadius >= 0) bottomLeftRadius else defaultRadius
    )
}

/**
 * Linearly interpolates between two colors
 *
 * @param startColor The starting color (used when fraction = 0)
 * @param endColor The target color (used when fraction = 1)
 * @param fraction The interpolation fraction (between 0 and 1)
 * @return The interpolated color
 */
public fun blendColors(startColor: Int, endColor: Int, fraction: Float): Int {
    // Each channel is start + (end - start) * fraction, truncated toward zero. Example: alpha 0 to
    // 255 at fraction 0.5 gives 127.
    val a = ((Color.alpha(endColor) - Color.alpha(startColor)) * fraction).toInt() + Color.alpha(startColor)
    val r = ((Color.red(endColor) - Color.red(startColor)) * fraction).toInt() + Color.red(startColor)
    val g = ((Color.green(endColor) - Color.green(startColor)) * fraction).toInt() + Color.green(startColor)
    val b = ((Color.blue(endColor) - Color.blue(startColor)) * fraction).toInt() + Color.blue(startColor)

    // Clamping keeps channels in 0..255 when fraction lies outside 0..1.
    return Color.argb(
        a.coerceIn(0, 255),
        r.coerceIn(0, 255),
        g.coerceIn(0, 255),
        b.coerceIn(0, 255)
    )
}

/**
 * Recursively fetch paginated items.
 *
 * @param cumulativeResults the collection to which each page's results are appended
 * @param currentPage the current page of results to process.
 * @param singleGenerator a provider for a single object that contains a list of T.
 * @return a Single emitting the collected results once an empty page arrives
 */
private fun <T> fetchPagesRecursively(
    cumulativeResults: MutableList<T>,
    currentPage: Int,
    singleGenerator: (Int) -> Single<List<T>>
): Single<List<T>> {
    // Pages are requested one after another, each only after the previous one emits.
    val thisPage = singleGenerator(currentPage)
    return thisPage
        .flatMap { objectList: List<T> ->
            val hasCompletedIterating = objectList.isEmpty()
            // Every page is appended to the same caller-supplied list, so a reused list keeps
            // older items.
            cumulativeResults.addAll(objectList)
            if (hasCompletedIterating) {
                // An empty page ends paging and emits that same mutable list, not a copy.
                Single.just<List<T>>(cumulativeResults)
            } else {
                // The next page number is currentPage + 1; paging continues until a page comes
                // back empty, and an error on any page fails the whole Single.
                fetchPages(
                    cumulativeResults,
                    currentPage + 1,
                    singleGenerator
                )
            }
        }
}

/**
 * Paginates a call and returns
 * a read-only list of all results from every page.
 *
 * @param page Initial page.
 * @param singleGenerator a provider for a Single object that contains a List<T>.
 * @return A list of all returned resources of type T.
 */
public fun <T> collectAllPages(
    page: Int,
    singleGenerator: (Int) -> Single<List<T>>
): Single<List<T>> =
    fetchPages<T>(
        mutableListOf<T>(),
        page,
        singleGenerator
    ).map { obj -> obj.toList() }
