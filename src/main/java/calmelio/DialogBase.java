package calmelio;

import java.awt.Image;

/**
 * A frame that shows one dialog page. Every close, the user's or the one the page's result asks
 * for, goes through {@link #onClose()}, which may refuse it.
 */
public abstract class DialogBase extends WindowFrame implements Disposable {
  private final DialogPage page;

  protected DialogBase(DialogPage page, Image image) {
    this.page = Preconditions.checkNotNull(page);
    setIconImage(image);
    setTitle(page.getTitle());
    // The owner is set before show and createComponent, so the page can reach the frame while it
    // builds.
    page.setOwner(this);
    page.show();
    setContentPane(page.createComponent());
    getRootPane().setDefaultButton(page.getDefaultButton());
    // Packed last, after the content pane and default button are set.
    pack();
  }

  public DialogPage getPage() {
    return page;
  }

  /**
   * Puts the page in its start state and the frame at the page's place, before it shows.
   */
  public void start() {
    // Reset comes before navigateForward so that navigation starts from the start state.
    page.reset();
    page.navigateForward();
  }

  @Override
  public void dispose() {
    try {
      // Every dispose call, including one made by the toolkit, goes through onClose.
      onClose();
    } catch (UnsupportedFormatException e) {
      // refused: the frame stays open
    }
  }

  /**
   * Closes the frame; an override may refuse by throwing.
   */
  protected void onClose() throws UnsupportedFormatException {
    // Calls WindowFrame's dispose directly. Calling dispose() here would loop back into onClose.
    super.dispose();
  }
}
