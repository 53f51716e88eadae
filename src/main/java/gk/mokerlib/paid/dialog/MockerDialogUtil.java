package gk.mokerlib.paid.dialog;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.helper.callback.Response;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.setting.SettingPreference;

public class MockerDialogUtil {

    /**
     * Lets the user pick the test language when the test is given in English and Hindi, then
     * reports success. A test in one language only takes that language without asking.
     *
     * @param languageData comma list of the test's languages, e.g. "English,Hindi"
     * @param isStartTest  the confirm button reads "Start Test" instead of "Save"
     */
    public static void openDialogLanguageChange(Activity activity, String languageData, boolean isStartTest, Response.Status<Boolean> callback) {
        boolean hasEnglish = TextUtils.isEmpty(languageData);
        boolean hasHindi = false;
        if (!TextUtils.isEmpty(languageData)) {
            for (String language : languageData.toLowerCase().split(",")) {
                language = language.trim();
                hasEnglish |= language.equals("english") || language.equals("en");
                hasHindi |= language.equals("hindi") || language.equals("hi");
            }
        }
        if (!(hasEnglish && hasHindi)) {
            updateLanguage(activity, !hasHindi);
            callback.onSuccess(true);
            return;
        }
        final String[] languages = {"English", "Hindi"};
        final int[] selected = {SettingPreference.isLanguageEnglish(activity) ? 0 : 1};
        new AlertDialog.Builder(activity)
                .setTitle("Select test language")
                .setSingleChoiceItems(languages, selected[0], (dialog, which) -> selected[0] = which)
                .setPositiveButton(isStartTest ? "Start Test" : "Save", (dialog, which) -> {
                    dialog.dismiss();
                    updateLanguage(activity, selected[0] == 0);
                    callback.onSuccess(true);
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    private static void updateLanguage(Activity activity, boolean isEnglish) {
        boolean isChanged = SettingPreference.isLanguageEnglish(activity) != isEnglish;
        SettingPreference.setLanguageEnglish(activity, isEnglish);
        MockerPaidSdk sdk = MockerPaidSdk.getInstance(activity);
        if (isChanged && sdk != null && sdk.getLanguageCallback() != null) {
            sdk.getLanguageCallback().onLanguageChange(isEnglish);
        }
    }
}
