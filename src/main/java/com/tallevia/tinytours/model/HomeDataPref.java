package com.tallevia.tinytours.model;

import java.util.List;

// The tour points as last loaded, kept in the settings under "home_data".
public class HomeDataPref {
    public List<HomeJsonResponse> data;

    public HomeDataPref(List<HomeJsonResponse> data) {
        this.data = data;
    }
}
