/*
 * Non-instantiable helper that turns the encrypted data field of a server answer into plain text,
 * pairing the key store's private key with KeyCipher.open.
 */
package crypto;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import security.KeyCipher;
import security.KeyManager;

/**
 * Decrypts the "data" part of a server answer with the device's private key.
 */
public final class ResponseDecryptor {
    /**
     * Private so the class is used only through its static method.
     */
    private ResponseDecryptor() {
    }

    public static String decrypt(String data) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException, KeyStoreException,
            CertificateException, UnrecoverableEntryException, IOException {
        // Key store and cipher failures are not caught here; they propagate as the declared
        // checked exceptions, so callers must handle them.
        return KeyCipher.open(KeyManager.getPrivateKey(), data);
    }
}
