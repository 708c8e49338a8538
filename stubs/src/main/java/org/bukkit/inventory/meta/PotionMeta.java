// Stand-in for Paper's Bukkit API: org.bukkit.inventory.meta.PotionMeta, a potion's custom effects.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.potion.PotionEffect;

public class PotionMeta extends ItemMeta {
    private List<PotionEffect> effects = new ArrayList<>();

    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        for (int i = 0; i < effects.size(); i++) {
            if (effects.get(i).getType() != effect.getType()) continue;
            if (!overwrite) return false;
            effects.set(i, effect);
            return true;
        }
        return effects.add(effect);
    }

    public List<PotionEffect> getCustomEffects() { return new ArrayList<>(effects); }

    public PotionMeta clone() {
        PotionMeta copy = (PotionMeta) super.clone();
        copy.effects = new ArrayList<>(effects);
        return copy;
    }

    public boolean equals(Object o) { return super.equals(o) && ((PotionMeta) o).effects.equals(effects); }
}
