/*
 * Profile settings sent inside the login request status, read by Gson into public fields.
 */
package com.login.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile metadata of the login library, part of the login request status.
 */
public class LIBLoginProfileMetadata {
    public String url_location_ip_base;
    public int is_class;
    public int is_stream;
    public boolean is_mobile_verify;
    public String mobile_verify_class_ids;
    public String mobile_verify_stream_ids;
    /**
     * Starts empty, so callers can iterate it without a null check unless the payload sends null.
     */
    public List<LIBLoginProfileMetadataUserField> user_fields = new ArrayList<>();
    public LIBLoginProfileMetadataUserField user_field_def_mobile;
    public LibLoginMetadataPreSelect pre_select_metadata;
    public Boolean is_board_disable;
    public Boolean is_class_stream_disable;
    /**
     * Download limits of the prime and login features, per LIBLoginFeatureMetadata.
     */
    public LIBLoginFeatureMetadata feature_prime;
    public LIBLoginFeatureMetadata feature_login;
}
