package sdk.core.base.net;

/**
 * The channel SMS server: baseUrl is a setting that the app sets before the first request.
 */
public class ApiConfig {
    public static String baseUrl = "";
    public static final String countryCodeApi = "sms/country_codes";
    public static final String smsCodeApi = "sms/send_code";
}
