/*
 * Mirrors a row's focus state into a Boolean state holder, so a recomposition can react to focus
 * changes.
 */
package com.evrerix.gamehub.feature.wheel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class RowFocusChangeListener(
    private val isRowFocused: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        isRowFocused.value = focusState.isFocused
    }
}
