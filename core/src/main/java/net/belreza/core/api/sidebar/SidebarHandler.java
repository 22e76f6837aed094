/*
 * Supplies the sidebar title and its lines for a given User.
 */
package net.belreza.core.api.sidebar;

import java.util.List;

import net.belreza.core.api.user.User;

public interface SidebarHandler {

    String getTitle(User user);
    List<Line> getLines(User user);

}
