/*
 * Wizard page for setting up a license. It sets a settings panel and then the license-file panel
 * as current, and relabels the fourth navigator action as exit. reset reloads the license file.
 * applyCurrent schedules an update task on the event-dispatch thread, and revertCurrent flushes
 * the flag queue that the license panel also holds.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

public class FileEditorPanel extends WizardPage
{
	private final FlagQueue queue = FlagQueue.create();
	private final SelectionHandler5 context;
	private final AbstractCacheFile cache;
	private final LicenseFilePanel licensePanel;

	public FileEditorPanel(
		SelectionHandler5 context, AbstractCacheFile cache,
		File licenseFile, int acceptOffset, LicenseSource licenseSource)
	{
		super(new PatchModel(context));
		this.context = context;
		this.cache = cache;
		setTitle(LicenseTexts.setUpTitle(licenseSource.getSource()));
		licensePanel = new LicenseFilePanel(this, queue, licenseFile,
			context, acceptOffset, cache, licenseSource);
		setCurrent(new SettingsPanel2(licenseSource.getSource(),
			getNavigator(), acceptOffset));
		setCurrent(licensePanel);
		getNavigator().getFourthAction().setName(LicenseTexts.exitLabel());
	}

	@Override
	protected void reset()
	{
		super.reset();
		licensePanel.loadLicenseFile();
	}

	@Override
	protected void setResult(int result)
	{
		super.setResult(result);
		// Only result 2 writes the license into the cache file; any other result just records the
		// result.
		if (result != 2)
		{
			return;
		}
		File cacheFile = cache.getCacheFile();
		try
		{
			File externalLicense = licensePanel.getLicenseFile();
			if (externalLicense != null)
			{
				// The copy is skipped when the chosen file already is the cache file, compared by
				// absolute path.
				if (!externalLicense.getAbsolutePath()
					.equals(cacheFile.getAbsolutePath()))
				{
					FileUtils2.downloadFile(externalLicense.toURI().toURL(), cacheFile);
				}
			}
			else
			{
				// With no license file chosen, an empty cache file is created; createNewFile
				// leaves an existing file as it is.
				cacheFile.createNewFile();
			}
		}
		catch (IOException e)
		{
			// Failures are shown in a warning dialog instead of being thrown, so the result
			// recorded above stands.
			String desc = e.getMessage();
			DialogHelper.showWarningDialog(getTitle(),
				LicenseTexts.copyErrorMessage(desc),
				null, context);
		}
	}

	public void applyCurrent()
	{
		EdtUtils.runOnEdt(new UpdateTask(this));
	}

	public void revertCurrent()
	{
		queue.flush();
	}
}
