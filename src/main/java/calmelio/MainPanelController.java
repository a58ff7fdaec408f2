/*
 * Coordinates a combo editor choosing among three option views, built from the date, revision and
 * tag labels, plus a checkbox. The controller registers itself as the combo's listener, and visit
 * enables and shows only the selected view while disabling the previous one. The constructor calls
 * visit once so activeView is set before dispatch, saveActive or showActive read it. Other methods
 * switch everything on or off together, bind the views into a form and fill the tag/branch view
 * from a file entry's groups.
 */
package calmelio;

import java.util.List;

final class MainPanelController
    implements Visitor
{

  private final ComboField editor;
  private final CheckBoxField statusView;
  private final TagBranchItem fileView;
  private final ValidatingOption historyView;
  private final ProcessingTarget treeView;
  private ProcessingTarget activeView;

  public MainPanelController(SelectionHandler5 context)
  {
    editor = new ComboField("");
    editor.addListener(this);
    statusView = new CheckBoxField(StickyOptions.getFallbackHint());
    treeView = DateOption.create(CompareStrings.getDateLabel());
    historyView = RevisionNode.create(CompareStrings.getRevisionHeader());
    fileView = new TagBranchItem(CompareStrings.getTagLabel(), context);
    editor.add(treeView);
    editor.add(historyView);
    editor.add(fileView);
    // All three start disabled; visit then enables just the selected one.
    treeView.getSession().setEnabled(false);
    historyView.getSession().setEnabled(false);
    fileView.getSession().setEnabled(false);
    // Without this initial call activeView stays null, and dispatch, saveActive and showActive
    // would dereference null.
    visit((ViewPanel2)null);
  }

  @Override
  public void visit(ViewPanel2 panel)
  {
    if(activeView != null)
    {
      activeView.getSession().setEnabled(false);
    }
    // The cast holds because the constructor adds only these three ProcessingTarget views to the
    // combo.
    ProcessingTarget postprocessingtarget = (ProcessingTarget)editor.getSelectedValue();
    postprocessingtarget.getSession().setEnabled(true);
    activeView = postprocessingtarget;
    // The three views share one cell of the form: only the selected one shows.
    treeView.getSession().setVisibility(treeView == activeView);
    historyView.getSession().setVisibility(historyView == activeView);
    fileView.getSession().setVisibility(fileView == activeView);
  }

  public ComboField getEditor()
  {
    return editor;
  }

  public CheckBoxField getStatus()
  {
    return statusView;
  }

  public void setEnabled(boolean flag)
  {
    // Applies the flag to every view, regardless of which one is active.
    editor.setEnabled(flag);
    treeView.getSession().setEnabled(flag);
    historyView.getSession().setEnabled(flag);
    fileView.getSession().setEnabled(flag);
    statusView.setEnabled(flag);
  }

  public void dispatch(SettingsListener listener)
  {
    // The checkbox state travels with the listener to whichever view is currently active.
    activeView.setState(listener, statusView.isChecked());
  }

  public void populateList(FileEntry entry, Controller controller)
  {
    Preconditions.checkNotNull(entry);
    // Collects the groups for the entry's directory with all three boolean options set; the
    // tag/branch view then schedules them all with the controller.
    List list = FileGroup.collectGroups(entry.getDirectory(), true, true, true);
    fileView.getTagBranch().scheduleAll(list, controller);
  }

  public Editor3 getTreeComponent()
  {
    return treeView.getSession();
  }

  public Editor3 getHistoryComponent()
  {
    return historyView.getSession();
  }

  public Editor3 getFileComponent()
  {
    return fileView.getSession();
  }

  public void applyStyle(Binding state)
  {
    treeView.getSession().addTo(state);
    historyView.getSession().addTo(state);
    fileView.getSession().addTo(state);
    statusView.addTo(state);
  }

  public void saveActive()
      throws ValidationException
  {
    activeView.commit();
  }

  public void showActive()
  {
    activeView.getSession().setHighlighted(true);
  }
}
