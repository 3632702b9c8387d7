package adcore;

/** A banner or native unit's own network codes. */
public class UnitConfig {
    public int[] ids;
    /**
     * The adcore Logger shows this as a " sequential" suffix after the ids.
     */
    public boolean sequential;
}
