package net.belreza.core.api.plugins.updater;

public class Updater {

    /**
     * Always returns false, so onEnable never calls download().
     */
    public boolean check() {
        return false;
    }

    public void download() {

    }

}
