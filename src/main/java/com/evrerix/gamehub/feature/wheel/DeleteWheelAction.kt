package com.evrerix.gamehub.feature.wheel

/** Invokes [onDeleteWheel] for the captured [SavedWheelItem]. */
internal class DeleteWheelAction(
    private val onDeleteWheel: (String) -> Unit,
    private val wheel: SavedWheelItem
) : () -> Unit {

    /**
     * Passes only the wheel id, never the item, to the callback.
     */
    override fun invoke() {
        onDeleteWheel(wheel.id)
    }
}
