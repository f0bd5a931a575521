/*
 * Holds one exercise with its categories, materials and ordered steps, and flattens it into an
 * Android Parcel. writeToParcel writes the fields in a fixed order, with each Category and
 * ExerciseStep list preceded by its size, and ExerciseCreator reads them back in exactly that
 * order, so the two must always change together. The step accessors return null for any index
 * outside the list, and getExerciseType chooses a display type from the thumbnail and the first
 * step's media type.
 */
package de.sollatec.kitu.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R

import exercisetype.ExerciseType

@Keep
data class Exercise(
    val id: Int,
    val name: String,
    val description: String,
    val is_indoor_activity: Boolean,
    val is_outdoor_activity: Boolean,
    val is_treasure_hunt: Boolean,
    val is_roulette: Boolean,
    val categories: List<Category>,
    val materials: List<String>,
    val exercise_steps: List<ExerciseStep>,
    val player_count: Int,
    val variation1: String?,
    val variation2: String?,
    val thumbnail_url: String?
) : Parcelable {
    /**
     * getOrNull returns null for an out-of-range index instead of throwing; with 3 steps,
     * stepCount 3 or -1 yields null.
     */
    fun getDescriptionOfStep(stepCount: Int): String? = exercise_steps.getOrNull(stepCount)?.description
    fun getMediaResourceUrlOfStep(stepCount: Int): String? = exercise_steps.getOrNull(stepCount)?.media_url

    fun getMediaResourceTypeOfStep(stepCount: Int): String? = exercise_steps.getOrNull(stepCount)?.media_type

    /**
     * The branches are checked top to bottom. With no steps, a thumbnail gives ILLUSTRATION and
     * its absence gives TEXT. With steps, only the first step's media_type decides, and a value
     * matching neither resource string falls back to TEXT.
     */
    fun getExerciseType(): ExerciseType = when {
        exercise_steps.isEmpty() && thumbnail_url != null -> ExerciseType.ILLUSTRATION
        exercise_steps.isEmpty() -> ExerciseType.TEXT
        // The comparison reads string resources through MainApplication.appContext, so that
        // context must be usable whenever this is called.
        exercise_steps[0].media_type == MainApplication.appContext.getString(R.string.exercise_type_video) -> ExerciseType.ANIMATION
        exercise_steps[0].media_type == MainApplication.appContext.getString(R.string.exercise_type_image) -> ExerciseType.ILLUSTRATION
        else -> ExerciseType.TEXT
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(description)
        // Booleans travel as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (is_indoor_activity) 1 else 0)
        out.writeInt(if (is_outdoor_activity) 1 else 0)
        out.writeInt(if (is_treasure_hunt) 1 else 0)
        out.writeInt(if (is_roulette) 1 else 0)
        // The size is written first so createFromParcel knows how many Category records follow;
        // the steps at 61 use the same scheme.
        out.writeInt(categories.size)
        categories.forEach {category ->
            category.writeToParcel(out, flags)
        }
        out.writeStringList(materials)
        out.writeInt(exercise_steps.size)
        exercise_steps.forEach {step ->
            step.writeToParcel(out, flags)
        }
        out.writeInt(player_count)
        out.writeString(variation1)
        out.writeString(variation2)
        out.writeString(thumbnail_url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Exercise> = ExerciseCreator()
    }

    class ExerciseCreator : Parcelable.Creator<Exercise> {
        override fun createFromParcel(parcel: Parcel): Exercise {
            val id = parcel.readInt()
            // name and description come from non-null properties, so the !! assertions only throw
            // on a parcel not written by writeToParcel.
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            val is_indoor_activity = parcel.readInt() != 0
            val is_outdoor_activity = parcel.readInt() != 0
            val is_treasure_hunt = parcel.readInt() != 0
            val is_roulette = parcel.readInt() != 0
            // Every read must mirror the write order, because a single mismatch shifts all later
            // fields.
            val categories_count = parcel.readInt()
            val categories = mutableListOf<Category>()
            for (j in 0 until categories_count) {
                categories.add(Category.CREATOR.createFromParcel(parcel))
            }
            val materials = parcel.createStringArrayList()!!
            val steps_count = parcel.readInt()
            val steps = mutableListOf<ExerciseStep>()
            for (j in 0 until steps_count) {
                steps.add(ExerciseStep.CREATOR.createFromParcel(parcel))
            }
            val player_count = parcel.readInt()
            // These stay nullable because writeString may have written null for them.
            val variation1 = parcel.readString()
            val variation2 = parcel.readString()
            val thumbnail_url = parcel.readString()
            return Exercise(
                id, name, description, is_indoor_activity, is_outdoor_activity, is_treasure_hunt,
                is_roulette, categories, materials, steps, player_count, variation1, variation2, thumbnail_url
            )
        }

        override fun newArray(size: Int): Array<Exercise?> {
            return arrayOfNulls(size)
        }
    }
}
