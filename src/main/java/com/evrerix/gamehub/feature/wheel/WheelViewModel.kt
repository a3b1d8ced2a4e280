/*
 * Drives a weighted prize wheel by copying the repository's prize and spin-history flows into one
 * UI state, and seeding default prizes whenever the stored prize list comes back empty.
 * Game-server commands can trigger a spin or replace all prizes from a JSON payload. A call to
 * spin picks a winner and sets a forward rotation target, then holds isSpinning true until the UI
 * calls onAnimationEnd. That call records the spin and clears the flag.
 */
package com.evrerix.gamehub.feature.wheel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerix.gamehub.data.entity.WheelPrize
import com.evrerix.gamehub.data.entity.WheelSpin
import com.evrerix.gamehub.network.model.CommandType
import com.evrerix.gamehub.network.server.GameServer
import java.security.SecureRandom
import javax.inject.Inject
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray

class WheelViewModel @Inject constructor(
    private val repository: WheelRepository,
    private val gameServer: GameServer
) : ViewModel() {

    /**
     * Used both to pick the winner and to choose how many extra turns the wheel makes.
     */
    private val secureRandom = SecureRandom().asKotlinRandom()
    private val _uiState = MutableStateFlow(WheelUiState())
    val uiState: StateFlow<WheelUiState> = _uiState.asStateFlow()

    init {
        observePrizes()
        observeHistory()
        observeRemoteCommands()
    }

    private fun observeRemoteCommands() {
        gameServer.commands.onEach { command ->
            when (command.type) {
                CommandType.SPIN_WHEEL -> spin()
                CommandType.UPDATE_WHEEL_PRIZES -> {
                    command.payload?.let { payload ->
                        try {
                            // The payload must be a JSON array of objects; anything else throws
                            // and is caught below.
                            val array = JSONArray(payload)
                            val newPrizes = mutableListOf<WheelPrize>()
                            for (i in 0 until array.length()) {
                                val obj = array.getJSONObject(i)
                                val name = obj.optString("name", "")
                                // Falls back to display_color when color is absent, then to an
                                // empty string.
                                val color = obj.optString("color", obj.optString("display_color", ""))
                                // Falls back to probability_weight, then to 1.0.
                                val weight = obj.optDouble("weight", obj.optDouble("probability_weight", 1.0)).toFloat()
                                
                                // Blank names are skipped, but orderIndex keeps the array position
                                // i, so indices can have gaps.
                                if (name.isNotBlank()) {
                                    val colorInt = try { 
                                        // A blank or unparseable color becomes 0.
                                        if (color.isNotBlank()) android.graphics.Color.parseColor(color) else 0 
                                    } catch (e: Exception) { 0 }
                                    newPrizes.add(WheelPrize(name = name, colorArgb = colorInt, weight = weight, orderIndex = i))
                                }
                            }
                            // An update with no usable prizes leaves the stored prizes as they
                            // are.
                            if (newPrizes.isNotEmpty()) {
                                viewModelScope.launch {
                                    repository.replaceAllPrizes(newPrizes)
                                }
                            }
                        } catch (e: Exception) {
                            // Bad input is only logged, so the command stream keeps being
                            // observed.
                            e.printStackTrace()
                        }
                    }
                }
                else -> { /* Ignore other commands */ }
            }
        }.launchIn(viewModelScope)
    }

    private fun observePrizes() {
        repository.prizes.onEach { prizes ->
            if (prizes.isEmpty()) {
                // An empty emission writes the defaults and does not update uiState, so the
                // previous prizes stay in place.
                seedPrizes()
            } else {
                _uiState.update { it.copy(prizes = prizes) }
            }
        }.launchIn(viewModelScope)
    }

    private fun seedPrizes() {
        viewModelScope.launch {
            val defaultPrizes = listOf(
                WheelPrize(name = "£10", colorArgb = 0xFFFF595E.toInt(), weight = 1.0f),
                WheelPrize(name = "£20", colorArgb = 0xFFFFCA3A.toInt(), weight = 1.0f),
                WheelPrize(name = "£50", colorArgb = 0xFF8AC926.toInt(), weight = 0.5f),
                WheelPrize(name = "£100", colorArgb = 0xFF1982C4.toInt(), weight = 0.2f),
                WheelPrize(name = "TRY AGAIN", colorArgb = 0xFF6A4C93.toInt(), weight = 2.0f),
                WheelPrize(name = "JACKPOT", colorArgb = 0xFFFF9F1C.toInt(), weight = 0.1f)
            )
            // Defaults are saved one at a time without an orderIndex.
            defaultPrizes.forEach { repository.savePrize(it) }
        }
    }

    private fun observeHistory() {
        repository.allSpins.onEach { spins ->
            _uiState.update { it.copy(spinHistory = spins) }
        }.launchIn(viewModelScope)
    }

    fun spin() {
        // Ignores spin requests, local or remote, while a spin is running.
        if (_uiState.value.isSpinning) return
        
        viewModelScope.launch {
            val prizes = _uiState.value.prizes
            if (prizes.isEmpty()) return@launch

            _uiState.update { it.copy(isSpinning = true) }

            // Calculate winning weight
            val totalWeight = prizes.sumOf { it.weight.toDouble() }.coerceAtLeast(0.1)
            var randomValue = secureRandom.nextDouble(totalWeight)
            var winningPrize: WheelPrize? = null

            for (prize in prizes) {
                randomValue -= prize.weight
                if (randomValue < 0) {
                    winningPrize = prize
                    break
                }
            }
            // Covers the case where the loop never goes below zero, such as all weights being
            // zero.
            winningPrize = winningPrize ?: prizes.first()

            // Calculate target rotation
            val segmentAngle = 360f / prizes.size
            val winningIndex = prizes.indexOf(winningPrize)
            
            // The winning segment's center is rotated to 270 degrees.
            // Center of winning segment is at: (winningIndex * segmentAngle) + (segmentAngle / 2)
            val targetUnder = (winningIndex * segmentAngle) + (segmentAngle / 2f)
            
            // Adjust so that targetUnder lands at 270
            // We add 360 * N for extra spins
            val baseRotation = 270f - targetUnder
            val extraSpins = 6 + secureRandom.nextInt(4) // 6-9 spins
            
            // Ensure we always rotate forward
            val currentRotation = _uiState.value.targetRotation
            // Adds the remaining angle to the current rotation so the wheel only turns forward.
            // From 0 with 7 extra spins: 0 + 2520 + 120 = 2640. A diff of exactly 0 becomes a full
            // 360.
            val currentMod = currentRotation % 360f
            val diff = baseRotation - currentMod
            val positiveDiff = if (diff > 0) diff else diff + 360f
            val finalRotation = currentRotation + (extraSpins * 360f) + positiveDiff

            _uiState.update { it.copy(
                targetRotation = finalRotation,
                winningPrize = winningPrize
            ) }
        }
    }

    /**
     * The UI must call this after the animation ends, otherwise isSpinning stays true and every
     * later spin is ignored. The flag is cleared even when there is no winner.
     */
    fun onAnimationEnd() {
        viewModelScope.launch {
            val winner = _uiState.value.winningPrize
            if (winner != null) {
                repository.recordSpin(
                    WheelSpin(
                        winningPrizeId = winner.id,
                        prizeName = winner.name
                    )
                )
            }
            _uiState.update { it.copy(isSpinning = false) }
        }
    }
}
