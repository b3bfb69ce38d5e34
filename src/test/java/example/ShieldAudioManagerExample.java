/*
 * Prints, for two listed codes and one unlisted code, the results of check and checkByJs and the
 * message lookup, all through IndexKt's static accessors. It then checks a double form of the
 * first code.
 */
package example;

import org.junit.Test;

import uts.sdk.modules.shieldAudioManager.IndexKt;

/**
 * What the uni-app host does with the shieldAudioManager module: check a listed and an unlisted
 * code and read their messages. Run it with
 * mvn -q test -Dtest=ShieldAudioManagerExample
 */
public class ShieldAudioManagerExample {

    @Test
    public void run() {
        for (Number code : new Number[]{9010001, 9010002, 1234}) {
            System.out.println(code + ": check=" + IndexKt.getCheck().invoke(code)
                    + " checkByJs=" + IndexKt.checkByJs(code)
                    + " message=" + IndexKt.getMyAPIErrors().get(code));
        }
        System.out.println("9010001.0: check=" + IndexKt.getCheck().invoke(9010001.0));
    }
}
