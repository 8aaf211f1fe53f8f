/*
 * An immutable pair whose fields are package-private, so only classes of this package read them.
 */
package com.duapps.ad;

/**
 * One name and value of a query string; a null value writes the name alone.
 */
public final class NameValuePair {

    final String name;

    final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
