/*
 * Serializable options sent as an intent extra to the paid mock home, built with chained setters
 * that each return this. A new instance has exam switching enabled, the DEFAULT type and no exam
 * ids.
 */
package gk.mokerlib.paid.bean;

import gk.mokerlib.paid.util.AdMCQHomePageType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the paid mock home opens with: the home type, the exams to list and whether switching exams
 * is turned off.
 */
public class AdvanceMCQProperty implements Serializable {

    private boolean isExamDisable;
    private AdMCQHomePageType adMCQHomePageType = AdMCQHomePageType.DEFAULT;
    private ArrayList<Integer> examIds = new ArrayList<>();

    public boolean isExamDisable() {
        return isExamDisable;
    }

    public AdvanceMCQProperty setExamDisable(boolean examDisable) {
        isExamDisable = examDisable;
        return this;
    }

    public AdMCQHomePageType getAdMCQHomePageType() {
        return adMCQHomePageType;
    }

    /**
     * Accepts null; the home screen then sends DEFAULT.
     */
    public AdvanceMCQProperty setAdMCQHomePageType(AdMCQHomePageType adMCQHomePageType) {
        this.adMCQHomePageType = adMCQHomePageType;
        return this;
    }

    public List<Integer> getExamIds() {
        // Returns the stored list itself, not a copy.
        return examIds;
    }

    public AdvanceMCQProperty setExamIds(List<Integer> examIds) {
        // Keeps a copy, and null becomes an empty list, so this setter never leaves the ids null.
        this.examIds = examIds != null ? new ArrayList<>(examIds) : new ArrayList<>();
        return this;
    }
}
