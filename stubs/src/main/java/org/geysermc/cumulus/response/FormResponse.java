// Stand-in for Cumulus (org.geysermc.cumulus.response): plain replacement, a form's answer (button id, -1 when closed).
package org.geysermc.cumulus.response;

public class FormResponse {
    private final int button;

    public FormResponse(int button) {
        this.button = button;
    }

    public boolean isValid() {
        return button >= 0;
    }

    public int clickedButtonId() {
        return button;
    }
}
