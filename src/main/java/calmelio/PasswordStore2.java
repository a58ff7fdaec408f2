package calmelio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encrypted file that holds the stored passwords and passphrases, each under a numeric id.
 * <p>
 * The file holds a header (format name, version, whether a master password is used, salt and
 * initialization vector) followed by the entries, encrypted with AES under a key derived from the
 * master password. Without a master password the key is derived from the empty password. The
 * entries are read when a password is first needed; a file protected by a master password is then
 * unlocked through a prompt.
 */
public final class PasswordStore2 implements Applier {

	private static final String FORMAT = "CalmeLio-Passwords";
	private static final int VERSION = 1;
	private static final String MARKER = "passwords";
	private static final int ITERATIONS = 65536;

	final File file;
	final List phrases = new ArrayList();
	volatile boolean loaded;

	private boolean hasData;
	private boolean passwordSet;
	/** The key password of this session: null while unknown, "" without a master password. */
	private String password;
	private int nextId = 1;
	/** Ids of the new phrases; a value the file still holds under one of them is not theirs. */
	private final Set newIds = new HashSet();

	private PasswordStore2(File file) {
		this.file = file;
	}

	/**
	 * Opens the password file; a missing or empty file gives an empty store. The entries are read
	 * later, when a password is first needed.
	 */
	public static PasswordStore2 load(File file) throws IOException {
		PasswordStore2 store = new PasswordStore2(file);
		if (file.isFile() && file.length() > 0) {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				store.passwordSet = readHeader(in);
			} finally {
				in.close();
			}
			store.hasData = true;
		}
		return store;
	}

	public static PasswordStore2 create(File file) {
		return new PasswordStore2(file);
	}

	/**
	 * Decrypts the file with the given password (null for no master password) and hands each
	 * stored value to the phrase of the same id. A wrong password throws.
	 */
	public static boolean readPhrases(String password, File file, List phrases) throws IOException, GeneralSecurityException {
		Map values = decrypt(password, file);
		for (Iterator it = phrases.iterator(); it.hasNext();) {
			DeferredStringValue phrase = (DeferredStringValue) it.next();
			String value = (String) values.get(Integer.valueOf(phrase.getIndex()));
			if (value != null) {
				phrase.setValue(value);
				phrase.setEnabled(true);
			}
		}
		return true;
	}

	public File getFile() {
		return file;
	}

	/**
	 * True once the file holds entries, or a master password has been chosen in this session.
	 */
	public synchronized boolean hasData() {
		return hasData || password != null;
	}

	public synchronized boolean isPasswordSet() throws IOException, GeneralSecurityException {
		return passwordSet;
	}

	/**
	 * A new phrase is not saved until a value is written to it as persistent.
	 */
	public synchronized DeferredStringValue newPhrase() {
		DeferredStringValue phrase = new DeferredStringValue(nextId++, false, this);
		newIds.add(Integer.valueOf(phrase.getIndex()));
		addPhrase(phrase);
		return phrase;
	}

	public synchronized DeferredStringValue getById(int id) {
		synchronized (phrases) {
			for (Iterator it = phrases.iterator(); it.hasNext();) {
				DeferredStringValue phrase = (DeferredStringValue) it.next();
				if (phrase.getIndex() == id) {
					return phrase;
				}
			}
		}
		DeferredStringValue phrase = new DeferredStringValue(id, true, this);
		addPhrase(phrase);
		nextId = Math.max(nextId, id + 1);
		return phrase;
	}

	/**
	 * Checks a password that is to become the master password: it must not be empty.
	 */
	public void unlock(String newPassword) throws GeneralSecurityException {
		if (newPassword == null || newPassword.length() == 0) {
			throw new GeneralSecurityException("The master password must not be empty.");
		}
	}

	/**
	 * Returns whether the password opens the store. The right password also unlocks it. Without a
	 * master password every password is accepted.
	 */
	public synchronized boolean verifyPassword(String candidate) throws IOException, GeneralSecurityException {
		if (!hasData) {
			loaded = true;
		}
		if (!passwordSet) {
			if (!loaded) {
				open(null);
			}
			return true;
		}
		if (loaded) {
			return Comparisons.equal((Object) password, (Object) candidate);
		}
		if (candidate == null) {
			return false;
		}
		try {
			open(candidate);
			return true;
		} catch (GeneralSecurityException e) {
			return false;
		}
	}

	/**
	 * Sets a new master password, or none for null. Entries protected by a master password that
	 * was not entered are lost.
	 */
	public synchronized void setPassword(String newPassword) throws IOException, GeneralSecurityException {
		if (!loaded && hasData && !passwordSet) {
			open(null);
		}
		if (!loaded) {
			synchronized (phrases) {
				for (Iterator it = phrases.iterator(); it.hasNext();) {
					((DeferredStringValue) it.next()).setValue(null);
				}
			}
			loaded = true;
		}
		choosePassword(newPassword);
		writeAll();
	}

	public synchronized void changePassword(String oldPassword, String newPassword) throws IOException, GeneralSecurityException {
		if (!verifyPassword(oldPassword)) {
			throw new GeneralSecurityException("The current master password is not correct.");
		}
		choosePassword(newPassword);
		writeAll();
	}

	/**
	 * Writes the persistent entries with the given ids. A store that is still locked keeps its
	 * file, since its entries are unknown.
	 */
	public synchronized void writeSubset(Set ids) throws IOException, InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
		if (hasData && !loaded) {
			return;
		}
		Map entries = new HashMap();
		synchronized (phrases) {
			for (Iterator it = phrases.iterator(); it.hasNext();) {
				DeferredStringValue phrase = (DeferredStringValue) it.next();
				Integer id = Integer.valueOf(phrase.getIndex());
				if (ids.contains(id) && phrase.isConnected() && phrase.getValue() != null) {
					entries.put(id, phrase.getValue());
				}
			}
		}
		if (entries.isEmpty() && !hasData) {
			return;
		}
		try {
			write(entries);
		} catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException
				| InvalidKeySpecException | NoSuchPaddingException e) {
			throw e;
		} catch (GeneralSecurityException e) {
			throw new InvalidKeyException(e);
		}
		hasData = true;
	}

	/**
	 * Makes the entries available before a phrase is read or stored: the file is read, after
	 * asking for the master password if it has one. Storing the first persistent entry asks
	 * whether to use a master password.
	 */
	@Override
	public void apply(boolean persistent, Provider2 provider) throws PasswordStoreCancelledException {
		if (!loaded) {
			new ItemRunnable(this, provider).run();
			if (!loaded) {
				throw new PasswordStoreCancelledException();
			}
		}
		if (persistent && !hasData()) {
			if (provider == null) {
				throw new PasswordStoreCancelledException();
			}
			String chosen = provider.get().formatSummary(this);
			synchronized (this) {
				choosePassword(chosen);
			}
		}
	}

	/**
	 * Reads the entries for one access, asking the provider for the master password if the file
	 * has one; a cancelled or failed prompt leaves the store locked.
	 */
	static void unlockFor(PasswordStore2 store, Provider2 provider) {
		synchronized (store) {
			if (store.loaded) {
				return;
			}
			if (!store.hasData) {
				store.loaded = true;
				return;
			}
			if (!store.passwordSet) {
				new ScanTask(store).run();
				if (store.loaded) {
					store.password = "";
				}
				return;
			}
		}
		if (provider == null) {
			return;
		}
		try {
			// The unlock panel checks the password with verifyPassword, which unlocks the store.
			String entered = provider.get().format(store);
			store.verifyPassword(entered);
		} catch (PasswordStoreCancelledException e) {
		} catch (IOException e) {
		} catch (GeneralSecurityException e) {
		}
	}

	private void addPhrase(DeferredStringValue phrase) {
		synchronized (phrases) {
			phrases.add(phrase);
		}
	}

	private void choosePassword(String newPassword) {
		password = newPassword != null ? newPassword : "";
		passwordSet = newPassword != null;
	}

	void open(String candidate) throws IOException, GeneralSecurityException {
		Map values = decrypt(candidate, file);
		for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (newIds.contains(entry.getKey())) {
				continue;
			}
			DeferredStringValue phrase = getById(((Integer) entry.getKey()).intValue());
			phrase.setValue((String) entry.getValue());
			phrase.setEnabled(true);
		}
		password = candidate != null ? candidate : "";
		loaded = true;
	}

	private void writeAll() throws IOException, GeneralSecurityException {
		Set ids = new HashSet();
		synchronized (phrases) {
			for (Iterator it = phrases.iterator(); it.hasNext();) {
				ids.add(Integer.valueOf(((DeferredStringValue) it.next()).getIndex()));
			}
		}
		writeSubset(ids);
		hasData = true;
	}

	private void write(Map entries) throws IOException, GeneralSecurityException {
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(plain);
		data.writeUTF(MARKER);
		data.writeInt(entries.size());
		for (Iterator it = entries.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			data.writeInt(((Integer) entry.getKey()).intValue());
			data.writeUTF((String) entry.getValue());
		}
		data.flush();

		SecureRandom random = new SecureRandom();
		byte[] salt = new byte[16];
		byte[] iv = new byte[16];
		random.nextBytes(salt);
		random.nextBytes(iv);
		Cipher cipher = cipher(Cipher.ENCRYPT_MODE, passwordSet ? password : null, salt, iv);
		byte[] encrypted = cipher.doFinal(plain.toByteArray());

		File tmp = File.createTempFile(file.getName(), "backup", file.getParentFile());
		OutputStream stream = new FileOutputStream(tmp);
		try {
			DataOutputStream out = new DataOutputStream(stream);
			out.writeUTF(FORMAT);
			out.writeInt(VERSION);
			out.writeBoolean(passwordSet);
			out.write(salt);
			out.write(iv);
			out.writeInt(encrypted.length);
			out.write(encrypted);
			out.flush();
		} finally {
			stream.close();
		}
		file.delete();
		if (!tmp.renameTo(file)) {
			throw new IOException("Could not write " + file);
		}
	}

	private static Map decrypt(String password, File file) throws IOException, GeneralSecurityException {
		InputStream stream = new FileInputStream(file);
		byte[] encrypted;
		byte[] salt = new byte[16];
		byte[] iv = new byte[16];
		try {
			DataInputStream in = new DataInputStream(stream);
			readHeader(in);
			in.readFully(salt);
			in.readFully(iv);
			encrypted = new byte[in.readInt()];
			in.readFully(encrypted);
		} finally {
			stream.close();
		}
		byte[] plain;
		try {
			plain = cipher(Cipher.DECRYPT_MODE, password, salt, iv).doFinal(encrypted);
		} catch (BadPaddingException e) {
			throw new GeneralSecurityException("The master password is not correct.");
		}
		DataInputStream data = new DataInputStream(new ByteArrayInputStream(plain));
		Map values = new HashMap();
		try {
			if (!MARKER.equals(data.readUTF())) {
				throw new GeneralSecurityException("The master password is not correct.");
			}
			int count = data.readInt();
			for (int i = 0; i < count; i++) {
				int id = data.readInt();
				values.put(Integer.valueOf(id), data.readUTF());
			}
		} catch (EOFException | java.io.UTFDataFormatException e) {
			throw new GeneralSecurityException("The master password is not correct.");
		}
		return values;
	}

	/**
	 * Reads the header up to the master password flag and returns that flag.
	 */
	private static boolean readHeader(DataInputStream in) throws IOException {
		if (!FORMAT.equals(in.readUTF()) || in.readInt() != VERSION) {
			throw new IOException("Unknown password file format");
		}
		return in.readBoolean();
	}

	private static Cipher cipher(int mode, String password, byte[] salt, byte[] iv) throws GeneralSecurityException {
		char[] chars = password != null ? password.toCharArray() : new char[0];
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
		byte[] key = factory.generateSecret(new PBEKeySpec(chars, salt, ITERATIONS, 128)).getEncoded();
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
