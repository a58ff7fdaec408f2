/*
 * describe returns one fixed Valid-responses line that names the response types and ends in a
 * newline.
 */
package calmelio;

public final class ValidResponses extends NullProvider {
    @Override
    public String describe() {
        return "Valid-responses E M MT Updated Checked-in ok error Clear-static-directory Valid-requests Merged Removed Copy-file Mod-time Mode Kopt Template Set-static-directory Module-expansion Clear-sticky Set-sticky New-entry\n";
    }
}
