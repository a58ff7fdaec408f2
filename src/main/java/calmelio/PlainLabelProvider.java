package calmelio;

public class PlainLabelProvider implements NameProvider {

    /**
     * Title and tooltip are both the key text (the revision).
     */
    public String getTitle(ComparableKey frameStatusInfo) {
        return frameStatusInfo.getValue();
    }

    public String getTooltip(ComparableKey frameStatusInfo) {
        return frameStatusInfo.getValue();
    }
}
