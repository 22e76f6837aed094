package net.belreza.core.api.sidebar;

/**
 * One sidebar line: its text and its index, which Sidebar shows as the line's score.
 */
public class Line {

    private String text;
    private int index;

    public Line(String text, int index) {
        this.text = text;
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
