/*
 * Notified with the new choice when the test language setting changes.
 */
package gk.mokerlib.paid.setting;

public interface LanguageCallback {
    void onLanguageChange(boolean isEnglish);
}
