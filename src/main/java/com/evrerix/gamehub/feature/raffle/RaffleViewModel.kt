/*
 * Runs a slot-style raffle draw: it chooses a number, reveals it one digit reel at a time and
 * stores the result. All display state lives in one StateFlow that the UI collects. That state is
 * changed by public calls and by commands that arrive on the game server's command flow. Both
 * collectors start in init and run in viewModelScope. Stored draws from the repository replace the
 * history list each time that flow emits.
 */
package com.evrerix.gamehub.feature.raffle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerix.gamehub.data.entity.RaffleDraw
import com.evrerix.gamehub.network.model.CommandType
import com.evrerix.gamehub.network.server.GameServer
import java.security.SecureRandom
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The two collectors started in init are bound to viewModelScope, so they stop when the ViewModel
 * is cleared.
 */
class RaffleViewModel @Inject constructor(
    private val repository: RaffleRepository,
    private val gameServer: GameServer
) : ViewModel() {

    /**
     * SecureRandom is wrapped as a Kotlin Random so that nextInt(from, until) and nextInt(until)
     * can be used for both the drawn number and the reel stop delays.
     */
    private val secureRandom = SecureRandom().asKotlinRandom()

    private val _uiState = MutableStateFlow(RaffleUiState())
    val uiState: StateFlow<RaffleUiState> = _uiState.asStateFlow()

    init {
        observeHistory()
        observeRemoteCommands()
    }

    private fun observeRemoteCommands() {
        gameServer.commands.onEach { command ->
            when (command.type) {
                CommandType.START_RAFFLE_DRAW -> drawNumber()
                CommandType.RESET_RAFFLE -> resetRaffle()
                CommandType.SET_RAFFLE_REELS -> {
                    // Only 4 or 5 is accepted, and any other or non-numeric payload is ignored. A
                    // value of 5 gives a range of 0..99999 and 4 gives 0..9999, and setRange then
                    // derives the reel count from the maximum.
                    val count = command.payload?.trim()?.toIntOrNull()
                    if (count == 4 || count == 5) {
                        setRange(0, if (count == 5) 99999 else 9999)
                    }
                }
                CommandType.SET_RAFFLE_RANGE -> {
                    // The payload is "min,max". A part that does not parse falls back to 0 or
                    // 9999, so "10,abc" gives setRange(10, 9999). Any other number of parts
                    // ignores the command.
                    val parts = command.payload?.split(",")
                    if (parts?.size == 2) {
                        val min = parts[0].trim().toIntOrNull() ?: 0
                        val max = parts[1].trim().toIntOrNull() ?: 9999
                        setRange(min, max)
                    }
                }
                CommandType.SET_RAFFLE_TARGET -> {
                    // Non-digits are stripped before the blank check, so "12-34" becomes "1234".
                    // Five or more digits select five reels and a maximum of 99999, otherwise four
                    // reels and 9999. minNumber is left unchanged.
                    val target = command.payload?.filter { it.isDigit() }?.trim()
                    if (!target.isNullOrBlank()) {
                        var count = 4
                        val max = if (target.length >= 5) {
                            count = 5
                            99999
                        } else 9999
                        _uiState.update { 
                            it.copy(
                                reelCount = count,
                                maxNumber = max,
                                targetNumber = target,
                                currentNumber = "0".repeat(count),
                                spinningReels = List(count) { false }
                            )
                        }
                    }
                }
                CommandType.SET_RAFFLE_REPLACEMENT -> {
                    // Only the exact strings "true" and "false" change the flag, and anything else
                    // is ignored.
                    command.payload?.toBooleanStrictOrNull()?.let { newVal ->
                        _uiState.update { it.copy(withReplacement = newVal) }
                    }
                }
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    private fun observeHistory() {
        repository.allDraws
            .onEach { draws ->
                _uiState.update { it.copy(history = draws.map { d -> d.result }) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The bounds may come in either order and are clamped to be non-negative. setRange(50, -3)
     * stores 0..50 on four reels, and a maximum of 123456 gives six reels.
     */
    fun setRange(min: Int, max: Int, withReplacement: Boolean = _uiState.value.withReplacement) {
        val finalMin = min(min, max).coerceAtLeast(0)
        val finalMax = max(min, max).coerceAtLeast(finalMin)
        // One reel per digit of the maximum, at least four.
        val reels = finalMax.toString().length.coerceAtLeast(4)
        
        _uiState.update { 
            it.copy(
                minNumber = finalMin, 
                maxNumber = finalMax, 
                reelCount = reels,
                withReplacement = withReplacement,
                currentNumber = "0".repeat(reels),
                spinningReels = List(reels) { false }
            ) 
        }
    }

    /**
     * Any reel count other than 4, including six from setRange, switches to five. The range is
     * reset to start at 0.
     */
    fun toggleReelCount() {
        val newCount = if (_uiState.value.reelCount == 4) 5 else 4
        val newMax = if (newCount == 5) 99999 else 9999
        _uiState.update { 
            it.copy(
                reelCount = newCount, 
                maxNumber = newMax, 
                minNumber = 0,
                currentNumber = "0".repeat(newCount),
                spinningReels = List(newCount) { false }
            )
        }
    }

    fun drawNumber() {
        if (_uiState.value.isSpinning) return

        viewModelScope.launch {
            // This snapshot supplies the range, history and replacement flag for the whole draw,
            // and also the bounds recorded at the end.
            val state = _uiState.value
            val reels = state.reelCount
            val target = state.targetNumber
            
            val digits = if (target.isNullOrBlank()) {
                val finalMin = min(state.minNumber, state.maxNumber).coerceAtLeast(0)
                val finalMax = max(state.minNumber, state.maxNumber).coerceAtLeast(finalMin)
                
                var candidate: String
                var attempts = 0
                // Without replacement, retry a bounded number of times to avoid repeating a drawn number
                do {
                    // The upper bound of nextInt is exclusive, hence the +1. The result is
                    // left-padded to the reel count, so 42 on four reels becomes "0042".
                    val raw = secureRandom.nextInt(finalMin, finalMax + 1).toString()
                    candidate = raw.padStart(reels, '0')
                    attempts++
                } while (!state.withReplacement && candidate in state.history && attempts < 100)
                candidate
            } else {
                // The target is fitted to exactly the reel count by keeping its rightmost digits.
                // "123456" on five reels gives "23456", and "7" on four reels gives "0007".
                val fixed = target.filter { it.isDigit() }.padStart(reels, '0').takeLast(reels)
                // A preset target is used for a single draw only
                _uiState.update { it.copy(targetNumber = null) }
                fixed
            }
            
            _uiState.update { 
                it.copy(isSpinning = true, spinningReels = List(reels) { true }) 
            }

            delay(1500) // Minimum spin time

            // Stop reels one by one
            val currentReelStates = _uiState.value.spinningReels.toMutableList()
            // Digits are written into the current display one position at a time, so positions
            // that have not stopped yet keep the previous number's characters.
            val newDisplayDigits = _uiState.value.currentNumber.toCharArray()
            
            for (i in 0 until reels) {
                // Each reel waits 1200 to 1699 ms before stopping, which adds about 4.8 to 6.8 s
                // to a four-reel draw.
                delay(secureRandom.nextInt(500) + 1200L) // Staggered stop
                currentReelStates[i] = false
                newDisplayDigits[i] = digits[i]
                
                _uiState.update { 
                    it.copy(
                        spinningReels = currentReelStates.toList(),
                        currentNumber = String(newDisplayDigits)
                    ) 
                }
            }

            // Final state
            delay(500)
            // The result is prepended locally so it shows before the database write.
            // observeHistory overwrites this list whenever allDraws emits.
            val newHistory = listOf(digits) + _uiState.value.history
            _uiState.update { 
                it.copy(isSpinning = false, history = newHistory)
            }

            // Save result to DB
            repository.recordDraw(RaffleDraw(
                result = digits,
                minNumber = state.minNumber,
                maxNumber = state.maxNumber
            ))
        }
    }

    /**
     * Stored draws are cleared before the display is zeroed. The history list is changed only
     * through observeHistory.
     */
    fun resetRaffle() {
        viewModelScope.launch {
            repository.clearHistory()
            _uiState.update { 
                it.copy(currentNumber = "0".repeat(it.reelCount), spinningReels = List(it.reelCount) { false }) 
            }
        }
    }
}
