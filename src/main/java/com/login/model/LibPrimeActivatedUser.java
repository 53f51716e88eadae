/*
 * One prime member entry: name, photo url and creation time.
 */
package com.login.model;

public class LibPrimeActivatedUser {
    public String name;
    public String photo_url;
    public String created_at = "";
}
