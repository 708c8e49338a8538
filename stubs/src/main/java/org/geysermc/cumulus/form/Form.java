// Stand-in for Cumulus (org.geysermc.cumulus.form.Form): plain replacement, a Bedrock form and its builder.
package org.geysermc.cumulus.form;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import org.geysermc.cumulus.response.FormResponse;
import org.geysermc.cumulus.util.FormImage;

public class Form {
    private final List<String> lines;
    private final int buttonCount;
    private final BiConsumer<Form, FormResponse> resultHandler;
    private final BiConsumer<Form, FormResponse> validResultHandler;

    // A built form keeps the builder's lines and handlers as they stand at build()
    private Form(Builder builder) {
        lines = builder.lines();
        buttonCount = builder.buttons.size();
        resultHandler = builder.resultHandler;
        validResultHandler = builder.validResultHandler;
    }

    public List<String> lines() {
        return lines;
    }

    public int buttonCount() {
        return buttonCount;
    }

    public void answer(int button) {
        FormResponse response = new FormResponse(button);
        if (resultHandler != null) resultHandler.accept(this, response);
        if (response.isValid() && validResultHandler != null) validResultHandler.accept(this, response);
    }

    public static class Builder {
        private String title = "";
        private String content = "";
        private final List<String> buttons = new ArrayList<>();
        private BiConsumer<Form, FormResponse> resultHandler;
        private BiConsumer<Form, FormResponse> validResultHandler;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        /**
         * The image type and image path are ignored and only the button text is kept, whereas
         * Cumulus shows the image on the button.
         */
        public Builder button(String text, FormImage.Type type, String image) {
            buttons.add(text);
            return this;
        }

        public Builder button1(String text) {
            buttons.add(0, text);
            return this;
        }

        public Builder button2(String text) {
            buttons.add(text);
            return this;
        }

        public Builder resultHandler(BiConsumer<Form, FormResponse> handler) {
            resultHandler = handler;
            return this;
        }

        public Builder validResultHandler(BiConsumer<Form, FormResponse> handler) {
            validResultHandler = handler;
            return this;
        }

        public Form build() {
            return new Form(this);
        }

        public List<String> lines() {
            List<String> lines = new ArrayList<>();
            lines.add(title);
            for (String line : content.split("\n")) lines.add("| " + line);
            for (int i = 0; i < buttons.size(); i++) lines.add("[" + i + "] " + buttons.get(i));
            return lines;
        }
    }
}
