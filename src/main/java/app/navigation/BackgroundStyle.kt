/*
 * Lists six named background styles as a closed set of choices.
 */
package app.navigation

enum class BackgroundStyle {
    Clouds, CloudsLight, CloudsLightBlur, Green, GreenSun, GreenSunBlur
}
