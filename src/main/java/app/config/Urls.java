/*
 * Base URLs are mutable public statics, so any reassignment affects every later reader.
 */
package app.config;

public class Urls {
    public static String sneakerNewsUrl = "https://sneakernews.com/";
    public static String sneakerFilesUrl = "https://www.sneakerfiles.com";
    public static String grailifyUrl = "https://www.grailify.com";
}
