package com.syvario.log;

/**
 * One entry of ContactIndex: the Latin spelling of a name, whose first letter sorts the contact.
 */
public class IndexedContact {
    /**
     * Never null for entries made by ContactIndex; "#" marks a name it cannot spell.
     */
    public final String text;

    public IndexedContact(String text) {
        this.text = text;
    }
}
