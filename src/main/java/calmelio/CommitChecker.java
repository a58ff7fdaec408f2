/*
 * Checks a host key against the single allowed key kept in the fingerprint settings, and an exact
 * match passes at once. Otherwise a dialog page is built on the event-dispatch thread and shown.
 * One kind of page is used when nothing is stored or the host differs, and another when the same
 * host presents a different key. Acceptance replaces the stored key.
 */
package calmelio;

public final class CommitChecker implements CommitValidator
{
	private final FingerprintSetting fingerprints;
	private final SelectionHandler5 context;

	public CommitChecker(FingerprintSetting fingerprints,
		SelectionHandler5 context)
	{
		this.fingerprints = Preconditions.checkNotNull(fingerprints);
		this.context = Preconditions.checkNotNull(context);
	}

	@Override
	public boolean check(String prefix, int tid,
		String targetHost, String fingerprint)
	{
		HostKey hostKey = new HostKey(prefix, targetHost);

		HostKey stored = fingerprints.getAllowedFingerprint();
		if (Comparisons.equal(stored, hostKey))
		{
			return true;
		}

		if ((stored == null) || !Comparisons.equal((Object)stored.getHost(), (Object)hostKey.getHost()))
		{
			DialogPage page = (DialogPage)EdtUtils.callOnEdt(new SessionFactory(this, hostKey));
			// Only result code 8 counts as acceptance; any other result rejects the key and leaves
			// the stored one unchanged.
			if (context.showDialog(page) != 8)
			{
				return false;
			}
		}
		else
		{
			DialogPage page = (DialogPage)EdtUtils.callOnEdt(new NodeProvider(this, hostKey, stored));
			if (context.showDialog(page) != 8)
			{
				return false;
			}
		}
		fingerprints.setAllowedFingerprint(hostKey);
		return true;
	}
}
