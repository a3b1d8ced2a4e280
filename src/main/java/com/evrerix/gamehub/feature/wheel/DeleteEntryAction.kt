/*
 * Removes the wheel entry at a fixed index only while more than two remain; otherwise it sets an
 * error message.
 */
package com.evrerix.gamehub.feature.wheel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.evrerix.gamehub.data.entity.WheelPrize

internal class DeleteEntryAction(
    private val entries: SnapshotStateList<WheelPrize>,
    private val index: Int,
    private val errorMsg: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // A three-entry list can drop to two, but a two-entry list is refused.
        if (entries.size > 2) {
            entries.removeAt(index)
            // Clears any earlier refusal message after a successful delete.
            errorMsg.value = null
        } else {
            errorMsg.value = "At least 2 entries are required!"
        }
    }
}
