package sdk.core.base.config;

/**
 * The channel app id, kept when the channel SDK is initialised.
 */
public class AppConfig {
    public static String appId = "";
}
