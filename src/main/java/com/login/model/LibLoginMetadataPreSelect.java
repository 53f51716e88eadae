package com.login.model;

/**
 * Selections the server presets on the profile form (type_selection 2 locks the row).
 */
public class LibLoginMetadataPreSelect {
    public String selection_class_ids;
    public int class_id;
    public int board_id;
    public int state_id;
    public int type_selection;
}
