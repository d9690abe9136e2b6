package unnamed;

/**
 * A clock, handed in so that callers and tests choose it.
 */
public interface TimeSource {

    long now();
}
