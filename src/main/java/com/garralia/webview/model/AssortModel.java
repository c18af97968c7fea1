/*
 * Forms a three-level category tree in which each top-level entry holds second-level entries,
 * which hold third-level entries. The lists start null, and @NonNull only marks the string fields
 * for lint, since public fields still accept null.
 */
package com.garralia.webview.model;

import android.support.annotation.NonNull;

import java.util.List;

public class AssortModel {
    @NonNull public String name = "";
    @NonNull public String indexAlias = "";
    @NonNull public String imgPath = "";
    public String id;
    public List<AssortLevelTwo> assortLevelTwoList;

    public static class AssortLevelTwo {
        @NonNull public String name = "";
        public String id;
        public List<AssortLevelThree> assortLevelThreeList;

        public static class AssortLevelThree {
            @NonNull public String name = "";
            public int id;
        }
    }
}
