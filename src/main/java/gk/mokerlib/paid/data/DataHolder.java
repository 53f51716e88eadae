package gk.mokerlib.paid.data;

import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.TempResult;

/**
 * Hands the chosen test, and an attempt to resume, from one paid screen to the next.
 */
public class DataHolder {

    private static PaidMockTest paidMockTest;
    private static TempResult tempResult;

    public static PaidMockTest getPaidMockTest() {
        return paidMockTest;
    }

    public static void setPaidMockTest(PaidMockTest paidMockTest) {
        DataHolder.paidMockTest = paidMockTest;
    }

    public static TempResult getTempResult() {
        return tempResult;
    }

    public static void setTempResult(TempResult tempResult) {
        DataHolder.tempResult = tempResult;
    }
}
