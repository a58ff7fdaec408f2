/*
 * Stores checkout settings at construction and, on execute, hands them to the external tool with
 * the second argument fixed to false. The options map is held by reference, so changes made to it
 * before execute are seen.
 */
package calmelio;

import java.io.File;
import java.util.Map;

/**
 * Runs a checkout with the stored settings.
 */
public final class DeferredCheckout implements Action4 {
	
	private final ExternalTool fileSystem;
	private final Map options;
	private final String module;
	private final File directory;
	private final Executor listener;
	private final SelectionHandler5 ui;

	public DeferredCheckout(
			final ExternalTool fileSystem, 
			final Map options, 
			final String module, 
			final File directory,
			final Executor listener, 
			final SelectionHandler5 ui) {
		
		this.fileSystem = fileSystem;
		this.options = options;
		this.module = module;
		this.directory = directory;
		this.listener = listener;
		this.ui = ui;
	}
	@Override
	public void execute() {
		fileSystem.execute(options, false, module, directory, ui,
				listener);
	}
}
