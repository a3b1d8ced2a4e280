package com.evrerix.gamehub.feature.bingo

/** Maps a grid index to the key of the item at that index. */
internal class ItemKeyLambda(
    private val key: (Int) -> Any,
    private val items: List<Int>,
) : (Int) -> Any {
    /**
     * Index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
