// Stand-in for the introduction library that no registry serves: one intro page (title, description, colour).
package com.rubengees.introduction;

public class Slide {

    int titleRes;
    String description;
    int color;

    public Slide withTitle(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public Slide withDescription(String description) {
        this.description = description;
        return this;
    }

    public Slide withColor(int color) {
        this.color = color;
        return this;
    }
}
