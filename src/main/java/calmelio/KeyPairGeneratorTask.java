/*
 * Generates an SSH key pair of the chosen type and writes a public key file next to the private
 * key file, reporting progress and status messages as it goes. The constructor derives the public
 * path by appending .pub, and builds both key comments from the key type, the user.name system
 * property and the current date. run2 generates the pair, writes the public file, then writes the
 * private file protected with the passphrase. IO and SSH failures are logged and rethrown
 * unchecked.
 */
package calmelio;

import com.sshtools.ssh.SshException;
import com.sshtools.ssh.components.SshKeyPair;
import com.sshtools.publickey.SshKeyPairGenerator;
import com.sshtools.publickey.SshPrivateKeyFile;
import com.sshtools.publickey.SshPrivateKeyFileFactory;
import com.sshtools.publickey.SshPublicKeyFile;
import com.sshtools.publickey.SshPublicKeyFileFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

final class KeyPairGeneratorTask implements Task {
   private static final Logger2 LOG = ServiceRegistry.getLogger("sm.action.keyPairGenerator");
   private final SshKeyType keyType;
   private final String passphrase;
   /**
    * Only its major and minor values are used, as the format arguments of the public and private
    * key file factories.
    */
   private final SshProtocol passphraseProvider;
   private final File privateKeyFile;
   private final File publicKeyFile;
   private final String privateComment;
   private final String publicComment;

   public KeyPairGeneratorTask(SshKeyType keyType, String passphrase, SshProtocol passphraseProvider, File privateKeyFile) {
      Preconditions.checkNotNull(keyType);
      Preconditions.checkNotNull(privateKeyFile);
      Preconditions.checkNotNull(passphraseProvider);
      this.keyType = keyType;
      this.passphrase = passphrase;
      this.passphraseProvider = passphraseProvider;
      this.privateKeyFile = privateKeyFile;
      // Example: /home/u/.ssh/id_rsa gives /home/u/.ssh/id_rsa.pub.
      this.publicKeyFile = new File(privateKeyFile.getAbsolutePath() + ".pub");
      // Style 3 is DateFormat.SHORT; with Locale.US it is a numeric month/day/year date.
      String description = keyType.toString() + "-key for " + System.getProperty("user.name") + ", generated " + DateFormat.getDateInstance(3, Locale.US).format(new Date());
      this.privateComment = "Private " + description;
      this.publicComment = "Public " + description;
   }

   @Override
   public void run2(DoubleHandler se, Job job) {
      try {
         se.accept(0.0D);
         se.setMessage(MessageText.appendProgressDots("Generating key-pair"));
         // Progress moves from 0 to 0.9 after generation, then to 0.95 before the private key is
         // written. RSA keys get 2048 bits; ssh-dss keys exist only with 1024 bits.
         SshKeyPair pair = SshKeyPairGenerator.generateKeyPair(this.keyType.getAlgorithmName(), this.keyType == SshKeyType.SSH2_DSA ? 1024 : 2048);
         se.accept(0.9D);
         se.setMessage(MessageText.appendProgressDots("Writing public key file"));
         SshPublicKeyFile pubFile = SshPublicKeyFileFactory.create(pair.getPublicKey(), this.publicComment, this.passphraseProvider.getMajor());
         // The public file is written and closed before the private key is built, so if the
         // private write fails, the public file is already on disk.
         FileOutputStream pubStream = new FileOutputStream(this.publicKeyFile);

         try {
            pubStream.write(pubFile.getFormattedKey());
         } finally {
            pubStream.close();
         }

         se.accept(0.95D);
         se.setMessage(MessageText.appendProgressDots("Writing private key file"));
         // A null passphrase is passed to the factory as an empty string.
         SshPrivateKeyFile privKeyFile = SshPrivateKeyFileFactory.create(pair, StringUtil.nullToEmpty(this.passphrase), this.privateComment, this.passphraseProvider.getMinor());
         OutputStream privStream = new FileOutputStream(this.privateKeyFile);

         try {
            privStream.write(privKeyFile.getFormattedKey());
         } finally {
            privStream.close();
         }
      } catch (IOException | SshException e) {
         LOG.debug("", e);
         throw new RuntimeException(e);
      }

   }
}
