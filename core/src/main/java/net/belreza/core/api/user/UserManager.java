package net.belreza.core.api.user;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.belreza.core.api.database.Database;
import net.belreza.core.api.permissions.Rank;

/**
 * Users are matched by instance, since User defines no equals or hashCode. Loading an id again
 * replaces its cached entry.
 */
public class UserManager {

    private static final String SELECT = "SELECT * FROM users WHERE id=?";
    /**
     * Same query as SELECT. checkPrimeStatus reads the activated column from its row.
     */
    private static final String PRIME = "SELECT * FROM users WHERE id=?";
    /**
     * Nine parameters. insertUser fills phone, email and activated with fixed values.
     */
    private static final String INSERT = "INSERT INTO users(id, nick, multiplier, coins, rank, purchasedKits, phone, email, activated) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)";
    private static final String UPDATE = "UPDATE users SET nick=?, multiplier=?, coins=?, rank=?, purchasedKits=? WHERE id=?";

    private Database db;
    // Package-private, so that User.load can put itself in place of the copy loadUser caches.
    Set<User> users;

    {
        // Each manager creates its own Database when it is constructed.
        db = new Database(Database.DatabaseTemplate.PROD, "arc", 3);
        // A concurrent set, since saveUsers removes users from it on several threads at once.
        users = ConcurrentHashMap.newKeySet();
    }

    /**
     *  Fetches a set of users from the UserManager
     * <p>
     *  @return a set of users
     */
    public Set<User> getUsers() {
        // A read-only view of the live set, so it reflects later loads and saves.
        return Collections.unmodifiableSet(users);
    }

    /**
     * Get users by rank.
     *
     * @param rank The Rank to look at
     * @return The users with the specified rank
     */
    public Set<User> getUsersByRank(Rank rank) { return users.stream().filter(it -> it.getRank() == rank).collect(Collectors.toSet());    }

    /**
     * Get users above rank.
     *
     * @param rank The Rank to look at
     * @return The users above the rank
     */
    public Set<User> getUsersAboveRank(Rank rank) { return users.stream().filter(it -> it.getRank().getId() > rank.getId()).collect(Collectors.toSet());    }

    /**
     * Get users bellow rank
     *
     * @param rank The Rank to look at
     * @return The users below the rank
     */
    public Set<User> getUsersUnderRank(Rank rank) { return users.stream().filter(it -> it.getRank().getId() < rank.getId()).collect(Collectors.toSet());    }

    /**
     *  Fetches a user from the UserManager by name.
     * <p>
     *  @param name the name of the user to fetch
     *  @return a user
     */
    public Optional<User> getUser(String name) {
        // Only users whose player is online have a name. The name match ignores case.
        return users.parallelStream()
                .filter(Objects::nonNull)
                .filter(user -> user.toPlayer() != null && user.getName().equalsIgnoreCase(name))
                .findFirst();
    }

    /**
     *  Fetches a user from the UserManager by UUID.
     * <p>
     *  @param uuid the UUID of the user to fetch
     *  @return a user
     */
    public Optional<User> getUser(UUID uuid) {
        // Comparing lower-case UUID.toString() values ignoring case is the same as UUID equality.
        return users.parallelStream()
                .filter(Objects::nonNull)
                .filter(user -> user.getId().toString().equalsIgnoreCase(uuid.toString()))
                .findFirst();
    }

    /**
     * Loads a user from the database and inserts it into the UserManager
     *
     * @param id the id of the user to load
     */
    public Optional<User> loadUser(UUID id) {


        try {
            System.out.println("Starting SQL information: " + id.toString());
            users.removeIf(user -> user.getId().equals(id));
            Connection conn = db.getIdleConnection();
            PreparedStatement statement = conn.prepareStatement(SELECT);

            statement.setString(1, id.toString());

            ResultSet set = statement.executeQuery();
            // A stored row exists, so the user is rebuilt from its columns.
            if (set.next()) {
                User user = new User(id);
                System.out.println("Loading SQL information: " +id.toString());

                user.setMultiplier(set.getDouble("multiplier"));
                user.setCoins(set.getInt("coins"));
                // The rank column must hold an exact Rank constant name such as MEDIA. Any other
                // value throws IllegalArgumentException, which is not an SQLException and leaves
                // this method.
                user.setRank(Rank.valueOf(set.getString("rank")));

                // Parses the getPurchasedKits format: "sw:archer;tnt:bomber;" gives two kits. An
                // empty column splits into one empty piece, which has no ':' and so ends the loop.
                String[] kits = set.getString("purchasedKits").split(";");
                for(String kit : kits){
                    if(kit != null){
                        try {
                            String[] gameKit = kit.split(":");
                            user.addPurchasedKit(gameKit[0], gameKit[1]);
                        }catch(IndexOutOfBoundsException exception){
                            // A piece without ':' stops parsing, and every kit after it is
                            // dropped. For example, "sw:a;bad;tnt:b" keeps only sw. Parts beyond
                            // the second are ignored.
                            break;
                        }
                    }
                }

                // Must be cached before the prime check, because checkPrimeStatus finds the user
                // by id through getUser.
                users.add(user);

                set.close();
                statement.close();
                conn.close();

                // Opens its own connection after this one has been closed.
                checkPrimeStatus(id);

                return Optional.of(user);
            }


            // No stored row, so the user gets default fields. Nothing is written until saveUser
            // inserts it.
            User user = new User(id);
            System.out.println("Creating new SQL information: " + id.toString());

            user.setPurchasedKits(new HashMap<>());

            users.add(user);

            set.close();
            statement.close();
            conn.close();

            return Optional.of(user);
        } catch (SQLException e) {
            e.printStackTrace();
            System.out.println("Error creating new SQL information: " +id.toString());
        }

        return Optional.empty();
    }

