// Part of the API server stand-in: the SMS gateway. No message leaves this machine; each text
// "sent" is printed and kept as the last message of its phone number, which is where the user
// (or a test, in the same process) reads the auth code, as from the phone's inbox.
package apiserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SmsGateway {

    private static final Map<String, String> INBOX = new ConcurrentHashMap<>();

    private SmsGateway() {
    }

    static void send(String phone, String text) {
        INBOX.put(phone, text);
        System.out.println("SMS -> " + phone + ": " + text);
    }

    /** The last text sent to the number, or null. */
    public static String lastTo(String phone) {
        return INBOX.get(phone);
    }
}
