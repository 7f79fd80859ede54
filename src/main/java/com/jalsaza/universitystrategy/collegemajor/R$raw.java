/*
 * Holds one raw resource ID, data, readable through Resources.openRawResource.
 */
package com.jalsaza.universitystrategy.collegemajor;

public final class R$raw {
    public static final int data=0x7f050000;
}
