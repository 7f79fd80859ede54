/*
 * Mutable string key/value pair held in KeyValueStore's list; fields are set directly.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

class KeyValueEntry {

    public String key;

    public String value;

}
