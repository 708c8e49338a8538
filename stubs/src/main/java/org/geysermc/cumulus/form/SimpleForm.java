// Stand-in for Cumulus (org.geysermc.cumulus.form.SimpleForm): plain replacement, a form with a list of buttons.
package org.geysermc.cumulus.form;

public class SimpleForm {
    public static Form.Builder builder() {
        return new Form.Builder();
    }
}
