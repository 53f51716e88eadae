package com.login.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection lists of the profile form as the server sends them.
 */
public class LoginUserDataSelectModelServer {
    public List<LoginUserDataSelectModel> states = new ArrayList<>();
    public List<LoginUserDataSelectModel> cities = new ArrayList<>();
    public List<LoginUserDataSelectModel> boards = new ArrayList<>();
    public List<LoginUserDataSelectModel> class_exams = new ArrayList<>();
}
