package net.belreza.core.api.database;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;

import net.belreza.core.Core;
import net.belreza.core.configuration.YAMLConfiguration;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * A HikariCP pool of connections to one database on the template's server. Closing a connection
 * returns it to the pool.
 */
public class Database {

    private HikariDataSource dataSource;

    public Database(DatabaseTemplate template, String database, int connections) {
        FileConfiguration settings = new YAMLConfiguration(Core.getInstance(), template.getConfig()).getConfig();
        HikariConfig config = new HikariConfig();
        config.setJdbcUrl("jdbc:mysql://" + settings.getString("hostname") + ":" + settings.getInt("port") + "/" + database);
        config.setUsername(settings.getString("username"));
        config.setPassword(settings.getString("password"));
        config.setMaximumPoolSize(connections);
        dataSource = new HikariDataSource(config);
    }

    public Connection getIdleConnection() throws SQLException {
        return dataSource.getConnection();
    }

    public void close() {
        dataSource.close();
    }

    /**
     * Names the configuration holding the server's hostname, port, username and password. PROD
     * reads database.yml, as DatabaseManager does.
     */
    public enum DatabaseTemplate {

        PROD("database");

        private String config;

        DatabaseTemplate(String config) {
            this.config = config;
        }

        public String getConfig() {
            return config;
        }
    }

}
