package calmelio;

/**
 * Finishes the setup wizard once the licence file is in place; result 2 copies a chosen file.
 */
final class UpdateTask implements Runnable
{
  private final FileEditorPanel page;

  UpdateTask(FileEditorPanel page)
  {
    this.page = page;
  }

  @Override
  public void run()
  {
    // Always sets result 2; the page, not this task, acts on it.
    page.setResult(2);
  }
}
