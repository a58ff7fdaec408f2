package calmelio;

/**
 * A notification that a {@link NotificationListener} receives.
 */
interface Notification {
}
