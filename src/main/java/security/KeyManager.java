/*
 * Generates a 2048-bit RSA key pair and keeps both halves as Base64 strings in the preferences
 * that KeyCipher.prefs returns, then rebuilds Java key objects from those strings. createKey must
 * run before the static getters, which otherwise throw KeyStoreException. The getters read through
 * ScoutApplication.getInstance(), not through the constructor's context, so they work without a
 * KeyManager instance. encrypt does not use this pair: it seals text with the key that
 * KeyCipher.loadKey finds for the given device key.
 */
package security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.pridanex.scout.scoutclient.utils.ScoutApplication;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The device's own RSA key pair for the server protocol. It is kept in the app's private
 * preferences file (KeyCipher.PREFS), which works the same on a device and under Robolectric; the
 * server gets the public key in the key exchange and encrypts its answers with it.
 */
public class KeyManager {
    /**
     * Preference names for the two halves, which createKey always writes together in one edit.
     */
    private static final String PRIVATE_KEY = "client_private";
    private static final String PUBLIC_KEY = "client_public";
    private final Context context;

    public KeyManager(Context context) {
        this.context = context;
    }

    /**
     * Checks only the private entry; since createKey commits both entries in a single edit, one
     * present means both are.
     */
    public boolean hasKey() {
        return KeyCipher.prefs(context).contains(PRIVATE_KEY);
    }

    public void createKey() throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // commit writes synchronously, so hasKey and the getters see the new pair as soon as this
        // returns. NO_WRAP keeps each value on one line with no newline characters, and stored
        // decodes with the same flag.
        KeyCipher.prefs(context).edit()
                .putString(PRIVATE_KEY, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP))
                .putString(PUBLIC_KEY, Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP))
                .commit();
    }

    /**
     * Returns the decoded key bytes for a preference name. A missing entry becomes
     * KeyStoreException; a value that is not valid Base64 makes Base64.decode throw
     * IllegalArgumentException instead.
     */
    private static byte[] stored(String name) throws KeyStoreException {
        SharedPreferences prefs = KeyCipher.prefs(ScoutApplication.getInstance());
        String value = prefs.getString(name, null);
        if (value == null) {
            throw new KeyStoreException("no device key pair");
        }
        return Base64.decode(value, Base64.NO_WRAP);
    }

    public static PublicKey getPublicKey() throws KeyStoreException, UnrecoverableEntryException,
            NoSuchAlgorithmException, CertificateException, IOException {
        try {
            // The public half is in X.509 SubjectPublicKeyInfo form, the encoding getEncoded
            // produced in createKey.
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(stored(PUBLIC_KEY)));
        } catch (InvalidKeySpecException e) {
            // Bytes that do not parse as a key surface as UnrecoverableEntryException and carry
            // the spec error's message.
            throw new UnrecoverableEntryException(e.getMessage());
        }
    }

    public static PrivateKey getPrivateKey() throws KeyStoreException, UnrecoverableEntryException,
            NoSuchAlgorithmException, CertificateException, IOException {
        try {
            // The private half is in PKCS#8 form, as getEncoded wrote it.
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(stored(PRIVATE_KEY)));
        } catch (InvalidKeySpecException e) {
            throw new UnrecoverableEntryException(e.getMessage());
        }
    }

    /** Encrypts data for the server with the server key that the key exchange stored. */
    public static String encrypt(String data, Context context, String deviceKey) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // The deviceKey argument selects which stored server key KeyCipher.loadKey returns; the
        // result is whatever KeyCipher.seal makes of data.
        return KeyCipher.seal(KeyCipher.loadKey(context, deviceKey), data);
    }
}
