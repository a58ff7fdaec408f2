/*
 * Static access to localized texts for dialogs, file choosers, table editors, help, wizards and
 * search fields, all taken from one message bundle. Common button texts are fetched once when the
 * class loads and kept in fields. The other getters query the bundle on each call, some filling
 * arguments into the message. Several labels take a different form on the Apple look and feel or
 * on the Mac, and file messages shorten long paths through getDisplayName.
 */
package calmelio;

import java.io.File;

/** 
 * Localized texts for dialog labels and messages. 
 */
public final class MessageText {
  
  /**
   * Must stay declared before the cached texts: static fields initialize in textual order, so a
   * field placed above it would call getMessage on a null bundle.
   */
  private static final MessageBundle bundle = new MessageBundle(MessageText.class, "Bundle");

  /**
   * Fetched once during class initialization; the getters return these cached strings without
   * asking the bundle again.
   */
  private static final String okText = bundle.getMessage("dlg.ok");
  private static final String cancelText = bundle.getMessage("dlg.cancel");
  private static final String applyText = bundle.getMessage("dlg.apply");
  private static final String closeText = bundle.getMessage("dlg.close");
    
  private static final String yesText = bundle.getMessage("dlg.yes");
  private static final String allText = bundle.getMessage("dlg.all");
  private static final String noText = bundle.getMessage("dlg.no");
  private static final String noneText = bundle.getMessage("dlg.none");
  private static final String selectText = bundle.getMessage("dlg.select");
    
  private static final String finishText = bundle.getMessage("dlg.finish");
  
  private static final String backText = bundle.getMessage("dlg.back");
  private static final String nextText = bundle.getMessage("dlg.next");
  private static final String forwardText = bundle.getMessage("dlg.forward");
  
  private static final String computerText = bundle.getMessage("dlg.computer");

  public static String getOk() {
    return okText;
  }
  
  public static String getCancel() {
    return cancelText;
  }

  public static String getClose() {
    return closeText;
  }
  
  public static String getSelect() {
    return selectText;
  }

  /**
   * The hint under a dialog whose options the user chooses from.
   */
  public static String getSelectHint() {
    // Queried on each call, so unlike the cached button texts it is not fixed when the class
    // loads.
    return bundle.getMessage("dlg.selectHint");
  }
    
  public static String getBack() {
    // The Apple look and feel gets the fixed wording "Go Back" instead of the bundle text, and
    // getPreviousLabel builds on this.
    return PlatformInfo.isAppleLookAndFeel() ? "Go Back" : backText;
  }
    
  public static String getPreviousLabel() {
    // Off the Apple look and feel a "< " prefix is added, so a bundle text Back yields "< Back";
    // on Apple it stays "Go Back" with no arrow.
    return PlatformInfo.isAppleLookAndFeel() ? getBack() : ("< " + getBack());
  }
    
  public static String getNext() {
    return PlatformInfo.isAppleLookAndFeel() ? "Continue" : nextText; 
  }
  
  public static String getNextLabel() {
    // Same pattern in the other direction: "Continue" on the Apple look and feel, otherwise the
    // next text with " >" appended.
    return PlatformInfo.isAppleLookAndFeel() ? getNext() : getNext() + " >";
  }
  
  public static String getFinish() {
    return finishText; 
  }
  
  public static String getForwardLabel() {
    // Reads the cached forward text directly rather than through a getter, and on the Apple look
    // and feel uses "Forward" with no arrow.
    return PlatformInfo.isAppleLookAndFeel() ? "Forward" : forwardText + " >";
  }

  public static String getComputer() {
    return computerText;
  }

  public static String getInputValidation() {
    return bundle.getMessage("dlg.inputValidation");
  }
  
  /**
   * Directory chooser texts, each fetched from the bundle when called.
   */
  public static String getDirectoryChooserTitle() {
    return bundle.getMessage("dlg.directoryChooser.title");
  }
  
  public static String getDirectoryRefresh() {
    return bundle.getMessage("dlg.directoryChooser.refresh");
  }
  
  public static String getDirectoryHome() {
    return bundle.getMessage("dlg.directoryChooser.home");
  }

  public static String getCreateDirectory() {
    // Unlike the other directory chooser labels, this one gets a trailing ellipsis through
    // appendEllipsis.
    return appendEllipsis(bundle.getMessage("dlg.directoryChooser.createDir"));
  }
  
  public static String getCreateDirectoryTitle() {
    return bundle.getMessage("dlg.directoryChooser.createDir.title");
  }

  public static String getCreateDirectoryName() {
    return bundle.getMessage("dlg.directoryChooser.createDir.dirName");
  }
  
