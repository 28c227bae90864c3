/*
 * Holds static helpers for two layers of the protocol. aes, storeKey and loadKey handle the
 * device-key wrapping kept in the scout_keys preferences, while seal and open do the hybrid
 * RSA-plus-AES exchange. storeKey must have run before loadKey, which otherwise throws
 * InvalidKeyException. Both must get the same device key string, because the AES key is derived
 * from it by hashing. Malformed or mismatched input is mostly reported as BadPaddingException or
 * InvalidKeyException rather than as a null.
 */
package security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

/**
 * The ciphers of the server protocol. A payload travels as "key:iv:data" (URL-safe Base64 parts):
 * a fresh AES-256-GCM key, sealed with the receiver's RSA key (OAEP, SHA-256), and the data under
 * that AES key. The device key (from the IMEI and the model, see ServerConnector) wraps the public
 * keys that travel during the key exchange and the server key kept on the device, with AES-GCM
 * under SHA-256 of the device key, as "iv:data".
 */
public final class KeyCipher {
    /**
     * This constant is package-private, unlike SERVER_KEY, so other code in this package can name
     * the same preferences file.
     */
    static final String PREFS = "scout_keys";
    private static final String SERVER_KEY = "server_key";
    /**
     * URL_SAFE swaps '+' and '/' for '-' and '_', and NO_WRAP drops line breaks, so each part
     * stays on one line inside the ':'-joined strings.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    private KeyCipher() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String wrapKey(PublicKey key, String deviceKey) throws GeneralSecurityException {
        // The key's bytes are Base64-encoded with the default alphabet (not FLAGS) before
        // wrapping, so once unwrapped they decode with Base64.DEFAULT, as toPublicKey expects.
        return aes(Cipher.ENCRYPT_MODE, deviceKey, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP));
    }

    /** Keeps the server's public key (PEM), wrapped with the device key. */
    public static void storeKey(Context context, String pem, String deviceKey) throws GeneralSecurityException {
        // The PEM is parsed only to check it. A malformed key throws here before anything is
        // written, and the parsed result is thrown away.
        toPublicKey(pem);
        // The PEM text, not the parsed key, is what gets wrapped. commit writes synchronously, so
        // the value is stored before this method returns.
        prefs(context).edit().putString(SERVER_KEY, aes(Cipher.ENCRYPT_MODE, deviceKey, pem)).commit();
    }

    /** The server's public key as storeKey kept it. */
    static PublicKey loadKey(Context context, String deviceKey) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        String wrapped = prefs(context).getString(SERVER_KEY, null);
        // A missing key is reported as InvalidKeyException, the same type used for a key that
        // cannot be used.
        if (wrapped == null) {
            throw new InvalidKeyException("no server key stored");
        }
        try {
            // The value is unwrapped with the device key and then parsed. A different device key
            // fails the GCM tag check and throws instead of yielding garbage.
            return toPublicKey(aes(Cipher.DECRYPT_MODE, deviceKey, wrapped));
        } catch (InvalidAlgorithmParameterException | InvalidKeySpecException e) {
            // These two checked types are not in this method's throws list, so they are folded
            // into InvalidKeyException.
            throw new InvalidKeyException(e);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                 | IllegalBlockSizeException | BadPaddingException e) {
            // These types are already declared, so they are rethrown unchanged. This clause must
            // come before the broader GeneralSecurityException clause, because Java rejects a
            // subclass catch that follows its superclass.
            throw e;
        } catch (GeneralSecurityException e) {
            throw new InvalidKeyException(e);
        }
    }

    static PublicKey toPublicKey(String pem) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Strips every -----BEGIN/END ...----- marker and all whitespace, so both PEM text and a
        // bare Base64 body decode. The bytes must form an X.509 SubjectPublicKeyInfo.
        String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(body, Base64.DEFAULT)));
    }

    private static String aes(int mode, String deviceKey, String text) throws GeneralSecurityException {
        // The AES key is the SHA-256 of the device key's UTF-8 bytes, which gives the 32 bytes
        // AES-256 needs; the same string always yields the same key.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(deviceKey.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        if (mode == Cipher.ENCRYPT_MODE) {
            // GCM needs a distinct IV for each message under one key, so each encryption draws 12
            // random bytes and sends them as the first part.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            // The output is iv:ciphertext, where the ciphertext ends with the 16-byte (128-bit)
            // tag that GCM appends.
            return Base64.encodeToString(iv, FLAGS) + ":"
                    + Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), FLAGS);
        }
        String[] parts = text.split(":");
        // The value must split into exactly two parts. Base64 with FLAGS never emits ':', and
        // split drops a trailing empty part, so a value such as "iv:" gives one part and is
        // rejected.
        if (parts.length != 2) {
            throw new BadPaddingException("malformed wrapped key");
        }
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, Base64.decode(parts[0], FLAGS)));
        return new String(cipher.doFinal(Base64.decode(parts[1], FLAGS)), StandardCharsets.UTF_8);
    }

    private static Cipher rsa(int mode, java.security.Key key) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException {
        // The OAEP settings are passed explicitly below instead of relying on the default OAEP
        // digest. Both ends must use SHA-256 for both the hash and MGF1.
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        try {
            cipher.init(mode, key, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        } catch (InvalidAlgorithmParameterException e) {
            // Folded into InvalidKeyException because this method does not declare
            // InvalidAlgorithmParameterException.
            throw new InvalidKeyException(e);
        }
        return cipher;
    }

    /** Encrypts text for the holder of the private key that matches the given public key. */
    static String seal(PublicKey key, String text) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // Each seal call creates a new 256-bit AES key, so every payload has its own key; only the
        // RSA-encrypted copy leaves this method.
        generator.init(256);
        SecretKey aesKey = generator.generateKey();
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        try {
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, new GCMParameterSpec(128, iv));
        } catch (InvalidAlgorithmParameterException e) {
            throw new InvalidKeyException(e);
        }
        byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // The layout is the RSA-encrypted AES key, then the IV, then the GCM ciphertext with its
        // tag. Each part is Base64 with FLAGS, joined by ':', and open reads them in exactly this
        // order.
        return Base64.encodeToString(rsa(Cipher.ENCRYPT_MODE, key).doFinal(aesKey.getEncoded()), FLAGS) + ":"
                + Base64.encodeToString(iv, FLAGS) + ":" + Base64.encodeToString(data, FLAGS);
    }

    /** Decrypts what seal made for the given private key. */
    public static String open(PrivateKey key, String sealed) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // trim removes whitespace or a trailing newline picked up in transport, and anything that
        // is not exactly three parts is rejected before any decryption.
        String[] parts = sealed.trim().split(":");
        if (parts.length != 3) {
            throw new BadPaddingException("malformed payload");
        }
        try {
            // A wrong private key makes the OAEP decrypt throw BadPaddingException here, before
            // any AES work is done.
            byte[] aesKey = rsa(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(parts[0], FLAGS));
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                    new GCMParameterSpec(128, Base64.decode(parts[1], FLAGS)));
            return new String(cipher.doFinal(Base64.decode(parts[2], FLAGS)), StandardCharsets.UTF_8);
        } catch (InvalidAlgorithmParameterException e) {
            throw new InvalidKeyException(e);
        } catch (IllegalArgumentException e) {
            // Base64.decode throws IllegalArgumentException on bad characters, and mapping it to
            // BadPaddingException keeps malformed payloads within the declared exceptions.
            throw new BadPaddingException("malformed payload");
        }
    }
}
