package com.login.model;

import java.util.List;

/**
 * Download limits of a gated feature (login or prime).
 */
public class LIBLoginFeatureMetadata {
    public int status;
    public int count_mcq;
    public int count_pdf;
    public List<Integer> classIds;

    public enum TypeDownload {
        MCQ, PDF
    }
}
