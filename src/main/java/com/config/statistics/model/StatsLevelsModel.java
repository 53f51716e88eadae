package com.config.statistics.model;

import java.util.List;

/**
 * Statistics payload: the content mode and its levels.
 */
public class StatsLevelsModel<T> {

    private int contentMode;
    private List<T> levels;

    public void setContentMode(int contentMode) {
        this.contentMode = contentMode;
    }

    public void setLevels(List<T> levels) {
        this.levels = levels;
    }
}
