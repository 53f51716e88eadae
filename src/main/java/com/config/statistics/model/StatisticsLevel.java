package com.config.statistics.model;

/**
 * One level of the screen path the user is on (category, content, ...), with an optional type.
 */
public class StatisticsLevel {

    private int id;
    private String title;
    private String type;

    public StatisticsLevel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
