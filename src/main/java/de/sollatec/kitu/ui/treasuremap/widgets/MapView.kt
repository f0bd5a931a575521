/*
 * Renders and runs an interactive treasure-map screen. MapBuilder paints a wide background bitmap
 * of random decorations and a dashed route made of cubic Bézier segments. It works either from
 * geometry already stored on the TreasureMap or from newly generated random positions, which it
 * returns with the bitmap. MapView shows that bitmap as its image and, in onDraw, paints the
 * exercise markers, the chest, an optional blurred reward preview and the player's marker, which
 * can move along the current route segment. Geometry is kept in map units whose y runs 0..1000,
 * scalePoint maps it to pixels, and the last stored control point is the treasure. Most state
 * comes from the TrMapFragment found in MainActivity and its view model, so the view can only be
 * built inside that activity with that fragment attached.
 */
package de.sollatec.kitu.ui.treasuremap.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.HorizontalScrollView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField

import bitmaps.boundingBox
import bitmaps.scaledTo
import bitmaps.toBitmap

import blur.BlurConfig
import blur.BlurProcessor

import com.bumptech.glide.Glide

import db.Decoration
import db.ExerciseState
import db.drawDecoration
import db.randomInt

import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Category
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.model.Point
import de.sollatec.kitu.model.TreasureMap
import de.sollatec.kitu.model.TreasureMapExercise
import de.sollatec.kitu.repository.requests.ExercisePosition
import de.sollatec.kitu.ui.main.MainActivity
import de.sollatec.kitu.ui.treasuremap.TrMapViewModel
import de.sollatec.kitu.ui.treasuremap.TrMapViewModelBase
import app.databinding.TreasureMapBinding
import app.navigation.NavigationData
import treasuremap.TrMapFragment

import io.reactivex.Single
import io.reactivex.SingleEmitter

import players.PlayerRepository

import reward.RewardFragment

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * Shows the pre-rendered map bitmap as the ImageView image and paints the interactive layer on top
 * in onDraw; map data is re-read through the treasureMap getter on every access, so markers follow
 * the view model's current TreasureMap.
 */
