package live.english.talk;

/**
 * Settings the screens read: the chat server's address and the ad unit ids.
 */
public class SplashScreen {
    // Not final, so that a test can point it at a server of its own.
    public static String domain = "http://localhost:8080";
    /**
     * Fixed ids; the test's ad stubs ignore them, so tests never depend on them.
     */
    public static final String banner_home_footer = "ca-app-pub-3940256099942544/6300978111";
    public static final String interstitial_full_screen = "ca-app-pub-3940256099942544/1033173712";
}
