/*
 * Holds three constant integer ids named for small, medium and large margins.
 */
package app.res;

public final class DimenIds {
    public static final int dimenMarginSmall = 2131427330;
    public static final int dimenMarginMedium = 2131427338;
    public static final int dimenMarginLarge = 2131427350;
}
