// Stand-in for Umeng push PushAgent: the app only declares a field of this type.
package com.umeng.message;

public class PushAgent {
}
