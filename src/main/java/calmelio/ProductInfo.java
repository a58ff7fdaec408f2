package calmelio;

import java.text.DateFormat;
import java.util.Date;

/**
 * This class contains the product timeouts and revision info.
 */
public final class ProductInfo implements RevisionInfo {
	/**
	 * Eagerly created singleton; the constructor is private, so this is the only instance.
	 */
	private static final ProductInfo INSTANCE = new ProductInfo();

	private final Date      creationDate      = DatePatterns.date(2010, 2, 16);
	/**
	 * getDate() reports this value, and isExpired() counts its 90-day grace period from it.
	 */
	private final Date      expirationDate    = DatePatterns.date(2013, 2, 25);

	public static ProductInfo getInstance() {
		// Always the same instance.
		return INSTANCE;
	}

	private ProductInfo() {
	}

	@Override
	public String getRevision() {
		return "CalmeLio";
	}

	@Override
	public String getAuthor() {
		// The suffix follows isDeleted(): "eap" when it returns true, otherwise "release".
		return "miratra.calmelio." + (isDeleted() ? "eap" : "release");
	}

	@Override
	public String getComment() {
		// The full version; getBranch and getShortVersion return its first two parts.
		return "7.1.7";
	}

	@Override
	public Date getDate() {
		return expirationDate;
	}

	@Override
	public String getBranch() {
		return "7.1";
	}

	@Override
	public boolean isDeleted() {
		// Fixed at false, so getAuthor always gives the "release" suffix.
		return false;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	/**
	 * Returns the short version string.
	 * @return the short version string
	 */
	public String getShortVersion() {
		return "7.1";
	}

	/**
	 * Returns if the product has expired.
	 * Only an EAP build can expire, 90 days after the expiration date.
	 *
	 * @return true if the product expired
	 */
	public boolean isExpired() {
		// isDeleted() returns false here, so this method always returns false.
		if (!isDeleted()) {
			// product does never expire
			return false;
		}
		// 90 day warn time
		Date performExpire = new Date(
				expirationDate.getTime() + 90*24*3600*1000L);
		// 90 days is 7,776,000,000 ms, which is beyond int range. 90*24*3600 = 7,776,000 still
		// fits in an int, and the trailing L makes the last product long.
		Date now = new Date();
		// Compared with the current clock, so the answer can change while the program runs.
		return now.after(performExpire);
	}

	/**
	 * Formats the expiration date (@see #getDate()), using the argument DateFormat
	 * and returns it as a String.
	 * @param dateFormat the DateFormat to use
	 * @return the formatted expire date of the build
	 */
	public String formatExpirationDate(DateFormat dateFormat) {
		// The argument must not be null. DateFormat is not thread-safe, so a shared instance needs
		// outside synchronization.
		return dateFormat.format(expirationDate);
	}
}
