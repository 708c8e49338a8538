// Stand-in for NPC-Lib 2 (com.github.juliarn.npc.profile.Profile): plain replacement, no network lookups.
package com.github.juliarn.npc.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class Profile {
    private final UUID uniqueId;
    private final Collection<Property> properties = new ArrayList<>();
    private String name;

    public Profile(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Collection<Property> getProperties() {
        return properties;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Always true here with no lookup; the library completes a profile over the network.
     */
    public boolean complete() {
        return true;
    }

    public static class Property {
        public Property(String name, String value, String signature) {
        }
    }
}
