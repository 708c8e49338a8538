// Stand-in for Cumulus (org.geysermc.cumulus.util.FormImage): plain replacement, the kinds of button image.
package org.geysermc.cumulus.util;

public class FormImage {
    public enum Type {
        URL
    }
}
