package com.login.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Latest prime members; relative photo urls are resolved against user_image_path.
 */
public class LibPrimeActivatedUsers {
    public List<LibPrimeActivatedUser> member_list = new ArrayList<>();
    public String user_image_path = "";
}
