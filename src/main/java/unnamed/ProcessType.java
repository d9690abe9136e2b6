package unnamed;

/**
 * Kind of result an upload asks for.
 */
public enum ProcessType {
    NORMAL,
    PREMIUM,
    PRINT
}
