/*
 * Holds one constant integer id named for the base theme style.
 */
package app.res;

public final class StyleIds {
    public static final int themeBaseStyle = 2131755008;
}
