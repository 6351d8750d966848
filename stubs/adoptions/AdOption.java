package adoptions;

/**
 * Stand-in for the app-open ad library's ad options.
 */
public enum AdOption {
    DEFAULT
}
