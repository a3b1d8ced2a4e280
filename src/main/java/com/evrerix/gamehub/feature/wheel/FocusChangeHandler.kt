/*
 * Bridges a Compose focus callback into a caller-owned MutableState, so readers of that state
 * recompose whenever focus is gained or lost.
 */
package com.evrerix.gamehub.feature.wheel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/** Stores the latest focus state in [isFocused]. */
internal class FocusChangeHandler(
    private val isFocused: MutableState<Boolean>
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        isFocused.value = focusState.isFocused
    }
}
