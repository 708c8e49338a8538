/*
 * Holds where an NPC stands: world name, coordinates and facing.
 */
package hu.galmevex.mysticboosts.npc

data class NPCData(
    val world: String,
    val x: Double,
    val y: Double,
    val z: Double,
    val yaw: Float,
    val pitch: Float
)
