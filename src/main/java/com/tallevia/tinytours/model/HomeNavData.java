/*
 * One navigation entry: a title, a drawable resource id and a type number, which the two-argument
 * constructor sets to 0.
 */
package com.tallevia.tinytours.model;

public class HomeNavData {
    public int type;
    public String title;
    public int drawableId;

    public HomeNavData(String title, int drawableId) {
        this(0, title, drawableId);
    }

    public HomeNavData(int type, String title, int drawableId) {
        this.type = type;
        this.title = title;
        this.drawableId = drawableId;
    }
}
