package de.sollatec.kitu.model

import androidx.annotation.Keep

/** A point on the treasure map, sent and received as {"x": …, "y": …}. */
@Keep
data class Point(val x: Float, val y: Float)
