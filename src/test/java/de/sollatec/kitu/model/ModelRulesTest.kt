/*
 * Checks how the model reads colour strings: player colours are lenient and category colours are
 * strict.
 */
package de.sollatec.kitu.model

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {
    private fun player(color: String?) = Player("Mia", "2015-03-01", null, color, "1")

    @Test
    fun playerColourIsReadWithoutHashAndFallsBackToWhite() {
        assertEquals(Color.rgb(0x12, 0x34, 0x56), player("123456").getColorInt())
        assertEquals(Color.WHITE, player(null).getColorInt())
        // Neither a missing player colour nor an unparsable one throws; both give white.
        assertEquals(Color.WHITE, player("not a colour").getColorInt())
    }

    @Test(expected = IllegalArgumentException::class)
    fun categoryColourRejectsMalformedValues() {
        assertEquals(Color.RED, Category(1, "Balance", "FF0000", "").getColorInt())
        // Only this call may throw IllegalArgumentException. The assertion above must pass first,
        // or the test fails with an AssertionError instead.
        Category(2, "Jump", "#FF0000", "").getColorInt()
    }
}
