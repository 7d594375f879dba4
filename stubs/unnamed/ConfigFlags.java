// Stand-in for the ad SDK's flag names, the keys of ConfigRegistry.flags.
package unnamed;

public final class ConfigFlags {
    /** Regex that a whole asset URL must match to be fetched through Play services. */
    public static final String assetUrlPattern = "gmscore_asset_url_pattern";
}
