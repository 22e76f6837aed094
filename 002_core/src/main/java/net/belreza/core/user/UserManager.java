package net.belreza.core.user;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.belreza.core.Core;
import net.belreza.core.database.Database;

import org.bukkit.entity.Player;

public class UserManager {

	private Set<User> users = new HashSet<User>();

	public Set<User> getUsers() {
		return Collections.unmodifiableSet(users);
	}

	public Optional<User> getUser(String name) {
		for (User user : getUsers()) {
			if (user.getName().equalsIgnoreCase(name)) {
				return Optional.of(user);
			}
		}
		return Optional.empty();
	}

	public Optional<User> getUser(UUID uuid) {
		for (User user : getUsers()) {
			if (Objects.equals(user.getId(), uuid)) {
				return Optional.of(user);
			}
		}
		return Optional.empty();
	}

	public Optional<User> loadUser(Player player) {
		Optional<ResultSet> res = Core.getCore().getDatabase("core").get().executeQuery("SELECT * FROM users WHERE id='" + player.getUniqueId().toString() + "'");
		try {
			if (res.get().next()) {
				User user = new User(player.getUniqueId(), player.getName());
				user.setMultiplier(res.get().getInt("multiplier"));
				user.setCoins(res.get().getInt("coins"));
				String rank = res.get().getString("rank");
				if (rank == null || "0".equals(rank)) {
					user.setRank(Rank.MEMBER);
				} else {
					try {
						user.setRank(Rank.valueOf(rank));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						user.setRank(Rank.MEMBER);
					}
				}
				users.add(user);
				return Optional.of(user);
			} else {
				User user = new User(player.getUniqueId(), player.getName());
				user.setRank(Rank.MEMBER);
				users.add(user);
				return Optional.of(user);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return Optional.empty();
	}

	public void saveUser(User user) {
		if (getUser(user.getId()).isPresent()) {
			Optional<ResultSet> res = Core.getCore().getDatabase("core").get().executeQuery("SELECT * FROM users WHERE id='" + user.getId().toString() + "'");
			try {
				String query = null;
				if (res.isPresent() && res.get().next()) {
					List<String> friendsList = new ArrayList<String>();
					query = "UPDATE users SET nick='" + user.getName() + "', multiplier='" + user.getMultiplier() + "', coins='" + user.getCoins() + "', friends='" + friendsList.toString().replace("[", "").replace("]", "") + "', rank='" + user.getRank().name() + "' WHERE id='" + user.getId() + "'";
				} else {
					List<String> friendsList = new ArrayList<String>();
					query = "INSERT INTO users(id, nick, multiplier, coins, friends, rank) VALUES('" + user.getId().toString() + "', '" + user.getName() + "', '" + user.getMultiplier() + "', '" + user.getCoins() + "', '" + friendsList.toString().replace("[", "").replace("]", "") + "', '" + Rank.MEMBER.name() + "');";
				}
				Core.getCore().getDatabase("core").get().executeUpdate(query);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public void saveUsers() {
		new CopyOnWriteArrayList<User>(getUsers()).stream().filter(p -> p != null).forEach(this::saveUser);
	}
}
