package app.link.parser.error;

/**
 * Thrown when a link cannot be read as a URL with a host.
 */
public class LinkParseException extends Exception {

    public LinkParseException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying parse error, such as a URISyntaxException, as the cause.
     */
    public LinkParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
