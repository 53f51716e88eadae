package com.landelio;

/**
 * The SDK design (setDesign: 10001 default, 10002 GK, 10003 self study) and, per use, one resource
 * for each design. A design without its own resource falls back to the default one.
 */
public class MCQTheme {

    private int design;
    private int mockDefault;
    private int mockDesignGk;
    private int mockDesignSelfStudy;

    public int getDesign() {
        return design;
    }

    public MCQTheme setDesign(int design) {
        this.design = design;
        return this;
    }

    public int getMockDefault() {
        return mockDefault;
    }

    public MCQTheme setMockDefault(int mockDefault) {
        this.mockDefault = mockDefault;
        return this;
    }

    public int getMockDesignGk() {
        return mockDesignGk != 0 ? mockDesignGk : mockDefault;
    }

    public MCQTheme setMockDesignGk(int mockDesignGk) {
        this.mockDesignGk = mockDesignGk;
        return this;
    }

    public int getMockDesignSelfStudy() {
        return mockDesignSelfStudy != 0 ? mockDesignSelfStudy : mockDefault;
    }

    public MCQTheme setMockDesignSelfStudy(int mockDesignSelfStudy) {
        this.mockDesignSelfStudy = mockDesignSelfStudy;
        return this;
    }
}
