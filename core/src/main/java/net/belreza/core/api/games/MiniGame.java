/*
 * Runs one round-based minigame on a Bukkit server. Players join through addUser, and start moves
 * through three chained Timer phases (STARTING, then RELEASING, then INGAME), each phase's end
 * calling the next method. Finally end scores the round, pays coins and calls start again when
 * enough users remain. The Game set through setGame gets start, release, execute and end at
 * matching points, and features tick only while their state equals the current one. The map is
 * picked once in the constructor, and each start replaces its world with a fresh unzipped copy.
 * Two or more teams switch spawning and scoring to team mode.
 */
package net.belreza.core.api.games;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.belreza.core.Core;
import net.belreza.core.api.event.GameDeathEvent;
import net.belreza.core.api.event.GameRespawnEvent;
import net.belreza.core.api.games.event.Listeners;
import net.belreza.core.api.games.features.Feature;
import net.belreza.core.api.games.maps.Map;
import net.belreza.core.api.games.users.GameUser;
import net.belreza.core.api.user.User;
import net.belreza.core.utils.LocationUtils;
import net.belreza.core.utils.ZipUtils;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class MiniGame {

    /**
     * Put before game broadcasts, so the tag shows in red and the message text that follows in
     * gray.
     */
    public static final String PREFIX = ChatColor.RED + "[Game] " + ChatColor.GRAY;

    private Map map;
    /**
     * Starts in WAITING; end returns here, and the STARTING countdown also falls back to it when
     * players drop.
     */
    private GameState state = GameState.WAITING;
    /**
     * The phase timer now scheduled; each phase replaces it, and end cancels it and sets it to
     * null.
     */
    private Timer timer;
    private Game game;
    //Name
    private String name;
    private String description;
    private boolean enabled;
    private boolean canMove;
    //Settings
    private int maxPlayers;
    private int minPlayers;
    //Players
    private List<UUID> users = new ArrayList<>();
    /**
     * Players made hidden and flying by die; cleared at the end of each round.
     */
    private List<UUID> spectators = new ArrayList<>();
    /**
     * Features added through registerFeature, ticked by tick in the order they were registered.
     */
    private List<Feature> features = new ArrayList<>();
    private List<Team> teams = new ArrayList<>();
    /**
     * Per-player round data (team, score, kills, participation) keyed by UUID; end reads it for
     * winners and coins, and die drops a player from it when respawning is off.
     */
    private java.util.Map<UUID, GameUser> gameUsers = new HashMap<>();

    /**
     * Registers the event listeners bound to this game with the core plugin and picks a random
     * map, so the config must already hold the worlds section when the game is built.
     */
    public MiniGame(String name) {
        this.name = name;
        Bukkit.getPluginManager().registerEvents(new Listeners(this), Core.getInstance());
        setMap(getRandomMap());
    }

    /**
     * Ticks only features whose own state equals the game's current state, so a feature tied to
     * INGAME stays idle during the countdowns.
     */
    public void tick() {
        for(Feature feature : features) {
            if(feature.getState() == getState()) {
                feature.tick();
            }
        }
    }

    public void registerFeature(Feature... features) {
        this.features.addAll(Arrays.asList(features));
    }

    public void start() {
        // Needs more users than minPlayers; with minPlayers 2, three users are needed before
        // anything happens.
        if(users.size() <= minPlayers) {
            return;
        }

        // The old world is unloaded and deleted before createWorld unzips a new copy, so each
        // round starts from the zipped map and not from the last round's changes.
        removeWorld();
        setState(GameState.STARTING);
        createWorld();

        game.start();

        // First phase: execute aborts back to WAITING as soon as users drop to minPlayers or
        // fewer, and otherwise announces the last three seconds.
        setTimer(new Timer(61) {
            @Override
            public void execute() {
                if(users.size() <= minPlayers) {
                    Bukkit.broadcastMessage(PREFIX + "Not enough players to continue!");
                    MiniGame.this.setState(GameState.WAITING);
                    cancel();
                    return;
                }
                switch (getTime()) {
                    case 1:
                        Bukkit.broadcastMessage(PREFIX + "Game starting in 1 second..");
                        break;
                    case 2:
                    case 3:
                        Bukkit.broadcastMessage(PREFIX + "Game starting in " + getTime() + " seconds..");
                        break;
                }
            }

            @Override
            public void end() {
                // Fewer than two teams: each online player, in iteration order, gets the next
                // entry of the map's spawn list, turned to the direction stored for the map
                // center; players beyond the number of spawns are not moved.
                if(teams.isEmpty() || teams.size() < 2) {
                    Iterator<String> location = Core.getInstance().getConfig().getStringList("worlds."+map.getId()+".spawns").iterator();
                    for(Player player : Bukkit.getOnlinePlayers()) {
                        if(location.hasNext()) {
                            Location l = LocationUtils.getLocation(location.next());
                            l.setDirection(LocationUtils.getLocation(Core.getInstance().getConfig().getString("worlds."+map.getId()+".center")).getDirection());
                            player.teleport(l);
                        }
                    }
                }else {
                    // Spread the online players over the teams in turn
                    int i = teams.size();
                    // Counting down from the last index: with three teams the players go to teams
                    // 2, 1, 0, then i reaches 0 and is reset to 3, so the fourth player lands on
                    // team 2 again. Each player also gets a fresh GameUser with the team and the
                    // played flag, replacing the one addUser stored.
                    for(Player player : Bukkit.getOnlinePlayers()) {
                        Team team = teams.get(--i);
                        player.sendMessage(PREFIX + "You are now on team " + team.getName());
                        team.addPlayer(player.getUniqueId());
                        GameUser user = new GameUser(player.getUniqueId());
                        user.setTeam(team);
                        user.setPlayed();
                        gameUsers.put(user.getId(), user);
                        if(i == 0) {
                            i = teams.size();
                        }
                    }

                    // Sends each team's members, in list order, to that team's own spawn list from
                    // config; members beyond its length are not moved.
                    for(Team team : teams) {
                        Iterator<String> location = Core.getInstance().getConfig().getStringList("worlds."+map.getId()+".teams." + team.getName() + ".spawns").iterator();
                        for(UUID id : team.getPlayers()) {
                            if(location.hasNext()) {
                                Bukkit.getPlayer(id).teleport(LocationUtils.getLocation(location.next()));
                            }
                        }
                    }
                }
                // The release phase begins only after every player has been placed.
                MiniGame.this.release();
            }
        });

        // Bukkit scheduling: first run after 20 ticks, then every 20 ticks, i.e. once per second
        // at the normal tick rate; all three phases use the same spacing.
        getTimer().runTaskTimer(Core.getInstance(), 20L, 20L);
    }

    /**
     * Second phase: sets RELEASING, tells the game, and announces the times 5 down to 1 before the
     * timer's end calls run.
     */
    public void release() {
        setState(GameState.RELEASING);

        game.release();

        setTimer(new Timer(6) {
            @Override
            public void execute() {
                switch (getTime()) {
                    case 1:
                        Bukkit.broadcastMessage(PREFIX + "Game starting in 1 second..");
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        Bukkit.broadcastMessage(PREFIX + "Game starting in " + getTime() + " seconds..");
                        break;
                }
            }

            @Override
            public void end() {
                MiniGame.this.run();
            }
        });

        getTimer().runTaskTimer(Core.getInstance(), 20L, 20L);
    }

    /**
     * Third phase: the round lasts while this timer runs and goes to end either when the timer
     * finishes or earlier, as below.
     */
    public void run() {
        setState(GameState.INGAME);

        setTimer(new Timer(900) {
            @Override
            public void execute() {
                // Any team left with no players ends the round at once, and only once.
                if(teams.stream().anyMatch(team -> team.getPlayers().size() < 1)) {
                    MiniGame.this.end();
                    cancel();
                    return;
                }
                // Otherwise the game's per-second logic runs.
                game.execute();
            }

            @Override
            public void end() {
                MiniGame.this.end();
            }
        });

        getTimer().runTaskTimer(Core.getInstance(), 20L, 20L);
    }

    /**
     * Cancels and clears the running timer, so end needs a timer to be set when it is called.
     * Every online player is then reset to survival with full health and food, an empty inventory
     * and armor, no experience or flight. They are sent to the configured lobby spawn and shown to
     * all again, undoing the hiding done by die and addSpectator.
     */
    public void end() {
        setState(GameState.WAITING);
        timer.cancel();
        timer = null;
        for(Player player : Bukkit.getOnlinePlayers()) {
            player.setGameMode(GameMode.SURVIVAL);
            player.setHealth(20.0D);
            player.setFoodLevel(20);
            player.getInventory().clear();
            player.getInventory().setHelmet(new ItemStack(Material.AIR));
            player.getInventory().setChestplate(new ItemStack(Material.AIR));
            player.getInventory().setLeggings(new ItemStack(Material.AIR));
            player.getInventory().setBoots(new ItemStack(Material.AIR));
            player.setExp(0.0F);
            player.setLevel(0);
            player.teleport(LocationUtils.getLocation(Core.getPlugin(Core.class).getConfig().getString("spawn")));
            player.setFlying(false);
            player.setAllowFlight(false);
            for(Player all : Bukkit.getOnlinePlayers()) {
                all.showPlayer(player);
            }
        }

        // Solo mode: the winner is the GameUser whose score first beats all before it, starting
        // from 0. The strict comparison keeps the earlier one on a tie, and when no score is above
        // 0 the winner line is left out but coins are still paid.
        if(teams.isEmpty() || teams.size() < 2) {
            int score = 0;
            GameUser won = null;
            for(GameUser player : gameUsers.values()) {
                if(score < player.getScore()) {
                    score = player.getScore();
                    won = player;
                }
            }

            Bukkit.broadcastMessage(ChatColor.DARK_GRAY.toString() + ChatColor.STRIKETHROUGH + "=============================================");
            Bukkit.broadcastMessage(ChatColor.DARK_GRAY.toString() + " ");
            if(won != null) {
                Bukkit.broadcastMessage(ChatColor.RED.toString() + ChatColor.BOLD + "   " + Bukkit.getOfflinePlayer(won.getId()).getName() + ChatColor.GRAY + " with " + ChatColor.RED + score + ChatColor.GRAY + " points!");
                Bukkit.broadcastMessage(ChatColor.DARK_GRAY.toString() + " ");
            }
            for(Player user : Bukkit.getOnlinePlayers()) {
                Optional<User> optional = Core.getUserManager().getUser(user.getUniqueId());
                if(optional.isPresent() && getGameUser(user.getUniqueId()) != null) {
                    // Coins: 32 for participation plus 75 per kill times the user's multiplier,
                    // where a multiplier of 0 counts as 1. For example, 3 kills at multiplier 1.5
                    // shows 337.5, and amount += 337.5 from 32 is truncated to 369 by the int
                    // compound assignment.
                    int amount = 0;
                    if(getGameUser(user.getUniqueId()).hasPlayed()) {
                        user.sendMessage(ChatColor.RED.toString() + "      +" + ChatColor.GREEN + "32 coins (Participation)");
                        amount += 32;
                    }
                    if(getGameUser(user.getUniqueId()).getKills() >= 1) {
                        user.sendMessage(ChatColor.RED.toString() + "      +" + ChatColor.GREEN + (getGameUser(user.getUniqueId()).getKills() * 75 * (optional.get().getMultiplier() == 0.0D ? 1.0D : optional.get().getMultiplier())) + " coins (x" + getGameUser(user.getUniqueId()).getKills() + " kills)");
                        amount += (getGameUser(user.getUniqueId()).getKills() * 75 * (optional.get().getMultiplier() == 0.0D ? 1.0D : optional.get().getMultiplier()));
                    }
                    optional.get().setCoins(optional.get().getCoins() + amount);
                }
            }
            Bukkit.broadcastMessage(ChatColor.DARK_GRAY.toString() + " ");
            Bukkit.broadcastMessage(ChatColor.DARK_GRAY.toString() + ChatColor.STRIKETHROUGH + "=============================================");
        }else {
            // Team mode uses the same strict highest-above-zero choice among teams; when no team
            // scored, only "No one won!" is broadcast and no coins are paid.
            int score = 0;
            Team won = null;
            for(Team team : teams) {
                if(score < team.getScore()) {
                    score = team.getScore();
                    won = team;
                }
            }

            if(won != null) {
                Bukkit.broadcastMessage(ChatColor.DARK_GRAY.toString() + ChatColor.STRIKETHROUGH + "=============================================");
                Bukkit.broadcastMessage(ChatColor.DARK_GRAY.toString() + " ");
                Bukkit.broadcastMessage(ChatColor.RED.toString() + ChatColor.BOLD + "   " + won.getName() + ChatColor.GRAY + " with " + ChatColor.RED + score + ChatColor.GRAY + " points!");
                Bukkit.broadcastMessage(ChatColor.DARK_GRAY.toString() + " ");
                for(Player user : Bukkit.getOnlinePlayers()) {
                    Optional<User> optional = Core.getUserManager().getUser(user.getUniqueId());
                    int amount = 0;
                    if(optional.isPresent() && getGameUser(user.getUniqueId()) != null) {
                        if(getGameUser(user.getUniqueId()).hasPlayed()) {
                            user.sendMessage(ChatColor.RED.toString() + "      +" + ChatColor.GREEN + "32 coins (Participation)");
                            amount += 32;
                        }
                        if(getGameUser(user.getUniqueId()).getKills() >= 1) {
                            user.sendMessage(ChatColor.RED.toString() + "      +" + ChatColor.GREEN + (getGameUser(user.getUniqueId()).getKills() * 75 * (optional.get().getMultiplier() == 0.0D ? 1.0D : optional.get().getMultiplier())) + " coins (x" + getGameUser(user.getUniqueId()).getKills() + " kills)");
                            amount += (getGameUser(user.getUniqueId()).getKills() * 75 * (optional.get().getMultiplier() == 0.0D ? 1.0D : optional.get().getMultiplier()));
                        }
                        optional.get().setCoins(optional.get().getCoins() + amount);
                    }
                }
                Bukkit.broadcastMessage(ChatColor.DARK_GRAY.toString() + " ");
                Bukkit.broadcastMessage(ChatColor.DARK_GRAY.toString() + ChatColor.STRIKETHROUGH + "=============================================");
            }else {
                Bukkit.broadcastMessage(PREFIX + "No one won!");
            }
        }

        // Spectators are cleared and the game is told before a possible restart, so the next start
        // begins with no leftover spectators.
        spectators.clear();

        game.end();

        // Calls start when users are at least minPlayers, but start itself returns at once unless
        // the count is above minPlayers.
        if(users.size() >= minPlayers) {
            start();
        }
    }

    /**
     * Turns a dead player into a hidden, flying spectator at the map center with all potion
     * effects removed. It then fires GameDeathEvent with the player's GameUser, which is null when
     * none is stored.
     */
    public void die(Player player) {
        spectators.add(player.getUniqueId());
        player.setGameMode(GameMode.SURVIVAL);
        player.setExp(0.0F);
        player.setHealth(20.0D);
        player.setFoodLevel(20);
        player.getInventory().clear();
        player.getInventory().setHelmet(new ItemStack(Material.AIR));
        player.getInventory().setChestplate(new ItemStack(Material.AIR));
        player.getInventory().setLeggings(new ItemStack(Material.AIR));
        player.getInventory().setBoots(new ItemStack(Material.AIR));
        player.teleport(LocationUtils.getLocation(Core.getInstance().getConfig().getString("worlds." + getMap().getId() + ".center")));
        player.setAllowFlight(true);
        player.setFlying(true);
        for(PotionEffect effect : player.getActivePotionEffects()) {
            player.removePotionEffect(effect.getType());
        }
        for(Player all : Bukkit.getOnlinePlayers()) {
            all.hidePlayer(player);
        }
        GameUser user = getGameUser(player.getUniqueId());
        GameDeathEvent deathEvent = new GameDeathEvent(user);
        Bukkit.getPluginManager().callEvent(deathEvent);
        // With respawn on in config, respawn runs 200 ticks later (10 seconds at 20 ticks per
        // second). Otherwise the player leaves their team (team mode only) and the round data,
        // which keeps them out of scoring and coin payout in end and can empty a team.
        if(Core.getInstance().getConfig().getBoolean("respawn")) {
            player.sendMessage(PREFIX + "Respawning in 10 seconds..");
            Bukkit.getScheduler().runTaskLater(Core.getInstance(), () -> respawn(player), 200L);
        }else {
            if(teams.size() > 1) {
                user.getTeam().getPlayers().remove(player.getUniqueId());
            }
            gameUsers.remove(player.getUniqueId());
        }
    }

    /**
     * Restores the player, makes them visible, fires GameRespawnEvent and takes them out of
     * spectators. A player with a team goes to the team's spawn, facing the map-center direction.
     * Anyone else goes to a random entry of the map's spawn list, chosen by shuffling it and
     * taking the first.
     */
    public void respawn(Player player) {
            player.setGameMode(GameMode.SURVIVAL);
            player.setExp(0.0F);
            player.setHealth(20.0D);
            player.setFoodLevel(20);
            player.getInventory().clear();
            player.getInventory().setHelmet(new ItemStack(Material.AIR));
            player.getInventory().setChestplate(new ItemStack(Material.AIR));
            player.getInventory().setLeggings(new ItemStack(Material.AIR));
            player.getInventory().setBoots(new ItemStack(Material.AIR));
            player.setFlying(false);
            player.setAllowFlight(false);
            for(Player all : Bukkit.getOnlinePlayers()) {
                all.showPlayer(player);
            }
            GameUser user = getGameUser(player.getUniqueId());
            GameRespawnEvent event = new GameRespawnEvent(user);
            Bukkit.getPluginManager().callEvent(event);
            spectators.remove(player.getUniqueId());
            GameUser gameUser = gameUsers.get(player.getUniqueId());
            // A missing GameUser is replaced by a fresh one that is not stored; it has no team, so
            // the player takes a random spawn.
            if(gameUser == null) {
                gameUser = new GameUser(player.getUniqueId());
            }
            if(gameUser.getTeam() != null) {
                Location l = LocationUtils.getLocation(gameUser.getTeam().getSpawn());
                l.setDirection(LocationUtils.getLocation(Core.getInstance().getConfig().getString("worlds."+map.getId()+".center")).getDirection());
                player.teleport(l);
            }else {
                List<String> location = Core.getInstance().getConfig().getStringList("worlds."+map.getId()+".spawns");
                Collections.shuffle(location);
                player.teleport(LocationUtils.getLocation(location.get(0)));
            }
    }

    public Timer getTimer() {
        return timer;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public int getMinPlayers() {
        return minPlayers;
    }

    public void setMinPlayers(int minPlayers) {
        this.minPlayers = minPlayers;
    }

    /**
     * Returns the live list, so changes made by callers count in the player checks of start and
     * end.
     */
    public List<UUID> getUsers() {
        return users;
    }

    public java.util.Map<UUID, GameUser> getGameUsers() {
        return gameUsers;
    }

    public GameUser getGameUser(UUID id) {
        return gameUsers.get(id);
    }

    public List<UUID> getSpectators() {
        return spectators;
    }

    public GameState getState() {
        return state;
    }

    public void setState(GameState state) {
        this.state = state;
    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }

    public boolean canMove() {
        return canMove;
    }

    /**
     * Only the users list changes; the player's GameUser stays in gameUsers.
     */
    public void removeUser(UUID id) {
        users.remove(id);
    }

    /**
     * Joining stores a fresh GameUser, so end can find the player for scoring and coins even in
     * solo mode, where start creates none.
     */
    public void addUser(UUID id) {
        users.add(id);
        gameUsers.put(id, new GameUser(id));
    }

    public void addTeam(Team team) {
        teams.add(team);
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    /**
     * Gives the same hidden, flying setup as die, but fires no event and does not add the player
     * to spectators; the id must belong to an online player.
     */
    public void addSpectator(UUID id) {
        Player player = Bukkit.getPlayer(id);
        player.setGameMode(GameMode.SURVIVAL);
        player.setExp(0.0F);
        player.setHealth(20.0D);
        player.setFoodLevel(20);
        player.getInventory().clear();
        player.getInventory().setHelmet(new ItemStack(Material.AIR));
        player.getInventory().setChestplate(new ItemStack(Material.AIR));
        player.getInventory().setLeggings(new ItemStack(Material.AIR));
        player.getInventory().setBoots(new ItemStack(Material.AIR));
        player.teleport(LocationUtils.getLocation(Core.getInstance().getConfig().getString("worlds." + getMap().getId() + ".center")));
        player.setAllowFlight(true);
        player.setFlying(true);
        for(Player all : Bukkit.getOnlinePlayers()) {
            all.hidePlayer(player);
        }
    }

    /**
     * Unloads the map's world without saving (the false flag) and deletes its folder in the
     * working directory; a failed delete is only printed, and the log line is written either way.
     */
    public void removeWorld() {
        Bukkit.unloadWorld(map.getName(), false);

        try {
            FileUtils.deleteDirectory(new File(map.getName() + "/"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("Removed " + map.getName() + " with id " + map.getId());
    }

    /**
     * Unpacks plugins/Core/<map name>.zip and loads it as a world of that name using the
     * "MultiWorld:Empty" generator; an unzip failure is only printed, and world creation still
     * goes ahead.
     */
    public void createWorld() {
        try {
            // The world folder is named after the map, matching the name passed to WorldCreator
            // below, and lies in the server's folder, where removeWorld deletes it.
            ZipUtils.unzip("plugins/Core/" + map.getName() + ".zip", "./");
        } catch (IOException e) {
            e.printStackTrace();
        }

        WorldCreator worldCreator = new WorldCreator(map.getName());
        worldCreator.generator("MultiWorld:Empty");

        Bukkit.createWorld(worldCreator);

        System.out.println("Created " + map.getName() + " with id " + map.getId());
        System.out.println("World UUID is " + Bukkit.getWorld(map.getName()).getUID());
    }

    /**
     * Picks a map id uniformly from 1 to worlds.amount: with amount 3, nextInt(3) gives 0 to 2,
     * plus 1 gives 1, 2 or 3. Name and author are read from worlds.<id>. Random.nextInt throws
     * IllegalArgumentException when amount is 0 or less.
     */
    public Map getRandomMap() {
        Random r = new Random();
        int id = r.nextInt(Core.getInstance().getConfig().getInt("worlds.amount")) + 1;

        System.out.println("Using map with id " + id);

        String name =  Core.getInstance().getConfig().getString("worlds."+id+".name");
        String author = Core.getInstance().getConfig().getString("worlds."+id+".author");

        Map map = new Map(name);
        map.setAuthor(author);
        map.setId(id);
        return map;
    }


}
