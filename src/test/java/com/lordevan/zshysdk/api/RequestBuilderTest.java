/*
 * Checks the JSON requests that RequestBuilder produces: each is an object whose head holds game
 * settings, the token and a signature, and whose body holds the call's own fields. sign()
 * recomputes the signature on its own, and the result is compared with verificationCode. The
 * timestamp is taken back from the head because it changes on every call. setUp gives AppUtils the
 * application context and sets SdkConfig.token, which the head must carry.
 */
package com.lordevan.zshysdk.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {

    @Before
    public void setUp() {
        AppUtils.init(RuntimeEnvironment.getApplication());
        SdkConfig.token = "tok-1";
    }

    private static JsonObject parse(String json) {
        // Throws if the builder's output is not a JSON object.
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** The head's signature: MD5 of the body's fields sorted by name plus the timestamp, DES-encrypted with its last 8 chars. */
    private static String sign(String fieldsInNameOrder, String timestamp) throws Exception {
        // Field names and values are joined with no separator, then the timestamp is appended; for
        // example, loginType 1, pwd E10A and userName player1 give
        // loginType1pwdE10AuserNameplayer1 followed by the timestamp.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((fieldsInNameOrder + timestamp).getBytes("UTF-8"));
        // Signum 1 reads the digest as unsigned, and the %032X format pads with zeros, so leading
        // zero bytes survive as upper-case hex 32 characters long.
        String hex = String.format("%032X", new BigInteger(1, md5));
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // Characters 24 to 31 give exactly the 8 bytes a DES key needs.
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex.substring(24).getBytes("UTF-8"), "DES"));
        // The whole 32-character hex string is encrypted; PKCS5 padding adds a full block, which
        // gives 40 bytes of ciphertext, then standard Base64.
        return Base64.getEncoder().encodeToString(des.doFinal(hex.getBytes("UTF-8")));
    }

    @Test
    public void headCarriesTheGameSettingsTokenAndSignature() throws Exception {
        // The signed string below shows that "E10A" goes into pwd and "1" into loginType.
        JsonObject request = parse(RequestBuilder.getInstance().buildLoginRequest("player1", "E10A", "1"));
        JsonObject head = request.getAsJsonObject("head");
        JsonObject body = request.getAsJsonObject("body");

        assertEquals("player1", body.get("userName").getAsString());
        // These head values come from configuration, not from the call's arguments.
        assertEquals("1001", head.get("appId").getAsString());
        assertEquals("1001", head.get("gameId").getAsString());
        assertEquals("1", head.get("channelId").getAsString());
        assertEquals("0", head.get("adId").getAsString());
        assertEquals("1.0.0", head.get("sdkVersion").getAsString());
        assertEquals("tok-1", head.get("token").getAsString());
        // The signature covers the timestamp, so the expected value has to use this exact one.
        String timestamp = head.get("timestamp").getAsString();
        assertEquals(sign("loginType1pwdE10AuserNameplayer1", timestamp),
                head.get("verificationCode").getAsString());
    }

    /**
     * A null argument must not leave the field out or turn it into the string "null".
     */
    @Test
    public void nullFieldIsSentAndSignedAsEmpty() throws Exception {
        JsonObject request = parse(RequestBuilder.getInstance().buildRegisterRequest("", "", "3", null));
        JsonObject head = request.getAsJsonObject("head");
        assertEquals("", request.getAsJsonObject("body").get("code").getAsString());
        // Empty and null fields add only their names, so the signed text is the four names plus
        // loginType's 3.
        assertEquals(sign("codeloginType3pwduserName", head.get("timestamp").getAsString()),
                head.get("verificationCode").getAsString());
    }

    @Test
    public void eachValueReachesTheFieldOfItsName() {
        // Each builder takes several String parameters, so swapped arguments would still compile;
        // checking field by field catches that.
        RequestBuilder builder = RequestBuilder.getInstance();
        JsonObject bind = parse(builder.buildBindPhoneRequest("u1", "13800000000", "123456")).getAsJsonObject("body");
        assertEquals("u1", bind.get("uid").getAsString());
        assertEquals("13800000000", bind.get("phone").getAsString());
        assertEquals("123456", bind.get("validCode").getAsString());

        JsonObject recover = parse(builder.buildRecoverPwdRequest("13800000000", "123456", "NEWPWD")).getAsJsonObject("body");
        assertEquals("13800000000", recover.get("userNameAccount").getAsString());
        assertEquals("123456", recover.get("validCode").getAsString());
        assertEquals("NEWPWD", recover.get("userPassword").getAsString());

        // The update request puts the old password into validCode, the same field the recover
        // request uses for its code.
        JsonObject update = parse(builder.buildUpdatePwdRequest("player1", "OLDPWD", "NEWPWD")).getAsJsonObject("body");
        assertEquals("player1", update.get("userNameAccount").getAsString());
        assertEquals("OLDPWD", update.get("validCode").getAsString());
        assertEquals("NEWPWD", update.get("userPassword").getAsString());

        JsonObject auth = parse(builder.buildAuthenticationRequest("u1", "player1", "Zhang San", "11010519491231002X")).getAsJsonObject("body");
        assertEquals("u1", auth.get("uid").getAsString());
        assertEquals("player1", auth.get("userName").getAsString());
        assertEquals("Zhang San", auth.get("trueName").getAsString());
        assertEquals("11010519491231002X", auth.get("cardNo").getAsString());
    }
}
