package com.login.model;

/**
 * A class, stream, state, city or board item (parent_id links a stream to its class and a city to
 * its state).
 */
public class LoginUserDataSelectModel {
    public int id;
    public String title = "";
    public int parent_id;
    public int ranking;

    public LoginUserDataSelectModel() {
    }

    public LoginUserDataSelectModel(int id, String title, int parent_id, int ranking) {
        this.id = id;
        this.title = title;
        this.parent_id = parent_id;
        this.ranking = ranking;
    }
}
