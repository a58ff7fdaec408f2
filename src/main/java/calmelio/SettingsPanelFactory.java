/*
 * Keeps five texts and a flag and, on each get() call, builds a new DialogPage from them with
 * ToolButton.create(), passing them in constructor order. Nothing is built until get() runs.
 */
package calmelio;

final class SettingsPanelFactory implements ValueSupplier2
{
    final String firstText;
	final String secondText;
	final String thirdText;
	final String fourthText;
	final String fifthText;
	final boolean flag;

    SettingsPanelFactory( String firstText, String secondText,
                          String thirdText, String fourthText,
                          String fifthText, boolean flag )
    {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.flag = flag;
    }

    @Override
    public DialogPage get()
    {
        return ToolButton.create( firstText, secondText,
        		thirdText, fourthText, fifthText, flag );
    }
}