  public static String getShowHiddenDirectories() {
    return bundle.getMessage("dlg.directoryChooser.showHiddenDirectories");
  }
  
  public static String getOpenFileTitle() {
    return bundle.getMessage("dlg.fileChooser.openFile.title");
  }

  public static String getSaveFileTitle() {
    return bundle.getMessage("dlg.fileChooser.saveFile.title");
  }
  
  public static String getSelectFileTitle() {
    return bundle.getMessage("dlg.fileChooser.selectFile.title");
  }

  public static String getFileFilter() {
    return bundle.getMessage("dlg.fileChooser.filter");
  }
  
  public static String getFileName() {
    return bundle.getMessage("dlg.fileChooser.filename");
  }
  
  public static String getCustomFilesFilter(String extensions) {
    // The given extension text is passed to the bundle as the message argument.
    return bundle.getMessage("dlg.fileChooser.filter.customFiles", extensions);
  }

  public static String getAllFilesFilter() {
    return bundle.getMessage("dlg.fileChooser.filter.allFiles");
  }
  
  public static String getTableNameColumn() {
    return bundle.getMessage("dlg.fileChooser.table.name");
  }

  public static String getTableSizeColumn() {
    return bundle.getMessage("dlg.fileChooser.table.size");
  }

  public static String getTableModifiedColumn() {
    return bundle.getMessage("dlg.fileChooser.table.modified");
  }
  
  public static String getTipOfTheDayTitle() {
    return bundle.getMessage("dlg.tipOfTheDay.title");
  }

  public static String getDidYouKnow() {
    return bundle.getMessage("dlg.tipOfTheDay.didYouKnow");
  }

  public static String getFileNotReadableMessage(File file) {
    // File messages that name a file go through getDisplayName, so long paths are cut to the file
    // name alone.
    return bundle.getMessage("dlg.fileChooser.msgOpen.fileNotReadable", getDisplayName(file));
  }
  
  public static String getDirectorySpecifiedMessage() {
    return bundle.getMessage("dlg.fileChooser.msgOpen.directorySpecified");
  }
  
  public static String getFileDoesNotExistMessage(File file) {
    return bundle.getMessage("dlg.fileChooser.msgOpen.fileDoesNotExist", getDisplayName(file));
  }

  public static String getSaveDirectorySpecifiedMessage() {
    return bundle.getMessage("dlg.fileChooser.msgSave.directorySpecified");
  }
  
  public static String getSaveDirectorySpecifiedInfo() {
    return bundle.getMessage("dlg.fileChooser.msgSave.directorySpecified.info");
  }
  
  public static String getCreateDirectoryMessage(File file) {
    return bundle.getMessage("dlg.fileChooser.msgSave.createDirectory", getDisplayName(file));
  }

  public static String getCreateDirectoryInfo() {
    return bundle.getMessage("dlg.fileChooser.msgSave.createDirectory.info");
  }

  public static String getCreateButton() {
    return bundle.getMessage("dlg.fileChooser.msgSave.btnCreate");
  }

  public static String getCouldNotCreateDirectoryMessage(File file) {
    return bundle.getMessage("dlg.fileChooser.msgSave.couldNotCreateDirectory", getDisplayName(file));
  }

  public static String getCouldNotCreateDirectoryInfo() {
    return bundle.getMessage("dlg.fileChooser.msgSave.couldNotCreateDirectory.info");
  }
  
  public static String getOverwriteMessage(File file) {
    // Always shows only the file name, whatever the path length, unlike the messages that use
    // getDisplayName.
    return bundle.getMessage("dlg.fileChooser.msgSave.fileExistsOverwriteIt", file.getName());
  }

  public static String getOverwriteInfo() {
    return bundle.getMessage("dlg.fileChooser.msgSave.fileExistsOverwriteIt.info");
  }
  
  public static String getOverwriteButton() {
    return bundle.getMessage("dlg.fileChooser.msgSave.btnOverwrite");
  }
  
  public static String getDirectoryLabel() {
    // Appends a colon through FormLabel.withColon so the text reads as a form field label.
    return FormLabel.withColon(bundle.getMessage("dlg.fileChooser.directory"));
  }
  
  public static String getValueOutOfRange(String value, String fieldLabel, String rangeLabel) {
    // The three strings fill the message arguments in the order value, field label, range label.
    return bundle.getMessage("editor.msg.valueOutOfRangeWithBounds", value, fieldLabel, rangeLabel);
  }
  
  public static String getTextEmptyMessage(String fieldLabel) {
    return bundle.getMessage("editor.textEditor.msg.textEmpty", fieldLabel);
  }
  
