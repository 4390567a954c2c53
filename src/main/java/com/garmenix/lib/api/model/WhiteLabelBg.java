package com.garmenix.lib.api.model;

public class WhiteLabelBg {
    /** Background image, Base64 encoded. */
    private String content;

    public String getContent() {
        return content;
    }
}
