package gk.mokerlib.paid.util;

/**
 * DEFAULT lists every paid test under the parent id; CATEGORY lists the tests of the requested exams.
 */
public enum AdMCQHomePageType {
    DEFAULT, CATEGORY
}
