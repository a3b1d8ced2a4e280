/*
 * Swaps the entry at a fixed index with the one after it, in place in the shared observable list.
 */
package com.evrerix.gamehub.feature.wheel

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.evrerix.gamehub.data.entity.WheelPrize

internal class MoveEntryDownAction(
    private val index: Int,
    private val entries: SnapshotStateList<WheelPrize>
) : () -> Unit {
    override fun invoke() {
        // The last entry has no successor, so nothing moves. For example, [A,B,C] at index 0
        // becomes [B,C], then [B,A,C].
        if (index < entries.size - 1) {
            val item = entries.removeAt(index)
            entries.add(index + 1, item)
        }
    }
}
