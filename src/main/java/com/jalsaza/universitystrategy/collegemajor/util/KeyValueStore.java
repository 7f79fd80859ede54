/*
 * Holds string pairs in one process-wide list behind a singleton and searches it linearly by key.
 * putEntry either replaces a key or adds it only when absent. getValue returns the string "2" for
 * any key not present.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import java.util.ArrayList;

public class KeyValueStore {
    private ArrayList<KeyValueEntry> entries;
    private static KeyValueStore INSTANCE = new KeyValueStore();
    
    private KeyValueStore(){
        entries = new ArrayList<>();
    }
    
    public static KeyValueStore getInstance(){
        return INSTANCE;
    }
    
    
    /**
     * Rebuilds the list without every entry matching key, so all duplicates go while the other
     * entries keep their order; key must be non-null.
     */
    private void removeEntry(String key){
        ArrayList<KeyValueEntry> tempList = new ArrayList<>();
        KeyValueEntry tempEntry = null;
        for(int i=0; i < entries.size();i++){
            tempEntry = entries.get(i);
            if(!key.equals(tempEntry.key)){
                tempList.add(tempEntry);
            }
        }
        
        entries.clear();
        entries.addAll(tempList);
    }
    
    /**
     * Returns the first match's value, or "2" when nothing matches.
     */
    private String findValue(String key){
        for(KeyValueEntry entry:entries){
            if(entry.key.equals(key)){
                return entry.value;
            }
        }
        return "2";
    }
    
    /**
     * Returns false for an empty list; key must be non-null because it is the receiver of equals.
     */
    private boolean containsKey(String key) {
        if(entries == null){
            return false;
        }
        if(entries.size() >= 1){
            for(KeyValueEntry entry:entries){
                if(key.equals(entry.key)){
                    return true;
                }
            }
            return false;
        }else{
            return false;
        }
    }
    
    public String getValue(String key) {
        if(!containsKey(key)){
            return "2";
        }else{
            return findValue(key);
        }
    }
    
    /**
     * With isOnlyOne the entry is replaced and moved to the end: put("a","1",false) then
     * put("a","3",false) leaves "1", and a later put("a","3",true) makes it "3". Without it, an
     * existing key is kept and only a message is printed.
     */
    public void putEntry(String key,String value,boolean isOnlyOne){
        if(isOnlyOne){
            if(containsKey(key)){
                removeEntry(key);
            }
            KeyValueEntry kvEntry = new KeyValueEntry();
            kvEntry.key = key;
            kvEntry.value = value;
            entries.add(kvEntry);
        }else{
            if(!containsKey(key)){
                KeyValueEntry kvEntry = new KeyValueEntry();
                kvEntry.key = key;
                kvEntry.value = value;
                entries.add(kvEntry);
            }else{
                System.out.println("已经包含了该id：====》" + key);
            }
        }
    }
    
    /**
     * Returns the store's own list, so a caller's changes alter the store.
     */
    public ArrayList<KeyValueEntry> getEntries() {
        return entries;
    }
}
