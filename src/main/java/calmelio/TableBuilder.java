package calmelio;

/**
 * Builds the HTML table of a tooltip, one row of label and value per call.
 */
final class TableBuilder {
    private final StringBuilder rows = new StringBuilder();

    public void addRow(String label, String value) {
        rows.append("<tr><td><b>").append(escape(label)).append(":</b></td><td>")
                .append(escape(value).replace("\n", "<br>")).append("</td></tr>");
    }

    public String toHtml() {
        return "<html><table>" + rows + "</table></html>";
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
