package calmelio;

/**
 * Told when a view turns inactive (inverted, true) or active again (false).
 */
interface BooleanSink {

    void setInverted(boolean inverted);
}
