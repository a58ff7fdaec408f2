/*
 * Singleton cache that loads every image resource once, when the class is first used. Any resource
 * that fails to load stops the process. The application icon is the 32-pixel icon, either as it is
 * or tinted white, depending on the platform and Java version. getAllIcons returns
 * white-background renderings of the app icon at five sizes.
 */
package calmelio;

import java.awt.Color;
import java.util.Collections;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class IconCache2{
	/**
	 * This is declared before the static block, so the constructor and all field loads run before
	 * the other icon classes are initialized.
	 */
	private static final IconCache2 instance = new IconCache2();
	
	static{
		Icons.initialize();
		ChangeReportIcons.initialize();
		CompareIcons.init();
		DiffIcons.ensureLoaded();
	}
	
	public static IconCache2 getInstance(){
		return instance;
	}
	
	/**
	 * This method simply triggers loading the cache when called for the first time. 
	 */
	public static void preload(){
	}

	/**
	 * Loads a new icon on every call. It is not cached.
	 */
	public static Icon getSplashIcon(){
		return loadIcon("splash.png");
	}
	
	/**
	 * Field initializers run before the constructor body, so icon32 is already loaded when the
	 * constructor uses it.
	 */
	private final ImageIcon directoriesIcon = loadIcon("directories.png");
	private final ImageIcon directoryChangesIcon = loadIcon("directory-changes.png");
	private final ImageIcon filesIcon = loadIcon("files.png");
	private final Icon addIcon = loadIcon("add.png");
	private final Icon addTagIcon = loadIcon("add-tag.png");
	private final Icon annotateIcon = loadIcon("annotate.png");
	private final Icon changeReportIcon = loadIcon("change-report.png");
	private final Icon checkoutAsIcon = loadIcon("checkout-as.png");
	private final Icon checkoutStickyIcon = loadIcon("checkout-sticky.png");
	private final Icon commitIcon = loadIcon("commit.png");
	private final Icon compareIcon = loadIcon("compare.png");
	private final Icon deleteIcon = loadIcon("delete.png");
	private final Icon editIcon = loadIcon("edit.png");
	private final Icon logIcon = loadIcon("log.png");
	private final Icon refreshIcon = loadIcon("refresh.png");
	private final Icon smallViewAssignedToChangesetIcon = loadIcon("small-view-assigned-to-changeset.png");
	private final Icon smallViewIgnoredIcon = loadIcon("small-view-ignored.png");
	private final Icon smallViewRecursiveIcon = loadIcon("small-view-recursive.png");
	private final Icon smallViewRemoteOnlyIcon = loadIcon("small-view-remote-only.png");
	private final Icon smallViewUnversionedIcon = loadIcon("small-view-unversioned.png");
	private final Icon smallViewUnchangedIcon = loadIcon("small-view-unchanged.png");
	private final Icon removeIcon = loadIcon("remove.png");
	private final Icon removeTagIcon = loadIcon("remove-tag.png");
	private final Icon revertIcon = loadIcon("revert.png");
	private final Icon smartCommitIcon = loadIcon("smart-commit.png");
	private final Icon statusIcon = loadIcon("status.png");
	private final Icon stopIcon = loadIcon("stop.png");
	private final Icon uneditIcon = loadIcon("unedit.png");
	private final Icon updateIcon = loadIcon("update.png");
	private final Icon fileReadonlyIcon = loadIcon("file-readonly.png");
	private final Icon tagBrowserBranchIcon = loadIcon("tag-browser_branch.png");
	private final Icon tagBrowserBranchProblemIcon = loadIcon("tag-browser_branch_problem.png");
	private final Icon tagBrowserTagIcon = loadIcon("tag-browser_tag.png");
	private final Icon tagBrowserTagProblemIcon = loadIcon("tag-browser_tag_problem.png");
	private final Icon stickyIcon = loadIcon("sticky.png");
	private final Icon changeSetIcon = loadIcon("change-set.png");
	
	private final ImageIcon appIcon;
	/**
	 * On an Apple look and feel, loadSizedIcon picks the "glass" variant of these files.
	 */
	private final ImageIcon icon32 = loadSizedIcon(32);
	private final Icon icon64 = loadSizedIcon(64);
	private final Set allIcons;
	
	private IconCache2(){
		// With the native style, icon32 is used unchanged. Otherwise a copy tinted white is used.
		appIcon = useNativeIconStyle() ? icon32 : GraphicsUtil.tintIcon(icon32, Color.WHITE);
		
		// Renders sizes 16, 24, 32, 64 and 128 on white. Sizes 16, 24 and 128 are loaded only for
		// this set.
		HashSet tmp = new HashSet();
		addWhiteVariant(loadSizedIcon(16), tmp);
		addWhiteVariant(loadSizedIcon(24), tmp);
		addWhiteVariant(icon32, tmp);
		addWhiteVariant(icon64, tmp);
		addWhiteVariant(loadSizedIcon(128), tmp);
		
		allIcons = Collections.unmodifiableSet(tmp);
	}
	
	public ImageIcon getDirectoriesIcon(){
		return directoriesIcon;
	}

	public ImageIcon getDirectoryChangesIcon(){
		return directoryChangesIcon;
	}

	public ImageIcon getFilesIcon(){
		return filesIcon;
	}
	
	public Icon getStopIcon(){
		return stopIcon;
	}
	
	public Icon getAddTagIcon(){
		return addTagIcon;
	}
	
	public Icon getAddIcon(){
		return addIcon;
	}
	
	public Icon getAnnotateIcon(){
		return annotateIcon;
	}
	
	public Icon getChangeReportIcon(){
		return changeReportIcon;
	}
	
	public Icon getCommitIcon(){
		return commitIcon;
	}
	
	public Icon getSmartCommitIcon(){
		return smartCommitIcon;
	}
	
	public Icon getCompareIcon(){
		return compareIcon;
	}
	
	public Icon getDeleteIcon(){
		return deleteIcon;
	}
	
	public Icon getLogIcon(){
		return logIcon;
	}
	
	/**
	 * Shares the annotate icon. getDiffIcon below likewise shares the compare icon.
	 */
	public Icon getBlameIcon(){
		return annotateIcon;
	}
	
	public Icon getCheckoutAsIcon(){
		return checkoutAsIcon;
	}
	
	public Icon getDiffIcon(){
		return compareIcon;
	}

	public Icon getCheckoutStickyIcon(){
		return checkoutStickyIcon;
	}
	
	public Icon getRefreshIcon(){
		return refreshIcon;
	}
	
	public Icon getSmallViewRecursiveIcon(){
		return smallViewRecursiveIcon;
	}
	
	public Icon getSmallViewAssignedToChangesetIcon(){
		return smallViewAssignedToChangesetIcon;
	}

	public Icon getSmallViewIgnoredIcon(){
		return smallViewIgnoredIcon;
	}
	
	public Icon getSmallViewUnversionedIcon(){
		return smallViewUnversionedIcon;
	}
	
	public Icon getSmallViewUnchangedIcon(){
		return smallViewUnchangedIcon;
	}
	
	public Icon getSmallViewRemoteOnlyIcon(){
		return smallViewRemoteOnlyIcon;
	}
	
	public Icon getRemoveIcon(){
		return removeIcon;
	}
	
	public Icon getRevertIcon(){
		return revertIcon;
	}
	
	public Icon getStatusIcon(){
		return statusIcon;
	}
	
	public Icon getRemoveTagIcon(){
		return removeTagIcon;
	}

	public Icon getUpdateIcon(){
		return updateIcon;
	}
	
	public Icon getEditIcon(){
		return editIcon;
	}
	
	public Icon getUneditIcon(){
		return uneditIcon;
	}
	
	/**
	 * The application icon.
	 * 
	 * <p> The look of this icon depends on the platform and Java version:
	 * 
	 * <ul>
	 * <li> With an Apple LnF it is based on the "glass style" version
	 * <li> Before Java 1.6 it is a white version
	 * <li> On Windows NT4/2000 it is a white version as well
	 * <li> In all other cases it is the usual colored version
	 * </ul>
	 * 
	 * @return the app icon
	 */
	public ImageIcon getAppIcon(){
		return appIcon;
	}
	
	public Icon getIcon32(){
		return icon32;
	}
	
	public Icon getIcon64(){
		return icon64;
	}
	
	public Icon getFileReadonlyIcon(){
		return fileReadonlyIcon;
	}
	
	public Icon getTagBrowserBranchIcon(){
		return tagBrowserBranchIcon;
	}
	
	public Icon getTagBrowserBranchProblemIcon(){
		return tagBrowserBranchProblemIcon;
	}
	
	public Icon getTagBrowserTagIcon(){
		return tagBrowserTagIcon;
	}
	
	public Icon getTagBrowserTagProblemIcon(){
		return tagBrowserTagProblemIcon;
	}
	
	public Icon getStickyIcon(){
		return stickyIcon;
	}
	
	public Icon getChangeSetIcon(){
		return changeSetIcon;
	}
	
	public Set getAllIcons(){
		return allIcons;
	}
	
	/**
	 * Size 32 gives "icon-glass-32.png" on an Apple look and feel, and "icon-32.png" otherwise.
	 */
	private static ImageIcon loadSizedIcon(int size){
		StringBuilder fileName = new StringBuilder();
		fileName.append("icon-");
		
		if (PlatformInfo.isAppleLookAndFeel())
			fileName.append("glass-");	
			
		fileName.append(size);
		fileName.append(".png");
			
		return loadIcon(fileName.toString());
	}
	
	private static ImageIcon loadIcon(String fileName){
		try{
			return SwingUtils.loadIcon("/images/calmelio/" + fileName);
		}catch (MissingResourceException e){
			// A missing image ends the process with exit status 1 after the exception is handled.
			Preconditions.handleException(e);
			System.exit(1);
		}

		// Never used
		return null;
	}

	/**
	 * Returns false on Java before 1.6 and on Windows NT4 or 2000. Every other platform returns
	 * true, including other Windows versions.
	 */
	private static boolean useNativeIconStyle(){
		if (!JavaVersion.isJava16OrLater()) // only use native look on 1.6 or later
			return false;

		      if (PlatformInfo.isWindows()) {    
		  return PlatformInfo.isWindowsNT4() || PlatformInfo.isWindows2000() ? false : true;
		} 
		      // otherwise OK to use
		return true; 
	}
	
	/**
	 * Renders <code>srcIcon</code> with a white background and adds it to <code>target</code>.
	 * 
	 * @param srcIcon an icon
	 * @param target the target destination
	 */
	private static void addWhiteVariant(Icon srcIcon, Set target){
		// Each call creates a new ImageIcon from the rendered image and adds it to target.
		target.add(new ImageIcon(GraphicsUtil.renderIconToImage(srcIcon, Color.WHITE)));
	}
}
