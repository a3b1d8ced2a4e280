/*
 * Declares seven serializable singleton objects under the sealed Screen interface, so an
 * exhaustive `when` over Screen must handle each one.
 */
package com.evrerix.gamehub.navigation

import kotlinx.serialization.Serializable

// Definición de rutas seguras (Serializable)
sealed interface Screen {
    @Serializable data object Home : Screen
    @Serializable data object Wheel : Screen
    @Serializable data object Bingo : Screen
    @Serializable data object Raffle : Screen
    @Serializable data object Remote : Screen
    @Serializable data object Admin : Screen
    @Serializable data object Settings : Screen
}
