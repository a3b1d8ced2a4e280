/*
 * Swaps the entry at a fixed index with the one before it, in place in the shared observable list.
 */
package com.evrerix.gamehub.feature.wheel

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.evrerix.gamehub.data.entity.WheelPrize

internal class MoveEntryUpAction(
    private val index: Int,
    private val entries: SnapshotStateList<WheelPrize>
) : () -> Unit {
    override fun invoke() {
        // The first entry stays put. For example, [A,B,C] at index 2 becomes [A,B], then [A,C,B].
        if (index > 0) {
            val item = entries.removeAt(index)
            entries.add(index - 1, item)
        }
    }
}
