package calmelio;

import java.io.File;

/**
 * Holds a file and a revision label taken from matching FileResource values.
 */
public final class ContentsCache extends AbstractContents
        implements ValueConsumer, Location {

	private static final Logger2 log =
	    ServiceRegistry.getLogger("sm.command.compare");


	private final File file;
	private String contents;
	private boolean enabled;

    public ContentsCache(File file, MessageSink delegate) {
		super(delegate);
		Preconditions.checkNotNull(file);

		this.file = file;
	}

	/**
	 * Ignores values that are not FileResource. An entry-less or foreign file is logged and skipped.
	 */
	@Override
	public void accept(Object o) {
		if (o instanceof FileResource) {
			final FileResource info = (FileResource) o;
			if (info.getEntry() == null) {
				log.warn("no entry available");
				return;
			}

			if (Comparisons.equal(info.getFile(), file)) {
				contents = CompareStrings.getRevisionLabel(info.getEntry());
			} else {
				log.warn("unknown file " + info.getFile());
			}
		}
	}

	/**
	 * Cannot become active until a label is known.
	 */
	@Override
	public void setActive(boolean b) {
		b &= (contents != null);
		super.setActive(b);
		enabled = b;
	}

	// LOCATION
    @Override
    public File getFile() {
        return file;
    }

    @Override
    public String getName() {
        return contents;
    }

    @Override
    public boolean isReadOnly() {
        return enabled;
    }

    @Override
    public boolean isValid() {
        return false;
    }

}
