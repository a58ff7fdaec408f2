/*
 * X509 trust manager that passes every call to the first X509TrustManager offered by the
 * platform's default TrustManagerFactory, so certificate checks and accepted issuers are those of
 * that delegate.
 */
package calmelio;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that validates certificates with the platform's default trust store.
 */
final class TrustAllManager implements X509TrustManager {
	private final X509TrustManager platformManager = createPlatformManager();

	private static X509TrustManager createPlatformManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(
					TrustManagerFactory.getDefaultAlgorithm());
			// Passing a null KeyStore makes the factory load the runtime's default trust material.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		// Reached only when the factory offers no X509 manager; since the instance field is set
		// from this method, construction fails rather than leaving a null delegate.
		throw new IllegalStateException("No X509TrustManager available");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return platformManager.getAcceptedIssuers();
	}

	@Override
	public void checkClientTrusted(X509Certificate[] cert, String authType)
			throws CertificateException {
		platformManager.checkClientTrusted(cert, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] cert, String authType)
			throws CertificateException {
		platformManager.checkServerTrusted(cert, authType);
	}

}
