package com.evrerix.gamehub.feature.wheel

/** Calls [onSelectWheel] with the bound [SavedWheelItem] identifier. */
internal class SelectWheelAction(
    private val onSelectWheel: (String) -> Unit,
    private val wheel: SavedWheelItem
) : () -> Unit {

    /**
     * Passes only the wheel id, never the item, to the callback.
     */
    override fun invoke() {
        onSelectWheel(wheel.id)
    }
}
