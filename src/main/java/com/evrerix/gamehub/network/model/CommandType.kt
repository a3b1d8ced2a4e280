package com.evrerix.gamehub.network.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization encodes enum values by constant name, not position, so constants can be
 * reordered safely. Renaming or removing one breaks decoding of commands that still use the old
 * name.
 */
@Serializable
enum class CommandType {
    // Navegación
    NAVIGATE_SCREEN, 
    
    // Bingo
    DRAW_BINGO_NUMBER,
    TOGGLE_BINGO_AUTO_CALL,
    SET_BINGO_SPEED,
    SET_BINGO_JACKPOT,
    SET_BINGO_LINE_PRIZE,
    SET_BINGO_HOUSE_PRIZE,
    ADD_BINGO_PRIZE,
    CLEAR_BINGO_PRIZES,      // Limpiar todos los premios
    RESET_BINGO_PRIZES,
    UPDATE_BINGO_PRIZES,
    TOGGLE_BINGO_TRADITIONAL_CALLS,
    RESET_BINGO_GAME,        // Resetear el juego de bingo
    
    // Rifa
    START_RAFFLE_DRAW,
    RESET_RAFFLE,
    SET_RAFFLE_REELS,
    SET_RAFFLE_RANGE,
    SET_RAFFLE_TARGET,
    SET_RAFFLE_REPLACEMENT,
    
    // Ruleta
    SPIN_WHEEL,
    SELECT_WHEEL_LIST,
    ADD_WHEEL_PRIZE,
    REMOVE_WHEEL_PRIZE,
    CLEAR_WHEEL_PRIZES,      // Limpiar todos los premios
    RESET_WHEEL_LIST,
    UPDATE_WHEEL_PRIZES,
    
    // Control general
    PAUSE_GAME,
    RESUME_GAME,
    RESET_GAME,
    EMERGENCY_STOP
}
