// Stand-in for the device's AndroidKeyStore: an in-memory JCA provider, so androidx.security.crypto can encrypt here.
package keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.*;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreStandIn extends Provider
{
	/**
	 * Keys live only in this static map for the life of the JVM, unlike the device keystore, which
	 * keeps them across processes.
	 */
	static final Map<String, Key> KEYS = new HashMap<>();

	private AndroidKeyStoreStandIn()
	{
		super("AndroidKeyStore", "1.0", "stand-in");
		put("KeyStore.AndroidKeyStore", Store.class.getName());
		put("KeyGenerator.AES", Generator.class.getName());
	}

	/** Registers the provider, as the device has it; one left by another Robolectric sandbox's class loader is replaced. */
	public static void install()
	{
		if (!(Security.getProvider("AndroidKeyStore") instanceof AndroidKeyStoreStandIn))
		{
			Security.removeProvider("AndroidKeyStore");
			Security.addProvider(new AndroidKeyStoreStandIn());
		}
	}

	public static final class Store extends KeyStoreSpi
	{
		@Override public Key engineGetKey(String a, char[] p) { return KEYS.get(a); }
		@Override public Certificate[] engineGetCertificateChain(String a) { return null; }
		@Override public Certificate engineGetCertificate(String a) { return null; }
		@Override public Date engineGetCreationDate(String a) { return null; }
		@Override public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { KEYS.put(a, k); }
		@Override public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { }
		@Override public void engineSetCertificateEntry(String a, Certificate c) { }
		@Override public void engineDeleteEntry(String a) { KEYS.remove(a); }
		@Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
		@Override public boolean engineContainsAlias(String a) { return KEYS.containsKey(a); }
		@Override public int engineSize() { return KEYS.size(); }
		@Override public boolean engineIsKeyEntry(String a) { return KEYS.containsKey(a); }
		@Override public boolean engineIsCertificateEntry(String a) { return false; }
		@Override public String engineGetCertificateAlias(Certificate c) { return null; }
		@Override public void engineStore(OutputStream s, char[] p) { }
		@Override public void engineLoad(InputStream s, char[] p) { }
	}

	/** Makes an AES key of the spec's size and keeps it under the spec's alias. */
	public static final class Generator extends KeyGeneratorSpi
	{
		private KeyGenParameterSpec spec;

		@Override protected void engineInit(SecureRandom r) { throw new IllegalStateException("A KeyGenParameterSpec is required"); }
		@Override protected void engineInit(int size, SecureRandom r) { engineInit(r); }
		@Override protected void engineInit(AlgorithmParameterSpec p, SecureRandom r) { spec = (KeyGenParameterSpec) p; }

		@Override
		protected SecretKey engineGenerateKey()
		{
			byte[] bytes = new byte[spec.getKeySize() / 8];
			new SecureRandom().nextBytes(bytes);
			// A plain SecretKeySpec exposes its bytes through getEncoded, whereas device keystore
			// keys never expose key material; the spec's purposes and block modes are not enforced
			// here.
			SecretKey key = new SecretKeySpec(bytes, "AES");
			KEYS.put(spec.getKeystoreAlias(), key);
			return key;
		}
	}
}
