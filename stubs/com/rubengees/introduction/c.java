// Stand-in for the introduction library that no registry serves: one intro page (title, description, colour).
package com.rubengees.introduction;

public final class c {

    private c() {
    }

    public static class b_2 {

        int titleRes;
        String description;
        int color;

        public b_2 a(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public b_2 b(String description) {
            this.description = description;
            return this;
        }

        public b_2 b(int color) {
            this.color = color;
            return this;
        }
    }
}
