package com.evrerix.gamehub.data.entity

/**
 * Configurações de Venue
 */
data class Venue(
    val id: String,
    val name: String,
    val logoUrl: String? = null,
    val primaryColor: String? = null,
    val secondaryColor: String? = null,
    val welcomeMessage: String? = null,
)
