// Stand-in for loopj android-async-http RequestParams: text fields, plus files sent as multipart/form-data.
package com.loopj.android.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;

public class RequestParams {
    final LinkedHashMap<String, String> strings = new LinkedHashMap<>();
    final LinkedHashMap<String, File> files = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) strings.put(key, value);
    }

    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.exists()) throw new FileNotFoundException(String.valueOf(file));
        files.put(key, file);
    }
}