    /**
     * The user must already be cached, or getUser(id).get() throws NoSuchElementException. If no
     * row is found, prime is set to false.
     */
    public void checkPrimeStatus(UUID id) throws SQLException {
        Connection conn = db.getIdleConnection();
        PreparedStatement statement = conn.prepareStatement(PRIME);

        statement.setString(1, id.toString());

        ResultSet set = statement.executeQuery();
        if (set.next()) {
            getUser(id).get().setPrime(set.getBoolean("activated"));
        } else {
            getUser(id).get().setPrime(false);
        }


        set.close();
        statement.close();
        conn.close();
    }

    /**
     * Saves a user to the database
     *
     * @param user the user to save
     */
    public void saveUser(User user) {


        try {
            // Only cached users are saved; any other user is ignored.
            if (getUser(user.getId()).isPresent()) {
                Connection conn = db.getIdleConnection();
                PreparedStatement statement = conn.prepareStatement(SELECT);

                statement.setString(1, user.getId().toString());

                ResultSet set = statement.executeQuery();
                boolean exists = set.next();

                set.close();
                statement.close();
                // Closed before the write, which takes its own connection from the pool.
                conn.close();

                // An existing row is updated; otherwise a new row is inserted.
                boolean saved;
                if (exists) {
                    saved = updateUser(user);
                } else {
                    saved = insertUser(user);
                }

                // Removed from the cache only once written, so a user whose write failed is saved
                // again later.
                if (saved) {
                    users.remove(user);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private boolean insertUser(User user) {
        try {
            Connection conn = db.getIdleConnection();
            PreparedStatement statement = conn.prepareStatement(INSERT);



            statement.setString(1, user.getId().toString());
            // An offline user is stored with nick "?", as in updateUser.
            statement.setString(2, user.toPlayer() != null ? user.getName() : "?");
            statement.setDouble(3, user.getMultiplier());
            statement.setInt(4, user.getCoins());
            statement.setString(5, user.getRank().name());
            statement.setString(6, user.getPurchasedKits());
            // Phone and email are fixed literals, and activated starts false, so a newly inserted
            // user loads as not prime.
            statement.setString(7, "(555) 555-5555");
            statement.setString(8, "local@localhost");
            statement.setBoolean(9, false);


            statement.executeUpdate();

            statement.close();
            conn.close();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean updateUser(User user) {
        try {
            Connection conn = db.getIdleConnection();
            PreparedStatement statement = conn.prepareStatement(UPDATE);


            // An offline user is stored with nick "?" so that getName is never called on a missing
            // player.
            statement.setString(1, user.toPlayer() != null ? user.getName() : "?");
            statement.setDouble(2, user.getMultiplier());
            statement.setInt(3, user.getCoins());
            statement.setString(4, user.getRank().name());
            statement.setString(5, user.getPurchasedKits());
            // The id is the last parameter because it fills the WHERE clause.
            statement.setString(6, user.getId().toString());

            statement.executeUpdate();

            statement.close();
            conn.close();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void saveUsers() {
        // Works on a copy because saveUser removes each user from the set being saved. The saves
        // run in parallel.
        new CopyOnWriteArrayList<>(getUsers()).parallelStream()
                .filter(Objects::nonNull)
                .forEach(this::saveUser);
    }

    /**
     * Closes this manager's connection pool; users are to be saved first.
     */
    public void close() {
        db.close();
    }

}
