/*
 * Holds one compile-time ID, main, of the type MenuInflater.inflate accepts.
 */
package com.jalsaza.universitystrategy.collegemajor;

public final class R$menu {
    public static final int main=0x7f0c0000;
}
