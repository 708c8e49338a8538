// Stand-in for the BedWars API by ScreamingSandals (org.screamingsandals.bedwars.api.BedwarsAPI): plain replacement for the MysticBoosts console server.
package org.screamingsandals.bedwars.api;

public class BedwarsAPI {
    private static final BedwarsAPI INSTANCE = new BedwarsAPI();

    public static BedwarsAPI getInstance() {
        return INSTANCE;
    }
}
