package net.belreza.core.api.games.maps;

/**
 * A game map: its world name, its id under config worlds, and its author.
 */
public class Map {

    private String name;
    private int id;
    private String author;

    public Map(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
