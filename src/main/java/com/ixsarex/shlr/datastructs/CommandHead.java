/*
 * Wraps one string id as a key whose equality and hash come only from that id, so equal ids match
 * in hash-based collections.
 */
package com.ixsarex.shlr.datastructs;

/**
 * Description:　告警命令头
 * 
 */

public class CommandHead {
    private String id;

    public CommandHead(String id) {
        this.id = id;
    }

    /**
     * Both this and hashCode dereference id, so id must not be null.
     */
    public boolean equals(Object other) {
        if (other instanceof CommandHead) {
            CommandHead ne = (CommandHead) other;
            if (ne.id.equals(this.id)) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        String strHash = id;
        return strHash.hashCode();
    }
}
