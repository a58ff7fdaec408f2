package calmelio;

public class ExportImageLabels
{
  public static String getExportTitle()
  {
    // Only the title goes through Localizer; the tooltip text is fixed.
    return Localizer.translateLabel("Export as Image");
  }
  
  public static String getExportTooltip()
  {
    return "Export the log as image file.";
  }
}
