package gk.mokerlib.paid.util;

import java.util.HashMap;

public class DynamicUrlGenerate {

    /**
     * Set by the app, which turns the given parameters of a paid-module page into a share link.
     */
    public interface DynamicUrlPaidModuleGenerateCallBack {
        void onDynamicUrlGenerated(HashMap<String, String> params);
    }
}
