/*
 * Process-wide mutable settings held in static fields. The config step fills in ids, ad switches
 * and limits, and the ad code reads them through AdUtil and the ad screens. Nothing here is
 * persisted, so every value returns to its initializer when the process restarts.
 */
package qrcode.ledafd.tm.ad;

/**
 * App-wide settings, written by LauncherActivity from the config server's answer. Ids that only
 * the maker's accounts know are empty settings.
 */
public class AppConfig {
    // 配置服务器（RxHttp 的相对地址以它为前缀）和文字识别服务器
    public static String baseUrl = "http://127.0.0.1:8090/";
    public static String ocrUrl = "http://127.0.0.1:8091/ocr";

    public static String umengAppKey = "";
    public static String pangleAppId = "";
    public static String splashCodeId = "";
    public static String bannerCodeId = "";
    public static String interstitialCodeId = "";
    /**
     * Key asked of the config server. Empty gives "1", which makes LauncherActivity ask with the
     * package name instead.
     */
    public static String configKey = "";

    /**
     * If either flag is true, AdUtil.adsOff reports ads off everywhere.
     */
    public static boolean hideAd;
    public static boolean adClosed;
    /**
     * Mode from the config answer; LauncherActivity turns it into the two limits below.
     */
    public static int vacation;
    /**
     * Actions before the first interstitial, then actions between later ones (AdUtil.isAdDue).
     * The defaults are what vacation 0 gives.
     */
    public static int firstAdLimit = 10;
    public static int secondAdLimit = 8;
    /**
     * Progress for AdUtil.isAdDue: the first counts up to firstAdLimit and then stays there, and
     * the second wraps back to 0 each time an ad is due.
     */
    public static int firstAdCount;
    public static int secondAdCount;

    // 配置服务器给出的应用名和各商店的值
    public static String appName;
    /**
     * Raw per-store strings from the config answer; they stay null until their setters run.
     */
    public static String huawei;
    public static String vivo;
    public static String xiaomi;
    public static String oppo;
    public static String three;

    public static String getConfigKey() {
        // Only the empty string counts as unset, and a null configKey would throw here.
        return configKey.isEmpty() ? "1" : configKey;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setAppName(String value) {
        appName = value;
    }

    public static void setHuawei(String value) {
        huawei = value;
    }

    public static void setVivo(String value) {
        vivo = value;
    }

    public static void setXiaomi(String value) {
        xiaomi = value;
    }

    public static void setOppo(String value) {
        oppo = value;
    }

    public static void setThree(String value) {
        three = value;
    }
}
