// Stand-in for the outside plugins' part of the console server: the console lines for MysticBoosts' other plugins.
package standin;

import com.andrei1058.bedwars.api.BedWars;
import com.andrei1058.bedwars.api.arena.GameState;
import com.andrei1058.bedwars.api.events.gameplay.GameStateChangeEvent;
import com.github.juliarn.npc.NPC;
import com.github.juliarn.npc.NPCPool;
import com.github.juliarn.npc.event.PlayerNPCInteractEvent;
import hu.galmevex.mysticcoins.api.CoinsAPI;
import hu.galmevex.mysticlanguageapi.api.LanguageAPI;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.geysermc.floodgate.api.FloodgateApi;
import org.geysermc.floodgate.api.player.FloodgatePlayer;
import org.screamingsandals.bedwars.api.events.BedwarsGameStartedEvent;
import org.screamingsandals.bedwars.api.events.BedwarsResourceSpawnEvent;

public final class PluginLines {
    public static void startBedWars(String name) {
        Bukkit.getPluginManager().enablePlugin(name);
        if (name.equals("BedWars1058")) Bukkit.getServicesManager().register(BedWars.class, new BedWars() { });
    }

    public static void beforeEnable(String pluginName) {
        LanguageAPI.INSTANCE.loadLanguagesFromFile();
        LanguageAPI.INSTANCE.loadLanguages("languages/" + pluginName);
    }

    public static void join(Player player, boolean bedrock) {
        FloodgateApi.getInstance().setBedrock(player, bedrock);
    }

    public static void coins(Player player, int amount) {
        CoinsAPI.INSTANCE.setCoin(player.getUniqueId(), amount);
        System.out.println("[MysticCoins] " + player.getName() + " has " + amount + " coins");
    }

    public static void npc(Player player, boolean attack) {
        for (NPCPool pool : NPCPool.POOLS)
            for (NPC npc : pool.getNPCs())
                if (!npc.getExcludedPlayers().contains(player)) {
                    System.out.println("[" + player.getName() + "] clicks NPC " + npc.getProfile().getName().replaceAll("\u00a7.", ""));
                    Bukkit.getPluginManager().callEvent(new PlayerNPCInteractEvent(player, npc,
                            attack ? PlayerNPCInteractEvent.EntityUseAction.ATTACK : PlayerNPCInteractEvent.EntityUseAction.INTERACT));
                    return;
                }
        System.out.println("[" + player.getName() + "] sees no NPC");
    }

    public static void form(Player player, String answer) {
        FloodgatePlayer bedrock = FloodgateApi.getInstance().getPlayer(player.getUniqueId());
        int button;
        try {
            button = answer.equals("close") ? -1 : Integer.parseInt(answer);
        } catch (NumberFormatException e) {
            button = Integer.MAX_VALUE;
        }
        if (bedrock == null || !bedrock.answer(button))
            System.out.println("[" + player.getName() + "] has no open form that takes the answer " + answer);
    }

    public static void arenaStart() {
        List<Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());
        List<String> names = players.stream().map(Player::getName).toList();
        if (Bukkit.getPluginManager().isPluginEnabled("BedWars1058")) {
            System.out.println("[BedWars1058] game starts with " + names);
            Bukkit.getPluginManager().callEvent(new GameStateChangeEvent(() -> players, GameState.playing));
        } else if (Bukkit.getPluginManager().isPluginEnabled("BedWars")) {
            System.out.println("[BedWars] game starts with " + names);
            Bukkit.getPluginManager().callEvent(new BedwarsGameStartedEvent(() -> players));
        } else {
            System.out.println("no BedWars plugin is enabled");
        }
    }

    public static void spawn(Material material, int amount) {
        if (!Bukkit.getPluginManager().isPluginEnabled("BedWars")) {
            System.out.println("BedWars (ScreamingSandals) is not enabled");
            return;
        }
        ItemStack resource = new ItemStack(material, amount);
        Bukkit.getPluginManager().callEvent(new BedwarsResourceSpawnEvent(resource));
        System.out.println("[BedWars] spawned " + resource.getAmount() + " " + material);
    }
}
