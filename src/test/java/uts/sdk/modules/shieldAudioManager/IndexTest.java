/*
 * Checks that the error map gives a message only for listed codes, and that check and checkByJs
 * compare numeric values. An int and a whole double with the same value both pass, while 9010002.5
 * does not.
 */
package uts.sdk.modules.shieldAudioManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IndexTest {

    @Test
    public void errorsListTheirCodesAndChecksAnswerByValue() {
        assertEquals("custom error mseeage2", IndexKt.getMyAPIErrors().get(9010002));
        assertNull(IndexKt.getMyAPIErrors().get(9010003));
        assertTrue(IndexKt.getCheck().invoke(9010001));
        assertTrue(IndexKt.checkByJs(9010001.0));
        assertFalse(IndexKt.getCheck().invoke(9010003));
        assertFalse(IndexKt.checkByJs(9010002.5));
    }
}
