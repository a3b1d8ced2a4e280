/*
 * Immutable summary holding an id, title and entry count, with an active flag that defaults to
 * false.
 */
package com.evrerix.gamehub.feature.wheel

data class SavedWheelItem(
    val id: String,
    val title: String,
    val entryCount: Int,
    val isActive: Boolean = false
)
