package com.evrerix.gamehub.feature.bingo

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Maps a grid index to the span of the item at that index. */
internal class ItemSpanLambda(
    private val span: (LazyGridItemSpanScope, Int) -> GridItemSpan,
    private val items: List<Int>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The span callback receives the item value, not the grid index; index must be within items or
     * the list lookup throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
