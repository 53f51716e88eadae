package com.landelio.util;

import com.landelio.bean.MCQBaseMockTestBean;

import java.util.List;

/**
 * Hands a downloaded question list to the test screen (too large for an intent extra).
 */
public class PlayData {

    private static List<MCQBaseMockTestBean> list;

    public static List<MCQBaseMockTestBean> getList() {
        return list;
    }

    public static void setList(List<MCQBaseMockTestBean> list) {
        PlayData.list = list;
    }
}
