package com.garmenix.lib.api.model.response;

/**
 * Reply to the start of a device sign-in flow: the code the user enters and the page to enter it
 * on.
 */
public class FlowResponse {
    private String user_code;
    private String verification_url;

    public String getUser_code() {
        return user_code;
    }

    public String getVerification_url() {
        return verification_url;
    }
}
