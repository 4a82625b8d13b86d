/* Stand-in for the optional combat hitboxes mod's config: the two flags its drawing reads. */
package me.sootysplash.box;

public final class Config {
    private static final Config INSTANCE = new Config();

    public boolean enabled = true;
    public boolean renderLookDir = true;

    private Config() {
    }

    public static Config getInstance() {
        return INSTANCE;
    }
}
