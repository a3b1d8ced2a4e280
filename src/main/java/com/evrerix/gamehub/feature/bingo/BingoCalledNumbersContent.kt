/*
 * Renders the called bingo numbers, newest first, as small called-state balls in a five-column
 * grid under a short heading. The class implements a composable function type, so an instance can
 * be passed wherever a composable lambda is expected. It reads uiState.value while composing, so a
 * new state recomposes the list.
 */
package com.evrerix.gamehub.feature.bingo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evrerix.gamehub.ui.theme.NeonTextSecondary

internal class BingoCalledNumbersContent(
    private val uiState: State<BingoUiState>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The 400dp cap bounds the grid's height, so long lists stay inside that limit.
        Column(modifier = Modifier.heightIn(max = 400.dp)) {
            Text("Last called first:", color = NeonTextSecondary)
            Spacer(Modifier.height(8.dp))
            LazyVerticalGrid(
                columns = GridCells.Fixed(5),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // reversed() makes a new list and leaves calledNumbers unchanged: [5, 12, 40]
                // displays as 40, 12, 5. An empty list shows only the heading.
                val reversed = uiState.value.calledNumbers.reversed()
                items(reversed) { number ->
                    SmallBingoBall(number = number, isCalled = true)
                }
            }
        }
    }
}
