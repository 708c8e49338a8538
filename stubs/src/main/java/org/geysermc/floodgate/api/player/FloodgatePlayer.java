// Stand-in for Floodgate's API (org.geysermc.floodgate.api.player.FloodgatePlayer): a Bedrock player who gets forms on the console.
package org.geysermc.floodgate.api.player;

import java.util.UUID;
import org.bukkit.entity.Player;
import org.geysermc.cumulus.form.Form;

public class FloodgatePlayer {
    private final UUID uniqueId;
    private final String name;
    private Form form;

    public FloodgatePlayer(Player player) {
        this.uniqueId = player.getUniqueId();
        this.name = player.getName();
    }

    public UUID getCorrectUniqueId() {
        return uniqueId;
    }

    // The form is built as it is sent: a handler set on the builder after that doesn't reach it
    public boolean sendForm(Form.Builder builder) {
        form = builder.build();
        for (String line : form.lines()) System.out.println("[" + name + "] form: " + line.replaceAll("\u00a7.", ""));
        return true;
    }

    public boolean answer(int button) {
        Form answered = form;
        if (answered == null || button >= answered.buttonCount()) return false;
        form = null;
        answered.answer(button);
        return true;
    }
}
