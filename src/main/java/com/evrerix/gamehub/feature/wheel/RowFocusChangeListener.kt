package com.evrerix.gamehub.feature.wheel

/**
 * Keeps the given state in step with focus changes, so a row can react to whether it holds focus.
 */
internal class RowFocusChangeListener(
    private val isRowFocused: androidx.compose.runtime.MutableState<Boolean>
) : (androidx.compose.ui.focus.FocusState) -> Unit {
    override fun invoke(it: androidx.compose.ui.focus.FocusState) {
        isRowFocused.value = it.isFocused
    }
}
