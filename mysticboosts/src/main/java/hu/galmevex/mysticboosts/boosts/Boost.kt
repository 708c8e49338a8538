/*
 * Lists the boost types that can run, each with the display name it carries.
 */
package hu.galmevex.mysticboosts.boosts

enum class Boost(val displayName: String) {
    POTION("Poti"),
    BONUSITEMS("Bónusz Tárgyak"),
    DOUBLEMATERIAL("Dupla Érctermelődés"),
    DOUBLECOIN("Dupla MysticCoin"),
    OPPACK("OP Csomag")
}
