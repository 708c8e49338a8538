// Stand-in for Cumulus (org.geysermc.cumulus.form.ModalForm): plain replacement, a form with two buttons (button1 = 0, button2 = 1).
package org.geysermc.cumulus.form;

public class ModalForm {
    public static Form.Builder builder() {
        return new Form.Builder();
    }
}
