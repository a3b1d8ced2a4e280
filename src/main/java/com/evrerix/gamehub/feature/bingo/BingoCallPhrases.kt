/*
 * getPhrase returns null for every number, and getFullCall returns only the number's decimal text
 * whatever useTraditional is.
 */
package com.evrerix.gamehub.feature.bingo

object BingoCallPhrases {
    fun getPhrase(number: Int): String? {
        return null
    }

    fun getFullCall(number: Int, useTraditional: Boolean = false): String {
        return number.toString()
    }
}
