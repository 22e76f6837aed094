package net.belreza.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import net.belreza.core.api.user.User;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.output.TeeOutputStream;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/** A fresh stand-in server with Core (and a fresh plugins/Core/) per test class. */
public abstract class ServerTest {

    private static final ByteArrayOutputStream BUF = new ByteArrayOutputStream();
    protected static CraftServer server;

    static {
        System.setOut(new PrintStream(new TeeOutputStream(System.out, BUF), true));
    }

    @BeforeAll
    static void start() throws Exception {
        FileUtils.deleteDirectory(new File("plugins/Core"));
        server = new CraftServer();
        server.loadPlugins();
    }

    @AfterAll
    static void stop() {
        quitAll();
        server.stop();
    }

    /** Everyone leaves, which saves their users. */
    protected static void quitAll() {
        new ArrayList<>(Bukkit.getOnlinePlayers()).forEach(server::quit);
    }

    /** What the server printed while r ran. */
    protected static synchronized String out(Runnable r) {
        BUF.reset();
        r.run();
        return BUF.toString();
    }

    /** A name unique to this run (rows stay in MariaDB between runs). */
    protected static String name(String base) {
        return base + Integer.toString(new Random().nextInt(1 << 30), 36);
    }

    protected static UUID id(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    protected static Core core() {
        return Core.getCore();
    }

    protected static User user(String name) {
        return Core.getUserManager().getUser(id(name)).get();
    }

    /** Seeds a users row before the player joins. */
    protected static void row(String name, int coins, String rank, boolean activated) {
        sql("REPLACE INTO users(id, nick, coins, rank, activated) VALUES(?, ?, ?, ?, ?)", id(name).toString(), name, coins, rank, activated);
    }

    /** A SELECT gives its first column of the first row (or null); anything else its update count. */
    protected static Object sql(String sql, Object... params) {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/arc", "core", "core");
             PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                s.setObject(i + 1, params[i]);
            }
            if (!sql.startsWith("SELECT")) {
                return s.executeUpdate();
            }
            try (ResultSet rs = s.executeQuery()) {
                return rs.next() ? rs.getObject(1) : null;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
