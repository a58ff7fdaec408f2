/*
 * Builds a label of the form check=value: "manual" when flag is set, otherwise the key of the
 * settings' check interval.
 */
package calmelio;

class CheckSourceLabeler implements LabelProvider {
    final ApplicationContext applicationContext;

    CheckSourceLabeler(ApplicationContext context) {
        applicationContext = context;
    }

    @Override
    public String getLabel(boolean flag, UpdateCheckSettings ref) {
        String checkintervaltext;
        if (flag) {
            checkintervaltext = "manual";
        } else {
            // ref is only read in this branch, so it is never touched when flag is true.
            RefreshPeriod checkinterval = ref.getCheckInterval();
            checkintervaltext = checkinterval.getKey();
        }
        return "check=" + checkintervaltext;
    }
}
