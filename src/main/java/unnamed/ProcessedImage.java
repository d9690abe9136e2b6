package unnamed;

/**
 * Where the styled result of one style can be loaded from.
 */
public final class ProcessedImage {

    public String url;
}
