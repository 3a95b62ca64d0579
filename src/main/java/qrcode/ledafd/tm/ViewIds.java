/*
 * Gathers the generated R.id constants for the distinguish screen under short names, so callers
 * look the views up through one class.
 */
package qrcode.ledafd.tm;

/**
 * Ids of the views in activity_distinguish that DistinguishActivity looks up.
 */
public final class ViewIds {
    public static final int topBar = R.id.topBar;
    public static final int etDistinguish = R.id.et_distinguish;
    public static final int backButton = R.id.backButton;
    public static final int shareButton = R.id.shareButton;
    public static final int adContainer = R.id.adContainer;
}
