/*
 * Checks form-style encoding: a space becomes +, ! and é are percent-encoded (é as two UTF-8
 * bytes), and a null value gives the bare name.
 */
package com.duapps.ad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class UrlEncoderTest {

    @Test
    public void encodesFormStyle() {
        assertEquals("q=a+b%21%C3%A9&flag&n=1", UrlEncoder.toQueryString(Arrays.asList(
                new NameValuePair("q", "a b!\u00e9"),
                new NameValuePair("flag", null),
                new NameValuePair("n", "1"))));
    }
}
