package calmelio;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Methods for handling drop actions on text components. The dropped file path
 * is set as the text.<p>
 * 
 */
public class FileDropHandler implements DropTargetListener {
	private final JTextComponent textField;
	private final boolean acceptFiles;
	private final boolean acceptDirectories;
	
	/**
	 * Enables dropping a file path into the text field.
	 * 
	 * @param textField The text field to have file drop ability added to
	 */
	public static void installFileDrop(JTextField textField) {
		// The DropTarget created in the constructor binds the handler to the field, so the
		// instance need not be kept.
		new FileDropHandler(textField, true, false);
	}
	
	/**
	 * Enables dropping a directory path into the text field.
	 * 
	 * @param textField The text field to have directory drop ability added to
	 */
	public static void installDirectoryDrop(JTextField textField) {
		new FileDropHandler(textField, false, true);
	}
	
	/**
	 * Initializes the drop handler.
	 * @param textField the target text component
	 * @param acceptFiles if true, files are accepted
	 * @param acceptDirectories if true, directories are accepted
	 */
	protected FileDropHandler(JTextComponent textField, 
	        boolean acceptFiles,
	        boolean acceptDirectories) {
		Checks.notNull(textField);
		// At least one of files or directories must be accepted.
		Checks.ensure(acceptFiles || acceptDirectories);
		
		this.textField = textField;
		this.acceptFiles = acceptFiles;
		this.acceptDirectories = acceptDirectories;
		
		new DropTarget(textField, this);
	}
	
	@Override
	public void dragEnter(DropTargetDragEvent e) {
		// if it's a drag we don't support reject it
		if (!isFileDrag(e))
			e.rejectDrag();
	}
	
	@Override
	public void dragOver(DropTargetDragEvent e) {}
	
	@Override
	public void dragExit(DropTargetEvent e) {}
	
	@Override
	public void dropActionChanged(DropTargetDragEvent e) {
		// if it's a drag we don't support reject it
		if (!isFileDrag(e))
			e.rejectDrag();
	}
	
	@Override
	public void drop(DropTargetDropEvent e) {
		if (!isFileDrop(e)) {
			e.rejectDrop();
			return;
		}
		
		// The drop is accepted before reading the data, because the transfer data is only
		// available after that.
		e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
		List files = extractFiles(e.getTransferable());
		
		// If nothing remains after the count and type checks, the drop is reported as failed and
		// the text is left unchanged.
		if (files.isEmpty()) {
			e.dropComplete(false);
			return;
		}
		
		e.dropComplete(true);
		
		// insert all path names
		for (Iterator it = files.iterator(); it.hasNext();)
			insertPath((File)it.next());
	}
	
	/**
	 * Replaces the text with the given path.
	 * 
	 * @param path the path
	 */
	protected void insertPath(File path) {
		textField.setText(path.getAbsolutePath());
	}
	
	/**
	 * @param count the number of files dropped
	 * @return true if <code>count</code> files are acceptable, false otherwise
	 */
	protected boolean acceptsAction(int count) {
		// Exactly one dropped entry is accepted; dropping several yields no path.
		return count == 1;
	}
	
	// internals
	
	private boolean isFileDrag(DropTargetDragEvent e) {
		return (e.isDataFlavorSupported(DataFlavor.javaFileListFlavor));
	}
	
	private boolean isFileDrop(DropTargetDropEvent e) {
		return e.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
	}
	
	private List extractFiles(Transferable transferable) {
		try {
			DataFlavor[] flavors = transferable.getTransferDataFlavors();
			
			for (int i = 0; i < flavors.length; ++i) {
				DataFlavor flavor = flavors[i];
				
				if (flavor.equals(DataFlavor.javaFileListFlavor)) {
					List fileList = (List)transferable.getTransferData(flavor);
					
					// The count is checked on the raw list, before files of the wrong type are
					// filtered out.
					if (!acceptsAction(fileList.size()))
						return Collections.EMPTY_LIST;
					
					List files = new ArrayList(fileList.size());
					
					for (Iterator it = fileList.iterator(); it.hasNext();) {
						File file = (File)it.next();
						
						if (!isAcceptedFile(file))
							continue;
						
						files.add(file);
					}
					
					return files;
				}
			}
		}
		catch (UnsupportedFlavorException e) {
			// Flavor and IO failures fall through to the empty result.
			Preconditions.handleException(e);
		}
		catch (IOException e) {
			Preconditions.handleException(e);
		}
		
		return Collections.EMPTY_LIST;
	}
	
	private boolean isAcceptedFile(File file) {
		// Paths that are neither files nor directories, such as missing ones, are rejected.
		if (file.isDirectory())
			return acceptDirectories;
		
		if (file.isFile())
			return acceptFiles;
		
		return false;
	}
}
