/*
 * Holds the title, guideline, image, policy link and input fields of the result-login form, as the
 * server metadata sends them.
 */
package com.login.model;

import java.util.List;

/**
 * UI of the result-login form.
 */
public class LIBLoginMetadataResultLoginUI {
    /**
     * Starts as an empty string rather than null.
     */
    public String policy_url = "";
    public String image;
    public String guideline;
    public String title;
    public LIBLoginMetadataResultLoginUIInputField input_mobile;
    public LIBLoginMetadataResultLoginUIInputField input_email;
    public List<LIBLoginMetadataResultLoginUIInputField> input_fields;
}
