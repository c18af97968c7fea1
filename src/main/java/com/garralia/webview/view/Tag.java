/*
 * Mutable holder for a tag's id, title, checked flag and background drawable id; SingleTagView
 * changes the checked flag and background on taps, and TagView reads the title and background
 * once, when it is created.
 */
package com.garralia.webview.view;

/**
 * One tag of a {@link SingleTagView}: its id, title, checked state and background drawable.
 */
public class Tag {

    private int id;
    private String title;
    private boolean checked;
    /**
     * Zero until set; SingleTagView compares it with R.drawable.tag_bg_no to treat a tag as out of
     * stock.
     */
    private int backgroundResId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }
}
