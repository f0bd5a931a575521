package exercisetype

/** How an exercise is shown: a video, images, or text only (see Exercise.exerciseType). */
enum class ExerciseType {
    ANIMATION,
    ILLUSTRATION,
    TEXT
}