  public static String getInvalidValueMessage(String fieldLabel) {
    return bundle.getMessage("editor.textEditor.msg.invalidValue", fieldLabel);
  }
  
  public static String getHelpContentPane() {
    return bundle.getMessage("help.contentPane");
  }
  
  public static String getHelpSearchPane() {
    return bundle.getMessage("help.searchPane");
  }
  
  public static String getHelpSearchFor() {
    return bundle.getMessage("help.searchFor");
  }
  
  /**
   * The add and edit labels carry an ellipsis; the delete, move up and move down labels do not.
   */
  public static String getAddItemLabel() {
    return appendEllipsis(bundle.getMessage("tableInputManager.add"));
  }

  public static String getAddItemTitle() {
    return bundle.getMessage("tableInputManager.add.title");
  }
  
  public static String getDeleteItemLabel() {
    return bundle.getMessage("tableInputManager.delete");
  }

  public static String getMoveUpLabel() {
    return bundle.getMessage("tableInputManager.moveUp");
  }
  
  public static String getMoveDownLabel() {
    return bundle.getMessage("tableInputManager.moveDown");
  }

  public static String getEditItemLabel() {
    return appendEllipsis(bundle.getMessage("tableInputManager.edit"));
  }
  
  public static String getEditItemTitle() {
    return bundle.getMessage("tableInputManager.edit.title");
  }
  
  public static String getPleaseWaitMessage() {
    // Uses appendProgressDots, which puts a space before the ellipsis.
    return appendProgressDots(bundle.getMessage("dlg.progressRunnable.pleaseWait"));
  }
  
  public static String getStopLabel() {
    return bundle.getMessage("dlg.progressRunnable.stop");
  }
  
  public static String getWizardSteps() {
    return bundle.getMessage("wizard.steps");
  }
  
  /**
   * One ellipsis character on the Mac and three periods elsewhere, fixed at class load; only
   * methods read it, never the static initializers of the fields above.
   */
  public static final String ellipsis = PlatformInfo.isMac() ? "\u2026" : "...";
  private static final String ellipsisWithSpace = PlatformInfo.isMac() ? " \u2026" : " ..."; 
  
  public static String appendEllipsis(String text) {
    // Trims first so that bundle whitespace does not sit before the ellipsis; e.g. " Edit "
    // becomes "Edit..." off the Mac.
    return text.trim() + ellipsis;
  }
  
  public static String appendProgressDots(String text) {
    // Trims the same way but puts a space before the ellipsis; e.g. "Please wait" becomes "Please
    // wait ..." off the Mac.
    return text.trim() + ellipsisWithSpace;
  }

  
  /**
   * Column selection dialog texts, each fetched from the bundle when called.
   */
  public static String getColumnSelectionTitle() {
    return bundle.getMessage("tableColumnSelection.title");
  }

  public static String getAvailableLabel() {
    return bundle.getMessage("tableColumnSelection.available");
  }
  
  public static String getSelectedLabel() {
    return bundle.getMessage("tableColumnSelection.selected");
  }
  
  public static String getAddColumnLabel() {
    return bundle.getMessage("tableColumnSelection.add");
  }
  
  public static String getRemoveColumnLabel() {
    return bundle.getMessage("tableColumnSelection.remove");
  }
  
  public static String getSetAsDefaultLabel() {
    return bundle.getMessage("tableColumnSelection.setAsDefault");
  }

  /**
   * Show-all and pattern texts, each looked up under the findObject keys when called.
   */
  public static String getShowAllTooltip() {
    return bundle.getMessage("findObject.showAll.toolTip");
  }
  
  public static String getSavePatternLabel() {
    return bundle.getMessage("findObject.savePattern");
  }
  
  public static String getSavePatternTooltip() {
    return bundle.getMessage("findObject.savePattern.toolTip");
  }
  
  public static String getRemovePatternLabel() {
    return bundle.getMessage("findObject.removePattern");
  }
  
  public static String getRemovePatternTooltip() {
    return bundle.getMessage("findObject.removePattern.toolTip");
  }

  // Shows only the file name when the absolute path is longer than 20 characters.
  public static String getDisplayName(File file) {
    String path = file.getAbsolutePath();
    String name = file.getName();
    // An empty name, which java.io.File returns for a filesystem root, keeps the full path even
    // when it is long; e.g. a 30-character path ending in report.txt shows as report.txt, while an
    // 18-character path shows whole.
    return (name.length() > 0 && path.length() > 20) ? name : path;
  }
  
  public static String getChooseLabel() {
    // A fixed English word with an ellipsis, not read from the bundle.
    return appendEllipsis("Choose");
  }
  
  private MessageText() { //prevent instantiation
  }

}
