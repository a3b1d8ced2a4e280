package com.evrerix.gamehub.feature.wheel

/** Invokes [onDuplicateWheel] for the captured [SavedWheelItem]. */
internal class DuplicateWheelAction(
    private val onDuplicateWheel: (String) -> Unit,
    private val wheel: SavedWheelItem
) : () -> Unit {

    /**
     * Passes only the wheel id, never the item, to the callback.
     */
    override fun invoke() {
        onDuplicateWheel(wheel.id)
    }
}
