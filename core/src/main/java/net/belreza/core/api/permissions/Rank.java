/*
 * Ranks from lowest to highest, each with a display name, a chat prefix written in & colour codes,
 * and an id running from 0 for MEMBER to 10 for OWNER.
 */
package net.belreza.core.api.permissions;

public enum Rank {

    //Lowest to Highest
    MEMBER("Member", "&e", 0),
    ELITE("Elite", "&b[ELITE] &e", 1),
    BUILDER("Builder", "&8[&9&lBUILDER&8] &e", 2),
    MEDIA("Media", "&8[&5&lMEDIA&8] &e", 3),
    HELPER("Helper", "&8[&2&lHELPER&8] &e", 4),
    MOD("Mod", "&8[&c&lMOD&8] &e", 5),
    SMOD("S.Mod", "&8[&c&lS.MOD&8] &e", 6),
    ADMIN("Admin", "&8[&6&lADMIN&8] &e", 7),
    DEVELOPER("Developer", "&8[&6&lDEV&8] &e", 8),
    EXECUTIVE("Executive", "&8[&4&lEXEC&8] &e", 9),
    OWNER("Owner", "&8[&4&lOWNER&8] &e", 10);


    private String prefix;
    private String name;
    /**
     * UserManager compares these ids to find users above or below a rank, so the ids must rise
     * with rank.
     */
    private int id;


    Rank(String name, String prefix, int id) {
        this.prefix = prefix;
        this.name = name;
        this.id = id;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name().substring(0, 1).toUpperCase() + name().substring(1);
    }

}
