package calmelio;

public class PlainLabelProvider implements NameProvider {

    /**
     * Title and tooltip are both the status label.
     */
    public String getTitle(SortableStatus frameStatusInfo) {
        return frameStatusInfo.getLabel();
    }

    public String getTooltip(SortableStatus frameStatusInfo) {
        return frameStatusInfo.getLabel();
    }
}