class MapView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Two-argument constructor, the signature layout inflation calls; it forwards a defStyleAttr
     * of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Renders the map background for one TreasureMap, using the enclosing view's sizes, paints and
     * decoration catalogs, and keeps generated geometry in its own lists between the steps of
     * buildGeometryInto.
     */
    inner class MapBuilder(private val treasureMap: TreasureMap) {
        // Exercise positions in map units, in listPosition order, filled by
        // computeExercisePositions.
        private var exercisePositions: MutableList<ExercisePosition> = arrayListOf()
        // Two Bézier control points per route segment, in segment order, the last pair belonging
        // to the segment that ends at the treasure; buildGeometryInto appends the treasure itself
        // after them.
        private var controlPoints: MutableList<Point> = arrayListOf()
        // Set by computeExercisePositions; being lateinit, reading it earlier throws.
        private lateinit var treasurePoint: Point
        private lateinit var bitmap: Bitmap
        // Selects the geometry source in drawRoute: true uses the lists computed by this builder,
        // false the positions and control points stored on treasureMap.
        private var done = false
        // Upper bound of y in map units; scalePoint divides by the same 1000 to fit this band into
        // the view height.
        private val maxWidth = 1000
        // One Paint reused for both route passes; routePaintInstance resets it to white each time,
        // so the shadow colour set by shadowRoutePaint only lasts until the next
        // routePaintInstance call.
        private val routePaint = Paint(Paint.ANTI_ALIAS_FLAG)

        // Applies the full route style first and then overrides only the colour, so the shadow
        // keeps the same dash pattern and stroke width as the route.
        private fun shadowRoutePaint(): Paint {
            return routePaintInstance().apply {
                color = ContextCompat.getColor(this@MapView.context, R.color.black30)
            }
        }

        // The bitmap is at least as wide as the screen, so a short route still fills the scroll
        // view; the height comes from the caller.
        private fun buildBitmap(contentWidth: Int, routeWidth: Int, height: Int) {
            bitmap = Bitmap.createBitmap(
                if (contentWidth > routeWidth) contentWidth else routeWidth,
                height,
                Bitmap.Config.ARGB_8888
            )
        }

        // Places the exercises in map units (y in 0..maxWidth) and returns the x of the treasure
        private fun computeExercisePositions(): Int {
            // The first exercise sits at x 0 with a random y anywhere in the band.
            var runningY = randomInt(0..maxWidth)
            // Sorting by listPosition fixes the route order; index 0 is read unconditionally, so
            // at least one exercise is needed.
            val sortedExercises = treasureMap.treasureMapExercises.sortedBy { it.listPosition }

            exercisePositions.add(
                ExercisePosition(
                    sortedExercises[0].id.toString(),
                    0f,
                    runningY.toFloat()
                )
            )

            var runningX = 0
            for (i in 1 until sortedExercises.size) {
                // Each exercise lies 300 to 600 units right of the previous one, so x only grows
                // along the route.
                runningX += randomInt(300..600)
                // Vertical step of 150 to 500 units, its sign picked by a random 0 or 1.
                var delta = randomInt(150..500) * if (randomInt(0..1) == 0) -1 else 1

                // A step that would leave 0..maxWidth is mirrored, and since a step is at most 500
                // the mirrored one stays inside: from y 100 a step of -400 would reach -300, so it
                // becomes +400 and y ends at 500.
                if ((delta < 0 && runningY + delta < 0) || (delta > 0 && runningY + delta > maxWidth)) {
                    delta *= -1
                }

                runningY += delta

                exercisePositions.add(
                    ExercisePosition(
                        sortedExercises[i].id.toString(),
                        runningX.toFloat(),
                        runningY.toFloat()
                    )
                )
            }

            // The treasure follows one more horizontal step and gets a y between 375 and 750, the
            // middle band of the map.
            runningX += randomInt(300..600)
            treasurePoint = Point(
                runningX.toFloat(),
                randomInt(maxWidth * 3 / 8..maxWidth * 3 / 4).toFloat()
            )

            // The treasure x is also the route's total width in map units; buildGeometryInto adds
            // padding to it to size the bitmap.
            return runningX
        }

        // For each segment, from exercise i-1 to exercise i and finally to the treasure, picks two
        // control points. LeftRight places a point level with its end point, so the curve leaves
        // or arrives horizontally; TopDown places it above or below, so it leaves or arrives
        // vertically. The orientation picked for a segment's second point carries over to the next
        // segment's first point, so both sides of an exercise use the same tangent axis.
        private fun computeControlPoints() {
            var currentOrientation = randomOrientation()
            val size = exercisePositions.size

            for (i in 1..size) {
                // i equal to the number of exercises is the extra segment that ends at the
                // treasure.
                val endPoint = if (i == exercisePositions.size) {
                    treasurePoint
                } else {
                    exercisePositions[i].toPoint()
                }

                val startPoint = exercisePositions[i - 1].toPoint()

                // Offsets range from half to all of 1.5 times the segment's horizontal or vertical
                // distance. Example: from (0, 200) to (400, 700) a horizontal offset comes from
                // 300..600 and a vertical one from 375..750.
                val maxLateralDeviation = ((endPoint.x - startPoint.x) * 1.5f).toInt()
                val maxVerticalDeviation = (abs(endPoint.y - startPoint.y) * 1.5f).toInt()

                val firstX: Float
                val firstY: Float
                // The first control point moves forward from the start point, or vertically
                // towards the end point's side.
                if (currentOrientation == Orientation.LeftRight) {
                    firstX = randomInt(maxLateralDeviation / 2..maxLateralDeviation) + startPoint.x
                    firstY = startPoint.y
                } else {
                    firstX = startPoint.x
                    firstY = startPoint.y + randomInt(maxVerticalDeviation / 2..maxVerticalDeviation).toFloat() *
                            (if (startPoint.y < endPoint.y) 1 else -1)
                }

                // Keep a horizontal tangent where the route turns around vertically
                currentOrientation = if (i < exercisePositions.size - 1) {
                    // The check needs a following exercise, so it runs only for exercises before
                    // the last one; the last exercise and the treasure get a random orientation.
                    // Example: y values 600, 200, 500 make the middle exercise a minimum, so it
                    // gets LeftRight.
                    if ((endPoint.y < exercisePositions[i + 1].y && endPoint.y < startPoint.y) ||
                        (endPoint.y > exercisePositions[i + 1].y && endPoint.y > startPoint.y)
                    ) {
                        Orientation.LeftRight
                    } else {
                        randomOrientation()
                    }
                } else {
                    randomOrientation()
                }

                val secondX: Float
                val secondY: Float
                // The second control point mirrors the first: behind the end point horizontally,
                // or back towards the start point's side vertically.
                if (currentOrientation == Orientation.LeftRight) {
                    secondX = endPoint.x - randomInt(maxLateralDeviation / 2..maxLateralDeviation)
                    secondY = endPoint.y
                } else {
                    secondX = endPoint.x
                    secondY = endPoint.y - randomInt(maxVerticalDeviation / 2..maxVerticalDeviation).toFloat() *
                            (if (startPoint.y < endPoint.y) 1 else -1)
                }

                // Appended in pairs, so segment i's points sit at indexes 2(i-1) and 2(i-1)+1, the
                // layout drawRoute and getControlPoint read.
                controlPoints.add(Point(firstX, firstY))
                controlPoints.add(Point(secondX, secondY))
            }
        }

        // Paints the sand background and then decoration layers, each drawn over the earlier ones.
        // tryPlace checks each new decoration against the list passed as background, and
        // placeDecorations adds to that same list, so the dunes list grows into the oasis list and
        // then takes the bushes as well.
        private fun drawDecorations(canvas: Canvas) {
            canvas.drawColor(sandBrownColor)
            // Footprints start with an empty list of their own, so no later layer checks against
            // them.
            placeDecorations(canvas, 0.075f, null, footprints)
            val oasis = placeDecorations(
                canvas,
                0.01f,
                placeDecorations(
                    canvas,
                    0.075f,
                    placeDecorations(
                        canvas,
                        0.05f,
                        null,
                        dunes
                    ),
                    oasisDecor
                ),
                oasisSmall
            )
            // Copy taken before the bushes are added to oasis, so the animals are placed only
            // against dunes and oases.
            val oasisSnapshot = oasis.toMutableList()
            placeDecorations(
                canvas,
                0.01f,
                placeDecorations(
                    canvas,
                    0.075f,
                    oasis,
                    bushesLarge
                ),
                bushesSmall
            )
            placeDecorations(
                canvas,
                0.01f,
                oasisSnapshot,
                animals
            )
        }

        // Adds random decorations until the given share of the canvas is covered or placing keeps failing
        private fun placeDecorations(
            canvas: Canvas,
            usage: Float,
            background: MutableList<Decoration>?,
            decorations: List<Decoration>
        ): MutableList<Decoration> {
            // Canvas area in pixels, e.g. 3000 × 1800 = 5,400,000; usage is a fraction of this.
            val area = canvas.width * canvas.height
            // Reuses the caller's list rather than copying it: placed decorations are added to it
            // and the same list is returned.
            val placedDecorations = background ?: ArrayList()
            var usedArea = 0f

            for (d in placedDecorations) {
                usedArea += (d.width * d.height).toFloat()
            }

            // The goal is relative to the existing coverage: with 10% already covered and usage
            // 0.075 the loop stops at 17.5%.
            val targetUsage = usedArea / area.toFloat() + usage

            // Counts picks that found no spot; failures need not be in a row, and after 100 of
            // them the 101st ends the loop even below the target.
            var outerCount = 100
            var exhausted = false

            while ((usedArea / area.toFloat()) < targetUsage && !exhausted) {
                // A copy, so each placement gets its own instance and the catalog entry stays
                // untouched.
                val instant = decorations[randomInt(0 until decorations.size)].copy()

                var placed = false
                var innerCount = 0

                // Up to 100 tryPlace attempts for each picked decoration, each checked against the
                // decorations placed so far.
                while (innerCount < 100) {
                    if (instant.tryPlace(canvas, placedDecorations)) {
                        placedDecorations.add(instant)
                        usedArea += (instant.width * instant.height).toFloat()
                        // Drawn at once, so later layers cover earlier ones.
                        drawDecoration(canvas, instant, context)
                        placed = true
                        break
                    }
                    innerCount++
                }

                if (!placed) {
                    if (outerCount == 0) {
                        exhausted = true
                    } else {
                        outerCount--
                    }
                }
            }

            return placedDecorations
        }

        // Builds one path with one cubic segment per exercise, from route point i-1 to route point
        // i, the last one ending at the treasure. Every segment begins with moveTo, so the
        // segments are separate subpaths that meet at the exercise points.
        private fun drawRoute(canvas: Canvas) {
            val pathRoute = Path()
            val size = treasureMap.treasureMapExercises.size
            for (i in 1..size) {
                // With done false, points come scaled from the stored map through getRoutePoint
                // and getControlPoint; with done true, from this builder's lists through
                // scalePoint.
                val start = if (!done) getRoutePoint(i - 1, treasureMap)
                else scalePoint(exercisePositions[i - 1].toPoint())
                val end = if (!done) getRoutePoint(i, treasureMap)
                else {
                    val isLastPoint = i == treasureMap.treasureMapExercises.size
                    if (isLastPoint) {
                        scalePoint(treasurePoint)
                    } else {
                        scalePoint(exercisePositions[i].toPoint())
                    }
                }
                val controlPoint1 = if (!done) getControlPoint(
                    i,
                    0,
                    treasureMap
                ) else scalePoint(controlPoints[(i - 1) * 2])
                val controlPoint2 = if (!done) getControlPoint(
                    i,
                    1,
                    treasureMap
                ) else scalePoint(controlPoints[(i - 1) * 2 + 1])

                pathRoute.moveTo(start.x, start.y)
                pathRoute.cubicTo(
                    controlPoint1.x,
                    controlPoint1.y,
                    controlPoint2.x,
                    controlPoint2.y,
                    end.x,
                    end.y
                )
            }

            // The shadow pass goes first, shifted down by shadowOffset, so the white route lies on
            // top of it.
            canvas.save()
            canvas.translate(0f, shadowOffset)
            canvas.drawPath(pathRoute, shadowRoutePaint())
            canvas.restore()
            // routePaintInstance restores white after the shadow pass changed the shared paint's
            // colour.
            canvas.drawPath(pathRoute, routePaintInstance())
            pathRoute.reset()
        }

        // The sum telescopes: x0 + (x1 − x0) + … + (xn − xn−1) equals the x of the last route
        // point, the treasure, in unscaled map units. Example: xs 0, 450, 900, 1300 give 1300.
        private fun computeWidth(): Int {
            var sum = 0.0

            sum += getRoutePoint(0, treasureMap, false).x.toDouble()

            for (i in 1..treasureMap.treasureMapExercises.size) {
                sum += (getRoutePoint(i, treasureMap, false).x - getRoutePoint(
                    i - 1,
                    treasureMap,
                    false
                ).x).toDouble()
            }

            return floor(sum).toInt()
        }

        // Re-applies the white dashed stroke, shapeHeight thick, to the shared routePaint, so
        // every caller gets the route style whatever the paint held before.
        private fun routePaintInstance(): Paint {
            return routePaint.apply {
                color = Color.WHITE
                style = Paint.Style.STROKE
                strokeWidth = shapeHeight
                pathEffect = dashPathEffect
            }
        }

        // Single that draws the map from the geometry stored on treasureMap; the work runs on the
        // thread it is subscribed on.
        fun buildBitmapAsync(): Single<Bitmap> = Single.create<Bitmap> { emitter -> buildBitmapInto(emitter) }

        // Draws the map of an existing treasure map
        private fun buildBitmapInto(single: SingleEmitter<Bitmap>) {
            // Stored-geometry mode for drawRoute.
            done = false
            val displayMetrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                displayMetrics
            )
            val screenWidth = displayMetrics.widthPixels
            // Bitmap height is the screen height minus 160 sp, the same value availableHeight
            // gives scalePoint, so scaled points land inside this bitmap.
            val height = displayMetrics.heightPixels - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                160f,
                context.resources.displayMetrics
            ).toInt()
            // Width is the treasure x plus four times mapPaddingLeft; scalePoint shifts x by two
            // paddings, which leaves two paddings to the right of the treasure. Example: treasure
            // x 1300 and padding 240 px give 2260 px, unless the screen is wider.
            buildBitmap(computeWidth() + mapPaddingLeft * 4, screenWidth, height)
            val canvas = Canvas(bitmap)
            drawDecorations(canvas)
            drawRoute(canvas)
            single.onSuccess(bitmap)
        }

        // Single that generates a new random route, draws it and emits the bitmap together with
        // the generated geometry.
        fun buildGeometry(): Single<TrMapConstructionResult> = Single.create<TrMapConstructionResult> { emitter ->
            buildGeometryInto(emitter)
        }

        // Generates a new random route and draws its map
        private fun buildGeometryInto(single: SingleEmitter<TrMapConstructionResult>) {
            // Computed-geometry mode: drawRoute reads this builder's lists.
            done = true
            val displayMetrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                displayMetrics
            )
            val screenWidth = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                160f,
                context.resources.displayMetrics
            ).toInt()
            // computeExercisePositions must run first: it fills exercisePositions and
            // treasurePoint, which computeControlPoints and drawRoute read.
            buildBitmap(computeExercisePositions() + mapPaddingLeft * 4, screenWidth, height)
            val canvas = Canvas(bitmap)
            drawDecorations(canvas)
            // Computed after the decorations are drawn, and drawRoute follows, so the route lies
            // over them.
            computeControlPoints()
            drawRoute(canvas)
            // Appended after drawRoute so the route drawing sees only the pairs; stored this way
            // the treasure is the last control point, where getRoutePoint looks for it.
            controlPoints.add(treasurePoint)
            // Copies, so the result does not change if the builder's lists do.
            val geometry = TrMapGeometry(ArrayList(controlPoints), ArrayList(exercisePositions))
            single.onSuccess(TrMapConstructionResult(bitmap, geometry))
        }

    }

    /**
     * Result of buildGeometry: the drawn map and the geometry behind it.
     */
    data class TrMapConstructionResult(val bitmap: Bitmap, val geometry: TrMapGeometry)

    /**
     * Unscaled map-unit geometry: control points in pairs per segment followed by the treasure,
     * and exercise positions in listPosition order.
     */
    data class TrMapGeometry(
        val controlPoints: ArrayList<Point>,
        val exercisePositions: ArrayList<ExercisePosition>
    )

    /**
     * Player image at marker size; drawPlayerMarker uses it when set and otherwise scales
     * playerBitmap on each draw.
     */
    private var cachedPlayerBitmap: Bitmap? = null
    /**
     * True from ACTION_DOWN until another action arrives; any non-UP action clears it, so an UP
     * only taps after an undisturbed down.
     */
    private var pressed = false
    /**
     * Start of the marker animation, 0 while none is timed; drawPlayerMarker sets it on the first
     * animated frame.
     */
    private var animationStartTime: Long = 0
    /**
     * Whether the chest is shown open with the prize preview; tapping the chest toggles it.
     */
    private var chestOpen = false
    /**
     * Last reward preview from createRewardBitmap or createCustomRewardBitmap; both share it
     * together with lastProgress.
     */
    private var cachedPrizeBitmap: Bitmap? = null
    /**
     * Progress count the cached preview was built for; a different count rebuilds it.
     */
    private var lastProgress = 0
    /**
     * Touch position at ACTION_DOWN, compared with later MOVE events to detect a tap.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Time of the last accepted ACTION_DOWN, used to drop downs that follow within tapDelay.
     */
    private var lastTapTime = 0L
    private val playerRepository = PlayerRepository
    private val shapeHeight: Float
    private val shapeWidth: Float
    private val dashSpacing: Float
    private val shadowOffset: Float
    private val innerCircleRadius: Float
    private val outerCircleRadius: Float
    private val checkMarkSize: Float
    private val chestSize: Float
    private val mapPaddingLeft: Int
    private val mapPaddingTop: Int
    private val markerHeight: Int
    private val markerWidth: Int
    private val prizeBoardSize: Int
    private val treasureSize: Int
    private val rewardIconSize: Int
    private val treasureOffsetY: Int
    private val playerHalfSize: Int
    private val playerOffsetY: Int
    private val edgeMargin: Int
    private val footprints: List<Decoration>
    private val footprintsFar: List<Decoration>
    private val oasisDecor: List<Decoration>
    private val oasisSmall: List<Decoration>
    private val bushesLarge: List<Decoration>
    private val bushesSmall: List<Decoration>
    private val dunes: List<Decoration>
    private val animals: List<Decoration>
    /**
     * Drawables loaded on first use and then kept for the view's lifetime.
     */
    private val checkMarkLazy: Lazy<Drawable>
    private val chestClosedLazy: Lazy<Drawable>
    private val chestOpenedLazy: Lazy<Drawable>
    private val prizeBoardLazy: Lazy<Drawable>
    private val prizeBoardMaskLazy: Lazy<Drawable>
    private val markerLazy: Lazy<Drawable>
    private val playerBitmapLazy: Lazy<Bitmap>
    private val prizeLazy: Lazy<Drawable>
    private val routePath = Path()
    /**
     * Dash effect for the route paint, built in init from getPathEffectShape.
     */
    private val dashPathEffect: PathDashPathEffect
    private val sandBrownColor: Int
    /**
     * Shared paint for circles, images and shadows; circlePaint and circleShadowPaint return this
     * same object after changing its style and colour.
     */
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val animationDurationMs: Int
    private val fragment: TrMapFragment
    /**
     * -1 marks the map-to-pixel scale as not yet computed; scalePoint fills it on first use and
     * keeps it.
     */
    private var scale = -1f
    /**
     * Blur bounds used by blurBitmap: a radius from 1 to 25 and up to 10 passes.
     */
    private val maxBlurRadius = 25
    private val maxBlurIterations = 10
    private val minBlurRadius = 1
    /**
     * Pixels a MOVE may drift from the down position and still count as a tap.
     */
    private val touchSlop = 2f
    /**
     * Milliseconds within which a new ACTION_DOWN after the previous one is ignored.
     */
    private val tapDelay = 100L

    /**
     * Converts every size from dp or sp into pixels of the current display, so later drawing works
     * in pixels only. Properties declared below this block, such as markerIsAnimating, are
     * initialized only after it runs, so it must not rely on them.
     */
    init {
        val metrics = context.resources.displayMetrics

        // DP
        shapeHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, metrics)
        shapeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, metrics)
        dashSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, metrics)
        shadowOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, metrics)
        // SP
        innerCircleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, metrics)
        outerCircleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24f, metrics)
        checkMarkSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, metrics)
        chestSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 72f, metrics)
        mapPaddingLeft =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 80f, metrics).toInt()
        mapPaddingTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 100f, metrics).toInt()
        markerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 96f, metrics).toInt()
        markerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 64f, metrics).toInt()
        prizeBoardSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 140f, metrics).toInt()
        treasureSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 146f, metrics).toInt()
        rewardIconSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 100f, metrics).toInt()
        treasureOffsetY =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, metrics).toInt()
        playerHalfSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28f, metrics).toInt()
        playerOffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 4f, metrics).toInt()
        edgeMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32f, metrics).toInt()
        // Decoration catalogs read by MapBuilder.drawDecorations; placeDecorations copies an entry
        // before placing it, so these entries act as templates.
        footprints = listOf(
            Decoration(
                R.drawable.map_feetstep_01,
                40,
                20
            ),
            Decoration(
                R.drawable.map_feetstep_02,
                40,
                40
            ),
            Decoration(
                R.drawable.map_feetstep_03,
                80,
                40
            ),
            Decoration(
                R.drawable.map_feetstep_04,
                250,
                350
            ),
            Decoration(
                R.drawable.map_feetstep_05,
                150,
                500
            ),
            Decoration(
                R.drawable.map_feetstep_07,
                100,
                500
            ),
            Decoration(
                R.drawable.map_feetstep_08,
                500,
                500
            ),
        )
        footprintsFar = listOf(
            Decoration(
                R.drawable.map_feetstep_06,
                500,
                500
            ),
            Decoration(
                R.drawable.map_feetstep_09,
                500,
                350
            ),
            Decoration(
                R.drawable.map_feetstep_10,
                500,
                500
            ),
        )
        oasisDecor = listOf(
            Decoration(
                R.drawable.map_oasis_03,
                500,
                470
            ),
            Decoration(
                R.drawable.map_oasis_04,
                480,
                480
            ),
            Decoration(
                R.drawable.map_oasis_05,
                400,
                460
            ),
            Decoration(
                R.drawable.map_oasis_06,
                420,
                440
            ),
            Decoration(
                R.drawable.map_oasis_07,
                460,
                490
            ),
            Decoration(
                R.drawable.map_oasis_08,
                465,
                490
            ),
        )
        oasisSmall = listOf(
            Decoration(
                R.drawable.map_oasis_01,
                120,
                80
            ),
            Decoration(
                R.drawable.map_oasis_02,
                160,
                150
            ),
        )
        bushesLarge = listOf(
            Decoration(
                R.drawable.map_bush_large_01,
                200,
                160
            ),
            Decoration(
                R.drawable.map_bush_large_02,
                250,
                170
            ),
            Decoration(
                R.drawable.map_bush_large_03,
                400,
                400
            ),
            Decoration(
                R.drawable.map_bush_large_04,
                400,
                250
            ),
            Decoration(
                R.drawable.map_bush_large_05,
                200,
                310
            ),
            Decoration(
                R.drawable.map_bush_large_06,
                400,
                400
            ),
        )
        bushesSmall = listOf(
            Decoration(
                R.drawable.map_bush_small_01,
                60,
                60
            ),
            Decoration(
                R.drawable.map_bush_small_02,
                70,
                60
            ),
        )
        dunes = listOf(
            Decoration(
                R.drawable.map_pyrimade_01,
                280,
                280
            ),
            Decoration(
                R.drawable.map_sand_dune_01,
                150,
                130
            ),
            Decoration(
                R.drawable.map_sand_dune_02,
                420,
                290
            ),
        )
        animals = listOf(
            Decoration(
                R.drawable.map_elephant,
                190,
                110
            ),
            Decoration(
                R.drawable.map_elephant_family,
                190,
                320
            ),
            Decoration(
                R.drawable.map_giraffe,
                215,
                60
            ),
            Decoration(
                R.drawable.map_lion_1,
                90,
                140
            ),
            Decoration(
                R.drawable.map_lion_2,
                80,
                40
            ),
            Decoration(
                R.drawable.map_lion_3,
                70,
                30
            ),
            Decoration(
                R.drawable.map_wasserbuffel,
                90,
                60
            ),
            Decoration(
                R.drawable.map_rhino,
                90,
                60
            ),
            Decoration(
                R.drawable.map_zebra,
                90,
                60
            )
        )


        // Lazy, so each resource loads when first drawn; the !! turns a null drawable into an
        // exception at that point.
        checkMarkLazy = lazy {
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_checkmark_green
            )!!
        }
        chestClosedLazy = lazy {
            ContextCompat.getDrawable(
                context,
                R.drawable.image_chest_closed
            )!!
        }
        chestOpenedLazy = lazy {
            ContextCompat.getDrawable(
                context,
                R.drawable.image_chest_open
            )!!
        }
        prizeBoardLazy = lazy {
            ContextCompat.getDrawable(
                context,
                R.drawable.image_treasure_board
            )!!
        }
        prizeBoardMaskLazy = lazy {
            ContextCompat.getDrawable(
                context,
                R.drawable.image_treasue_board_mask
            )!!
        }
        markerLazy = lazy {
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_marker
            )!!
        }
        // Evaluated once on first use, by which time fragment is assigned: the view model's
        // profile bitmap if present, else default_pic, whose drawable must be a BitmapDrawable.
        // Later profile changes are not picked up.
        playerBitmapLazy = lazy {
            fragment.viewModel.profileBitmapValue
                ?: (ContextCompat.getDrawable(
                    context,
                    R.drawable.default_pic
                )!! as BitmapDrawable).bitmap
        }
        // Lazy because treasureMap reads fragment, which is assigned further down in this block.
        prizeLazy = lazy {
            ContextCompat.getDrawable(
                context,
                TrMapViewModelBase.getPrizeDrawable(
                    TrMapViewModelBase.fromBackendType(
                        treasureMap.rewardType
                    )
                )
            )!!
        }

        // Stamps the rounded rectangle from getPathEffectShape every shapeWidth + dashSpacing, 20
        // dp + 15 dp = 35 dp (105 px at density 3), and bends each stamp along the curve (MORPH).
        dashPathEffect = PathDashPathEffect(
            getPathEffectShape(),
            shapeWidth + dashSpacing,
            0f,
            PathDashPathEffect.Style.MORPH
        )
        sandBrownColor = ContextCompat.getColor(context, R.color.sandBrown)

        animationDurationMs = 800

        // Density and seed are set on Decoration itself, so they hold for every Decoration until
        // another MapView sets them again.
        Decoration.density =
            context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT.toFloat()
        // The decorations are seeded per player so that every player keeps the same map
        val id = player.id!!.toLong()
        // The arithmetic is in Long; for id 2 the seed is 23·8 − 17·4 + 11·2 = 138.
        Decoration.seed = 23 * id * id * id - 17 * id * id + 11 * id

        // Needs the view to live in MainActivity with a TrMapFragment registered under its class
        // name as tag; otherwise one of the casts throws.
        fragment =
            (context as MainActivity).supportFragmentManager.findFragmentByTag(TrMapFragment::class.java.name) as TrMapFragment

        // This listener runs from handleTap via performClick, since dispatchTouchEvent consumes
        // events without the framework's click handling.
        setOnClickListener { view -> onStartClicked(this, view) }

    }

    /**
     * Current player from PlayerRepository, read on each access; init uses its id for the
     * decoration seed.
     */
    val player: Player
        get() = playerRepository.currentPlayer

    /**
     * Centres the fragment's action button horizontally on the current exercise marker; once
     * progress reaches the exercise count it uses the last exercise instead of the treasure.
     * Example: with 3 exercises and a count of 3 it uses index 2.
     */
    fun positionStartButton() {
        val binding =
            fragment.binding as TreasureMapBinding
        val view: View = binding.actionButton
        val displayMetrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            displayMetrics
        )
        val map = treasureMap
        val treasure = this.getRoutePoint(
            if (map.treasureMapProgress.currentCount < map.treasureMapExercises.size) map.treasureMapProgress.currentCount else map.treasureMapProgress.currentCount - 1
        )
        view.x = (treasure.x - view.width / 2)
    }

    /**
     * Scrolls the enclosing HorizontalScrollView, the view's grandparent, just enough that the
     * current marker circle stays edgeMargin away from both screen edges; a marker already inside
     * that band causes no scroll.
     */
    fun positionPlayerScroll() {
        val currentProgress = this.treasureMap.treasureMapProgress.currentCount
        val pp = this.getRoutePoint(currentProgress, this.treasureMap, true)
        val scrollView = parent.parent as HorizontalScrollView
        val screenMetrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(screenMetrics)
        // Marker x on screen: its x in the map minus the current scroll offset.
        val markerLocation = pp.x - scrollView.scrollX
        val markerLeft = (markerLocation - outerCircleRadius).toInt()
        val markerRight = (markerLocation + outerCircleRadius).toInt()
        // Example at density 3: radius 72 px, margin 96 px, screen 1080 px; a marker at 1050 has
        // its right edge at 1122, past 984, so the view scrolls right by 1122 − 1080 + 96 = 138
        // px.
        if (markerLeft < edgeMargin) {
            scrollView.smoothScrollBy(markerLeft - edgeMargin, 0)

        } else if (markerRight > screenMetrics.widthPixels - edgeMargin) {
            scrollView.smoothScrollBy(
                markerRight - screenMetrics.widthPixels + edgeMargin,
                0
            )
        }
    }

    /**
     * Handles taps itself and returns true for every event without calling super, so the view's
     * own touch and click handling never runs; clicks come from handleTap calling performClick.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let { event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                pressed = true

                // A second ACTION_DOWN within tapDelay (100 ms) is swallowed and clears pressed,
                // so it produces no tap.
                if ((System.currentTimeMillis() - lastTapTime) < tapDelay) {
                    pressed = false
                    return true
                }

                lastTapTime = System.currentTimeMillis()
                downX = event.x
                downY = event.y

            } else if (event.action != MotionEvent.ACTION_UP) {
                // A MOVE that stays within touchSlop of the down point counts as a tap at once;
                // zeroing the down point keeps following MOVEs away from (0, 0) from tapping
                // again.
                if (event.action == MotionEvent.ACTION_MOVE && abs(downX - event.x) < touchSlop && abs(downY - event.y) < touchSlop) {
                    handleTap(event)
                    downX = 0.0f
                    downY = 0.0f
                }

                // Any other non-UP action, including a MOVE that just tapped, clears pressed, so
                // the following UP does not tap a second time.
                pressed = false

            } else if (pressed) {
                // An UP after an undisturbed DOWN is the ordinary tap.
                handleTap(event)
            }
        }

        return true
    }

    /**
     * Orders exercises by listPosition, ascending.
     */
    private fun compareListPositions(e1: TreasureMapExercise, e2: TreasureMapExercise): Int {
        return e1.listPosition - e2.listPosition
    }

    /**
     * Draws one marker per exercise in listPosition order: a shadow circle, then either rings in
     * the first category's colour for open exercises or green rings with a check mark for done
     * ones.
     */
    private fun drawExerciseMarkers(canvas: Canvas) {
        val sortedList = treasureMap.treasureMapExercises.sortedWith { a, b -> compareListPositions(a, b) }
        sortedList.forEachIndexed { index, e ->
            canvas.save()
            // Shadow shifted by the same offset as the route and chest shadows.
            canvas.translate(0f, shadowOffset)
            // The index into the sorted list, as findExerciseAt uses it: list positions need not
            // run from 0 (e.g. [1, 2, 3]).
            val p = this.getRoutePoint(index, this.treasureMap, true)
            canvas.drawCircle(p.x, p.y, outerCircleRadius, this.circleShadowPaint)
            canvas.restore()
            if (!e.isDone) {
                // Uses the first category's colour, so indexing throws for an exercise without
                // categories.
                this.circlePaint.color = this.getCategoriesOf(e.exerciseId)[0].getColorInt()
                canvas.drawCircle(p.x, p.y, outerCircleRadius, this.circlePaint)
                this.circlePaint.color =
                    ContextCompat.getColor(this.context, R.color.semiTransparent)
                canvas.drawCircle(p.x, p.y, innerCircleRadius, this.circlePaint)
            } else {
                this.circlePaint.color = ContextCompat.getColor(this.context, R.color.markGreen)
                canvas.drawCircle(p.x, p.y, outerCircleRadius, this.circlePaint)
                this.circlePaint.color = ContextCompat.getColor(this.context, R.color.markFillGreen)
                canvas.drawCircle(p.x, p.y, innerCircleRadius, this.circlePaint)
                // The check mark is a checkMarkSize square centred on the marker circle.
                val checkMark = this.checkMarkDrawable

                val checkMarkSize = this.checkMarkSize.toInt()
                checkMark.setBounds(0, 0, checkMarkSize, checkMarkSize)
                canvas.save()
                canvas.translate(p.x - (checkMarkSize / 2).toFloat(), p.y - (checkMarkSize / 2).toFloat())
                checkMark.draw(canvas)
                canvas.restore()
            }
        }
    }

    /**
     * Draws the player's marker at the route point for currentLocation or, while
     * markerIsAnimating, at a point moving along the segment from the previous route point. When
     * an animation towards the treasure index ends, postRewardEvent opens the reward screen.
     */
    private fun drawPlayerMarker(canvas: Canvas, currentLocation: Int) {
        var point = getRoutePoint(currentLocation, this.treasureMap, true)
        var currentX = point.x
        var currentY = point.y
        if (markerIsAnimating && currentLocation <= this.treasureMap.treasureMapExercises.size) {
            // The first animated frame fixes the start time, so animateMarker only has to reset it
            // to 0.
            if (animationStartTime == 0L) {
                animationStartTime = System.currentTimeMillis()
            }
            val currentTime = System.currentTimeMillis()
            // Once the duration has passed, the animation ends and the marker rests on the route
            // point; onDraw then stops invalidating.
            if (currentTime - animationStartTime > animationDurationMs) {
                animationStartTime = 0
                markerIsAnimating = false
                // The reward screen opens only when the target is the treasure, at the index equal
                // to the exercise count.
                if (currentLocation == this.treasureMap.treasureMapExercises.size) {
                    postRewardEvent()
                }
            } else {
                // Move the marker along the route segment towards the current location
                point = getRoutePoint(currentLocation, this.treasureMap, true)
                val lastPoint = getRoutePoint(currentLocation - 1, this.treasureMap, true)
                // Elapsed share of the 800 ms animation: after 400 ms lt is 0.5. The control
                // points are those of the drawn route segment, so the marker follows the dashed
                // line.
                val lt = (currentTime - animationStartTime) / animationDurationMs.toFloat()
                currentX = cubicBezier(
                    lastPoint.x,
                    getControlPoint(currentLocation, 0, this.treasureMap).x,
                    getControlPoint(currentLocation, 1, this.treasureMap).x,
                    point.x,
                    lt
                )
                currentY = cubicBezier(
                    lastPoint.y,
                    getControlPoint(currentLocation, 0, this.treasureMap).y,
                    getControlPoint(currentLocation, 1, this.treasureMap).y,
                    point.y,
                    lt
                )
            }
        }

        // Draw the map marker
        val marker = markerDrawable
        marker.setBounds(0, 0, markerWidth, markerHeight)
        // SRC_IN keeps the marker's shape and replaces its colour with the player's.
        marker.colorFilter = PorterDuffColorFilter(player.getColorInt(), PorterDuff.Mode.SRC_IN)
        canvas.save()
        // Anchors the marker by its bottom centre, so its tip lands on the route point.
        canvas.translate((currentX - markerWidth / 2).toFloat(), (currentY - markerHeight).toFloat())
        marker.draw(canvas)
        canvas.restore()

        // Draw player image
        val pImage =
            cachedPlayerBitmap ?: playerBitmap.scaledTo(
                playerHalfSize * 2
            )
        // The player image is a square of twice playerHalfSize, drawn near the top of the marker,
        // playerOffsetY below its upper edge.
        val target = Rect(0, 0, playerHalfSize * 2, playerHalfSize * 2)
        canvas.save()
        // reset clears any colour, style or path effect the circle drawing left on the shared
        // paint.
        this.paint.reset()
        canvas.translate(
            (currentX - playerHalfSize).toFloat(),
            (currentY - markerHeight + playerOffsetY).toFloat()
        )
        canvas.drawBitmap(pImage, null, target, this.paint)
        canvas.restore()
    }

    /**
     * Draws the reward preview above the chest and then the prize board over it, both centred
     * horizontally on the treasure point.
     */
    private fun drawPrize(canvas: Canvas) {
        this.paint.reset()
        val prizePoint = this.treasurePoint
        canvas.save()
        val treasureDrawX = prizePoint.x - treasureSize / 2
        val treasureDrawY = prizePoint.y - treasureSize - treasureOffsetY
        // Lifts the image by a further half chest size minus 8 px, so it sits above the chest
        // drawn by drawChest.
        canvas.translate(treasureDrawX, treasureDrawY - chestSize / 2f + 8)
        // Custom rewards show the view model's prize bitmap; other types show a generated icon
        // image.
        if (TrMapViewModelBase.fromBackendType(this.treasureMap.rewardType) === TrMapViewModelBase.PrizeHelper.PrizeType.Custom) {
            canvas.drawBitmap(
                createCustomRewardBitmap(BitmapDrawable(resources, customPrizeBitmap)),
                null,
                Rect(0, 0, treasureSize, treasureSize),
                this.paint
            )
        } else {
            canvas.drawBitmap(
                createRewardBitmap(), null,
                Rect(0, 0, treasureSize, treasureSize),
                this.paint
            )
        }
        canvas.restore()
        // The board is drawn after the image, so its frame covers the image edges.
        val prizeBoardDrawable = prizeBoard
        prizeBoardDrawable.setBounds(0, 0, prizeBoardSize, prizeBoardSize)
        canvas.save()
        canvas.translate(
            (prizePoint.x - prizeBoardSize / 2).toFloat(),
            (prizePoint.y - prizeBoardSize - treasureOffsetY - chestSize / 2).toFloat()
        )
        prizeBoardDrawable.draw(canvas)
        canvas.restore()
    }

    /**
     * Copies the categories of the exercise with this id from the view model's exercise list; with
     * several matches findLast takes the last, and with none the !! throws.
     */
    private fun getCategoriesOf(exerciseId: Int): List<Category> {
        val categories: MutableList<Category> = mutableListOf()

        val exercises = (this.fragment.viewModel as TrMapViewModel).exercisesList
        val exercise = exercises.findLast {
            it.id == exerciseId
        }!!

        for (c in exercise.categories) {
            categories.add(c)
        }

        return categories
    }

    /**
     * Draws the interactive layer only while the view model reports Done and editing is off;
     * otherwise only the map image shows. The chest covers the markers, and the player marker is
     * drawn last, over everything else.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if ((this.fragment.viewModel as TrMapViewModel).getStateLive().value == TrMapViewModel.ViewState.Done) {
            // The editing value must be set: the !! throws on null.
            if (!(this.fragment.viewModel as TrMapViewModel).getEditingLive().value!!) {
                this.drawExerciseMarkers(canvas)
                this.drawChest(canvas, this.treasurePoint)
                if (this.chestOpen) {
                    this.drawPrize(canvas)
                }
                this.drawPlayerMarker(canvas, this.treasureMap.treasureMapProgress.currentCount)
                // Requests the next frame while the marker moves; drawPlayerMarker clears
                // markerIsAnimating when time is up, which ends this loop.
                if (this.markerIsAnimating) {
                    invalidate()
                }
            }
        }
    }

    /**
     * Pass-through views of PlayerRepository state.
     */
    val currentPlayer: ObservableField<Player>
        get() = this.playerRepository.player

    /**
     * Set by animateMarker and cleared by drawPlayerMarker once the animation has run its
     * duration.
     */
    var markerIsAnimating = false

    val currentProfiles: ObservableArrayList<Player>
        get() = this.playerRepository.players

    val currentMapProgress: ObservableField<Int>
        get() = this.playerRepository.points

    val currentUserId: ObservableField<Int>
        get() = this.playerRepository.userId

    val maxMapProgress: ObservableField<Int>
        get() = this.playerRepository.score

    /**
     * Starts the marker's move along the route to the current exercise: keeps it in view and
     * redraws until drawPlayerMarker ends the animation.
     */
    fun animateMarker() {
        // Restarts timing; drawPlayerMarker records the real start on the next frame.
        animationStartTime = 0
        // Before the first exercise is done there is no segment to move along (drawPlayerMarker
        // reads the point before the current one).
        markerIsAnimating = treasureMap.treasureMapProgress.currentCount > 0
        positionPlayerScroll()
        invalidate()
    }

    /**
     * Reached through performClick in handleTap: places the exercise card next to the exercise
     * handleTap stored in the view model and turns editing on with postValue, which makes onDraw
     * hide the markers.
     */
    private fun onStartClicked(mapView: MapView, view: View) {
        val event = (mapView.fragment.viewModel as TrMapViewModel).updateEventLive().value
        if (event != null) {
            mapView.positionExerciseCard(event)
            (mapView.fragment.viewModel as TrMapViewModel).getEditingLive().postValue(true)
        }
    }

    private val checkMarkDrawable: Drawable
        get() {
            return this.checkMarkLazy.value
        }

    private val chestClosedDrawable: Drawable
        get() = this.chestClosedLazy.value

    private val chestOpenedDrawable: Drawable
        get() = this.chestOpenedLazy.value

    /**
     * Reconfigures the shared paint for filled circles without touching its colour, so callers set
     * the colour before drawing.
     */
    private val circlePaint: Paint
        get() {
            val paint = this.paint
            paint.style = Paint.Style.FILL
            paint.pathEffect = null
            return paint
        }

    /**
     * Filled style with the semi-transparent black; it changes the same paint, so later
     * circlePaint users must set their own colour.
     */
    private val circleShadowPaint: Paint
        get() {
            val paint = this.circlePaint
            paint.color = ContextCompat.getColor(this.context, R.color.black30)
            return paint
        }

    private val customPrizeBitmap: Bitmap?
        get() = this.fragment.viewModel.prizeBitmapValue

    private val mapBitmap: Bitmap?
        get() = this.fragment.viewModel.currentPlayer.map

    private val markerDrawable: Drawable
        get() = this.markerLazy.value

    /**
     * Rounded rectangle of shapeWidth × shapeHeight with corners a quarter of the height, used as
     * the stamp of the dashed route.
     */
    private fun getPathEffectShape(): Path {
        val p = this.routePath
        p.rewind()
        p.addRoundRect(
            0.0f, 0.0f, this.shapeWidth, this.shapeHeight, this.shapeHeight / 4f,
            this.shapeHeight / 4f, Path.Direction.CW
        )
        p.close()
        return p
    }

    private val playerBitmap: Bitmap
        get() = this.playerBitmapLazy.value

    private val prizeBoard: Drawable
        get() {
            return this.prizeBoardLazy.value
        }

    private val prizeBoardMask: Drawable
        get() = this.prizeBoardMaskLazy.value

    private val prizeDrawable: Drawable
        get() = prizeLazy.value

    /**
     * Read from the fragment's view model on every access.
     */
    private val treasureMap: TreasureMap
        get() = (this.fragment.viewModel).getTreasureMapValue()

    /**
     * The route point just past the last exercise, which is the last stored control point, scaled
     * to pixels.
     */
    private val treasurePoint: Point
        get() = getRoutePoint(treasureMap.treasureMapExercises.size)

    // Position of the exercise at the given index; past the last exercise, the treasure
    private fun getRoutePoint(
        currentLocation: Int,
        map: TreasureMap = treasureMap,
        scaled: Boolean = true
    ): Point {
        // Sorted on every call so indexes match listPosition order, as in drawExerciseMarkers and
        // findExerciseAt.
        val sortedList = map.treasureMapExercises.sortedBy { it.listPosition }
        // An index below the exercise count returns that exercise's stored position, which must be
        // set; any index at or past it returns the last control point, where buildGeometryInto put
        // the treasure. Example with 3 exercises: index 3 reads controlPoints[6] of 7.
        return if (currentLocation < map.treasureMapExercises.size) {
            if (scaled) scalePoint(sortedList[currentLocation].position!!) else sortedList[currentLocation].position!!
        } else {
            if (scaled) scalePoint(map.controlPoints[map.controlPoints.size - 1]) else map.controlPoints[map.controlPoints.size - 1]
        }
    }

    /**
     * Returns control point 0 or 1 of the segment ending at route index lastLocation, scaled.
     * Example: lastLocation 2 and index 1 read controlPoints[3], the second point of the segment
     * from exercise 1 to exercise 2. The require checks throw IllegalArgumentException for an
     * index outside 0..1 or a lastLocation below 1.
     */
    private fun getControlPoint(lastLocation: Int, index: Int, map: TreasureMap = treasureMap): Point {
        require(index in 0..1) { "Attempt to access wrong control point. Specified index is: $index" }
        require(lastLocation in 1..(map.controlPoints.size - 2)) { "Attempt to access wrong control point. Position is: $lastLocation, max position: ${treasureMap.controlPoints.size - 1}" }
        val point = map.controlPoints[(lastLocation - 1) * 2 + index]
        return scalePoint(point)
    }

    // Maps a point from map units (height 1000) to view pixels
    private fun scalePoint(point: Point): Point {
        // Computed once from the usable height: map y 0..1000 spans that height minus
        // mapPaddingTop at top and bottom. Example: usable height 1800 px and padding 300 px give
        // (1800 − 600) / 1000 = 1.2.
        if (this.scale == -1f) {
            this.scale = (this.availableHeight - this.mapPaddingTop * 2) / 1000f
        }
        // x is only shifted by two paddings, not scaled; with the numbers above y 500 becomes 500
        // × 1.2 + 300 = 900.
        return Point(
            point.x + 2 * this.mapPaddingLeft,
            (point.y * this.scale + this.mapPaddingTop)
        )
    }

    /**
     * Screen height minus 160 sp, the same height MapBuilder gives the bitmap.
     */
    private val availableHeight: Int
        get() {
            val metrics = DisplayMetrics()
            val wm = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(metrics)
            return metrics.heightPixels - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                160f,
                this.context.resources.displayMetrics
            ).toInt()
        }

    /**
     * Returns the first exercise, in listPosition order, whose marker's bounding square, 2 ×
     * outerCircleRadius wide, strictly contains the touch. The result carries the marker's pixel
     * position, the full exercise from the view model (which must exist), its done flag and the
     * map-exercise id; it is null when no marker is hit.
     */
    private fun findExerciseAt(touchX: Int, touchY: Int): ExerciseState? {
        val sortedList = this.treasureMap.treasureMapExercises.sortedBy { it.listPosition }
        for (i in 0 until this.treasureMap.treasureMapExercises.size) {
            val pIn = this.getRoutePoint(i, this.treasureMap, true)
            val overlaps =
                (touchX > pIn.x - this.outerCircleRadius) && touchX < pIn.x + this.outerCircleRadius &&
                        (touchY > pIn.y - this.outerCircleRadius) && (touchY < pIn.y + this.outerCircleRadius)
            if (overlaps) {
                val mapExercise = sortedList[i]
                val e = (fragment.viewModel as TrMapViewModel).exercisesList.find { it.id == mapExercise.exerciseId }
                return ExerciseState(
                    pIn.x,
                    pIn.y,
                    e!!,
                    mapExercise.isDone,
                    mapExercise.id
                )
            }
        }
        return null
    }

    /**
     * A hit on an open exercise selects it and opens the exercise card through performClick;
     * otherwise a hit on the chest either opens the reward screen when the map is complete or
     * toggles the prize preview. Taps on done exercises fall through to the chest check.
     */
    private fun handleTap(event: MotionEvent) {
        val x = event.x.toInt()
        val y = event.y.toInt()

        pressed = false

        val exercise = this.findExerciseAt(x, y)
        if (exercise != null && !exercise.done) {
            (this.fragment.viewModel as TrMapViewModel).updateEventLive().value = exercise
            // Loads the first category's icon into the card's leftImage.
            Glide.with(this.context)
                .load(exercise.exercise.categories[0].icon_url)
                .into((this.fragment.binding as TreasureMapBinding).leftImage)
            this.performClick()
        } else if (isTreasureTouched(x, y)) {
            // The map counts as complete when the progress count equals the total count.
            if (treasureMap.treasureMapProgress.currentCount == treasureMap.treasureMapProgress.totalCount) {
                postRewardEvent()
            } else {
                chestOpen = !chestOpen
                // While animating, onDraw already invalidates every frame.
                if (!markerIsAnimating) {
                    invalidate()
                }
            }
        }
    }

    /**
     * Hit test against a chestSize square centred on the treasure point, with strict bounds,
     * matching where drawChest draws the chest.
     */
    private fun isTreasureTouched(x: Int, y: Int): Boolean {
        val treasure = this.treasurePoint
        return treasure.x - this.chestSize / 2f < x && treasure.x + this.chestSize / 2f > x &&
                treasure.y - this.chestSize / 2f < y && treasure.y + this.chestSize / 2f > y
    }

    // Reward image blurred by the remaining progress and cut to the shape of the prize board
    private fun createRewardBitmap(): Bitmap {
        // Rebuilt only when no preview is cached or the progress has changed since it was made;
        // the cache is shared with createCustomRewardBitmap.
        if (this.cachedPrizeBitmap == null || this.lastProgress != this.treasureMap.treasureMapProgress.currentCount) {
            val maskBitmap = Bitmap.createBitmap(
                this.treasureSize, this.treasureSize,
                Bitmap.Config.ARGB_8888
            )
            val maskCanvas = Canvas(maskBitmap)
            val bitPaint = Paint()
            val bitRect = Rect(0, 0, this.treasureSize, this.treasureSize)

            bitPaint.isAntiAlias = true
            bitPaint.isDither = true
            // DST_IN keeps the existing pixels only where the drawn source is opaque, scaled by
            // its alpha; it is used for the final mask pass.
            bitPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

            val rewardType = this.treasureMap.rewardType
            // The background colour for the reward type fills the square before the icon goes on
            // it.
            maskCanvas.drawColor(TrMapViewModelBase.getPrizeBackgroundColor(rewardType))
            val prize =
                ContextCompat.getDrawable(
                    MainApplication.appContext,
                    TrMapViewModelBase.getPrizeDrawable(TrMapViewModelBase.fromBackendType(rewardType))
                )

            if (prize != null) {
                prize.setBounds(0, 0, rewardIconSize, rewardIconSize)
                maskCanvas.save()
                // Centres the rewardIconSize icon within prizeBoardSize.
                maskCanvas.translate(
                    (prizeBoardSize - rewardIconSize) / 2f,
                    (prizeBoardSize - rewardIconSize) / 2f
                )
                prize.draw(maskCanvas)
                maskCanvas.restore()
            }

            // Blurs before masking, so the board outline stays sharp while the content gets
            // blurrier the less progress there is.
            this.blurBitmap(maskBitmap)

            this.lastProgress = this.treasureMap.treasureMapProgress.currentCount

            // Draws the board mask, rasterised at its intrinsic size and stretched to
            // treasureSize, to cut the image to the board's shape.
            maskCanvas.drawBitmap(
                this.prizeBoardMask.toBitmap(
                    this.prizeBoardMask.intrinsicWidth,
                    this.prizeBoardMask.intrinsicHeight
                ), null, bitRect, bitPaint
            )

            this.cachedPrizeBitmap = maskBitmap
        }

        return this.cachedPrizeBitmap!!
    }

    /**
     * Works like createRewardBitmap but starts from the custom prize image, stretching the region
     * given by its boundingBox over the whole square; the drawable must be a BitmapDrawable.
     */
    private fun createCustomRewardBitmap(prize: Drawable): Bitmap {
        if (this.cachedPrizeBitmap == null || this.lastProgress != this.treasureMap.treasureMapProgress.currentCount) {
            val originalBitmap = (prize as BitmapDrawable).bitmap

            val maskBitmap = Bitmap.createBitmap(
                this.treasureSize,
                this.treasureSize,
                Bitmap.Config.ARGB_8888
            )
            val maskCanvas = Canvas(maskBitmap)
            val bitPaint = Paint()
            val bitRect = Rect(0, 0, treasureSize, treasureSize)

            bitPaint.isAntiAlias = true
            bitPaint.isDither = true
            bitPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

            maskCanvas.drawBitmap(originalBitmap, originalBitmap.boundingBox, bitRect, null)

            blurBitmap(maskBitmap)

            this.lastProgress = this.treasureMap.treasureMapProgress.currentCount

            maskCanvas.drawBitmap(
                prizeBoardMask.toBitmap(
                    prizeBoardMask.intrinsicWidth,
                    prizeBoardMask.intrinsicHeight
                ), null, bitRect, bitPaint
            )

            this.cachedPrizeBitmap = maskBitmap
        }

        return cachedPrizeBitmap!!
    }

    /**
     * Opens RewardFragment without a back-stack entry, passing the custom prize bitmap for custom
     * rewards and the prize type otherwise.
     */
    private fun postRewardEvent() {
        val isCustomReward =
            this.treasureMap.rewardType == TrMapViewModelBase.PrizeHelper.PrizeType.Custom.backendType
        val rewardBitmap: Any? =
            if (isCustomReward) this.customPrizeBitmap else TrMapViewModelBase.fromBackendType(this.treasureMap.rewardType)

        (this.fragment.viewModel).navigate(
            NavigationData(RewardFragment::class.java, arguments = rewardBitmap, addToBackStack = false)
        )
    }

    /**
     * One coordinate of a cubic Bézier at lt in 0..1: (1−t)³·P0 + 3(1−t)²t·C1 + 3(1−t)t²·C2 +
     * t³·P1. Example: at t 0.5 the weights are 0.125, 0.375, 0.375, 0.125, so P0 0, C1 100, C2
     * 300, P1 400 give 200.
     */
    private fun cubicBezier(
        startPoint: Float,
        controlPoint1: Float,
        controlPoint2: Float,
        endPoint: Float,
        lt: Float
    ): Float {
        val ltInverted = 1 - lt
        return ltInverted.toDouble().pow(3.0).toFloat() * startPoint + ltInverted.toDouble()
            .pow(2.0).toFloat() * 3f * lt * controlPoint1 + 3f * ltInverted * lt.toDouble()
            .pow(2.0).toFloat() * controlPoint2 + lt.toDouble().pow(3.0).toFloat() * endPoint
    }

    /**
     * Scrolls the tapped marker into view the same way positionPlayerScroll does. Then places the
     * exercise card horizontally centred on the marker but kept edgeMargin inside the screen, with
     * its bottom edge edgeMargin above the marker.
     */
    private fun positionExerciseCard(event: ExerciseState) {
        val mapScrollView = parent.parent as HorizontalScrollView
        val screenMetrics = DisplayMetrics()
        val wm = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(screenMetrics)
        val markerInScreen = event.x - mapScrollView.scrollX
        val markerLeft = (markerInScreen - this.outerCircleRadius).toInt()
        val markerRight = (this.outerCircleRadius + markerInScreen).toInt()
        if (markerLeft < this.edgeMargin) {
            mapScrollView.smoothScrollBy(markerLeft - this.edgeMargin, 0)
        } else if (markerRight > screenMetrics.widthPixels - this.edgeMargin) {
            mapScrollView.smoothScrollBy(
                markerRight - screenMetrics.widthPixels + this.edgeMargin,
                0
            )
        }
        val centerButton =
            ((fragment.binding as TreasureMapBinding).contentLayout).width / 2
        // Markers in the left half clamp the card's left edge, those in the right half its right
        // edge. Example: screen 1080, card 600, margin 96; a marker at 200 gives max(96, −100) =
        // 96, and one at 900 gives min(984, 1200) − 600 = 384.
        val menuLeft = if (markerInScreen <= screenMetrics.widthPixels / 2) {
            max(this.edgeMargin, markerInScreen.toInt() - centerButton)
        } else {
            min(
                screenMetrics.widthPixels - this.edgeMargin,
                markerInScreen.toInt() + centerButton
            ) - ((fragment.binding as TreasureMapBinding).contentLayout).width
        }


        ((fragment.binding as TreasureMapBinding).contentLayout).x = menuLeft.toFloat()
        ((fragment.binding as TreasureMapBinding).contentLayout).y =
            event.y - this.edgeMargin - ((fragment.binding as TreasureMapBinding).contentLayout).height
    }

    /**
     * Draws the open or closed chest centred on the point, above a rounded shadow under its lower
     * half, shifted down by shadowOffset.
     */
    private fun drawChest(canvas: Canvas, point: Point) {
        val drawable = if (chestOpen) chestOpenedDrawable else chestClosedDrawable
        val chestSize = this.chestSize.toInt()
        drawable.setBounds(0, 0, chestSize, chestSize)
        canvas.save()
        canvas.translate(point.x - (chestSize / 2).toFloat(), point.y - (chestSize / 2).toFloat())
        canvas.save()
        canvas.translate(0f, shadowOffset)
        canvas.drawRoundRect(
            0f,
            chestSize.toFloat() / 2,
            chestSize.toFloat(),
            chestSize.toFloat(),
            20f,
            20f,
            circleShadowPaint
        )
        canvas.restore()
        drawable.draw(canvas)
        canvas.restore()
    }

    // The less of the map is done, the stronger the reward gets blurred
    private fun blurBitmap(bitmap: Bitmap): Bitmap {
        // factor is the remaining share of the map: 0 at 100% progress, 1 at 0%.
        val factor = (1.0f - treasureMap.treasureMapProgress.percentage / 100.0f).toDouble()
        // The radius grows linearly from minBlurRadius to maxBlurRadius with factor and is
        // truncated: at 50% progress 1 + 24 × 0.5 = 13.
        val scaled = BlurConfig.Builder()
            .debug(false)
            .radius((this.minBlurRadius + (this.maxBlurRadius - this.minBlurRadius) * factor)
                .toInt())
            .sampling(16)
            .build()
        val rs = BlurProcessor(
            MainApplication.appContext,
            scaled
        )

        // Passes repeat while diff stays positive, about factor × 10 times: 50% progress gives 5
        // passes, 100% none and 0% ten.
        var diff = factor * maxBlurIterations
        while (diff > 0.0) {
            // Blurs in place, with the bitmap as both source and target.
            rs.blur(bitmap, bitmap)

            diff -= 1.0
        }
        return bitmap
    }

    companion object {
        /**
         * Picks an orientation through a random index over the enum values.
         */
        fun randomOrientation(): Orientation {
            return Orientation.values()[randomInt(0 until Orientation.values().size)]
        }

        /**
         * LeftRight puts a control point level with its end point, giving a horizontal tangent;
         * TopDown puts it directly above or below, giving a vertical one.
         */
        enum class Orientation {
            LeftRight, TopDown
        }
    }
}
