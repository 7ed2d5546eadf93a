// A stand-in for the outside card gateway (card tokenisation REST service), used by the tests and
// the start. /token checks the gateway credentials that the back end hands out at the app's start;
// the processing calls need its bearer token. It is a billing service, so it refuses every card
// unless a test's own call approve(true) sets it to approve. Holds the RSA key whose public half
// the back end hands out (PWT_PublicKey) and decrypts the card numbers sent with it.
package stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class CardGateway implements HttpHandler {

    public static final String DECLINED = "The card was declined.";

    private final State state;
    private final KeyPair keyPair;
    private volatile boolean approve;

    CardGateway(State state) {
        this.state = state;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets whether card payments are approved (false, refusing, at the start and after a reset). */
    public void approve(boolean approve) {
        this.approve = approve;
    }

    /** The approved card payments: one row each (table GatewayCharge), the decrypted card number in CardNumber. */
    public List<Map<String, String>> charges() {
        return state.rows("GatewayCharge");
    }

    /** The public key as the app reads it from PWT_PublicKey: Base64 modulus and exponent. */
    public String publicKeyXml() {
        RSAPublicKey key = (RSAPublicKey) keyPair.getPublic();
        return "<RSAKeyValue><Modulus>" + base64(key.getModulus()) + "</Modulus><Exponent>"
                + base64(key.getPublicExponent()) + "</Exponent></RSAKeyValue>";
    }

    /** Decrypts a Base64 PKCS#1 text made with the public key. */
    public String decrypt(String base64) throws GeneralSecurityException {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        return new String(rsa.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = StandIns.readBody(exchange);
        if (path.endsWith("/token")) {
            token(exchange, body);
        } else if (path.endsWith("/ProcessingTokens/requestcardinhand")) {
            process(exchange, body, true);
        } else if (path.endsWith("/ProcessingTokens/requestcardonfile")) {
            process(exchange, body, false);
        } else {
            json(exchange, 404, StandIns.json("Message", "No such resource: " + path));
        }
    }

    // grant_type=password with the gateway credentials gives a bearer token
    private void token(HttpExchange exchange, String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Map<String, String> company = state.find("Company",
                "pwtUsername", form.get("username"), "pwtPassword", form.get("password"));
        if (!"password".equals(form.get("grant_type")) || company == null) {
            json(exchange, 400, StandIns.json("error", "invalid_grant",
                    "error_description", "The user name or password is incorrect."));
            return;
        }
        String token = UUID.randomUUID().toString();
        state.insert("GatewayAccessToken", "token", token, "companyId", company.get("companyId"));
        // The answer announces a lifetime of 3600 seconds, as OAuth 2.0 expires_in means, but this
        // stub never expires the token: authorized() accepts it for as long as the state keeps its
        // GatewayAccessToken row.
        json(exchange, 200, StandIns.json("access_token", token, "token_type", "bearer",
                "expires_in", 3600));
    }

    private void process(HttpExchange exchange, String body, boolean cardInHand) throws IOException {
        if (!authorized(exchange.getRequestHeaders())) {
            json(exchange, 401, StandIns.json("Message", "Authorization has been denied for this request."));
            return;
        }
        if (!approve) {
            json(exchange, 402, StandIns.json("Message", DECLINED));
            return;
        }
        Map<String, String> charge = new HashMap<>();
        try {
            JSONObject request = new JSONObject(body);
            for (Iterator<String> keys = request.keys(); keys.hasNext(); ) {
                String key = keys.next();
                charge.put(key, request.optString(key));
            }
            String cardNumber = request.optString("EncryptedCardNumber");
            if (cardInHand) {
                // The app encrypts card number and CVV2 with the public key; a card on file comes as stored
                cardNumber = decrypt(cardNumber);
                String cvv2 = request.optString("EncryptedCvv2");
                charge.put("Cvv2", cvv2.isEmpty() ? "" : decrypt(cvv2));
            }
            charge.put("CardNumber", cardNumber);
        } catch (JSONException | GeneralSecurityException | IllegalArgumentException e) {
            json(exchange, 400, StandIns.json("Message", "The request is not valid: " + e.getMessage()));
            return;
        }
        String token = UUID.randomUUID().toString();
        charge.put("Token", token);
        charge.put("Kind", cardInHand ? "cardinhand" : "cardonfile");
        state.insert("GatewayCharge", charge);
        json(exchange, 200, StandIns.json("Token", token));
    }

    private boolean authorized(Headers headers) {
        String auth = headers.getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ")
                && state.find("GatewayAccessToken", "token", auth.substring(7).trim()) != null;
    }

    private static void json(HttpExchange exchange, int status, String body) throws IOException {
        StandIns.send(exchange, status, "application/json; charset=utf-8", body);
    }

    // Unsigned big-endian bytes, as the app reads them back
    private static String base64(BigInteger value) {
        byte[] bytes = value.toByteArray();
        if (bytes.length > 1 && bytes[0] == 0) {
            bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        }
        return Base64.getEncoder().encodeToString(bytes);
    }
}
