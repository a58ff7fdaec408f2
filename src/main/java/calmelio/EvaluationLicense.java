/*
 * Configures the cache-file license check with a primary and a fallback key and secret, the
 * product's creation date as the reference date, and lenient handling. It also rejects particular
 * licenses: six exact pairs of seat count and start date. A license with no start date is never
 * rejected here.
 */
package calmelio;

import java.util.Date;

public final class EvaluationLicense extends AbstractCacheFile {

	public EvaluationLicense() {
		super(ServiceRegistry.getLogger("sm.license"));
	}

	@Override
	protected String getPrimaryKey() {
		return "86f-ZXgAQ-eM2tf-d2vbU-97E46-YKXXQ-wU0BI-U>R0G-VBlq3";
	}

	@Override
	protected String getPrimarySecret() {
		return "2<-h2PT8-Xhm48-9rmme-ldSSF";
	}

	@Override
	protected String getFallbackKey() {
		return "FFHe->WrCk-uEvoW-ZTEJW-C2tn>-wfxkh-Xm4J9-Cg1RC-wthT";
	}

	@Override
	protected String getFallbackSecret() {
		return "2aY-ydz7p-jMisL-DW2VI-ZGXB";
	}

	@Override
	protected Date getReferenceDate() {
		return ProductInfo.getInstance().getCreationDate();
	}

	@Override
	protected boolean isLenient() {
		return true;
	}

	@Override
	protected boolean isRejected(LicenseInfo license) {
		// A rejection needs both the seat count and the exact start time in milliseconds to match.
		// For example, a count of 1 is rejected only for its two listed start times.
		int count = license.getSeatCount();
		Date refDate = license.getStartDate();

		if (count == 1 && refDate != null && refDate.getTime() == 1277157600000L) return true;
		if (count == 4 && refDate != null && refDate.getTime() == 1263337200000L) return true;
		if (count == 6 && refDate != null && refDate.getTime() == 1221084000000L) return true;
		if (count == 1 && refDate != null && refDate.getTime() == 1233356400000L) return true;
		if (count == 2 && refDate != null && refDate.getTime() == 1240005600000L) return true;
		if (count == 10 && refDate != null && refDate.getTime() == 1255816800000L) return true;

		return false;
	}
}
