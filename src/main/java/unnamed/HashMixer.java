package unnamed;

public final class HashMixer {

    // MurmurHash3 mixing step for a single 32-bit value
    public static int scramble(int value) {
        // The products are computed as long and then truncated, which matches 32-bit wrap-around
        // multiplication.
        return (int) (Integer.rotateLeft((int) (value * -862048943L), 15) * 461845907L);
    }
}
