// Stand-in for Umeng push UMessage: the fields of a message that the app reads.
package com.umeng.message;

public class UMessage {
    public String title;
    public String text;
    /** The sender's own payload, JSON here. */
    public String custom;
    /** A page to open. */
    public String url;
}
