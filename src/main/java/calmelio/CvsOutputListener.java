/*
 * Collects names from CVS output lines into the target's two sets, registering itself when added
 * to a listener registry and unregistering when removed.
 */
package calmelio;

final class CvsOutputListener implements LineListener, RegistryListener
{

	final OutputSets target;

	CvsOutputListener(OutputSets target)
	{

		this.target = target;
	}
	@Override
	public void onAdded(ListenerRegistry3 registry)
	{

		registry.addListener(this);
	}
	@Override
	public void onRemoved(ListenerRegistry3 registry)
	{

		registry.removeListener(this);
	}

	@Override
	public void setOptions(String line, boolean isStatus, boolean isNameLine)
	{

		// Status lines count only in the form "...: New directory `X' -- ignored"; for "cvs
		// update: New directory `src/a' -- ignored", the text between the prefix and the suffix,
		// "src/a", goes into visitedNodes.
		if (isStatus)
		{
			if (!line.endsWith("' -- ignored"))
				return;

			final int prefixIndex = line.indexOf(": New directory `");
			if (prefixIndex < 0)
				return;
			String fname = line.substring(prefixIndex + ": New directory `".length(),
                    line.length() - "' -- ignored".length());
			target.visitedNodes.add(fname);
			return;
		}

		// Non-status name lines starting with "fname " add the rest of the line to matchedNodes,
		// so "fname foo.c" adds "foo.c".
		if (isNameLine && line.startsWith("fname ")) {
            String fname = line.substring("fname ".length());
            target.matchedNodes.add(fname);
        }
	}
}
