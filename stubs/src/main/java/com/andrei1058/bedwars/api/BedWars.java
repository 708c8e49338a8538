// Stand-in for the BedWars1058 API (com.andrei1058.bedwars.api.BedWars): the service the plugin looks up.
package com.andrei1058.bedwars.api;

public interface BedWars {
}
