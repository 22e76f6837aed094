/*
 * Menu reads the title and row count from this, plus a per-User map of slot to MenuItem.
 */
package net.belreza.core.api.menu;

import java.util.Map;

import net.belreza.core.api.user.User;

public interface MenuBuilder {

    Map<Integer, MenuItem> getItems(User user);

    String getTitle();

    int getRows();
}
