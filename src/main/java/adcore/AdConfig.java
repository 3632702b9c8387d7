package adcore;

/** A video placement's own network codes, in load order. */
public class AdConfig {
    /**
     * Logger.setAdConfig prints this per placement, and a null array logs as "null".
     */
    public int[] positions;
}
