/*
 * Supplies the fixed English title, body and download hint shown when an early access build has
 * expired.
 */
package calmelio;

public final class ExpiredMessages {
	public static String getExpiredTitle() {
		return "EAP Version Expired";
	}

	public static String getExpiredText() {
		return "This earyl access version expired.";
	}

	public static String getDownloadHint() {
		return "Please download a new one or a release version from http://www.product-site.example.";
	}
}
