/*
 * Closed set of three SSH key types, each with a display label used for toString and getLabel and
 * an algorithm name. The constructor is private, so only these three instances exist and can be
 * compared by identity.
 */
package calmelio;

final class SshKeyType implements Labeled
{
  public static final SshKeyType SSH1_RSA = new SshKeyType( "SSH1-RSA", "rsa1" );
  public static final SshKeyType SSH2_DSA = new SshKeyType( "SSH2-DSA", "ssh-dss" );
  public static final SshKeyType SSH2_RSA = new SshKeyType( "SSH2-RSA", "ssh-rsa" );

  private final String displayName;
  private final String algorithmName;

  /* ----- constructor ----- */

  private SshKeyType( String displayName, String algorithmName )
  {
    this.displayName = displayName;
    this.algorithmName = algorithmName;
  }

  /* ----- Object ----- */

  @Override
  public String toString()
  {
    return displayName;
  }

  /* ----- Labeled ----- */

  @Override
  public String getLabel()
  {
    return displayName;
  }

  /* ----- tools ----- */

  public String getAlgorithmName()
  {
    return algorithmName;
  }
}
