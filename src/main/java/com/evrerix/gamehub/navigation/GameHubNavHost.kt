/*
 * Builds the app's navigation graph and lets an optional GameServer drive it remotely. A
 * LaunchedEffect collects the server's command flow and turns NAVIGATE_SCREEN payloads into routes
 * on the same controller that the screens' own callbacks use. Game and settings screens are opened
 * through navigateOnce from both paths, so a remote request and a local tap behave the same.
 */
package com.evrerix.gamehub.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.evrerix.gamehub.feature.bingo.BingoScreen
import com.evrerix.gamehub.feature.home.HomeScreen
import com.evrerix.gamehub.feature.raffle.RaffleScreen
import com.evrerix.gamehub.feature.remote.HostConnectionScreen
import com.evrerix.gamehub.feature.settings.SettingsScreen
import com.evrerix.gamehub.feature.wheel.TvLuckyWheelScreen
import com.evrerix.gamehub.network.model.CommandType
import com.evrerix.gamehub.network.server.GameServer
import java.util.Locale

@Composable
fun GameHubNavHost(
    modifier: Modifier = Modifier,
    controller: NavHostController = rememberNavController(),
    // Si aquesta obertura és per un mòbil (Remote), forcem l'inici a aquesta
    initialRoute: Screen = Screen.Home,
    gameServer: GameServer? = null
) {
    // Navigate in response to NAVIGATE_SCREEN commands received by the server
    LaunchedEffect(gameServer) {
        // The effect restarts when gameServer changes. With a null server, nothing is collected
        // and only local callbacks navigate. Commands of other types, and payloads that match no
        // branch, are ignored.
        gameServer?.commands?.collect { command ->
            if (command.type == CommandType.NAVIGATE_SCREEN) {
                // The payload is upper-cased with Locale.ROOT and then trimmed, so " wheel "
                // becomes "WHEEL" and opens the wheel. A null payload matches no branch.
                when (command.payload?.uppercase(Locale.ROOT)?.trim()) {
                    "HOME" -> controller.navigate(Screen.Home) { popUpTo(Screen.Home) { inclusive = true } }
                    "BINGO" -> controller.navigateOnce(Screen.Bingo)
                    "RAFFLE" -> controller.navigateOnce(Screen.Raffle)
                    "WHEEL" -> controller.navigateOnce(Screen.Wheel)
                    "SETTINGS" -> controller.navigateOnce(Screen.Settings)
                }
            }
        }
    }

    // initialRoute is the first destination, so opening as Remote starts there instead of Home.
    NavHost(
        navController = controller,
        startDestination = initialRoute, // <--- Si initialRoute és Remote, comença aquí
        modifier = modifier
    ) {

        composable<Screen.Home> {
            HomeScreen(
                onNavigateToBingo = { controller.navigateOnce(Screen.Bingo) },
                onNavigateToRaffle = { controller.navigateOnce(Screen.Raffle) },
                onNavigateToWheel = { controller.navigateOnce(Screen.Wheel) },
                onNavigateToSettings = { controller.navigateOnce(Screen.Settings) }
            )
        }

        composable<Screen.Settings> {
            SettingsScreen(
                onBack = { controller.popBackStack() }
            )
        }

        composable<Screen.Bingo> {
            BingoScreen(
                onBack = {
                    if (!controller.popBackStack()) {
                        controller.navigate(Screen.Home) { popUpTo(Screen.Home) { inclusive = true } }
                    }
                }
            )
        }

        // The wheel receives the same server instance whose commands drive navigation here.
        composable<Screen.Wheel> {
            TvLuckyWheelScreen(
                onBack = {
                    if (!controller.popBackStack()) {
                        controller.navigate(Screen.Home) { popUpTo(Screen.Home) { inclusive = true } }
                    }
                },
                gameServer
            )
        }

        composable<Screen.Raffle> {
            RaffleScreen(
                onBack = {
                    if (!controller.popBackStack()) {
                        controller.navigate(Screen.Home) { popUpTo(Screen.Home) { inclusive = true } }
                    }
                }
            )
        }

        // The first callback pops back. The second opens Settings with plain navigate, unlike the
        // navigateOnce calls elsewhere.
        composable<Screen.Remote> {
            HostConnectionScreen(
                { controller.popBackStack() },
                { controller.navigate(Screen.Settings) }
            )
        }

        // The Admin route is registered but renders no content.
        composable<Screen.Admin> {
            // No-op
        }
    }
}

/**
 * Opens [route] as HOME is opened: an earlier copy and everything above it are popped first, so a
 * screen is on the back stack at most once and one remote command acts once.
 */
private fun NavHostController.navigateOnce(route: Screen) = navigate(route) { popUpTo(route) { inclusive = true } }
