/*
 * Runs a bingo caller for the numbers 1 to 90. Every action writes to one UI state flow, while
 * games and draws are stored through the repository. Draws come from the screen, from an auto-call
 * loop or from game server commands. Each draw marks itself in progress, waits, picks a random
 * uncalled number, records it and speaks a call phrase. Called numbers reach the state only when
 * the per-game draws collector emits what the repository stored. A voice claim halts auto-calling
 * until it is confirmed or rejected, and prize edits are capped list updates on the same state.
 */
package com.evrerix.gamehub.feature.bingo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerix.gamehub.core.audio.TtsManager
import com.evrerix.gamehub.core.audio.VoiceRecognitionManager
import com.evrerix.gamehub.data.entity.BingoGame
import com.evrerix.gamehub.network.model.CommandType
import com.evrerix.gamehub.network.server.GameServer
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class BingoViewModel @Inject constructor(
    private val repository: BingoRepository,
    private val ttsManager: TtsManager,
    private val voiceManager: VoiceRecognitionManager,
    private val gameServer: GameServer
) : ViewModel() {

    /**
     * Holds all state for the screen. Each change goes through update, so concurrent writers do
     * not lose each other's fields.
     */
    private val _uiState = MutableStateFlow(BingoUiState())
    val uiState: StateFlow<BingoUiState> = _uiState.asStateFlow()

    /**
     * The running auto-call loop, kept so that stopAutoCall and a voice claim can cancel it.
     */
    private var autoCallJob: Job? = null
    /**
     * The collector of the current game's stored draws, replaced whenever another game is
     * observed.
     */
    private var drawsJob: Job? = null

    /**
     * loadActiveGame only launches a coroutine, so the default prizes and the command collector
     * are set up before any stored game is restored.
     */
    init {
        loadActiveGame()
        resetBingoPrizesDefaults()
        observeRemoteCommands()
    }

    private fun observeRemoteCommands() {
        // onEach handles commands one at a time, so the join below also holds back later commands
        // until the new game exists.
        gameServer.commands
            .onEach { command ->
                when (command.type) {
                    CommandType.DRAW_BINGO_NUMBER -> {
                        // A remote draw with no active game first starts one, then draws with its
                        // game id.
                        if (!_uiState.value.isGameActive) startNewGame().join()
                        drawNumber()
                    }
                    CommandType.TOGGLE_BINGO_AUTO_CALL -> toggleAutoCall()
                    CommandType.SET_BINGO_SPEED -> {
                        // A payload that is not a number is ignored. For example, "1500" sets a
                        // 1500 ms wait between auto-calls.
                        command.payload?.toLongOrNull()?.let { setCallSpeed(it) }
                    }
                    CommandType.SET_BINGO_LINE_PRIZE -> {
                        command.payload?.let { if (it.isNotBlank()) setLinePrize(it) }
                    }
                    CommandType.SET_BINGO_HOUSE_PRIZE, CommandType.SET_BINGO_JACKPOT -> {
                        command.payload?.let { if (it.isNotBlank()) setHousePrize(it) }
                    }
                    CommandType.ADD_BINGO_PRIZE -> {
                        command.payload?.let { if (it.isNotBlank()) addBingoPrize(it) }
                    }
                    CommandType.CLEAR_BINGO_PRIZES -> clearBingoPrizes()
                    CommandType.RESET_BINGO_PRIZES -> resetBingoPrizesDefaults()
                    CommandType.UPDATE_BINGO_PRIZES -> {
                        command.payload?.let { payload ->
                            val prizes = payload.split(",").map { it.trim() }.filter { it.isNotBlank() }
                            if (prizes.isNotEmpty()) {
                                _uiState.update { it.copy(bingoPrizes = prizes.take(5)) }
                            }
                        }
                    }
                    CommandType.TOGGLE_BINGO_TRADITIONAL_CALLS -> {
                        // Only "true" or "false" set the value directly. Any other payload, or
                        // none, flips the current setting.
                        val enabled = command.payload?.toBooleanStrictOrNull()
                        if (enabled != null) setTraditionalCalls(enabled)
                        else setTraditionalCalls(!_uiState.value.useTraditionalCalls)
                    }
                    CommandType.RESET_BINGO_GAME -> resetGame()
                    // Only the auto-call job is cancelled. A draw started through drawNumber runs
                    // in its own coroutine and finishes.
                    CommandType.EMERGENCY_STOP -> stopAutoCall()
                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    fun setTraditionalCalls(enabled: Boolean) {
        _uiState.update { it.copy(useTraditionalCalls = enabled) }
    }

    /**
     * No bounds are applied. The loop reads the value after each draw, so a change takes effect on
     * the next wait.
     */
    fun setCallSpeed(ms: Long) {
        _uiState.update { it.copy(callSpeedMs = ms) }
    }

    fun addBingoPrize(prize: String) {
        val current = _uiState.value.bingoPrizes.toMutableList()
        // Up to ten entries are allowed here, and a blank or eleventh prize is ignored. The other
        // prize edits keep only five.
        if (current.size < 10 && prize.isNotBlank()) {
            current.add(prize.trim())
            _uiState.update { it.copy(bingoPrizes = current.take(10)) }
        }
    }

    fun clearBingoPrizes() {
        _uiState.update { it.copy(bingoPrizes = emptyList()) }
    }

    fun resetBingoPrizesDefaults() {
        _uiState.update { it.copy(bingoPrizes = listOf("1 LINE: £10.00", "2 LINES: £20.00", "3 LINES: £30.00", "4 LINES: £40.00", "FULL HOUSE: £100.00")) }
    }

    fun setLinePrize(value: String) {
        val current = _uiState.value.bingoPrizes.toMutableList()
        val index = current.indexOfFirst { it.contains("LINE:", ignoreCase = true) }
        // A value that already names a line is kept as given. For example, "15.00" becomes "LINE:
        // £15.00".
        val newEntry = if (value.trim().contains("LINE", ignoreCase = true)) value.trim() else "LINE: £${value.trim()}"
        // The single-line entry ("LINE: …" or the default "1 LINE: …") is replaced in place. If none
        // is found, the new entry goes to the front, and take(5) may drop the last entry.
        if (index >= 0) current[index] = newEntry else current.add(0, newEntry)
        _uiState.update { it.copy(bingoPrizes = current.take(5)) }
    }

    fun setHousePrize(value: String) {
        val current = _uiState.value.bingoPrizes.toMutableList()
        // Only the first entry containing "HOUSE" is replaced. A new one is appended and is then
        // dropped by take(5) if five entries already exist.
        val index = current.indexOfFirst { it.contains("HOUSE", ignoreCase = true) }
        val newEntry = if (value.trim().contains("HOUSE", ignoreCase = true)) value.trim() else "FULL HOUSE: £${value.trim()}"
        if (index >= 0) current[index] = newEntry else current.add(newEntry)
        _uiState.update { it.copy(bingoPrizes = current.take(5)) }
    }

    fun startVoiceRecognition() {
        observeVoice()
    }

    private fun observeVoice() {
        voiceManager.recognisedPhrase
            .onEach { phrase ->
                val claim = when {
                    phrase.contains("line", ignoreCase = true) -> "LINE"
                    phrase.contains("house", ignoreCase = true) -> "FULL HOUSE"
                    phrase.contains("bingo", ignoreCase = true) -> "BINGO"
                    phrase.contains("here", ignoreCase = true) -> "HERE"
                    phrase.contains("stop", ignoreCase = true) -> "STOP"
                    else -> null
                }
                // A claim is taken only while a game is active and none is pending. The flag stops
                // the loop condition, and the cancel also interrupts a draw that is waiting.
                if (claim != null && _uiState.value.isGameActive && _uiState.value.pendingClaim == null) {
                    _uiState.update { it.copy(pendingClaim = claim, isAutoCalling = false) }
                    autoCallJob?.cancel()
                }
            }
            .launchIn(viewModelScope)

        voiceManager.startListening()
    }

    private fun loadActiveGame() {
        viewModelScope.launch {
            // If there is no active game, the state stays inactive until startNewGame runs.
            val active = repository.getActiveGame()
            if (active != null) {
                _uiState.update { it.copy(currentGameId = active.id, isGameActive = true) }
                observeDraws(active.id)
            }
        }
    }

    private fun observeDraws(gameId: Long) {
        // Only the current game's draws reach the state: the previous game's collector stops.
        drawsJob?.cancel()
        drawsJob = repository.getDrawsForGame(gameId)
            .onEach { draws ->
                val nums = draws.map { it.number }
                _uiState.update {
                    it.copy(calledNumbers = nums, lastCalled = nums.lastOrNull())
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns the Job so the remote draw handler can wait for the new id before drawing.
     */
    fun startNewGame() =
        viewModelScope.launch {
            stopAutoCall()
            // Every stored game and draw is removed first, so only the new game remains.
            repository.clearAllBingoData()
            val game = BingoGame()
            val id = repository.createNewGame(game)
            _uiState.update {
                // The state is rebuilt from scratch and keeps only the prize list. Every other
                // field takes BingoUiState's defaults.
                BingoUiState(currentGameId = id, calledNumbers = emptyList(), lastCalled = null, isGameActive = true, bingoPrizes = it.bingoPrizes)
            }
            observeDraws(id)
        }

    fun toggleAutoCall() {
        if (_uiState.value.isAutoCalling) stopAutoCall() else startAutoCall()
    }

    private fun startAutoCall() {
        // Does nothing without a game or once all 90 numbers are called.
        val gameId = _uiState.value.currentGameId ?: return
        if (_uiState.value.calledNumbers.size >= 90) return
        _uiState.update { it.copy(isAutoCalling = true) }
        autoCallJob = viewModelScope.launch {
            // The loop ends when auto-call is switched off, when the job is cancelled, or once all
            // 90 numbers are called. Each draw is followed by a wait of callSpeedMs.
            while (isActive && _uiState.value.isAutoCalling && _uiState.value.calledNumbers.size < 90) {
                // Returns at once if a manual draw is already in progress. The loop's count comes
                // from the draws collector, not from this call.
                drawNumberSync(gameId)
                delay(_uiState.value.callSpeedMs)
            }
            _uiState.update { it.copy(isAutoCalling = false) }
        }
    }

    private fun stopAutoCall() {
        _uiState.update { it.copy(isAutoCalling = false) }
        autoCallJob?.cancel()
    }

    fun drawNumber() {
        val state = _uiState.value
        val gameId = state.currentGameId ?: return
        // Stops a second tap from launching another draw while one is in progress. drawNumberSync
        // checks the flag again.
        if (state.calledNumbers.size >= 90 || state.isDrawing) return
        viewModelScope.launch { drawNumberSync(gameId) }
    }

    private suspend fun drawNumberSync(gameId: Long) {
        val state = _uiState.value
        if (state.isDrawing) return

        val currentCalledNumbers = state.calledNumbers
        // For example, with 5 and 17 already called, 88 candidates remain and each is equally
        // likely.
        val available = (1..90).filter { it !in currentCalledNumbers }
        if (available.isEmpty()) return

        // Short pause while the draw is shown as in progress
        _uiState.update { it.copy(isDrawing = true) }
        try {
            delay(1000)

            val next = available[Random.nextInt(available.size)]
            repository.recordDraw(gameId, next)

            // Uses the traditional-calls setting read when this draw began.
            val phrase = BingoCallPhrases.getFullCall(next, state.useTraditionalCalls)
            ttsManager.speak(phrase)
        } finally {
            // Cleared however the draw ends, also when auto-call is cancelled during the pause.
            _uiState.update { it.copy(isDrawing = false) }
        }
    }

    fun resetGame() {
        stopAutoCall()
        // The id is read before launching, so a game started in the meantime is not the one reset.
        val gameId = _uiState.value.currentGameId
        viewModelScope.launch {
            if (gameId != null) {
                // The game and its id stay in place, and with no game all bingo data is cleared.
                // isGameActive and the prizes are left unchanged.
                repository.resetGame(gameId)
            } else {
                repository.clearAllBingoData()
            }
            _uiState.update { it.copy(calledNumbers = emptyList(), lastCalled = null, isDrawing = false, pendingClaim = null) }
        }
    }

    /**
     * Only clears the claim. Auto-calling does not resume.
     */
    fun confirmClaim() {
        _uiState.update { it.copy(pendingClaim = null) }
    }

    /**
     * Behaves the same as confirmClaim.
     */
    fun rejectClaim() {
        _uiState.update { it.copy(pendingClaim = null) }
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the loop, voice listening and text-to-speech when the view model is discarded.
        stopAutoCall()
        voiceManager.stopListening()
        ttsManager.shutdown()
    }
}
