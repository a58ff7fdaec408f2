package calmelio;

public class ExportImageLabels
{
  public static String getExportTitle()
  {
    // Only the title goes through Messages; the tooltip text is fixed.
    return Messages.getLabel("Export as Image");
  }
  
  public static String getExportTooltip()
  {
    return "Export the log as image file.";
  }
}
