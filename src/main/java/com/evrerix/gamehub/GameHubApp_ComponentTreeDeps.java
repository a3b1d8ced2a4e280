/*
 * Holds no fields or methods; the class serves only as a named type.
 */
package com.evrerix.gamehub;

public final class GameHubApp_ComponentTreeDeps {
}
