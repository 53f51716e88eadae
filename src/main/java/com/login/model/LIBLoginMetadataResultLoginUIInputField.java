package com.login.model;

/**
 * One input of the result-login form (data_type 1 text, 2 number, 3 date).
 */
public class LIBLoginMetadataResultLoginUIInputField {
    public String title;
    public String hint;
    public int data_type;
    public String server_key;
}
